/*
 * Runs the SDK's account screen inside one Activity. It swaps login, register, find-password,
 * reset-password, notice and connection panels by pushing their root views onto a stack and
 * popping them with goBack. Every panel's clicks arrive in onClick and are routed by the view's
 * Integer tag. Input checks run first, then requests go to background tasks. handleLoginResponse
 * and handleRegisterResponse turn a JSON reply into a call on the static LoginCallBack: code 0
 * with uid, timestamp and sign, or code 1 with a message. The saved-account drop-down is built
 * only after the first window focus, once the username row has a measured width.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.draritro.sdk.gift.ServicePreviewAdapter;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.DeviceInfo;
import cn.draritro.sdk.entry.UserInfo;
import cn.draritro.sdk.entry.ApiResponse;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.ui.ConnectionView;
import cn.draritro.sdk.ui.FindPasswordView;
import cn.draritro.sdk.ui.LoginView;
import cn.draritro.sdk.ui.NoticeView;
import cn.draritro.sdk.ui.RegisterView;
import cn.draritro.sdk.ui.ResetPasswordView;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.AccountStore;
import cn.draritro.sdk.util.ClickLogPrefs;
import cn.draritro.sdk.util.ResourceUtil;
import cn.draritro.sdk.util.SdkUtils;
import cn.draritro.sdk.util.StringUtils;
import cn.draritro.sdk.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener and list-item listener handed to every panel it
 * builds, so all panel events come back here.
 */
public class LoginAcitivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Static and shared by every instance. It must be set through setLoginCallBack before any reply
   * is handled, because both response handlers invoke it directly.
   */
  private static LoginCallBack loginCallback;
  private ServicePreviewAdapter accountAdapter;
  private ListView accountListView;
  /**
   * Loaded from the saved-accounts file and passed to the same adapter the popup list uses, so a
   * list position indexes this list directly.
   */
  private ArrayList<Account> accounts;
  private PopupWindow accountpop;
  private RegisterView registerPanel;
  private NoticeView noticePanel;
  private ResetPasswordView resetPasswordPanel;
  // seconds left before the security code can be requested again
  int countdown = 90;
  private View currentView;
  String fromid;
  String gameId;
  /**
   * Becomes true once, in onWindowFocusChanged, after the popup exists. Until then the pull-down
   * click is ignored.
   */
  private boolean initFinished = false;
  LoginView mainPanel;
  FindPasswordView mobilePanel;
  Dialog progressDialog;
  private int popupWidth;
  /**
   * The top of the stack is always the view currently set as content. The bottom entry is the
   * login panel pushed in onCreate.
   */
  private Stack<View> viewStack = new Stack<View>();
  /**
   * Filled by showResetPassword and sent with the new password when the reset is submitted.
   */
  private String uid;
  /**
   * The reset request is only submitted when this holds a non-empty secret.
   */
  ApiResponse verifyInfo;

  // mode: 0 = login with an existing account, 1 = register a new account
  private void attemptLogin(int mode)
  {
    // Registration is refused until the agreement box is ticked, even before the network check.
    if ((mode == 1) && (!this.registerPanel.agreeCheckBox.isChecked()))
    {
      ToastUtil.showToast(this, "请勾选<星游网络服务协议>，谢谢！");
      return;
    }
    if (!ApiClient.isNetworkAvailable(this))
    {
      ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
      return;
    }
    // Makes sure the service configuration is being loaded before any request goes out.
    initKkkService();
    String name;
    String pass;
    if (mode == 1)
    {
      name = this.registerPanel.getUsername();
      pass = this.registerPanel.getPassword();
    }
    else
    {
      name = this.mainPanel.getUsername();
      pass = this.mainPanel.getPassword();
    }
    // This toast does not return. A blank login name is then rejected by the length checks below,
    // and for registration the validators decide.
    if ((StringUtils.isBlank(name)) || (StringUtils.isBlank(pass)))
      ToastUtil.showToast(this, "账号和密码不能为空");
    // Login only checks length, so 6 to 20 characters pass: "abcde" (5) fails and a 20-character
    // name passes. Registration uses validateAccount, whose Pair holds a Boolean verdict and the
    // message to show.
    if (mode != 1)
    {
      if (StringUtils.isBlank(name))
      {
        ToastUtil.showToast(this, "有效账号为6-20位");
        return;
      }
      if (name.length() < 6)
      {
        ToastUtil.showToast(this, "有效账号为6-20位");
        return;
      }
      if (name.length() > 20)
      {
        ToastUtil.showToast(this, "有效账号为6-20位");
        return;
      }
    }
    else
    {
      Pair accountCheck = SdkUtils.validateAccount(name);
      if (!((Boolean)accountCheck.first).booleanValue())
      {
        ToastUtil.showToast(this, (String)accountCheck.second);
        return;
      }
    }
    // Both modes use the same password rule. On failure the Pair's second element is shown and no
    // request is sent.
    Pair passwordCheck = SdkUtils.validatePassword(pass);
    if (!((Boolean)passwordCheck.first).booleanValue())
    {
      ToastUtil.showToast(this, (String)passwordCheck.second);
    }
    else if (mode == 0)
    {
      loginWithAccount(this, name, pass);
    }
    else if (mode == 1)
    {
      registerWithAccount(this, name, pass);
    }
  }

  /**
   * Same account rules as requestSecurityCode: at least 6 characters and no Chinese. The phone
   * check is done last and its result is returned.
   */
  private boolean checkAccount(String account, String phone)
  {
    if ((account == null) || (account.length() < 6))
    {
      ToastUtil.showToast(this, "账号必须大于6位");
      return false;
    }
    if (SdkUtils.containsChinese(account))
    {
      ToastUtil.showToast(this, "账号不能包含中文");
      return false;
    }
    return StringUtils.isValidPhone(phone, this);
  }

  /**
   * Never pops the root view. With one view on the stack it returns null and nothing changes. With
   * [login, register] it removes register, shows login and returns it.
   */
  final View goBack()
  {
    View shownView = null;
    View leavingView;
    if (this.viewStack.size() > 1)
    {
      leavingView = this.viewStack.pop();
      leavingView.clearFocus();
      this.currentView = this.viewStack.peek();
      setContentView(this.currentView);
      shownView = this.currentView;
      this.currentView.requestFocus();
    }
    return shownView;
  }

  private void initAccountPopup()
  {
    // Reads the saved accounts from a properties file in the app's private files directory.
    this.accounts = AccountStore.getInstance(getFilesDir() + File.separator + "kkk_user_info.properties").getAccounts();
    this.accountListView = new ListView(this);
    this.accountListView.setCacheColorHint(Color.TRANSPARENT);
    this.accountListView.setSelector(android.R.color.transparent);
    this.accountAdapter = new ServicePreviewAdapter(this, this.accounts);
    this.accountListView.setAdapter(this.accountAdapter);
    this.accountListView.setDivider(getResources().getDrawable(ResourceUtil.getResourceId(this, "kkk_line_spacing", "drawable")));
    this.accountListView.setOnItemClickListener(this);
    // Two pixels narrower than the username row, matching the 2-pixel offset used in
    // showAccountPopup. Focusable so that a touch outside closes it.
    this.accountpop = new PopupWindow(this.accountListView, this.popupWidth - 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A non-null background drawable lets the popup be dismissed by outside touches.
    this.accountpop.setBackgroundDrawable(new BitmapDrawable());
    this.accountpop.setOnDismissListener(new PullPopupDismissListener(this));
  }

  private void initKkkService()
  {
    // Only starts the service when no config is loaded yet, on a background-priority thread.
    if (KkkService.getConfig(this) == null)
    {
      HandlerThread thread = new HandlerThread("gamesdk", Process.THREAD_PRIORITY_BACKGROUND);
      thread.start();
      new Handler(thread.getLooper()).post(new KkkServiceStarter(this));
      // quitSafely lets already-posted messages run first, so the starter still executes before
      // the thread's looper stops.
      thread.quitSafely();
    }
  }

  private void loginWithAccount(Activity activity, String account, String password)
  {
    // The dialog is kept in a field rather than a local so it stays reachable after this method
    // returns. The request itself runs on TaskExecutor with a Handler for the reply.
    this.progressDialog = DialogHelper.showMessageDialog(activity, "", false);
    Handler handler = new LoginMessageHandler(this);
    TaskExecutor.getInstance().execute(new LoginRequestTask(this, activity, account, password, handler));
  }

  private void registerWithAccount(Activity activity, String account, String password)
  {
    this.progressDialog = DialogHelper.showMessageDialog(activity, "", false);
    Handler handler = new RegisterMessageHandler(this);
    TaskExecutor.getInstance().execute(new RegisterRequestTask(this, activity, account, password, handler));
  }

  private void showAccountPopup()
  {
    // Anchored under the username row with a 2-pixel offset on both axes.
    this.accountpop.showAsDropDown(this.mainPanel.usernameLayout, 2, 2);
  }

  /**
   * The network check is done by the caller in onClick. Here the account must be at least 6
   * characters and free of Chinese before the phone is checked and the code request is started.
   */
  private void requestSecurityCode()
  {
    String userName = this.mobilePanel.getUsername();
    String phone = this.mobilePanel.getPhone();
    if ((userName == null) || (userName.length() < 6))
    {
      ToastUtil.showToast(this, "账号必须大于6位");
      return;
    }
    if (SdkUtils.containsChinese(userName))
    {
      ToastUtil.showToast(this, "账号不能包含中文");
      return;
    }
    if (StringUtils.isValidPhone(phone, this))
      new FetchDataTask(this, this, phone, userName).execute(new Void[0]);
  }

  public void showNotice()
  {
    // With no config, or noticeType "0", the activity simply finishes. Otherwise a notice panel
    // with the configured title and content is pushed.
    if ((KkkService.getConfig(this) == null) || ("0".equals(KkkService.getConfig(this).noticeType)))
    {
      finish();
      return;
    }
    this.noticePanel = new NoticeView(this, this);
    this.noticePanel.setTitle(KkkService.getConfig(this).noticeTitle);
    this.noticePanel.setContent(KkkService.getConfig(this).noticeContent);
    pushView(this.noticePanel.view);
  }

  public static void setLoginCallBack(LoginCallBack callBack)
  {
    loginCallback = callBack;
  }

  void dismissDialog(Dialog dialog)
  {
    if ((dialog != null) && (dialog.isShowing()))
      dialog.dismiss();
  }

  public void dismissPopWindow()
  {
    this.accountpop.dismiss();
  }

  /**
   * The message comes from the top-level "message", else from data.message. If both are missing, a
   * JSONException leads to the failure path. On code 0 the parsed uid, timestamp and sign go to
   * the callback, action "2" is reported and the notice is shown. Any other code gives callback
   * code 1 with an empty uid and the current time in milliseconds as the timestamp.
   */
  public void handleLoginResponse(String response)
  {
    if (response != null)
    {
      try
      {
        JSONObject json = new JSONObject(response);
        int code = json.getInt("code");
        String message;
        if (json.has("message"))
        {
          message = json.getString("message");
        }
        else
        {
          JSONObject data = json.getJSONObject("data");
          message = data.getString("message");
        }
        ToastUtil.showToast(this, message);
        if (code == 0)
        {
          UserInfo userInfo = UserInfo.parse(response);
          String oldUid = userInfo.getOldUid();
          String timestamp = userInfo.getTimestamp();
          String sign = userInfo.getSign();
          loginCallback.callback(0, oldUid, timestamp, sign, message);
          SdkUtils.reportAction(this, "2");
          showNotice();
          ClickLogPrefs.recordUsage(this, "登陆");
        }
        else
        {
          loginCallback.callback(1, "", System.currentTimeMillis() + "", "", message);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        ToastUtil.showToast(this, "未知失败");
        loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知失败");
      }
    }
    else
    {
      loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知失败");
    }
  }

  /**
   * Same parsing as handleLoginResponse. On success the notice is shown before actions "1" and "2"
   * are reported.
   */
  public void handleRegisterResponse(String response)
  {
    if (response != null)
    {
      try
      {
        JSONObject json = new JSONObject(response);
        int code = json.getInt("code");
        String message;
        if (json.has("message"))
        {
          message = json.getString("message");
        }
        else
        {
          JSONObject data = json.getJSONObject("data");
          message = data.getString("message");
        }
        ToastUtil.showToast(this, message);
        if (code == 0)
        {
          UserInfo userInfo = UserInfo.parse(response);
          String oldUid = userInfo.getOldUid();
          String timestamp = userInfo.getTimestamp();
          String sign = userInfo.getSign();
          loginCallback.callback(0, oldUid, timestamp, sign, message);
          showNotice();
          SdkUtils.reportAction(this, "1");
          SdkUtils.reportAction(this, "2");
          ClickLogPrefs.recordUsage(this, "登陆");
        }
        else
        {
          loginCallback.callback(1, "", System.currentTimeMillis() + "", "", message);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        ToastUtil.showToast(this, "未知错误");
        loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知错误");
      }
    }
    else
    {
      loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知错误");
    }
  }

  @Override
  public void onClick(View view)
  {
    // Every clicked view must carry an Integer tag. Tags not listed, such as 2 or 11, fall to
    // default and do nothing.
    switch (((Integer)view.getTag()).intValue())
    {
    default:
      return;
    case 1:
      if (this.initFinished)
      {
        showAccountPopup();
        // Swaps the pull-down arrow icon while the popup is open.
        setImageByName("kkk_login_pullup");
      }
      return;
    case 3:
      attemptLogin(0);
      return;
    case 4:
      this.registerPanel = new RegisterView(this, this);
      pushView(this.registerPanel.rootView);
      return;
    case 5:
      goBack();
      return;
    case 6:
      attemptLogin(1);
      return;
    case 7:
      this.mobilePanel = new FindPasswordView(this, this);
      pushView(this.mobilePanel.view);
      return;
    case 8:
      if (!ApiClient.isNetworkAvailable(this))
      {
        ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
        return;
      }
      String phone = this.mobilePanel.getPhone();
      String userName = this.mobilePanel.getUsername();
      String code = this.mobilePanel.getSecurityCode();
      if (checkAccount(userName, phone))
      {
        // Needs a valid code plus a secret from an earlier code request held in verifyInfo.
        // Otherwise the user is asked to fetch a correct code.
        if ((StringUtils.isValidCode(code, this)) && (this.verifyInfo != null) && (!TextUtils.isEmpty(this.verifyInfo.getSecret())))
        {
          new VerifyLoginTask(this, this, phone, userName, code, "0").execute(new Void[0]);
          return;
        }
        ToastUtil.showToast(this, "请获取正确的验证码");
      }
      return;
    case 9:
      goBack();
      return;
    case 10:
      if (!ApiClient.isNetworkAvailable(this))
      {
        ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
        return;
      }
      requestSecurityCode();
      return;
    case 12:
      ConnectionView connectionView = new ConnectionView(this, this);
      pushView(connectionView.view);
      return;
    case 13:
      new AgreementLoadTask(this, this).execute(new Void[0]);
      return;
    case 14:
      if (!ApiClient.isNetworkAvailable(this))
      {
        ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
        return;
      }
      // Nothing is sent unless showResetPassword has already built the reset panel.
      if (this.resetPasswordPanel != null)
      {
        String password = this.resetPasswordPanel.getPassword();
        Pair passwordCheck = SdkUtils.validatePassword(password);
        if (!((Boolean)passwordCheck.first).booleanValue())
        {
          ToastUtil.showToast(this, (String)passwordCheck.second);
          return;
        }
        new ResetPasswordTask(this, this, password, this.uid).execute(new Void[0]);
      }
      return;
    case 15:
      finish();
      return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Either extra may be absent, leaving the field null.
    this.fromid = getIntent().getStringExtra("fromid");
    this.gameId = getIntent().getStringExtra("gameid");
    this.mainPanel = new LoginView(this, this);
    pushView(this.mainPanel.view);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Work is started on a new plain thread after the activity is gone, so it must not rely on
    // this activity's views.
    new Thread(new ApiInitRunnable(this)).start();
  }

  public void showResetPassword(JSONObject data)
  {
    try
    {
      // Without "uid" the JSONException is caught and no reset panel appears.
      this.uid = data.getString("uid");
      this.resetPasswordPanel = new ResetPasswordView(this, this);
      pushView(this.resetPasswordPanel.rootView);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The tapped row's stored name and password are copied into the login inputs, then the popup
    // is closed.
    Account account = this.accounts.get(position);
    String userName = account.getUserName();
    String password = account.getUserPassword();
    this.mainPanel.usernameInput.setText(userName);
    this.mainPanel.passwordInput.setText(password);
    dismissPopWindow();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Configuration configuration = getResources().getConfiguration();
    // Device info is created lazily and shared, and the orientation is refreshed on every resume.
    if (KkkService.deviceInfo == null)
      KkkService.deviceInfo = new DeviceInfo(this);
    // "2" for landscape, "1" otherwise
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      KkkService.deviceInfo.orientation = "2";
      return;
    }
    KkkService.deviceInfo.orientation = "1";
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Views have no size until they are laid out, so the width is read on the first focus change,
    // when it is non-zero. The flag keeps later focus changes from rebuilding the popup.
    if (!this.initFinished)
    {
      this.popupWidth = this.mainPanel.usernameLayout.getWidth();
      initAccountPopup();
      this.initFinished = true;
    }
  }

  public void pushView(View view)
  {
    // The previous top loses focus so that only the new view holds it.
    if (this.viewStack.size() > 0)
      this.viewStack.peek().clearFocus();
    this.viewStack.push(view);
    this.currentView = view;
    setContentView(view);
    view.requestFocus();
  }

  void setImageByName(String name)
  {
    // The drawable is looked up by name at runtime. An unknown name yields id 0.
    this.mainPanel.pullDownButton.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
  }

  public void startCountdown()
  {
    // Shows the current countdown value, 90 on first use, and schedules one follow-up tick after
    // 1000 ms on the panel's view.
    this.mobilePanel.setSecurityCodeText(this.countdown + "秒再获取");
    this.mobilePanel.view.postDelayed(new CountdownTask(this), 1000L);
  }
}
