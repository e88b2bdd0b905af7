package cn.draritro.sdk.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Asks for a location update while LocationUtil reads the last known one; the update itself is
 * not used.
 */
class LocationUpdateListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
