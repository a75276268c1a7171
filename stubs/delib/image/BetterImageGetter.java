package delib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Replacement of the maker's library delib (not served): loads images.
 */
public class BetterImageGetter {
	/** The drawable resource decoded to a Bitmap. */
	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
