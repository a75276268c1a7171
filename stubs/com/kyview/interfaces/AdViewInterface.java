package com.kyview.interfaces;

/**
 * Stand-in for the AdView ad SDK's listener (not served). The stand-in stream shows no ad, so
 * nothing calls it.
 */
public interface AdViewInterface {
	void onClickAd();

	void onClosedAd();

	void onDisplayAd();
}
