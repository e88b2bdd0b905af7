/*
 * Stand-in for the Youku channel SDK (a sign-in and billing service); see YKPlatform.
 */
package com.youku.gamesdk.data;

public class Bean {
}
