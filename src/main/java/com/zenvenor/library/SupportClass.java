package com.zenvenor.library;

import android.content.Context;

import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.unity3d.player.UnityPlayer;

/**
 * Values and helpers that the game's scripts read or call from Java.
 */
public class SupportClass
{
	/**
	 * Battery charge from 0 to 1, kept up to date by BatteryReceiver.
	 */
	public static float TheBattery = 0;

	private static final String POLLING_ACTION = "com.ryantang.service.PollingService";

	/**
	 * The id of a resource of this app by type and name, or -1 when there is none.
	 */
	public static int GetIdFromR(Context context, String type, String name)
	{
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		return id == 0 ? -1 : id;
	}

	/**
	 * Turns the game's local notifications on or off: they are polled while the game is closed.
	 */
	public static void A_SetNotifyEnabled(boolean enabled)
	{
		if (enabled)
		{
			PollingUtils.startPollingService(UnityPlayer.currentActivity, 3600, PollingService.class, POLLING_ACTION);
		}
		else
		{
			PollingUtils.stopPollingService(UnityPlayer.currentActivity, PollingService.class, POLLING_ACTION);
		}
	}
}
