/*
 * Screen-as-lamp: a side scroller drives the background colour from its horizontal value and the
 * window brightness from its vertical value through the two listener callbacks.
 */
package com.dralanix.savingflashlight.screen;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dralanix.savingflashlight.FlashlightActivity;
import com.dralanix.savingflashlight.R;
import com.dralanix.savingflashlight.widget.W02_SideScroller;

import delib.image.ColorBand;

public class S04_ScreenLightActivity extends FlashlightActivity implements W02_SideScroller.SideScrollerListener {

    private View bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s04_screen);
        bg = findViewById(R.id.s04_bg);

        W02_SideScroller scroller = (W02_SideScroller) findViewById(R.id.s04_scoller);
        scroller.show();
        // Horizontal runs 0..1 and loops, so it can cycle through the colour band without stopping
        // at an end.
        scroller.setHorizontalValue(0, 1);
        // The vertical range 0.01..1 is also the range onVerticalChanged writes as
        // screenBrightness, and looping is off so it stops at either end.
        scroller.setVerticalValue(0.01f, 1);
        scroller.setHorizontalLoop(true);
        scroller.setVerticalLoop(false);
        scroller.setHorizontalSensitivity(0.5f);
        scroller.setVerticalSensitivity(1f);
        scroller.setListener(this);
        scroller.setVerticalValue(1f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }

    @Override
    public void onHorizontalChanged(float value) {
        bg.setBackgroundColor(ColorBand.getColorArgb(value, 1));
    }

    @Override
    public void onVerticalChanged(float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Overrides the system brightness for this window only, replacing the full-brightness
        // value set in onCreate.
        params.screenBrightness = value;
        getWindow().setAttributes(params);
    }

}
