/*
 * Stand-in (YouLong SDK): the order handed to the pay page; every field is text.
 */
package com.yx19196.bean;

public class OrderInfoVo {
    private String amount, userName, serverNum, playerName, extra, order, productName;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getServerNum() { return serverNum; }
    public void setServerNum(String serverNum) { this.serverNum = serverNum; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
}
