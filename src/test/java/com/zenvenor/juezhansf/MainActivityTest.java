/*
 * Runs the game's MainActivity through Game and checks renderer probing, the battery value, login,
 * the session check, charging, role reports, account switching and quit. Results are read as Unity
 * events, toasts and the requests LocalServer records. Each test builds its own Game. Tests that
 * read LocalServer lists note their size first and index from it, so earlier entries do not
 * matter.
 */
package com.zenvenor.juezhansf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zenvenor.example.Game;
import com.zenvenor.library.RendererLoader;
import com.zenvenor.library.SupportClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.LocalServer;

/**
 * The game's jobs with the QMYX channel, from MainActivity through AFSDK, SDK and the common SDK to
 * the local server stand-in and back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startProbesTheRendererUntilItsExtensionsAreStored() throws Exception {
        Game game = new Game();
        // Without stored GPU extensions, the first launch goes on to RendererLoader.
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(RendererLoader.class.getName(), next.getComponent().getClassName());

        // Once EXTENSIONS is stored in the GPUinfo preferences, a new MainActivity starts no other
        // activity.
        game.activity.getSharedPreferences("GPUinfo", 0).edit().putString("EXTENSIONS", "GL_OES_x").commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void batteryBroadcastSetsTheBattery() throws Exception {
        new Game().battery(30, 200);
        // The two values 30 and 200 give 30 / 200 = 0.15.
        assertEquals(0.15f, SupportClass.TheBattery, 0.0001f);
    }

    @Test
    public void loginReachesUnityAfterTheGameServerChecksTheToken() throws Exception {
        List<String> events = new Game().call("AF_Login");
        // The uid part carries the qm prefix before its digits.
        assertTrue(events.toString(), events.get(0).matches("Unity <- U3D_LoginResult: commonsdk_12_qm\\d+"));
    }

    @Test
    public void sessionCheckAfterLoginIsValid() throws Exception {
        Game game = new Game();
        game.call("AF_Login");
        // After a login, the session check reports true to Unity and nothing else.
        assertEquals("[Unity <- U3D_SessionResult: true]", game.call("AF_CheckSessionValid").toString());
    }

    @Test
    public void chargeCreatesAnOrderThenShowsThePayAnswer() throws Exception {
        Game game = new Game();
        game.call("AF_Login");
        int before = LocalServer.orders.size();
        List<String> events = game.call("AF_Charge");
        // The order this charge created is the first entry past the earlier size.
        Map<String, String> order = LocalServer.orders.get(before);
        assertEquals("600", order.get("amount"));
        assertEquals("qmyx", order.get("channel"));
        assertTrue(order.get("order_id").length() > 0);
        // The pay step ends with a not-completed toast among the events.
        assertTrue(events.toString(), events.contains("toast: 支付未完成"));
    }

    @Test
    public void roleReportsReachTheCommonServer() throws Exception {
        Game game = new Game();
        game.call("AF_Login");
        int before = LocalServer.reports.size();
        game.call("AF_OnRoleCreate");
        game.call("AF_OnEnterGame");
        game.call("AF_OnRoleLevelUp");
        // Each of the three calls adds one report, in call order: create at before, enter at
        // before + 1 and level-up at before + 2.
        assertEquals(before + 3, LocalServer.reports.size());
        Map<String, String> created = LocalServer.reports.get(before);
        assertEquals("1", created.get("role_level"));
        assertEquals("战士", created.get("role_name"));
        Map<String, String> levelUp = LocalServer.reports.get(before + 2);
        assertEquals("12", levelUp.get("role_level"));
        assertEquals("七区", levelUp.get("server_name"));
        // play_time must stay below 60, since the reports follow right after login.
        assertTrue(Long.parseLong(levelUp.get("play_time")) < 60);
    }

    @Test
    public void switchAccountSendsUnityBackToLogin() throws Exception {
        Game game = new Game();
        game.call("AF_Login");
        assertEquals("[Unity <- U3D_BackToLogin: ]", game.call("AF_SwitchAccount").toString());
    }

    @Test
    public void quitDialogOkFinishesTheGame() throws Exception {
        Game game = new Game();
        game.call("AF_QuitDialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        // Clicking OK and then settling lets the finish run before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.settle();
        assertTrue(game.activity.isFinishing());
    }
}
