package com.dralanix.savingflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dralanix.savingflashlight.screen.S01_FlashLightActivity;
import com.dralanix.savingflashlight.screen.S02_PoliceActivity;
import com.dralanix.savingflashlight.screen.S03_WarningActivity;
import com.dralanix.savingflashlight.screen.S04_ScreenLightActivity;
import com.dralanix.savingflashlight.screen.S05_SosActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import delib.codec.Morse;

@RunWith(RobolectricTestRunner.class)
public class LightTest {
	/** The torch as the device has it: Robolectric's cameras share one set of parameters. */
	private static boolean torchOn() {
		return Camera.Parameters.FLASH_MODE_TORCH.equals(Camera.open().getParameters().getFlashMode());
	}

	private static int shownColour(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(48, 20);
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A screen that is gone leaves no message behind that would keep it alive. */
	private static void assertNothingScheduled() {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void drag(View v, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, 10, 10);
		touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
		touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
	}

	/** The torch is on while the button is held and off once it is let go. */
	private static void assertTorchOnWhileHeld(View button) {
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		assertTrue(torchOn());
		touch(button, MotionEvent.ACTION_UP, 5, 5);
		assertFalse(torchOn());
	}

	@Test
	public void flashlightSwitchAndHoldDriveTheTorch() {
		S01_FlashLightActivity a = Robolectric.buildActivity(S01_FlashLightActivity.class).setup().get();
		View switchBtn = a.findViewById(R.id.s01_switch);
		switchBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(torchOn());
		// the placeholders' on colours: a yellow bulb, a green switch
		assertEquals(0xFFFFE033, shownColour(a.findViewById(R.id.s01_flash)));
		assertEquals(0xFF2EAD4B, shownColour(switchBtn));
		switchBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(torchOn());

		assertTorchOnWhileHeld(a.findViewById(R.id.s01_hold));
	}

	@Test
	public void policeLightsFollowTheRowsOfSigArray() {
		ActivityController<S02_PoliceActivity> c = Robolectric.buildActivity(S02_PoliceActivity.class).setup();
		S02_PoliceActivity a = c.get();
		View blue = a.findViewById(R.id.s02_blue), red = a.findViewById(R.id.s02_red);
		// B blue, R red, _ blank; one letter per 100 ms, twice round the 1800 ms cycle
		String cycle = "B_B_B_____R_R_____";
		for (char expected : (cycle + cycle).toCharArray()) {
			assertEquals(expected == 'B', blue.getVisibility() == View.VISIBLE);
			assertEquals(expected == 'R', red.getVisibility() == View.VISIBLE);
			idleFor(100);
		}
		c.pause().stop().destroy();
		assertNothingScheduled();
	}

	@Test
	public void warningArrowsTakeTurnsEverySecond() {
		ActivityController<S03_WarningActivity> c = Robolectric.buildActivity(S03_WarningActivity.class).setup();
		S03_WarningActivity a = c.get();
		View up = a.findViewById(R.id.s03_up), down = a.findViewById(R.id.s03_down);
		for (int second = 0; second < 4; second++) {
			assertEquals(second % 2 == 0, up.getVisibility() == View.VISIBLE);
			assertEquals(second % 2 == 1, down.getVisibility() == View.VISIBLE);
			idleFor(1000);
		}
		c.pause().stop().destroy();
		assertNothingScheduled();
	}

	@Test
	public void screenLightDragsSetColourAndBrightness() {
		S04_ScreenLightActivity a = Robolectric.buildActivity(S04_ScreenLightActivity.class).setup().get();
		View h = a.findViewById(R.id.w02_h), v = a.findViewById(R.id.w02_v);
		View bg = a.findViewById(R.id.s04_bg);
		// a whole width to the left is half the band (sensitivity 0.5): from 0 it loops round to cyan
		drag(h, -h.getWidth(), 0);
		assertEquals(0xFF00FFFF, ((ColorDrawable) bg.getBackground()).getColor());
		// down past the bottom stops at 0.01; half the height up adds half the range
		drag(v, 0, 2 * v.getHeight());
		assertEquals(0.01f, a.getWindow().getAttributes().screenBrightness, 1e-4);
		drag(v, 0, -v.getHeight() / 2f);
		assertEquals(0.505f, a.getWindow().getAttributes().screenBrightness, 1e-2);

		View controls = a.findViewById(R.id.w02_back);
		idleFor(2900);
		assertEquals(1f, controls.getAlpha(), 0);
		idleFor(700);
		assertEquals(0f, controls.getAlpha(), 0);
	}

	@Test
	public void sosButtonLightsWhileHeld() {
		S05_SosActivity a = Robolectric.buildActivity(S05_SosActivity.class).setup().get();
		assertTorchOnWhileHeld(a.findViewById(R.id.s05_sos));
	}

	@Test
	public void morseFlashesTheTextAtTheBarsSpeedAndRepeatsWhileChecked() {
		S05_SosActivity a = Robolectric.buildActivity(S05_SosActivity.class).setup().get();
		// progress 100 is the top speed: 400 / 4 = 100 ms a unit
		((SeekBar) a.findViewById(R.id.s05_seek)).setProgress(100);
		((EditText) a.findViewById(R.id.s05_et)).setText("SOS");
		CheckBox repeat = a.findViewById(R.id.s05_check);
		repeat.setChecked(true);
		a.findViewById(R.id.s05_send).performClick();
		// one digit per 100 ms unit: S, letter gap, O, letter gap, S, end gap, then S again
		String sos = "10101" + "000" + "11101110111" + "000" + "10101" + "0000000";
		idleFor(50);
		for (char expected : (sos + "1").toCharArray()) {
			assertEquals(expected == '1', torchOn());
			idleFor(100);
		}
		repeat.setChecked(false);
		idleFor(3500);
		assertFalse(torchOn());
		idleFor(2000);
		assertFalse(torchOn());
	}

	@Test
	public void emptyTextFlashesNothing() {
		S05_SosActivity a = Robolectric.buildActivity(S05_SosActivity.class).setup().get();
		((CheckBox) a.findViewById(R.id.s05_check)).setChecked(true);
		a.findViewById(R.id.s05_send).performClick();
		for (int i = 0; i < 20; i++) {
			assertFalse(torchOn());
			idleFor(100);
		}
	}

	@Test
	public void morseCodesLettersDigitsAndGaps() {
		// a letter's marks -1 apart, letters -3, words and the end -7; either case; unknown skipped
		assertEquals(Arrays.asList(1, -1, 3, -3, 3, -1, 1, -1, 1, -1, 1, -7, 1, -1, 3, -1, 3, -1, 3, -1, 3, -7),
				Morse.enCode("aB 1"));
		assertEquals(Morse.enCode("E E"), Morse.enCode("E?  E!"));
		assertTrue(Morse.enCode("").isEmpty());
	}
}
