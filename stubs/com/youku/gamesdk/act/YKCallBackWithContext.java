/*
 * Stand-in for the Youku channel SDK (a sign-in and billing service); see YKPlatform.
 */
package com.youku.gamesdk.act;

import android.content.Context;

public interface YKCallBackWithContext {
    void callback(Context context);
}
