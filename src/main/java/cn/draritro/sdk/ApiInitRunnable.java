/*
 * Runnable that sends a window log with the value "2" through the ApiClient instance for the held
 * activity.
 */
package cn.draritro.sdk;

import cn.draritro.sdk.api.ApiClient;

class ApiInitRunnable
implements Runnable
{
  final LoginAcitivity activity;
  
  ApiInitRunnable(LoginAcitivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    ApiClient.getInstance(this.activity).sendWindowLog(this.activity, "2");
  }
}
