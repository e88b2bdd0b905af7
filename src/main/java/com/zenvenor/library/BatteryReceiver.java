/*
 * Keeps SupportClass.TheBattery at the charge fraction from each battery-changed broadcast; for
 * example level 45 on scale 100 stores 0.45, and a missing level stores 0.
 */
package com.zenvenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver 
{
	@Override
    public void onReceive(Context context, Intent intent)
	{
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            SupportClass.TheBattery = (float) level / (float) scale;
        }
    }
}
