/*
 * A Robolectric test that resolves the app's launcher activity through the package manager and
 * starts it through its full lifecycle. It then draws the window's decor view into a bitmap and
 * writes that bitmap out as a PNG.
 */
package com.dralanix.savingflashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the launcher's part (the package's launch intent from the manifest), starts that
 * screen and saves what it shows as target/launch.png. Run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails with a NullPointerException if the manifest declares no launcher activity.
		String screen = launch.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
		// setup() runs create through resume and makes the activity visible, which lays out the
		// decor view; with a zero size, createBitmap below would throw.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launch: started " + screen + ", screen saved to target/launch.png");
	}
}
