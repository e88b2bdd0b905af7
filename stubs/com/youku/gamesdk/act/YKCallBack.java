/*
 * Stand-in for the Youku channel SDK (a sign-in and billing service); see YKPlatform.
 */
package com.youku.gamesdk.act;

import com.youku.gamesdk.data.Bean;

public interface YKCallBack {
    void onFailed(String msg);

    void onSuccess(Bean bean);
}
