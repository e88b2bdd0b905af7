/*
 * Hosts an account-center screen as a stack of full-screen views. onCreate pushes an
 * AccountPageView tab controller, web links or the service panel are pushed above it with
 * pushView, and popView removes them or finishes the activity once only one view is left. onClick
 * dispatches first on the clicked view's id and then, for ids no case handles, on an Integer tag.
 * After local checks it starts binding, unbinding and password-change requests as async tasks.
 * Panel fields are filled only when their sub-page opens, and the back key and the tag-9 back
 * button share the web-history and account-tab logic.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.ApiResponse;
import cn.draritro.sdk.entry.AppInfo;
import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.ui.ChangePasswordView;
import cn.draritro.sdk.ui2.AccountPageView;
import cn.draritro.sdk.ui2.BindingLayout;
import cn.draritro.sdk.ui2.DetailView;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.ui2.MobileBindingPanel;
import cn.draritro.sdk.ui2.ServicePanel;
import cn.draritro.sdk.ui2.WebContainerView;
import cn.draritro.sdk.util.SdkUtils;
import cn.draritro.sdk.util.StringUtils;
import cn.draritro.sdk.util.ToastUtil;

import java.util.Stack;

public class AccountActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
   /**
    * The view last passed to setContentView. onKeyDown compares it with tabController to tell
    * whether a pushed view is on top.
    */
   private View currentView;
   /**
    * The first entry is the tab controller pushed in onCreate, and popView never removes the last
    * remaining entry; it finishes instead.
    */
   private Stack viewStack;
   /**
    * Created lazily and reused by showMenuEntry and showEntryWithUrl, so one web panel serves
    * every opened link.
    */
   private WebContainerView webPanel;
   private ChangePasswordView passwordPanel;
   AccountPageView tabController;
   DetailView detailView;
   MobileBindingPanel bindingPanel;
   BindingLayout unbindPanel;
   /**
    * The bind and unbind submit paths refuse to send until this is non-null and its secret is
    * non-empty.
    */
   ApiResponse captchaInfo;
   AppInfo selectedApp;
   /**
    * These three fields keep the values read by submitUnbind and by the bind-code requests,
    * overwriting earlier ones.
    */
   private String account;
   private String phone;
   private String verifyCode;
   /**
    * Set when sub-page 1, 2 or 4 opens. A back action on the account tab while it is set returns
    * to page 5 and clears it instead of leaving the screen.
    */
   private boolean accountTabShown = false;
   Dialog loadingDialog;
   /**
    * startCountdown writes this value followed by a fixed suffix, for example "90" plus the
    * suffix.
    */
   int countdown = 90;
   Handler handler = new AccountHandler(this);

   public AccountActivity() {
      this.viewStack = new Stack();
   }

   /**
    * Passes the entry's url through ApiClient.buildAccountUrl before loading it, unlike
    * showEntryWithUrl, which loads the url as given. A null entry does nothing.
    */
   private void showMenuEntry(MenuEntry menuEntry) {
      if(menuEntry != null) {
         String url = ApiClient.getInstance(this).buildAccountUrl(menuEntry.url);
         if(this.webPanel == null) {
            this.webPanel = new WebContainerView(this);
         }

         this.webPanel.loadUrl(url);
         View webContainerView = this.webPanel;
         this.pushView(webContainerView);
      }

   }

   private boolean validateAccount(String account, String phone) {
      // Null or shorter than 6 characters fails here. For example, "abc12" (5 chars) shows the
      // length toast, while "abc123" goes on to the Chinese-character check.
      if(account != null && account.length() >= 6) {
         boolean hasChinese = SdkUtils.containsChinese(account);
         if(hasChinese) {
            String message = "账号不能包含中文";
            ToastUtil.showToast(this, message);
            return false;
         } else {
            // Once the account passes, the result depends only on StringUtils.isValidPhone.
            return StringUtils.isValidPhone(phone, this);
         }
      } else {
         String message = "账号必须大于6位";
         ToastUtil.showToast(this, message);
         return false;
      }
   }

   /**
    * With no "index" extra this returns 0. onCreate uses the value to choose the tab controller's
    * starting page.
    */
   private int getIndexExtra() {
      Intent intent = this.getIntent();
      return intent.getIntExtra("index", 0);
   }

   private void showEntryWithUrl(MenuEntry menuEntry) {
      if(menuEntry != null) {
         String url = menuEntry.url;
         if(this.webPanel == null) {
            this.webPanel = new WebContainerView(this);
         }

         this.webPanel.loadUrl(url);
         View webContainerView = this.webPanel;
         this.pushView(webContainerView);
      }

   }

   /**
    * With two or more views, drops the top one, makes the view beneath it the content and gives it
    * focus, then returns it. For example, [tabs, web] becomes [tabs] and tabs is returned. With
    * one or zero views it finishes the activity and returns null.
    */
   private View popView() {
      int size = this.viewStack.size();
      View view;
      if(size > 1) {
         ((View)this.viewStack.pop()).clearFocus();
         view = (View)this.viewStack.peek();
         this.currentView = view;
         this.setContentView(view);
         view.requestFocus();
      } else {
         this.finish();
         view = null;
      }

      return view;
   }

   /**
    * Does nothing until the change-password page has been opened, because passwordPanel is only
    * assigned in onClick case 1.
    */
   private void changePassword() {
      if(passwordPanel != null) {
         String newPassword = passwordPanel.getNewPassword();
         // The new password is compared with the one held in KkkService.session, and an
         // unchanged password is rejected before any request is sent.
         boolean samePassword = newPassword.equals(KkkService.session.password);
         if(samePassword) {
            String message = "新密码与旧密码不能相同";
            ToastUtil.showToast(this, message);
         } else {
            // The Pair holds a Boolean verdict first and a message second. The message is shown
            // only when the verdict is false.
            Pair result = SdkUtils.validatePassword(newPassword);
            boolean valid = ((Boolean)result.first).booleanValue();
            if(!valid) {
               String message = (String)result.second;
               ToastUtil.showToast(this, message);
            } else {
               // The current password, user id (as a string) and user name all come from the same
               // session object used for the equality check above.
               String oldPassword = KkkService.session.password;
               String userId = String.valueOf(KkkService.session.userId);
               String userName = KkkService.session.userName;
               (new ChangePasswordTask(this, oldPassword, newPassword, userId, userName, this)).execute(new Void[0]);
            }
         }
      }

   }

   /**
    * Requests an unbind code. Type "2" marks unbinding, and the bind-code requests use "1".
    * Nothing happens until the unbind page has set unbindPanel.
    */
   private void requestUnbindCode() {
      boolean networkAvailable = ApiClient.isNetworkAvailable(this);
      if(!networkAvailable) {
         String message = "网络连接失败，请检查网络设置";
         ToastUtil.showToast(this, message);
      } else {
         if(unbindPanel != null) {
            String phone = unbindPanel.getPhone();
            String account = unbindPanel.usernameView.getText().toString();
            boolean valid = this.validateAccount(account, phone);
            if(valid) {
               String type = "2";
               (new FetchAccountTask(this, this, phone, account, type)).execute(new Void[0]);
            }
         }

      }
   }

   /**
    * Stores the panel's phone, account and code in fields, validates the account and phone, then
    * the code, and only then sends a RegisterTask with type "2".
    */
   private void submitUnbind() {
      boolean networkAvailable = ApiClient.isNetworkAvailable(this);
      if(!networkAvailable) {
         String message = "网络连接失败，请检查网络设置";
         ToastUtil.showToast(this, message);
      } else {
         if(unbindPanel != null) {
            this.phone = this.unbindPanel.getPhone();
            this.account = this.unbindPanel.usernameView.getText().toString();
            this.verifyCode = this.unbindPanel.getAuthCode();
            boolean valid = this.validateAccount(this.account, this.phone);
            if(valid) {
               boolean validCode = StringUtils.isValidCode(this.verifyCode, this);
               if(validCode) {
                  String type = "2";
                  (new RegisterTask(this, this, this.phone, this.account, this.verifyCode, type)).execute(new Void[0]);
               }
            }
         }

      }
   }

   /**
    * Safe to call before any link was opened, since webPanel stays null until then.
    */
   void clearWebPanel() {
      if(this.webPanel != null) {
         this.webPanel.webView.removeAllViews();
      }

   }

   void dismissDialog(Dialog dialog) {
      if(dialog != null) {
         boolean showing = dialog.isShowing();
         if(showing) {
            dialog.dismiss();
         }
      }

   }

   /**
    * Focus moves from the old top view to the new one, and the new view replaces the whole
    * activity content.
    */
   public void pushView(View view) {
      int size = this.viewStack.size();
      if(size > 0) {
         ((View)this.viewStack.peek()).clearFocus();
      }

      this.viewStack.push(view);
      this.currentView = view;
      this.setContentView(view);
      view.requestFocus();
   }

   /**
    * Shows the current countdown value at once, then schedules a CountdownRunnable on the text
    * view one second later.
    */
   public void startCountdown(TextView textView) {
      StringBuilder builder = (new StringBuilder()).append(this.countdown).append("秒再获取");
      String text = builder.toString();
      textView.setText(text);
      CountdownRunnable runnable = new CountdownRunnable(this, textView);
      textView.postDelayed(runnable, 1000L);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      switch (id) {
         case 1:
            // Cases 1, 2 and 4 open account sub-pages and cache the panel each one uses. Later
            // clicks that read bindingPanel, unbindPanel or passwordPanel depend on this.
            this.accountTabShown = true;
            this.tabController.showPage(1);
            this.tabController.setBackVisible(true);
            this.passwordPanel = this.tabController.contentPanel.accountCenter.passwordPanel;
            return;
         case 2:
            this.accountTabShown = true;
            this.tabController.showPage(2);
            this.tabController.setBackVisible(true);
            this.bindingPanel = this.tabController.contentPanel.accountCenter.bindingPanel;
            return;
         case 4:
            this.accountTabShown = true;
            this.tabController.showPage(4);
            this.unbindPanel = this.tabController.contentPanel.accountCenter.unbindPanel;
            return;
         case 5: {
            // Broadcasts the change-user action, then closes this screen.
            Intent intent = new Intent("cn.draritro.change.user");
            this.sendBroadcast(intent);
            this.finish();
            return;
         }
         // Submits a phone binding. It needs a network connection and captchaInfo first. Then the
         // account and phone are validated, the code is checked, and the secret is checked again
         // before a RegisterTask with type "1" is sent.
         case 8: {
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            }

            if(this.captchaInfo == null) {
               String message = "请重新获取验证码";
               ToastUtil.showToast(this, message);
               return;
            }

            String account = this.bindingPanel.usernameText.getText().toString();
            String phone = this.bindingPanel.getPhoneNumber();
            String code = this.bindingPanel.getAuthCode();
            if(this.validateAccount(account, phone)) {
               boolean validCode = StringUtils.isValidCode(code, this);
               if(validCode && this.captchaInfo != null && !TextUtils.isEmpty(this.captchaInfo.getSecret())) {
                  String type = "1";
                  (new RegisterTask(this, this, phone, account, code, type)).execute(new Void[0]);
                  return;
               }

               String message = "请获取正确的验证码";
               ToastUtil.showToast(this, message);
            }

            return;
         }
         case 9:
            this.popView();
            return;
         // Requests a binding code. If the binding page was never opened, bindingPanel is null and
         // the click does nothing.
         case 10: {
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            }

            if(this.bindingPanel != null) {
               this.account = this.bindingPanel.usernameText.getText().toString();
               String phone = this.bindingPanel.getPhoneNumber();
               if(this.validateAccount(this.account, phone)) {
                  String type = "1";
                  (new FetchAccountTask(this, this, phone, this.account, type)).execute(new Void[0]);
               }
            }

            return;
         }
         case 11:
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            } else {
               this.changePassword();
               return;
            }
         case 12:
            this.requestUnbindCode();
            return;
         case 13:
            this.submitUnbind();
            return;
         case 15:
            this.showMenuEntry((MenuEntry)view.getTag());
            return;
         case 16: {
            MenuEntry menuEntry = (MenuEntry)view.getTag();
            String url = menuEntry.url;
            // A link is used only if it is non-empty, not "#", and longer than 5 characters. For
            // example, "http:" has exactly 5 characters and falls through to the service panel.
            if(!TextUtils.isEmpty(url)) {
               if(!menuEntry.url.equals("#")) {
                  if(menuEntry.url.length() > 5) {
                     this.showEntryWithUrl(menuEntry);
                     return;
                  }
               }
            }

            // No usable link: fall back to the service panel
            ServicePanel servicePanel = new ServicePanel(this);
            servicePanel.setOnBackClickListener(this);
            this.pushView(servicePanel);
            return;
         }
         // Cases 17, 18, 19 and 40 all load the entry's url unchanged.
         case 17:
            this.showEntryWithUrl((MenuEntry)view.getTag());
            return;
         case 18:
            this.showEntryWithUrl((MenuEntry)view.getTag());
            return;
         case 19:
         case 40:
            this.showEntryWithUrl((MenuEntry)view.getTag());
            return;
         case 20:
            // The web panel's child views are cleared before leaving it. Case 21 does the same and
            // then closes the activity instead of popping.
            this.clearWebPanel();
            this.popView();
            return;
         case 21:
            this.clearWebPanel();
            this.finish();
            return;
         case 50:
            this.popView();
            return;
         default:
            break;
      }

      // The tag is cast to Integer, and any tag not listed returns without action.
      Integer tag = (Integer)view.getTag();
      switch (tag) {
         case 1: {
            // Same flow as the id-10 case: it checks the network, then fetches a binding code with
            // type "1".
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            }

            if(this.bindingPanel != null) {
               this.account = this.bindingPanel.usernameText.getText().toString();
               String phone = this.bindingPanel.getPhoneNumber();
               if(this.validateAccount(this.account, phone)) {
                  String type = "1";
                  (new FetchAccountTask(this, this, phone, this.account, type)).execute(new Void[0]);
               }
            }

            return;
         }
         case 2: {
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            }

            // Same checks as the id-8 case, except that a missing captchaInfo or secret is caught
            // before any panel field is read.
            if(this.captchaInfo != null && !TextUtils.isEmpty(this.captchaInfo.getSecret())) {
               String account = this.bindingPanel.usernameText.getText().toString();
               String phone = this.bindingPanel.getPhoneNumber();
               String code = this.bindingPanel.getAuthCode();
               if(this.validateAccount(account, phone)) {
                  boolean validCode = StringUtils.isValidCode(code, this);
                  if(validCode && this.captchaInfo != null && !TextUtils.isEmpty(this.captchaInfo.getSecret())) {
                     String type = "1";
                     (new RegisterTask(this, this, phone, account, code, type)).execute(new Void[0]);
                     return;
                  }

                  String message = "请获取正确的验证码";
                  ToastUtil.showToast(this, message);
               }

               return;
            }

            String message = "请重新获取验证码";
            ToastUtil.showToast(this, message);
            return;
         }
         case 3:
            this.requestUnbindCode();
            return;
         case 4:
            // Unlike the id-13 case, this path also requires captchaInfo with a secret before
            // submitUnbind runs.
            if(this.captchaInfo != null && !TextUtils.isEmpty(this.captchaInfo.getSecret())) {
               this.submitUnbind();
               return;
            } else {
               String message = "请重新获取验证码";
               ToastUtil.showToast(this, message);
               return;
            }
         case 9: {
            // Finds the entry for the pager's current page, using the same lookup as onKeyDown.
            int currentItem = this.tabController.contentPanel.pager.getCurrentItem();
            WebView webView = null;
            MenuEntry entry;

            // A page's tag is either a WebView carrying its entry, or the entry itself
            try {
               webView = (WebView)((View)this.tabController.contentPanel.pageViews.get(currentItem)).getTag();
               entry = (MenuEntry)webView.getTag();
            } catch (Exception e) {
               entry = (MenuEntry)((View)this.tabController.contentPanel.pageViews.get(currentItem)).getTag();
            }

            // On the account tab with a sub-page open, this goes back to page 5. The three fixed
            // tab names always pop. Other pages step back in web history and hide the back button
            // once no history is left; if there is no history to go back to, they pop instead.
            if(entry.name.equals("账户") && this.accountTabShown) {
               this.tabController.showPage(5);
               this.accountTabShown = false;
               return;
            }

            if(!entry.name.equals("账户") && !entry.name.equals("礼包") && !entry.name.equals("更多")) {
               if(!webView.canGoBack()) {
                  this.popView();
                  return;
               }

               webView.goBack();
               if(!webView.canGoBack()) {
                  this.tabController.setBackVisible(false);
               }

               return;
            }

            this.popView();
            return;
         }
         case 10:
         case 21:
            this.clearWebPanel();
            this.finish();
            return;
         case 11:
            if(!ApiClient.isNetworkAvailable(this)) {
               String message = "网络连接失败，请检查网络设置";
               ToastUtil.showToast(this, message);
               return;
            }

            this.changePassword();
            return;
         default:
            return;
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      int index = this.getIndexExtra();
      this.tabController = new AccountPageView(this, index);
      this.tabController.contentPanel.setItemClickHandler(this);
      this.tabController.setContentClickListener(this);
      this.pushView(this.tabController);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if(this.webPanel != null) {
         this.webPanel.webView.destroy();
      }

      this.clearWebPanel();
      this.popView();
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.selectedApp = (AppInfo)parent.getAdapter().getItem(position);
      if(this.selectedApp != null) {
         boolean networkAvailable = ApiClient.isNetworkAvailable(this);
         if(!networkAvailable) {
            String message = "网络连接失败，请检查网络设置";
            SdkUtils.showToast(this, message);
         } else {
            this.loadingDialog = DialogHelper.showMessageDialog(this, "", true);
            TaskExecutor taskExecutor = TaskExecutor.getInstance();
            taskExecutor.execute(new SingleGameRequest(this, position));
            SdkUtils.reportAction(this, "5");
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         // A web page or panel pushed above the tab controller is closed first.
         if(this.currentView != this.tabController) {
            this.popView();
            return true;
         }

         int currentItem = this.tabController.contentPanel.pager.getCurrentItem();
         WebView webView = null;
         MenuEntry entry;

         // A page's tag is either a WebView carrying its entry, or the entry itself
         try {
            webView = (WebView)((View)this.tabController.contentPanel.pageViews.get(currentItem)).getTag();
            entry = (MenuEntry)webView.getTag();
         } catch (Exception e) {
            entry = (MenuEntry)((View)this.tabController.contentPanel.pageViews.get(currentItem)).getTag();
         }

         if(entry.name.equals("账户") && this.accountTabShown) {
            this.tabController.showPage(5);
            this.accountTabShown = false;
            return true;
         }

         if(entry.name.equals("账户")) {
            this.popView();
            return true;
         }

         if(entry.name.equals("礼包")) {
            this.popView();
            return true;
         }

         if(entry.name.equals("更多")) {
            this.popView();
            return true;
         }

         // When the page has no history, control reaches super.onKeyDown, and Activity's default
         // back handling applies.
         if(webView.canGoBack()) {
            webView.goBack();
            if(!webView.canGoBack()) {
               this.tabController.setBackVisible(false);
            }

            return true;
         }
      }

      return super.onKeyDown(keyCode, event);
   }
}
