/*
 * Stand-in for the Youku channel SDK, a sign-in and billing service that is not rebuilt here.
 * Login signs in a new Youku account at once and gives it a session; Youku's own server side is
 * the session table that the common server stand-in asks (uidOfSession). The float is one
 * "切换账号" button on the game's screen. Exit answers exited. Pay answers unpaid unless a test's
 * own call to answerPaid says otherwise.
 */
package com.youku.gamesdk.act;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class YKPlatform {
    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static String session;
    private static int accounts = 20000;
    private static boolean paid;
    /** The float's switch-account button while it shows, else null. */
    public static Button floatView;

    public static void init(Activity activity, YKCallBack callBack) {
        callBack.onSuccess(new Bean());
    }

    public static void login(Activity activity, YKCallBack callBack) {
        session = UUID.randomUUID().toString();
        int uid = ++accounts;
        synchronized (sessions) {
            sessions.put(session, String.valueOf(uid));
        }
        callBack.onSuccess(new YKGameUser(session, "yk" + uid));
    }

    /** The account signed in with this session, or null. */
    public static String uidOfSession(String session) {
        synchronized (sessions) {
            return sessions.get(session);
        }
    }

    public static void startYKFloat(final Activity activity, final YKCallBackWithContext switchAccount) {
        hideFloat();
        floatView = new Button(activity);
        floatView.setText("切换账号");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount.callback(activity);
            }
        });
        activity.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void hideFloat() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    public static void logout(Context context) {
        synchronized (sessions) {
            sessions.remove(session);
        }
        session = null;
        hideFloat();
    }

    /** amount in fen. */
    public static void pay(Activity activity, int amount, String productName, String orderId, YKCallBack callBack) {
        if (paid) {
            callBack.onSuccess(new Bean());
        } else {
            callBack.onFailed("未支付");
        }
    }

    /** For a test only: whether the next payments are made. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void exit(Activity activity, YKCallBack callBack) {
        callBack.onSuccess(new Bean());
    }
}
