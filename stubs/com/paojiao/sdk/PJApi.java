/*
 * Stand-in for the PaoJiao channel SDK, a sign-in and billing service that is not rebuilt here.
 * Login signs in a new PaoJiao account at once, unless a test's own call to answerLoginError ends
 * the next login with an error. Pay answers unpaid (cancelled) unless a test's own call to
 * answerPaid says otherwise. The float and the welcome dialog are the SDK's own screens and are
 * not drawn here.
 */
package com.paojiao.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class PJApi {
    private static int accounts = 30000;
    private static boolean paid;
    private static Throwable loginError;

    public static void login(Activity activity, CallbackListener listener) {
        Throwable error = loginError;
        loginError = null;
        if (error instanceof PJError) {
            listener.onLoginError((PJError) error);
        } else if (error != null) {
            listener.onError(error);
        } else {
            String uid = String.valueOf(++accounts);
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            Bundle info = new Bundle();
            info.putString("com.paojiao.sdk.TOKEN", UUID.randomUUID().toString());
            info.putString("com.paojiao.sdk.UID", uid);
            info.putString("com.paojiao.sdk.userName", "pj" + uid);
            info.putString("com.paojiao.sdk.niceName", "玩家" + uid);
            info.putString("com.paojiao.sdk.createdTime", now);
            info.putString("com.paojiao.sdk.activeTime", now);
            listener.onLoginSuccess(info);
        }
    }

    public static void showFloat(Activity activity) {
    }

    public static void showSimpleDialog(Activity activity) {
    }

    /** price in yuan; ext comes back with the result. */
    public static void pay(Activity activity, float price, String subject, String ext, CallbackListener listener) {
        if (paid) {
            listener.onPaymentSuccess(ext);
        } else {
            Bundle info = new Bundle();
            info.putString("ext", ext);
            listener.onPaymentCancel(info);
        }
    }

    /** For a test only: whether the next payments are made. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** For a test only: the next login ends with this error (a PJError is a login error). */
    public static void answerLoginError(Throwable error) {
        loginError = error;
    }
}
