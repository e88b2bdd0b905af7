/*
 * Stand-in for the QMYX channel SDK, a sign-in and billing service that is not rebuilt here.
 * Login signs in a new QMYX account at once and gives it a session id; QMYX's own server side is
 * the session table that the common server stand-in asks (uidOfSession). Pay answers unpaid
 * (status 3) unless a test's own call to answerPaid says otherwise.
 */
package com.haobangnet.gamesdk;

import android.app.Activity;

import com.haobangnet.gamesdk.bean.OrderInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QMYXSDK {
    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static boolean initialized;
    private static String sessionId;
    private static int accounts = 10000;
    private static boolean paid;

    private static void check(QMYXCallbackListener listener) throws QMYXCallbackListenerNullException {
        if (listener == null) {
            throw new QMYXCallbackListenerNullException();
        }
    }

    public static void initSDK(Activity activity, boolean debug, QMYXLogLevel level,
            QMYXCallbackListener listener) throws QMYXCallbackListenerNullException {
        check(listener);
        initialized = true;
        listener.callback(1, "初始化成功");
    }

    public static void login(Activity activity, QMYXCallbackListener listener)
            throws QMYXCallbackListenerNullException {
        check(listener);
        sessionId = UUID.randomUUID().toString();
        synchronized (sessions) {
            sessions.put(sessionId, "qm" + (++accounts));
        }
        listener.callback(1, "登录成功");
    }

    public static String getSessionId() {
        return sessionId;
    }

    /** The account signed in with this session, or null. */
    public static String uidOfSession(String session) {
        synchronized (sessions) {
            return sessions.get(session);
        }
    }

    public static void logout(QMYXCallbackListener listener) throws QMYXCallbackListenerNullException {
        check(listener);
        synchronized (sessions) {
            sessions.remove(sessionId);
        }
        sessionId = null;
        listener.callback(1, "注销成功");
    }

    public static void exitSDK(QMYXCallbackListener listener) throws QMYXCallbackListenerNullException {
        check(listener);
        listener.callback(initialized ? 1 : -10, initialized ? "退出成功" : "没有初始化");
    }

    public static void pay(Activity activity, QMYXPaymentInfo info, QMYXCallbackListener listener)
            throws QMYXCallbackListenerNullException {
        check(listener);
        if (sessionId == null) {
            listener.callback(-11, null);
        } else {
            listener.callback(paid ? 1 : 3, new OrderInfo());
        }
    }

    /** For a test only: whether the next payments are made. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }
}
