/*
 * Returns the device's last known location from the provider that best fits a coarse, low-power
 * set of criteria, or null when no provider matches or the provider has no cached fix. Once a
 * first cached fix is found, the method registers a shared listener for updates, reads the last
 * known location again and unregisters, all in the same call. The result is therefore whatever the
 * provider has cached at that moment.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

public class LocationUtil {

	private static LocationListener locationListener = new LocationUpdateListener();

	public static Location getLastKnownLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
		criteria.setAltitudeRequired(false); // 不要求海拔
		criteria.setBearingRequired(false); // 不要求方位
		criteria.setCostAllowed(true); // 允许有花费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
		criteria.setSpeedRequired(false); // 不要求速度

		// 从可用的位置提供器中，匹配以上标准的最佳提供器
		String provider = locationManager.getBestProvider(criteria, false);
		if (TextUtils.isEmpty(provider)) {
			return null;
		} else {
			Location location = locationManager.getLastKnownLocation(provider);
			// When there is no cached fix, the method returns without ever registering for
			// updates.
			if (null == location) {
				return null;
			}

			long minTime = 0; // ms
			float minDist = 0.0f; // meter
			// A minimum time of 0 and distance of 0 ask for every update; the listener is removed
			// two steps later in the same call.
			locationManager.requestLocationUpdates(provider, minTime, minDist,
					locationListener);
			location = locationManager.getLastKnownLocation(provider);
			locationManager.removeUpdates(locationListener);
			return location;
		}
	}

}
