/*
 * Each test drives a Game built with the KkkSdkPlugin class name through AF_ calls and the SDK's
 * own screens, then checks the intents, dialogs, toasts, Unity messages, floating icon and
 * LocalServer records the call leaves. start clears KkkService's static session and login flag
 * before every test, so one test's login cannot leak into the next. logIn is the shared route to a
 * logged-in state.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.LoginAcitivity;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.ui2.FloatingIcon;

import com.zenvenor.example.Game;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

import standin.LocalServer;

/**
 * The game's jobs with the maker's own SDK as the channel, chosen at run time, from MainActivity
 * to its screens and back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class KkkSdkPluginTest {
    /**
     * Fully qualified plugin class name handed to Game to pick this channel.
     */
    static final String KKK = "cn.draritro.commonsdk.channel.KkkSdkPlugin";

    private Game game;

    @Before
    public void start() throws Exception {
        KkkService.session = null;
        KkkService.isLogin = false;
        game = new Game(KKK);
    }

    /** The activity the game started last. */
    private Intent opened() {
        // Each call removes the intent it returns from the activity's list of started intents, so
        // tests call it once per start to stay in step.
        return shadowOf(game.activity).getNextStartedActivity();
    }

    private void click(Dialog dialog, String id) {
        // Resolves the view id from its resource name at run time and clicks that view of the
        // dialog.
        dialog.findViewById(game.activity.getResources().getIdentifier(id, "id", game.activity.getPackageName())).performClick();
    }

    private boolean floatShown() {
        // The floating icon is added directly to the window manager, so it is looked for among the
        // views Robolectric's shadow holds rather than in the activity's layout.
        ShadowWindowManagerImpl windows = Shadow.extract(game.activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof FloatingIcon) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initReportsDoneAndLoginOpensTheLoginScreenWithTheIds() throws Exception {
        // Init runs while Game is built, so its success line is already in the Unity log.
        assertTrue(PaoJiaoChannelTest.logged("!!! initOnFinish paramObject = 初始化成功, statusCode = 0"));
        // Login sends nothing to Unity by itself; it only starts the login screen.
        assertEquals("[]", game.call("AF_Login").toString());
        Intent login = opened();
        assertEquals(LoginAcitivity.class.getName(), login.getComponent().getClassName());
        // fromid, gameid and commonIsLand are the extras the login screen receives, and landscape
        // must be true.
        assertEquals("20", login.getStringExtra("fromid"));
        assertEquals("1001", login.getStringExtra("gameid"));
        assertTrue(login.getBooleanExtra("commonIsLand", false));
    }

    @Test
    public void switchAccountOpensTheLoginScreenAgain() throws Exception {
        game.call("AF_Login");
        opened();
        game.call("AF_SwitchAccount");
        assertEquals(LoginAcitivity.class.getName(), opened().getComponent().getClassName());
    }

    /** Logs in through the login screen, which answers a completed login of the account k7. */
    private List<String> logIn() throws Exception {
        game.call("AF_Login");
        // Builds the real login screen from the intent AF_Login started, so it reads the same
        // extras.
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class, opened()).setup().get();
        login.handleLoginResponse("{\"code\":0,\"message\":\"登录成功\",\"data\":{\"uid\":7,\"old_uid\":\"k7\","
                + "\"name\":\"k12345678a\",\"phone\":\"\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}");
        return game.settle();
    }

    @Test
    public void theLoginScreensAnswerGoesToTheGameServerOrFails() throws Exception {
        game.call("AF_Login");
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class, opened()).setup().get();
        // A nonzero code shows the server's message as a toast and reports status -1 to the Unity
        // log.
        login.handleLoginResponse("{\"code\":1,\"message\":\"密码错误\"}");
        assertEquals("[toast: 密码错误]", game.settle().toString());
        assertTrue(PaoJiaoChannelTest.logged("!!! loginOnFinish statusCode = -1"));

        // Checks accumulate on LocalServer, so the new one sits at the size taken before logging
        // in.
        int before = LocalServer.checks.size();
        assertTrue(logIn().contains("Unity <- U3D_LoginResult: commonsdk_12_k7"));
        // The game-server check carries old_uid as uid and sign as token, tagged kkk, and the
        // login result sent to Unity also ends in k7.
        JSONObject data = new JSONObject(LocalServer.checks.get(before).get("data"));
        assertEquals("k7", data.getString("uid"));
        assertEquals("1700000000", data.getString("timestamp"));
        assertEquals("s1", data.getString("token"));
        assertEquals("kkk", data.getString("channel"));
        assertEquals("[Unity <- U3D_SessionResult: true]", game.call("AF_CheckSessionValid").toString());
    }

    @Test
    public void roleReportsReachTheCommonServerTaggedKkkWithThePlayTimeSinceLogin() throws Exception {
        int before = LocalServer.reports.size();
        // none before the login
        game.call("AF_OnEnterGame");
        logIn();
        game.call("AF_OnRoleCreate");
        game.call("AF_OnEnterGame");
        game.call("AF_OnRoleLevelUp");
        assertEquals(before + 3, LocalServer.reports.size());
        for (Map<String, String> report : LocalServer.reports.subList(before, before + 3)) {
            assertEquals("kkk", report.get("channel"));
            assertEquals("k7", report.get("uid"));
            assertEquals("战士", report.get("role_name"));
            // play_time must be under 60 because the reports follow straight after the login it is
            // measured from.
            assertTrue(report.get("play_time"), Long.parseLong(report.get("play_time")) < 60);
        }
    }

    @Test
    public void quitShowsTheSdksDialogWhoseCancelKeepsTheGameAndOkFinishesIt() throws Exception {
        game.call("AF_QuitDialog");
        // Cancel leaves the activity running; the second dialog's ok then finishes it.
        click(ShadowDialog.getLatestDialog(), "kkk_dialog_cancle");
        assertFalse(game.activity.isFinishing());
        game.call("AF_QuitDialog");
        click(ShadowDialog.getLatestDialog(), "kkk_dialog_ok");
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void chargeBeforeLoginAsksToLogIn() throws Exception {
        assertEquals("[toast: 请先登录]", game.call("AF_Charge").toString());
    }

    @Test
    public void resumeShowsTheFloatIconOnceLoggedInAndPauseHidesIt() throws Exception {
        // Without a logged-in session, resuming adds no icon.
        game.controller.pause().resume();
        assertFalse(floatShown());
        // what a completed login leaves
        KkkService.session = new Session();
        KkkService.session.userId = "1";
        KkkService.isLogin = true;
        game.controller.pause().resume();
        assertTrue(floatShown());
        // Pausing removes the icon from the window manager.
        game.controller.pause();
        assertFalse(floatShown());
    }

    @Test
    public void theAccountCentresSwitchBroadcastSendsUnityBackToLogin() throws Exception {
        // The account centre's switch broadcast must both tell Unity U3D_BackToLogin and reopen
        // the login screen.
        game.activity.sendBroadcast(new Intent("cn.draritro.change.user"));
        assertEquals("[Unity <- U3D_BackToLogin: ]", game.settle().toString());
        assertEquals(LoginAcitivity.class.getName(), opened().getComponent().getClassName());
    }
}
