/*
 * Warning-light animation: two messages alternate, each hiding one of the up/down images, showing
 * the other and scheduling the opposite message 1000 ms later. The first message is sent one
 * second after onCreate, and onDestroy clears the queue to stop the cycle.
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

public class S03_WarningActivity extends FlashlightActivity {
    private static final int MSG_UP_ON = 0,MSG_UP_OFF = 1;
    /**
     * upBack and downBack hold the off images and are never hidden. Toggling up and down over them
     * makes one arrow look lit and the other dark.
     */
    private ImageView up,down,upBack,downBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s03_warning);
        up = (ImageView) findViewById(R.id.s03_up);
        down = (ImageView) findViewById(R.id.s03_down);
        upBack = (ImageView) findViewById(R.id.s03_upBack);
        downBack = (ImageView) findViewById(R.id.s03_downBack);
        up.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s03_up_on));
        upBack.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s03_up_off));
        down.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s03_down_on));
        downBack.setImageBitmap(BetterImageGetter.getBitmap(this, R.drawable.s03_down_off));
        // Starting with MSG_UP_OFF leaves the layout's initial visibility for the first second,
        // then down lights. A full up-then-down cycle takes 2000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_UP_OFF, 1000);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
    @Override
    public void onDestroy() {
        // The alternation ends with the screen, so it no longer holds the finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UP_ON:
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.INVISIBLE);
                sendEmptyMessageDelayed(MSG_UP_OFF, 1000);
                break;
            case MSG_UP_OFF:
                up.setVisibility(View.INVISIBLE);
                down.setVisibility(View.VISIBLE);
                sendEmptyMessageDelayed(MSG_UP_ON, 1000);
                break;
            }
        }
    };
}
