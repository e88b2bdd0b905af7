/*
 * Loads the channel plugin into Game by class name and checks login, failed logins, registration,
 * charging with the pay app's activity result, role reports and both ways to switch account.
 * login() leaves a logged-in game in the game field for the tests that continue from there.
 * YLGameSDK.answerNextLogin chooses how the next login ends. LocalServer's lists are read from
 * their size before each step.
 */
package com.zenvenor.juezhansf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.draritro.commonsdk.channel.YouLongSdkPlugin;

import com.yx19196.pay.PayCallBackhandler;
import com.yx19196.utils.YLGameSDK;
import com.zenvenor.example.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import standin.LocalServer;

/**
 * The game's jobs with the YouLong channel, chosen at run time through the meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class YouLongChannelTest {
    /**
     * The same form as the other channels, with a yl prefix before the uid digits.
     */
    static final String LOGIN_RESULT = "Unity <- U3D_LoginResult: commonsdk_12_yl\\d+";

    private Game game;

    private String login() throws Exception {
        game = new Game(YouLongSdkPlugin.class.getName());
        List<String> events = game.call("AF_Login");
        // Exactly one event, the login result, must reach Unity.
        assertTrue(events.toString(), events.size() == 1 && events.get(0).matches(LOGIN_RESULT));
        return events.get(0);
    }

    @Test
    public void loginReachesUnityAfterTheGameServerChecksTheYouLongSession() throws Exception {
        int before = LocalServer.checks.size();
        login();
        // The check request's data field is itself a JSON string, parsed here to read the channel,
        // ids and token sent to the server.
        JSONObject data = new JSONObject(LocalServer.checks.get(before).get("data"));
        assertEquals("yl", data.getString("channel"));
        assertEquals("5001", data.getString("pid"));
        assertEquals("1001", data.getString("game_id"));
        assertTrue(data.getString("token").length() > 0);
    }

    @Test
    public void aFailedOrCancelledLoginReachesNothingInUnity() throws Exception {
        game = new Game(YouLongSdkPlugin.class.getName());
        for (String state : new String[] {"fail", "cancel"}) {
            // Each state makes the next login end that way, and neither may reach Unity.
            YLGameSDK.answerNextLogin(state);
            assertEquals(state, "[]", game.call("AF_Login").toString());
        }
        int failures = 0;
        // The logs under tag Unity hold one finish line with status -1 per attempt, two in all.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            failures += item.msg.equals("!!! loginOnFinish statusCode = -1") ? 1 : 0;
        }
        assertEquals(2, failures);
    }

    @Test
    public void chargeCreatesAYouLongOrderThenShowsTheUnpaidAnswer() throws Exception {
        login();
        int before = LocalServer.orders.size();
        List<String> events = game.call("AF_Charge");
        Map<String, String> order = LocalServer.orders.get(before);
        assertEquals("yl", order.get("channel"));
        assertEquals("600", order.get("amount"));
        assertTrue(order.get("uid").matches("yl\\d+"));
        // The unpaid toast is the last event of the charge.
        assertEquals("toast: 支付未完成", events.get(events.size() - 1));
    }

    @Test
    public void thePayAppsAnswerComesBackAsAnActivityResult() throws Exception {
        login();
        game.call("AF_Charge");
        // Feeds the pay app's answer back through the activity with the handler's request code and
        // RESULT_OK, and no data intent.
        game.activity.onActivityResult(PayCallBackhandler.REQUEST_CODE, Activity.RESULT_OK, null);
        // Settling then yields only the success toast.
        assertEquals("[toast: 支付成功]", game.settle().toString());
    }

    @Test
    public void roleReportsReachTheCommonServerTaggedYlWithThePlayTimeSinceLogin() throws Exception {
        login();
        int before = LocalServer.reports.size();
        game.call("AF_OnRoleCreate");
        game.call("AF_OnEnterGame");
        game.call("AF_OnRoleLevelUp");
        assertEquals(before + 3, LocalServer.reports.size());
        // All three reports carry the yl channel, a yl uid and a play time under 60.
        for (Map<String, String> report : LocalServer.reports.subList(before, before + 3)) {
            assertEquals("yl", report.get("channel"));
            assertTrue(report.get("uid").matches("yl\\d+"));
            assertTrue(report.get("play_time"), Long.parseLong(report.get("play_time")) < 60);
        }
    }

    @Test
    public void switchAccountLogsInAFreshAccount() throws Exception {
        String first = login();
        List<String> events = game.call("AF_SwitchAccount");
        assertTrue(events.toString(), events.size() == 1 && events.get(0).matches(LOGIN_RESULT));
        // The switch must log in a different account, not return the first result.
        assertNotEquals(first, events.get(0));
    }

    @Test
    public void theFloatsSwitchAccountSendsUnityBackToLoginThenLogsIn() throws Exception {
        login();
        YLGameSDK.switchAccountFromFloat(game.activity);
        List<String> events = game.settle();
        // The float's switch gives exactly two events: back to login, then a new login.
        assertEquals(events.toString(), 2, events.size());
        assertEquals("Unity <- U3D_BackToLogin: ", events.get(0));
        assertTrue(events.get(1), events.get(1).matches(LOGIN_RESULT));
    }

    @Test
    public void aRegistrationLogsInTheNewAccount() throws Exception {
        game = new Game(YouLongSdkPlugin.class.getName());
        // A registration ends the next login as a new account.
        YLGameSDK.answerNextLogin("register");
        List<String> events = game.call("AF_Login");
        assertTrue(events.toString(), events.size() == 1 && events.get(0).matches(LOGIN_RESULT));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("123");
        // The last line logged under tag 123 is the register callback's success.
        assertEquals("IRegisterDispatcherCallback.onFinished SUCCESS", logs.get(logs.size() - 1).msg);
    }
}
