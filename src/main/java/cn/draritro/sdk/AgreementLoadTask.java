/*
 * Reads an agreement text from the app assets on a background thread, then, back on the UI thread,
 * shows it in an AgreeView pushed onto the LoginAcitivity. doInBackground and onPostExecute only
 * forward to readAgreement and onAgreementLoaded.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.ui.AgreeView;
import cn.draritro.sdk.util.StreamUtil;

import java.io.IOException;

class AgreementLoadTask
  extends AsyncTask<Void, Void, String>
{
  final LoginAcitivity activity;
  private Context context;
  
  public AgreementLoadTask(LoginAcitivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }
  
  /**
   * Returns null when the asset cannot be opened or read, and onAgreementLoaded treats null as
   * nothing to show.
   */
  protected String readAgreement(Void... params)
  {
    String content;
    try
    {
      content = StreamUtil.readStreamAsString(this.context.getAssets().open("kkk_res/kkk_agreement.txt"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
      content = null;
    }
    return content;
  }
  
  protected void onAgreementLoaded(String content)
  {
    super.onPostExecute(content);
    // After a failed read the current view stays in place and no message is shown.
    if (content != null)
    {
      AgreeView agreeView = new AgreeView(this.activity, this.activity);
      agreeView.setContent(content);
      this.activity.pushView(agreeView.rootView);
    }
  }
  
  protected String doInBackground(Void... params)
  {
    return readAgreement(params);
  }
  
  protected void onPostExecute(String content)
  {
    onAgreementLoaded(content);
  }
}
