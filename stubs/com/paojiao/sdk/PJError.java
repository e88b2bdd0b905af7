/*
 * Stand-in for the PaoJiao channel SDK (a sign-in and billing service); see PJApi.
 */
package com.paojiao.sdk;

public class PJError extends Exception {
    public PJError(String message) {
        super(message);
    }
}
