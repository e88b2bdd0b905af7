/*
 * Stand-in (YouLong SDK): the answer of a payment. The Intent's extra "state" is success or fail.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

public interface IPaymentCallback {
    void onFinished(Context context, Intent intent);
}
