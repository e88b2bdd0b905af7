/*
 * Stand-in (YouLong SDK): the handler of the pay app's answer, which comes back to the game's
 * activity as an activity result. A result with REQUEST_CODE answers the latest payment: RESULT_OK
 * as paid, anything else as failed. Other results are not the SDK's and are ignored.
 */
package com.yx19196.pay;

import android.app.Activity;
import android.content.Intent;

import com.yx19196.callback.IPaymentCallback;

public class PayCallBackhandler {
    public static final int REQUEST_CODE = 19196;
    private static IPaymentCallback payment;

    /** Keeps the payment that the pay app's answer belongs to. */
    public static void keep(IPaymentCallback callback) {
        payment = callback;
    }

    public static void PayResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode == REQUEST_CODE && payment != null) {
            payment.onFinished(activity,
                    new Intent().putExtra("state", resultCode == Activity.RESULT_OK ? "success" : "fail"));
        }
    }
}
