/*
 * Stand-in for the QMYX channel SDK (a sign-in and billing service); see QMYXSDK.
 */
package com.haobangnet.gamesdk.bean;

public class OrderInfo {
}
