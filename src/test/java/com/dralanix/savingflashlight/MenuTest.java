/*
 * Robolectric tests of first-run behaviour and the screens' shared menu. A forced first-run flag
 * makes S01 start Splash for a result once, and Splash then finishes after its delay. The menu
 * button toggles the menu, Back closes an open menu before the screen itself, and each menu entry
 * finishes the current screen and starts its own.
 */
package com.dralanix.savingflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralanix.savingflashlight.screen.S01_FlashLightActivity;
import com.dralanix.savingflashlight.screen.S02_PoliceActivity;
import com.dralanix.savingflashlight.screen.S03_WarningActivity;
import com.dralanix.savingflashlight.screen.S04_ScreenLightActivity;
import com.dralanix.savingflashlight.screen.S05_SosActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void firstStartOpensSplashOnceAndItClosesByItself() throws Exception {
		// a new process: the flag is static
		Field first = S01_FlashLightActivity.class.getDeclaredField("isFirstRun");
		// getDeclaredField with setAccessible reaches the field whatever its access, and the null
		// target works because the field is static.
		first.setAccessible(true);
		first.set(null, true);
		Activity s01 = Robolectric.buildActivity(S01_FlashLightActivity.class).setup().get();
		Intent splash = shadowOf(s01).getNextStartedActivityForResult().intent;
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		// The test expects the first start to have used up the flag, so a second S01 starts
		// nothing.
		Activity again = Robolectric.buildActivity(S01_FlashLightActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivityForResult());

		Activity shown = Robolectric.buildActivity(Splash.class, splash).setup().get();
		assertFalse(shown.isFinishing());
		// Three seconds of main-looper time passes Splash's 2000 ms delayed finish().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(shown.isFinishing());
	}

	@Test
	public void menuTogglesAndBackClosesItFirst() {
		Activity a = Robolectric.buildActivity(S02_PoliceActivity.class).setup().get();
		View button = a.findViewById(R.id.menu_btn), menu = a.findViewById(R.id.menu_container);
		button.performClick();
		assertTrue(menu.isShown());
		button.performClick();
		assertFalse(menu.isShown());

		// the current screen only closes the menu
		button.performClick();
		a.findViewById(R.id.menu_02police).performClick();
		assertFalse(menu.isShown());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		button.performClick();
		// The first Back only hides the open menu; the second, with the menu shut, finishes the
		// screen.
		a.onBackPressed();
		assertFalse(menu.isShown());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void eachEntryOpensItsScreenAndFinishesTheCurrentOne() {
		// These are parallel arrays, so entry i must open screens[i]. Starting from S02 the walk
		// goes S02, S03, S04, S05, S02, S01, so no entry is ever clicked on its own screen, where
		// it would only close the menu.
		int[] entries = { R.id.menu_01warning, R.id.menu_04screen, R.id.menu_05morse, R.id.menu_02police,
				R.id.menu_03flash };
		Class<?>[] screens = { S03_WarningActivity.class, S04_ScreenLightActivity.class, S05_SosActivity.class,
				S02_PoliceActivity.class, S01_FlashLightActivity.class };
		Activity current = Robolectric.buildActivity(S02_PoliceActivity.class).setup().get();
		for (int i = 0; i < entries.length; i++) {
			current.findViewById(R.id.menu_btn).performClick();
			current.findViewById(entries[i]).performClick();
			assertTrue(current.isFinishing());
			Intent next = shadowOf(current).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Each next screen is built from the captured intent, as the system would start it.
			current = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
		}
	}
}
