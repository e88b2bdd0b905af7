/*
 * Checks how the SDK names the active mobile connection by its radio subtype, both as a code and
 * as a generation label.
 */
package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network type that the SDK reports to its server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a connected mobile network with the given subtype and also makes it the active
     * network, so whichever of the two DeviceInfo reads sees the same subtype.
     */
    private void onMobile(int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    @Test
    public void mobileNetworkIsNamedByItsRadio() {
        onMobile(TelephonyManager.NETWORK_TYPE_EDGE);
        // EDGE is reported as code 1 and 2G; UMTS, below, as code 2 and 3G.
        assertEquals("1", DeviceInfo.getNetworkType(context));
        assertEquals("2G", DeviceInfo.getNetworkTypeName(context));
        onMobile(TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("2", DeviceInfo.getNetworkType(context));
        assertEquals("3G", DeviceInfo.getNetworkTypeName(context));
    }
}
