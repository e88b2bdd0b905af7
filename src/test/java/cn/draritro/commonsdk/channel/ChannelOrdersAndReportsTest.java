/*
 * Each test builds a fresh Game per channel, logs in with AF_Login, then checks what the next call
 * leaves behind: either a new LocalServer order or report carrying the channel's tag, or the toast
 * that ends the charge. The LocalServer lists and the SDKs' answerPaid switches are static, so the
 * tests read new records at a size taken beforehand and restore the switches in a finally block.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.haobangnet.gamesdk.QMYXSDK;
import com.paojiao.sdk.PJApi;
import com.youku.gamesdk.act.YKPlatform;
import com.zenvenor.example.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LocalServer;

/**
 * Charge and role reports with the PaoJiao and Youku channels, each chosen at run time and logged
 * in: the common server gets the channel's tag; a paid charge on QMYX, PaoJiao and Youku.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrdersAndReportsTest {
    /**
     * Pairs of plugin class name and the channel tag the common server must record for it.
     */
    static final String[][] CHANNELS = {{PaoJiaoChannelTest.PJ, "pj"}, {SdkCoreTest.YK, "yk"}};

    @Test
    public void chargeCreatesAnOrderThenShowsThePayAnswer() throws Exception {
        for (String[] channel : CHANNELS) {
            Game game = new Game(channel[0]);
            game.call("AF_Login");
            // Orders accumulate across games, so the new one is the entry at the size taken before
            // charging.
            int before = LocalServer.orders.size();
            List<String> events = game.call("AF_Charge");
            assertEquals(channel[1], LocalServer.orders.get(before).get("channel"));
            // With the paid answers off, a charge must end on the payment-not-completed toast.
            assertTrue(events.toString(), events.contains("toast: 支付未完成"));
        }
    }

    @Test
    public void aPaidChargeShowsSuccess() throws Exception {
        QMYXSDK.answerPaid(true);
        PJApi.answerPaid(true);
        YKPlatform.answerPaid(true);
        try {
            // null builds the game with no plugin name, the case the QMYX switch above covers.
            for (String plugin : new String[] {null, PaoJiaoChannelTest.PJ, SdkCoreTest.YK}) {
                Game game = new Game(plugin);
                game.call("AF_Login");
                List<String> events = game.call("AF_Charge");
                assertEquals(plugin, "toast: 支付成功", events.get(events.size() - 1));
            }
        } finally {
            QMYXSDK.answerPaid(false);
            PJApi.answerPaid(false);
            YKPlatform.answerPaid(false);
        }
    }

    @Test
    public void roleReportReachesTheCommonServer() throws Exception {
        for (String[] channel : CHANNELS) {
            Game game = new Game(channel[0]);
            game.call("AF_Login");
            int before = LocalServer.reports.size();
            game.call("AF_OnEnterGame");
            assertEquals(channel[1], LocalServer.reports.get(before).get("channel"));
            assertEquals("12", LocalServer.reports.get(before).get("role_level"));
        }
    }
}
