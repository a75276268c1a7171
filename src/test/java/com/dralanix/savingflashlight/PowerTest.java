/*
 * Follows one session of battery use. Sticky broadcasts set the battery level, and turning S01's
 * light on requests FloatWindowService, which the test then creates. The service's window text
 * tracks a drop from 80 to 78. Turning the light off stops the service, and Back reports the total
 * in a toast and clears the shared count.
 */
package com.dralanix.savingflashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralanix.savingflashlight.screen.S01_FlashLightActivity;
import com.dralanix.savingflashlight.widget.FloatWindowService;
import com.dralanix.savingflashlight.widget.MyWindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A scale of 100 makes the level the percent, and because the broadcast is sticky, the last
	 * one is also handed to any receiver registered later.
	 */
	private void battery(int level) {
		Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
		changed.putExtra(BatteryManager.EXTRA_LEVEL, level);
		changed.putExtra(BatteryManager.EXTRA_SCALE, 100);
		app.sendStickyBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The small window's text, or null when it is not shown. */
	private String floatingWindow() {
		// The shadow lists the views added to the window manager; the one with id float_percent
		// carries the floating text.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = wm.getViews();
		for (View v : views) {
			if (v.getId() == R.id.float_percent) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void lightOnShowsBatteryUsedAndBackReportsIt() {
		// count is static, so it is zeroed to start from a known total.
		MyWindowManager.count = 0F;
		battery(80);
		Activity a = Robolectric.buildActivity(S01_FlashLightActivity.class).setup().get();
		View switchBtn = a.findViewById(R.id.s01_switch);
		switchBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());

		// Robolectric only records the start request, so the test builds the service itself.
		// create() shows the window and registers the receiver, which at once gets the sticky 80
		// as its baseline.
		ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, started)
				.create().startCommand(0, 1);
		assertEquals("共省0.00%", floatingWindow());
		battery(78);
		// The drop from 80 to 78 adds 2 to count.
		assertEquals("共省2.00%", floatingWindow());

		switchBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(null, floatingWindow());

		a.onBackPressed();
		assertEquals("本次共省2.00%", ShadowToast.getTextOfLatestToast());
		assertEquals(0F, MyWindowManager.count, 0F);
		Activity b = Robolectric.buildActivity(S01_FlashLightActivity.class).setup().get();
		b.onBackPressed();
		assertEquals("本次共省0.00%", ShadowToast.getTextOfLatestToast());
	}
}
