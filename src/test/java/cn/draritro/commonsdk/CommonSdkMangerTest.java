/*
 * Robolectric test that hands CallbackUtil.verifyLogin the common SDK manager's callback with a
 * token the game server rejects, and expects the only settled event to be an empty U3D_LoginResult
 * sent to Unity.
 */
package cn.draritro.commonsdk;

import static org.junit.Assert.assertEquals;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.zenvenor.example.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkMangerTest {

    @Test
    public void aTokenTheGameServerRejectsEndsTheLoginWithAnEmptyResult() throws Exception {
        Game game = new Game();
        CallbackUtil.verifyLogin(game.activity, "qm1", "", "qmyx", CommonSdkManger.getInstance().callBack);
        assertEquals("[Unity <- U3D_LoginResult: ]", game.settle().toString());
    }
}
