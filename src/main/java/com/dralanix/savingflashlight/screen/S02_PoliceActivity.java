/*
 * Police-light animation: a Handler walks a fixed table of (signal, duration) pairs, showing the
 * blue image, the red image or neither for that long, then posts itself again. The loop starts
 * with one message in onCreate, and the queue is cleared in onDestroy.
 */
package com.dralanix.savingflashlight.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dralanix.savingflashlight.FlashlightActivity;
import com.dralanix.savingflashlight.R;

import delib.image.BetterImageGetter;

public class S02_PoliceActivity extends FlashlightActivity {

    private static final int SIG_BLUE = 0, SIG_RED = 1,SIG_BLANK=2;
    private static final int SHORT_BLANK = 100, LONG_BLANK = 500, BLINK = 100;

    private ImageView red, blue, light;

    /**
     * Each row is {signal, milliseconds}. One pass is three 100 ms blue flashes with 100 ms gaps,
     * a 500 ms gap, two red flashes with a 100 ms gap, and a closing 500 ms gap: 1800 ms in total,
     * then it repeats.
     */
    private int [][] sigArray = new int [][]{
            new int []{SIG_BLUE,BLINK},
            new int []{SIG_BLANK,BLINK},
            new int []{SIG_BLUE,BLINK},
            new int []{SIG_BLANK,BLINK},
            new int []{SIG_BLUE,BLINK},
            new int []{SIG_BLANK,LONG_BLANK},
            new int []{SIG_RED,BLINK},
            new int []{SIG_BLANK,BLINK},
            new int []{SIG_RED,BLINK},
            new int []{SIG_BLANK,LONG_BLANK},
    };
    private int sigIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s02_police);
        red = (ImageView) findViewById(R.id.s02_red);
        blue = (ImageView) findViewById(R.id.s02_blue);
        light = (ImageView) findViewById(R.id.s02_light);
        red.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s02_red));
        blue.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s02_blue));
        light.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s02_light));

        mHandler.sendEmptyMessage(0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
    @Override
    public void onDestroy() {
        // The loop ends with the screen, so it no longer holds the finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int [] sig = sigArray [sigIndex];
            sigIndex ++;
            // Wraps the index to 0 after the last row, so the table loops forever.
            if(sigIndex >= sigArray.length) sigIndex = 0;

            // The next step is scheduled before the views change, so each row's duration is how
            // long its state stays on screen. Example: a SIG_BLANK row with LONG_BLANK keeps both
            // lights hidden for 500 ms.
            sendEmptyMessageDelayed(0, sig[1]);
            switch (sig[0]) {
            case SIG_BLUE:
                blue.setVisibility(View.VISIBLE);
                red.setVisibility(View.INVISIBLE);
                break;
            case SIG_RED:
                blue.setVisibility(View.INVISIBLE);
                red.setVisibility(View.VISIBLE);
                break;
            case SIG_BLANK:
                blue.setVisibility(View.INVISIBLE);
                red.setVisibility(View.INVISIBLE);
                break;
            }
        }
    };
}
