/*
 * Keeps at most one floating overlay view in a static field. createSmallWindow inflates and adds
 * it once, updateUsedPercent writes the static count into its text, and removeSmallWindow takes it
 * down; updates made while no window exists do nothing.
 */
package com.dralanix.savingflashlight.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralanix.savingflashlight.R;

import java.util.Locale;

/**
 * The small floating window that shows the battery used while the light is on.
 */
public class MyWindowManager {
	/** Battery percentage used while the light was on in this session. */
	public static float count = 0F;

	private static View smallWindow;

	public static void createSmallWindow(Context context) {
		if (smallWindow == null) {
			smallWindow = LayoutInflater.from(context).inflate(R.layout.float_window_small, null);
			// From API 26 app overlays must use TYPE_APPLICATION_OVERLAY, and FLAG_NOT_FOCUSABLE
			// leaves key input to the windows below.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			getWindowManager(context).addView(smallWindow, params);
		}
		// Runs even when the window already exists, so a repeat call refreshes the text.
		updateUsedPercent(context);
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			getWindowManager(context).removeView(smallWindow);
			smallWindow = null;
		}
	}

	public static void updateUsedPercent(Context context) {
		if (smallWindow != null) {
			String used = getUsedPercent(context);
			((TextView) smallWindow.findViewById(R.id.float_percent)).setText(used == null ? "共省0.00%" : used);
		}
	}

	/** null while nothing is used, else 共省 and the percentage with two decimals. */
	public static String getUsedPercent(Context context) {
		// Exactly zero gives null, which updateUsedPercent shows as 0.00; a count of 2F gives the
		// prefix and 2.00%.
		if (count == 0F) {
			return null;
		}
		return String.format(Locale.US, "共省%.2f%%", count);
	}

	/**
	 * Adding and removing both go through the application context, so the view is taken off the
	 * same manager whatever context each caller passes.
	 */
	private static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
}
