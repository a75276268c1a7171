package delib.ad;

/**
 * Replacement of the maker's library delib (not served): the settings of an AdAddon.
 */
public class AdConfig {
	private int adHeight;

	public void setAdHeight(int height) {
		adHeight = height;
	}
}
