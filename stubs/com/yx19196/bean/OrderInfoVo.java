/*
 * Stand-in (YouLong SDK): the order handed to the pay page; every field is text, set by the game
 * and read by no one here.
 */
package com.yx19196.bean;

public class OrderInfoVo {
    private String amount, userName, serverNum, playerName, extra, order, productName;

    public void setAmount(String amount) { this.amount = amount; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setServerNum(String serverNum) { this.serverNum = serverNum; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setOrder(String order) { this.order = order; }
    public void setProductName(String productName) { this.productName = productName; }
}
