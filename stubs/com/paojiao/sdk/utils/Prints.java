/*
 * Stand-in for the PaoJiao channel SDK's log helper.
 */
package com.paojiao.sdk.utils;

import android.util.Log;

public class Prints {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
