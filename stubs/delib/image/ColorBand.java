package delib.image;

import android.graphics.Color;

/**
 * Replacement of the maker's library delib (not served): a band of colours once round the hue
 * circle at full saturation and brightness.
 */
public class ColorBand {
	/** value 0..1 picks the hue (0 and 1 give the same colour); alpha 0..1. */
	public static int getColorArgb(float value, float alpha) {
		return Color.HSVToColor(Math.round(alpha * 255), new float[] { (value % 1f) * 360f, 1f, 1f });
	}
}
