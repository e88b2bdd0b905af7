/*
 * Opens the SDK's login, charge, notice, float menu, app detail, download and screenshot screens
 * the way the game does, and checks them through views looked up by resource name. setUp clears
 * the static login state and the float window so that no test sees another's state, and logIn
 * fills in that same state when a test needs a signed-in player. Images and downloads come from a
 * local HttpServer made by serve. Tests that wait for background work poll in bounded loops of 100
 * rounds of 20 ms.
 */
package cn.draritro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.AppDetail;
import cn.draritro.sdk.entry.AppInfo;
import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.gift.ImageGridAdapter;
import cn.draritro.sdk.ui.NoticeDialog;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.ui2.PageIndicatorGallery;
import cn.draritro.sdk.util.AccountStore;
import cn.draritro.sdk.util.FileUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The SDK's screens, opened from SdkCenterManger and SdkEntry as the game opens them. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    /**
     * The plain activity that every screen is opened from; setUp rebuilds it for each test.
     */
    private Activity game;

    @Before
    public void setUp() {
        // These statics outlive a single test, so they are reset here;
        // chargeBeforeLoginAsksToLogIn relies on isLogin being false.
        KkkService.session = null;
        KkkService.isLogin = false;
        KkkService.initInfo = null;
        // the float icon and its menu are process-wide: each test opens its own
        FloatWindowManager.logoView = null;
        FloatWindowManager.dismissPopup();
        // setup() takes the activity through create, start and resume, so screens can be launched
        // from it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next intent the game activity started, checks that it names type, and builds that
     * activity with the intent so its extras reach it. A second call reads the following intent,
     * not the same one.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks a view up by its id name, so tests need no generated R class; getIdentifier returns 0
     * for an unknown name.
     */
    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private LoginAcitivity openLogin() {
        // The callback ignores the result, because these tests only inspect the screens.
        SdkCenterManger.getInstance().showloginView(game, new LoginCallBack() {
            public void callback(int code, String uid, String timestamp, String sign, String msg) {
            }
        });
        LoginAcitivity login = next(LoginAcitivity.class);
        assertNotNull(view(login, "kkk_login_btn"));
        return login;
    }

    @Test
    public void loginRegisterAndAgreement() throws Exception {
        LoginAcitivity login = openLogin();
        // The register page comes up already holding a generated account, before any typing.
        view(login, "kkk_reg_btn").performClick();
        String name = ((TextView) view(login, "kkk_register_username")).getText().toString();
        String password = ((TextView) view(login, "kkk_register_pwd")).getText().toString();
        // A name is k, eight digits and one letter or digit, such as k12345678a; a password is six
        // digits, such as 654321.
        assertTrue(name, name.matches("k\\d{8}[a-zA-Z0-9]"));
        assertTrue(password, password.matches("\\d{6}"));

        ((CheckBox) view(login, "kkk_register_acceptAgreement")).setChecked(false);
        // With the agreement box cleared, agreeing must stop at a toast asking the player to tick
        // it, instead of registering.
        view(login, "kkk_register_agree_btn").performClick();
        assertEquals("请勾选<星游网络服务协议>，谢谢！", ShadowToast.getTextOfLatestToast());

        view(login, "kkk_register_acceptAgreement_content").performClick();
        // The agreement text appears only after background work, so this loop idles the main
        // looper up to 100 times with 20 ms sleeps, about 2 s, until the view exists.
        for (int i = 0; i < 100 && view(login, "kkk_agree_content") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((TextView) view(login, "kkk_agree_content")).getText().toString().startsWith("用户服务协议"));
    }

    @Test
    public void loginShowsTheAccountSavedInTheAppsOwnFolder() {
        AccountStore.getInstance(game.getFilesDir() + File.separator + "kkk_user_info.properties")
                .saveAccount(new Account("k12345678a", "654321"), game);
        // The account was written to the properties file under the app's files folder, and the
        // login screen must prefill its name from there.
        LoginAcitivity login = openLogin();
        assertEquals("k12345678a", ((TextView) view(login, "kkk_login_username")).getText().toString());
    }

    @Test
    public void findPasswordAndContactService() {
        LoginAcitivity login = openLogin();
        view(login, "kkk_login_pickup_password").performClick();
        TextView codeButton = (TextView) view(login, "kkk_find_pwd_security_code_tv");
        String codeText = codeButton.getText().toString();
        // a code reply without the data it should carry starts no countdown
        new FetchDataTask(login, login, "13800138000", "k12345678a").onPostExecute("{\"code\":0}");
        // onPostExecute was called directly rather than through an executor, so the button text
        // can be compared at once; it must be unchanged.
        assertEquals(codeText, codeButton.getText().toString());
        // The contact page must show its remark heading.
        view(login, "kkk_find_pwd_contact_service_btn").performClick();
        assertEquals("联系客服", ((TextView) view(login, "kkk_connection_remark")).getText().toString());
    }

    @Test
    public void chargeBeforeLoginAsksToLogIn() {
        // setUp left isLogin false and session null, so charging stops at a toast.
        SdkCenterManger.getInstance().showChargeView(game, new KkkPayInfo());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeShowsTheConfigsContent() {
        LoginAcitivity login = openLogin();
        // The notice reads its type and text from the static config, which is set here after the
        // login screen is open.
        KkkService.initInfo = new GameConfig();
        KkkService.initInfo.noticeType = "1";
        KkkService.initInfo.noticeContent = "今晚十点停服维护";
        login.showNotice();
        assertEquals("今晚十点停服维护", ((TextView) view(login, "kkk_notice_maintain_content")).getText().toString());

        // a config without a notice type
        KkkService.initInfo.noticeType = null;
        KkkService.initInfo.noticeTitle = "公告";
        KkkService.initInfo.noticeContent = "明早八点开服";
        // With no type, the same content view still shows the text.
        login.showNotice();
        assertEquals("明早八点开服", ((TextView) view(login, "kkk_notice_maintain_content")).getText().toString());
    }

    /** What init and a login leave behind: the config with its menu, a session, the login flag. */
    private void logIn() {
        // One menu entry with two image urls, and a pay_mod block whose version_name is 2.0 and
        // whose file_name is charge.apk.
        KkkService.initInfo = GameConfig.parse("{\"code\":0,\"data\":{\"config\":{\"game\":\"g\",\"service\":{\"remark\":\"r\",\"info\":[]},"
                + "\"bbs\":\"\",\"gonglue\":\"\",\"libao\":\"\",\"use_sft\":0,\"mylibao\":\"\",\"xsk\":\"\",\"receivexsk\":\"\",\"receivelibao\":\"\","
                + "\"money\":{\"prompt\":\"\",\"list\":[]},\"notice\":{\"type\":\"0\",\"title\":\"\",\"content\":\"\"},"
                + "\"list\":[{\"name\":\"账户\",\"img\":\"http://127.0.0.1/a.png\",\"img2\":\"http://127.0.0.1/b.png\",\"gourl\":\"\",\"view\":\"0\"}]},"
                + "\"pay_mod\":{\"state\":true,\"version\":5,\"update_url\":\"http://127.0.0.1/c.apk\",\"content\":\"\",\"version_name\":\"2.0\",\"file_name\":\"charge.apk\"}}}");
        // The float menu's entries are taken from the parsed banners.
        KkkService.getInstance(game).menuEntries = KkkService.initInfo.banners;
        KkkService.session = new Session();
        KkkService.session.userName = "k12345678a";
        KkkService.session.userId = "1";
        KkkService.isLogin = true;
        // Storage is marked mounted so that files under the external storage folder can be written
        // and found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void floatIconOpensAccountCentre() throws Exception {
        logIn();
        // and the menu icons the prefetch has cached
        for (String url : new String[] {"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"}) {
            // Each menu url gets a 40 by 40 PNG at its cache path, so the menu finds its icons on
            // disk.
            File file = FileUtils.getCacheFile(0, url);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        // Shows the float icon; clicking it opens the menu as a PopupWindow, which is read back
        // from the application's shadow.
        new SdkEntry().showFloatWindowAt(game, new int[] {0, 100});
        FloatWindowManager.getLogoView().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(game.getResources().getIdentifier("kkk_float_icon", "id", game.getPackageName())).performClick();
        // The menu's icon must start AccountActivity, and its top back view shows that the account
        // layout loaded.
        AccountActivity account = next(AccountActivity.class);
        assertNotNull(view(account, "kkk_top_game_back"));
    }

    @Test
    public void apksInTheSharedFolderAreNotInstalled() throws Exception {
        logIn();
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is disconnected and Wi-Fi is connected, so the device reports only a Wi-Fi
        // network.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // another game with this SDK left its copy of the plugin in the shared folder
        File shared = new File(Environment.getExternalStorageDirectory(), "3kwan/charge/charge_2.0.apk");
        shared.getParentFile().mkdirs();
        // A one-byte file named charge_ plus the version name 2.0 from logIn's config.
        new FileWriter(shared).append('x').close();

        SdkCenterManger.getInstance().init(game, new KkkinitInfo());
        SdkCenterManger.getInstance().showChargeView(game, new KkkPayInfo());
        // Nothing is installed or started; a NoticeDialog is shown instead.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);

        // nor is a listed game's: its detail offers the download, not the install
        File listed = new File(Environment.getExternalStorageDirectory(), "3kwan/download/7.apk");
        listed.getParentFile().mkdirs();
        new FileWriter(listed).append('x').close();
        // The listed app has id 7, matching the file name 7.apk, yet the view with id 50 must not
        // offer to install that file.
        assertNotEquals("点击安装", ((TextView) openDetail("http://127.0.0.1:1").findViewById(50)).getText().toString());
    }

    @Test
    public void floatMenuShowsIconsNotCachedYet() {
        logIn();
        // No icon files are cached here, yet the menu must still build its icon view.
        new SdkEntry().showFloatWindowAt(game, new int[] {0, 100});
        FloatWindowManager.getLogoView().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu.getContentView().findViewById(game.getResources().getIdentifier("kkk_float_icon", "id", game.getPackageName())));
    }

    /** A local server that answers every path with the given bytes. */
    private static HttpServer serve(final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which callers read back through getAddress; a
        // backlog of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The fixed length tells the client exactly how many bytes to read, and closing
                // ends each exchange.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** The app detail as a row of the download list opens it, once the detail request has answered. */
    private AccountActivity openDetail(String base) {
        // logIn runs again even when the caller already ran it, resetting the same statics.
        logIn();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // One listed app, id 7, whose icon and download both live under base.
        account.selectedApp = AppInfo.parseList("{\"code\":0,\"data\":{\"list\":[{\"id\":\"7\",\"name\":\"星游\","
                + "\"icon\":\"" + base + "/icon.png\",\"gourl\":\"" + base + "/app.apk\",\"star\":\"4\",\"type\":\"角色\",\"size\":\"1M\"}]}}").get(0);
        account.loadingDialog = DialogHelper.showMessageDialog(account, "", true);
        // Posts message code 0 with the parsed detail to the activity's handler; idling the main
        // looper runs it before returning.
        account.handler.obtainMessage(0, AppDetail.parse("{\"code\":0,\"data\":{\"info\":{\"name\":\"星游\",\"icon\":\"" + base + "/icon.png\","
                + "\"content\":\"\",\"gourl\":\"\",\"intro\":\"\",\"platform\":\"\",\"size\":\"\",\"type\":\"\",\"version\":\"1\",\"images\":[]}}}")).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    @Test
    public void detailViewShowsTheDownloadedIcon() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 37 by 23 PNG, a width the default icon does not have.
        Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = serve(png.toByteArray());
        AccountActivity account = openDetail("http://127.0.0.1:" + server.getAddress().getPort());
        // The loop below polls for up to about 2 s, idling the main looper so the downloaded
        // bitmap can be applied to this view's background.
        View icon = account.findViewById(35);
        // the default icon (72 wide) until the download has come in
        for (int i = 0; i < 100 && ((BitmapDrawable) icon.getBackground()).getBitmap().getWidth() != 37; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped before the assert, so a failure does not leave it running.
        server.stop(0);
        assertEquals(37, ((BitmapDrawable) icon.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void downloadPostsItsNotificationThatInstallsTheApp() throws Exception {
        // The app download is 20000 zero bytes.
        HttpServer server = serve(new byte[20000]);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        AccountActivity account = openDetail(url);
        // The detail's download view starts fetching base/app.apk.
        account.findViewById(50).performClick();
        NotificationManager manager = (NotificationManager) account.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // The notification id is the hashCode of the full download url. The loop waits up to about
        // 2 s for that notification to carry its content intent, without idling the looper.
        for (int i = 0; i < 100 && (notification == null || notification.contentIntent == null); i++) {
            Thread.sleep(20);
            notification = shadowOf(manager).getNotification((url + "/app.apk").hashCode());
        }
        server.stop(0);
        assertEquals("星游", shadowOf(notification).getContentTitle());
        // Sending the content intent must start an ACTION_VIEW activity on the downloaded file,
        // whose length equals the 20000 bytes served.
        notification.contentIntent.send();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(20000, new File(install.getData().getPath()).length());
    }

    @Test
    public void screenshotStillLoadingShowsNoOtherImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = serve(png.toByteArray());
        // Only the first url is served by the local server.
        ImageGridAdapter screenshots = new ImageGridAdapter(game, Arrays.asList("http://127.0.0.1:" + server.getAddress().getPort() + "/1.png",
                "http://127.0.0.1:1/2.png"), 7, 1);
        final boolean[] loaded = {false};
        // The adapter's change notice marks the first image as loaded.
        screenshots.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                loaded[0] = true;
            }
        });
        // The first getView starts the load; the loop then waits up to about 2 s for the change
        // notice.
        screenshots.getView(0, null, null);
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        ImageView row = (ImageView) screenshots.getView(0, null, null);
        assertNotNull(row.getDrawable());
        // the same view recycled for the next screenshot, whose image is still loading
        assertNull(((ImageView) screenshots.getView(1, row, null)).getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIndicatorHighlightsTheSelectedPage() {
        // Native graphics mode decodes real pixels, so sameAs below compares actual images.
        PageIndicatorGallery gallery = new PageIndicatorGallery(game);
        gallery.setAdapter(new ArrayAdapter<String>(game, android.R.layout.simple_list_item_1, new String[] {"1", "2", "3"}));
        gallery.setSelection(1);
        final List<Bitmap> drawn = new ArrayList<Bitmap>();
        // The canvas records each bitmap drawn, so three items give three indicator marks in page
        // order.
        gallery.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
            }
        });
        Bitmap focused = BitmapFactory.decodeResource(game.getResources(),
                game.getResources().getIdentifier("kkk_page_indicator_focused", "drawable", game.getPackageName()));
        assertEquals(3, drawn.size());
        // Only the mark for the selected page, index 1, matches the focused drawable.
        assertTrue(drawn.get(1).sameAs(focused));
        assertFalse(drawn.get(0).sameAs(focused));
        assertFalse(drawn.get(2).sameAs(focused));
    }
}
