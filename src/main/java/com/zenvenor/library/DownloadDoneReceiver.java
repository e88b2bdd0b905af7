package com.zenvenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for DownloadManager's finished downloads; the game enqueues none, so there is nothing
 * to do with them.
 */
public class DownloadDoneReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
