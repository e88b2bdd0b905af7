package cn.draritro.sdk;

/**
 * Runnable that loads the config into KkkService with the activity's channel and game ids.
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
    KkkService.loadConfig(this.activity, this.activity.fromid, this.activity.gameId);
  }
}
