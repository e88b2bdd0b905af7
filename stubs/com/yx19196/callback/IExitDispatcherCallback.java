/*
 * Stand-in (YouLong SDK): the answer of the exit page. The Intent's extra "state" is success (leave
 * the game) or cancel.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

public interface IExitDispatcherCallback {
    void onFinished(Context context, Intent intent);
}
