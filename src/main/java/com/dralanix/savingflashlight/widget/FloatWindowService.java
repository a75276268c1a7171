/*
 * Collects battery drain while the service runs. onCreate adds the floating window before it
 * registers for battery changes, so each reading can refresh that window, and every fall in
 * percent is added to the shared MyWindowManager.count. onDestroy undoes both steps in reverse
 * order.
 */
package com.dralanix.savingflashlight.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Runs while the light is on: shows the small window and adds each drop of the battery level to
 * MyWindowManager.count.
 */
public class FloatWindowService extends Service {
	/**
	 * -1 means no reading yet, so the sticky broadcast delivered on registration only sets the
	 * baseline; rises, as when charging, just move the baseline.
	 */
	private float lastLevel = -1F;

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100F
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (lastLevel >= 0 && level < lastLevel) {
				MyWindowManager.count += lastLevel - level;
			}
			lastLevel = level;
			MyWindowManager.updateUsedPercent(context);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyWindowManager.createSmallWindow(this);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		MyWindowManager.removeSmallWindow(this);
		super.onDestroy();
	}
}
