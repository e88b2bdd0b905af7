/*
 * Stand-in for the YouLong (yx19196) channel SDK, a sign-in and billing service that is not rebuilt
 * here. Login signs in a new YouLong account at once, through the login callback; a test's own call
 * to answerNextLogin makes the next login answer "fail" or "cancel" instead, or register a new
 * account through the register callback ("register"). Pay answers unpaid (the
 * player closes the pay page) unless a test's own call to answerPaid says otherwise; a later answer
 * of the pay app comes back as an activity result (PayCallBackhandler). Exit confirms at once. The
 * float shows nothing; its "switch account" button is a test's own call to switchAccountFromFloat.
 */
package com.yx19196.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.callback.ISwitchAccountDispatcherCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;

import java.util.UUID;

public class YLGameSDK {
    private static int accounts = 20000;
    private static String nextLoginState;
    private static boolean paid;
    private static ISwitchAccountDispatcherCallback switchAccount;

    public static void initYLsdk(Activity activity) {
    }

    public static void login(Activity activity, ILoginDispatcherCallback login,
            IRegisterDispatcherCallback register, ISwitchAccountDispatcherCallback switchAccount) {
        YLGameSDK.switchAccount = switchAccount;
        String state = nextLoginState;
        nextLoginState = null;
        Intent answer = new Intent();
        if (state == null || state.equals("register")) {
            answer.putExtra("state", "success").putExtra("userName", "yl" + (++accounts))
                    .putExtra("token", UUID.randomUUID().toString());
        } else {
            answer.putExtra("state", state);
        }
        if ("register".equals(state)) {
            register.onFinished(activity, answer);
        } else {
            login.onFinished(activity, answer);
        }
    }

    public static void logout(Activity activity) {
    }

    public static void performPay(Activity activity, OrderInfoVo order, IPaymentCallback payment,
            ClosePaymentCallBack close) {
        PayCallBackhandler.keep(payment);
        if (paid) {
            payment.onFinished(activity, new Intent().putExtra("state", "success"));
        } else {
            close.onClose();
        }
    }

    public static void exit(Activity activity, IExitDispatcherCallback callback) {
        callback.onFinished(activity, new Intent().putExtra("state", "success"));
    }

    public static void bindYxFloat(Activity activity) {
    }

    /**
     * For a test only: the state ("fail" or "cancel") that the next login answers, or "register":
     * the next login registers a new account and answers through the register callback.
     */
    public static void answerNextLogin(String state) {
        nextLoginState = state;
    }

    /** For a test only: whether the next payments are made. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** For a test only: the player presses the float's "switch account" button. */
    public static void switchAccountFromFloat(Context context) {
        switchAccount.onFinished(context, new Intent().putExtra("state", "success"));
    }
}
