/* Stand-in for the Adpopcorn SSP SDK (com.igaworks.ssp): only the members the Adpopcorn adapter calls. */
package com.igaworks.ssp;

import android.content.Context;

public class IgawSSP {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void destroy() {
        initialized = false;
    }
}
