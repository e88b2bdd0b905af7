/*
 * Stand-in (YouLong SDK): the float's "switch account" button was pressed. The plugin's files do not
 * name this type; it has the other dispatcher callbacks' shape.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

public interface ISwitchAccountDispatcherCallback {
    void onFinished(Context context, Intent intent);
}
