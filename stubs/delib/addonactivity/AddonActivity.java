package delib.addonactivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Replacement of the maker's library delib (not served): an Activity that asks its subclass for
 * its addon once, in onCreate, and keeps it.
 */
public class AddonActivity extends Activity {
	private Addon mAddon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAddon = setAddon();
	}

	/** The subclass's addon, or null for none. */
	protected Addon setAddon() {
		return null;
	}
}
