package com.zenvenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver 
{
	@Override
    public void onReceive(Context context, Intent intent)
	{
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Charge as a fraction, e.g. 45/100 gives 0.45. A missing level reads as 0.
            SupportClass.TheBattery = (float) level / (float) scale;
        }
    }
}
