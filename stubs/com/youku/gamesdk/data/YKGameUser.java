/*
 * Stand-in for the Youku channel SDK (a sign-in and billing service); see YKPlatform.
 */
package com.youku.gamesdk.data;

public class YKGameUser extends Bean {
    private final String session;
    private final String userName;

    public YKGameUser(String session, String userName) {
        this.session = session;
        this.userName = userName;
    }

    public String getSession() {
        return session;
    }

    public String getUserName() {
        return userName;
    }
}
