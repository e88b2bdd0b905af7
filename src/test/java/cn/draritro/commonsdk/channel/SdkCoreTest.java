/*
 * Drives login, account switching and quit through the channel core whose class name is in YK, and
 * checks the Unity events that Game returns as strings. Each test builds a fresh Game. One test
 * holds the login check on a paused executor so that the loading dialog can be cancelled before
 * the check runs.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.youku.gamesdk.act.YKPlatform;
import com.zenvenor.example.Game;
import com.zenvenor.library.AFSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * The game's jobs with the Youku channel (SdkCore), chosen at run time, from MainActivity to Unity
 * and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    static final String YK = "cn.draritro.commonsdk.channel.SdkCore";
    /**
     * String.matches must match the whole event, so this accepts, for example, "Unity <-
     * U3D_LoginResult: commonsdk_12_42" but nothing with text after the digits; the doubled
     * backslash is Java escaping for \d.
     */
    static final String LOGIN_RESULT = "Unity <- U3D_LoginResult: commonsdk_12_\\d+";

    @Test
    public void loginReachesUnityAfterTheCommonServerChecksTheSession() throws Exception {
        List<String> events = new Game(YK).call("AF_Login");
        assertTrue(events.toString(), events.get(0).matches(LOGIN_RESULT));
    }

    @Test
    public void cancellingTheLoadingDialogCancelsTheLoginCheck() throws Exception {
        Game game = new Game(YK);
        PausedExecutorService checks = new PausedExecutorService();
        // AsyncTasks now queue on checks and run only at runAll, so the cancel below lands while
        // the check is still pending.
        ShadowPausedAsyncTask.overrideExecutor(checks);
        AFSDK.AF_Login();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().cancel();
        checks.runAll();
        // With the check cancelled, nothing reaches Unity, and the finish callback is logged with
        // status -1.
        assertEquals("[]", game.settle().toString());
        assertTrue(PaoJiaoChannelTest.logged("!!! loginOnFinish statusCode = -1"));
    }

    @Test
    public void switchFromTheFloatOrTheGameSendsUnityBackToLoginThenLogsInAgain() throws Exception {
        Game game = new Game(YK);
        String first = game.call("AF_Login").get(0);
        YKPlatform.floatView.performClick();
        List<String> events = game.settle();
        assertEquals("Unity <- U3D_BackToLogin: ", events.get(0));
        assertTrue(events.toString(), events.get(1).matches(LOGIN_RESULT));
        // The second login must carry a new id rather than replay the first result.
        assertNotEquals(first, events.get(1));
        events = game.call("AF_SwitchAccount");
        assertEquals("Unity <- U3D_BackToLogin: ", events.get(0));
        assertTrue(events.toString(), events.get(1).matches(LOGIN_RESULT));
    }

    @Test
    public void quitUsesTheChannelsExit() throws Exception {
        Game game = new Game(YK);
        game.call("AF_QuitDialog");
        assertTrue(game.activity.isFinishing());
        // No alert dialog was shown, so quitting went through the channel's exit rather than a
        // confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
