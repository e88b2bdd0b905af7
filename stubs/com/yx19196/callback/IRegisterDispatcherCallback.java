/*
 * Stand-in (YouLong SDK): the answer of the register page, with the login page's extras ("state",
 * "userName", "token").
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

public interface IRegisterDispatcherCallback {
    void onFinished(Context context, Intent intent);
}
