/*
 * Stand-in (YouLong SDK): the answer of the login page. The Intent's extras: "state" (success,
 * fail or cancel) and, on success, "userName" and "token".
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

public interface ILoginDispatcherCallback {
    void onFinished(Context context, Intent intent);
}
