/*
 * Stand-in for the QMYX channel SDK (a sign-in and billing service); see QMYXSDK.
 */
package com.haobangnet.gamesdk;

public class QMYXPaymentInfo {
    int amount;
    int serverId;
    String payDesc;
    String customInfo;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
