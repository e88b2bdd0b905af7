/*
 * Stand-in for the PaoJiao channel SDK (a sign-in and billing service); see PJApi. The SDK's own
 * handling of each result does nothing here.
 */
package com.paojiao.sdk;

import android.content.Context;
import android.os.Bundle;

public class CallbackListener {
    public CallbackListener(Context context) {
    }

    public void onError(Throwable error) {
    }

    public void onLoginError(PJError error) {
    }

    public void onLoginSuccess(Bundle info) {
    }

    public void onPaymentCancel(Bundle info) {
    }

    public void onPaymentSuccess(String info) {
    }
}
