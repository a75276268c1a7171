package delib.ad;

import com.kyview.AdViewStream;

import delib.addonactivity.Addon;

/**
 * Replacement of the maker's library delib (not served): the addon that holds a screen's ad
 * stream, its settings and the addon it wraps (null for none).
 */
public class AdAddon extends Addon {
	private final Addon mNext;
	private final AdConfig mConfig;
	private final AdViewStream mStream;

	public AdAddon(Addon next, AdConfig config, AdViewStream stream) {
		mNext = next;
		mConfig = config;
		mStream = stream;
	}
}
