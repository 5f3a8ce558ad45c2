package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library, which is not served: writes through android.util.Log.
 */
public class KLog {

    public static void e(Object msg) {
        Log.e("KLog", String.valueOf(msg));
    }
}
