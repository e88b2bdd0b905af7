/*
 * The tests build a Game with the PaoJiao plugin, make PJApi answer logins with success or with a
 * set error, and check the events settled to Unity and the lines left under the Unity log tag.
 * logged scans every message Robolectric captured for that tag, so a match may come from an
 * earlier step of the same test.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.paojiao.sdk.PJApi;
import com.paojiao.sdk.PJError;
import com.zenvenor.example.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The game's jobs with the PaoJiao channel, chosen at run time, from MainActivity to Unity and the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaoJiaoChannelTest {
    /**
     * Plugin class name, also used by the other channel tests.
     */
    static final String PJ = "cn.draritro.commonsdk.channel.PaoJiaoChannel";

    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginReachesUnityAfterTheGameServerChecksIt() throws Exception {
        List<String> events = new Game(PJ).call("AF_Login");
        assertTrue(events.toString(), events.get(0).matches("Unity <- U3D_LoginResult: commonsdk_12_\\d+"));
    }

    @Test
    public void aLoginErrorReachesTheCallbackAs2AndAThrownOneAsMinus1() throws Exception {
        Game game = new Game(PJ);
        // A PJError must reach the login callback as status 2 and a thrown exception as -1;
        // neither sends a result to Unity.
        PJApi.answerLoginError(new PJError("密码错误"));
        assertEquals("[]", game.call("AF_Login").toString());
        assertTrue(logged("!!! loginOnFinish statusCode = 2"));
        PJApi.answerLoginError(new IllegalStateException("网络异常"));
        assertEquals("[]", game.call("AF_Login").toString());
        assertTrue(logged("!!! loginOnFinish statusCode = -1"));
    }

    @Test
    public void switchAccountLogsInAFreshAccount() throws Exception {
        Game game = new Game(PJ);
        String first = game.call("AF_Login").get(0);
        List<String> events = game.call("AF_SwitchAccount");
        assertTrue(events.toString(), events.size() == 1 && events.get(0).matches("Unity <- U3D_LoginResult: commonsdk_12_\\d+"));
        // Each switch logs in a fresh account, so the numeric id in the result differs from the
        // first login's.
        assertNotEquals(first, events.get(0));
    }
}
