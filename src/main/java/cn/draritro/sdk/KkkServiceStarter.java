package cn.draritro.sdk;

/**
 * Runnable that starts KkkService with the activity's game id and app key.
 */
class KkkServiceStarter
implements Runnable
{
  final LoginAcitivity activity;
  
  KkkServiceStarter(LoginAcitivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Runs wherever posted; takes both ids from the activity at run time.
   */
  public void run()
  {
    KkkService.startService(this.activity, LoginAcitivity.getGameId(this.activity), LoginAcitivity.getAppKey(this.activity));
  }
}
