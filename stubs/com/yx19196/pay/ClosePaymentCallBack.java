/*
 * Stand-in (YouLong SDK): the player closed the pay page without paying.
 */
package com.yx19196.pay;

public interface ClosePaymentCallBack {
    void onClose();
}
