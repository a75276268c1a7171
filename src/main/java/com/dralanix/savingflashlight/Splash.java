package com.dralanix.savingflashlight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the app's name and closes by itself after SHOW_TIME ms.
 */
public class Splash extends Activity {
	private static final int SHOW_TIME = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SHOW_TIME);
	}
}
