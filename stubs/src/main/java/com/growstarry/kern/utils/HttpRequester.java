/* Stand-in for the Yeahmobi (GrowsTarry) ad SDK (com.growstarry.kern): only the members the Yeahmobi adapters call. */
package com.growstarry.kern.utils;

public class HttpRequester {
    public interface Listener {
        void onGetDataSucceed(byte[] response);

        void onGetDataFailed(String error);
    }
}
