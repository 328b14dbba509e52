/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith;

public class MobwithSDK {
    private static final MobwithSDK instance = new MobwithSDK();

    public static MobwithSDK getInstance() {
        return instance;
    }
}
