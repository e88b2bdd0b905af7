package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvenor.example.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LocalServer;

/**
 * Charge and role reports with the PaoJiao and Youku channels, each chosen at run time and logged
 * in: the common server gets the channel's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrdersAndReportsTest {
    static final String[][] CHANNELS = {{PaoJiaoChannelTest.PJ, "pj"}, {SdkCoreTest.YK, "yk"}};

    @Test
    public void chargeCreatesAnOrderThenShowsThePayAnswer() throws Exception {
        for (String[] channel : CHANNELS) {
            Game game = new Game(channel[0]);
            game.call("AF_Login");
            int before = LocalServer.orders.size();
            List<String> events = game.call("AF_Charge");
            assertEquals(channel[1], LocalServer.orders.get(before).get("channel"));
            assertTrue(events.toString(), events.contains("toast: 支付未完成"));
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
