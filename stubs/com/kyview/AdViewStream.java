package com.kyview;

import android.app.Activity;

import com.kyview.interfaces.AdViewInterface;

/**
 * Stand-in for the AdView ad SDK's stream (not served): it shows no ad and never calls its
 * listener.
 */
public class AdViewStream {
	private AdViewInterface mListener;

	public AdViewStream(Activity activity, String key) {
	}

	public void setAdViewInterface(AdViewInterface listener) {
		mListener = listener;
	}
}
