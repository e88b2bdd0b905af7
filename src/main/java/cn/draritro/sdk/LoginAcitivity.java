package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class LoginAcitivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private static LoginCallBack loginCallback;
  private ServicePreviewAdapter accountAdapter;
  private ListView accountListView;
  private ArrayList<Account> accounts;
  private PopupWindow accountpop;
  private RegisterView appPanel;
  private NoticeView captchaPanel;
  private ResetPasswordView chinanetPanel;
  // seconds left before the security code can be requested again
  int countdown = 90;
  private View currentView;
  String fromid;
  String gameId;
  private boolean initFinished = false;
  LoginView mainPanel;
  FindPasswordView mobilePanel;
  Dialog progressDialog;
  private int showHeight;
  private Stack<View> viewStack = new Stack<View>();
  private String uid;
  ApiResponse verifyInfo;

  // paramInt: 0 = login with an existing account, 1 = register a new account
  private void attemptLogin(int paramInt)
  {
    if ((paramInt == 1) && (!this.appPanel.agreeCheckBox.isChecked()))
    {
      ToastUtil.showToast(this, "请勾选<星游网络服务协议>，谢谢！");
      return;
    }
    if (!ApiClient.isNetworkAvailable(this))
    {
      ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
      return;
    }
    initKkkService();
    String name;
    String pass;
    if (paramInt == 1)
    {
      name = this.appPanel.getUsername();
      pass = this.appPanel.getPassword();
    }
    else
    {
      name = this.mainPanel.getUsername();
      pass = this.mainPanel.getPassword();
    }
    if ((StringUtils.isBlank(name)) || (StringUtils.isBlank(pass)))
      ToastUtil.showToast(this, "账号和密码不能为空");
    if (paramInt != 1)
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
      Pair localPair1 = SdkUtils.validateAccount(name);
      if (!((Boolean)localPair1.first).booleanValue())
      {
        ToastUtil.showToast(this, (String)localPair1.second);
        return;
      }
    }
    Pair localPair2 = SdkUtils.validatePassword(pass);
    if (!((Boolean)localPair2.first).booleanValue())
    {
      ToastUtil.showToast(this, (String)localPair2.second);
    }
    else if (paramInt == 0)
    {
      loginWithAccount(this, name, pass);
    }
    else if (paramInt == 1)
    {
      registerWithAccount(this, name, pass);
    }
  }

  private boolean checkAccount(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString1.length() < 6))
    {
      ToastUtil.showToast(this, "账号必须大于6位");
      return false;
    }
    if (SdkUtils.containsChinese(paramString1))
    {
      ToastUtil.showToast(this, "账号不能包含中文");
      return false;
    }
    return StringUtils.isValidPhone(paramString2, this);
  }

  final View goBack()
  {
    View localObject = null;
    View localView;
    if (this.viewStack.size() > 1)
    {
      localView = (View)this.viewStack.pop();
      localView.clearFocus();
      this.currentView = ((View)this.viewStack.peek());
      setContentView(this.currentView);
      localObject = this.currentView;
      this.currentView.requestFocus();
    }
    return localObject;
  }

  private void initAccountPopup()
  {
    this.accounts = AccountStore.getInstance(getFilesDir() + File.separator + "kkk_user_info.properties").getAccounts();
    this.accountListView = new ListView(this);
    this.accountListView.setCacheColorHint(0);
    this.accountListView.setSelector(17170445);
    this.accountAdapter = new ServicePreviewAdapter(this, this.accounts);
    this.accountListView.setAdapter(this.accountAdapter);
    this.accountListView.setDivider(getResources().getDrawable(ResourceUtil.getResourceId(this, "kkk_line_spacing", "drawable")));
    this.accountListView.setOnItemClickListener(this);
    this.accountpop = new PopupWindow(this.accountListView, this.showHeight - 2, -2, true);
    this.accountpop.setBackgroundDrawable(new BitmapDrawable());
    this.accountpop.setOnDismissListener(new PullPopupDismissListener(this));
  }

  private void initKkkService()
  {
    if (KkkService.getConfig(this) == null)
    {
      HandlerThread localHandlerThread = new HandlerThread("gamesdk", 10);
      localHandlerThread.start();
      new Handler(localHandlerThread.getLooper()).post(new KkkServiceStarter(this));
      localHandlerThread.quitSafely();
    }
  }

  private void loginWithAccount(Activity paramActivity, String paramString1, String paramString2)
  {
    this.progressDialog = DialogHelper.showMessageDialog(paramActivity, "", false);
    Handler localHandler = new LoginMessageHandler(this);
    TaskExecutor.getInstance().execute(new LoginRequestTask(this, paramActivity, paramString1, paramString2, localHandler));
  }

  private void registerWithAccount(Activity paramActivity, String paramString1, String paramString2)
  {
    this.progressDialog = DialogHelper.showMessageDialog(paramActivity, "", false);
    Handler localHandler = new RegisterMessageHandler(this);
    TaskExecutor.getInstance().execute(new RegisterRequestTask(this, paramActivity, paramString1, paramString2, localHandler));
  }

  private void showAccountPopup()
  {
    this.accountpop.showAsDropDown(this.mainPanel.usernameLayout, 2, 2);
  }

  private void submitRegistration()
  {
    String str1 = this.mobilePanel.getUsername();
    String str2 = this.mobilePanel.getPhone();
    if ((str1 == null) || (str1.length() < 6))
    {
      ToastUtil.showToast(this, "账号必须大于6位");
      return;
    }
    if (SdkUtils.containsChinese(str1))
    {
      ToastUtil.showToast(this, "账号不能包含中文");
      return;
    }
    if (StringUtils.isValidPhone(str2, this))
      new FetchDataTask(this, this, str2, str1).execute(new Void[0]);
  }

  public void startAutoLogin()
  {
    if ((KkkService.getConfig(this) == null) || ("0".equals(KkkService.getConfig(this).noticeType)))
    {
      finish();
      return;
    }
    this.captchaPanel = new NoticeView(this, this);
    this.captchaPanel.setTitle(KkkService.getConfig(this).noticeTitle);
    this.captchaPanel.setContent(KkkService.getConfig(this).noticeContent);
    pushView(this.captchaPanel.view);
  }

  public static void setLoginCallBack(LoginCallBack paramLoginCallBack)
  {
    loginCallback = paramLoginCallBack;
  }

  void dismissDialog(Dialog paramDialog)
  {
    if ((paramDialog != null) && (paramDialog.isShowing()))
      paramDialog.dismiss();
  }

  public void dismissPopWindow()
  {
    this.accountpop.dismiss();
  }

  public void handleLoginResponse(String paramString)
  {
    if (paramString != null)
    {
      try
      {
        JSONObject localJSONObject1 = new JSONObject(paramString);
        int j = localJSONObject1.getInt("code");
        String str;
        if (localJSONObject1.has("message"))
        {
          str = localJSONObject1.getString("message");
        }
        else
        {
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
          str = localJSONObject2.getString("message");
        }
        ToastUtil.showToast(this, str);
        if (j == 0)
        {
          UserInfo localUserInfo = UserInfo.parse(paramString);
          String str2 = localUserInfo.getOldUid();
          String str3 = localUserInfo.getTimestamp();
          String str4 = localUserInfo.getSign();
          loginCallback.callback(0, str2, str3, str4, str);
          SdkUtils.reportAction(this, "2");
          startAutoLogin();
          ClickLogPrefs.recordUsage(this, "登陆");
        }
        else
        {
          loginCallback.callback(1, "", System.currentTimeMillis() + "", "", str);
        }
      }
      catch (JSONException localJSONException1)
      {
        localJSONException1.printStackTrace();
        ToastUtil.showToast(this, "未知失败");
        loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知失败");
      }
    }
    else
    {
      loginCallback.callback(1, "", System.currentTimeMillis() + "", "", "未知失败");
    }
  }

  public void handleRegisterResponse(String paramString)
  {
    if (paramString != null)
    {
      try
      {
        JSONObject localJSONObject1 = new JSONObject(paramString);
        int j = localJSONObject1.getInt("code");
        String str;
        if (localJSONObject1.has("message"))
        {
          str = localJSONObject1.getString("message");
        }
        else
        {
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
          str = localJSONObject2.getString("message");
        }
        ToastUtil.showToast(this, str);
        if (j == 0)
        {
          UserInfo localUserInfo = UserInfo.parse(paramString);
          String str2 = localUserInfo.getOldUid();
          String str3 = localUserInfo.getTimestamp();
          String str4 = localUserInfo.getSign();
          loginCallback.callback(0, str2, str3, str4, str);
          startAutoLogin();
          SdkUtils.reportAction(this, "1");
          SdkUtils.reportAction(this, "2");
          ClickLogPrefs.recordUsage(this, "登陆");
        }
        else
        {
          loginCallback.callback(1, "", System.currentTimeMillis() + "", "", str);
        }
      }
      catch (JSONException localJSONException1)
      {
        localJSONException1.printStackTrace();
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
  public void onClick(View paramView)
  {
    switch (((Integer)paramView.getTag()).intValue())
    {
    default:
      return;
    case 1:
      if (this.initFinished)
      {
        showAccountPopup();
        setImageByName("kkk_login_pullup");
      }
      return;
    case 3:
      attemptLogin(0);
      return;
    case 4:
      this.appPanel = new RegisterView(this, this);
      pushView(this.appPanel.rootView);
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
      String str1 = this.mobilePanel.getPhone();
      String str2 = this.mobilePanel.getUsername();
      String str3 = this.mobilePanel.getSecurityCode();
      if (checkAccount(str2, str1))
      {
        if ((StringUtils.isValidCode(str3, this)) && (this.verifyInfo != null) && (!TextUtils.isEmpty(this.verifyInfo.getSecret())))
        {
          new VerifyLoginTask(this, this, str1, str2, str3, "0").execute(new Void[0]);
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
      submitRegistration();
      return;
    case 12:
      ConnectionView localConnectionView = new ConnectionView(this, this);
      pushView(localConnectionView.view);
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
      if (this.chinanetPanel != null)
      {
        String str4 = this.chinanetPanel.getPassword();
        Pair localPair = SdkUtils.validatePassword(str4);
        if (!((Boolean)localPair.first).booleanValue())
        {
          ToastUtil.showToast(this, (String)localPair.second);
          return;
        }
        new ResetPasswordTask(this, this, str4, this.uid).execute(new Void[0]);
      }
      return;
    case 15:
      finish();
      return;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.fromid = getIntent().getStringExtra("fromid");
    this.gameId = getIntent().getStringExtra("gameid");
    this.mainPanel = new LoginView(this, this);
    pushView(this.mainPanel.view);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    new Thread(new ApiInitRunnable(this)).start();
  }

  public void onGuestLogin(JSONObject paramJSONObject)
  {
    try
    {
      this.uid = paramJSONObject.getString("uid");
      this.chinanetPanel = new ResetPasswordView(this, this);
      pushView(this.chinanetPanel.rootView);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Account localAccount = (Account)this.accounts.get(paramInt);
    String str1 = localAccount.getUserName();
    String str2 = localAccount.getUserPassword();
    this.mainPanel.usernameInput.setText(str1);
    this.mainPanel.passwordInput.setText(str2);
    dismissPopWindow();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Configuration localConfiguration = getResources().getConfiguration();
    if (KkkService.deviceInfo == null)
      KkkService.deviceInfo = new DeviceInfo(this);
    // "2" for landscape, "1" otherwise
    if (localConfiguration.orientation == 2)
    {
      KkkService.deviceInfo.userAgent = "2";
      return;
    }
    KkkService.deviceInfo.userAgent = "1";
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    if (!this.initFinished)
    {
      this.showHeight = this.mainPanel.usernameLayout.getWidth();
      initAccountPopup();
      this.initFinished = true;
    }
  }

  public void pushView(View paramView)
  {
    if (this.viewStack.size() > 0)
      ((View)this.viewStack.peek()).clearFocus();
    this.viewStack.push(paramView);
    this.currentView = paramView;
    setContentView(paramView);
    paramView.requestFocus();
  }

  void setImageByName(String paramString)
  {
    ((ImageView)this.mainPanel.pullDownButton).setImageResource(getResources().getIdentifier(paramString, "drawable", getPackageName()));
  }

  public void startCountdown()
  {
    this.mobilePanel.setSecurityCodeText(this.countdown + "秒再获取");
    this.mobilePanel.view.postDelayed(new CountdownTask(this), 1000L);
  }
}
