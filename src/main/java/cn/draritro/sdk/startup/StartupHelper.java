package cn.draritro.sdk.startup;

import android.content.Context;

/**
 * Start-up work that follows the SDK's first-run setup. Nothing more is set out for it yet.
 */
public class StartupHelper {
    public static void init(Context context) {
    }
}
