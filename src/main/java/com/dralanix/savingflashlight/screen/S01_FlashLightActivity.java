/*
 * Camera flashlight screen: a SurfaceView backs a FlashLightController, a latch switch and a
 * press-and-hold button both call toggleFlash, and a Handler then turns the light on or off.
 * Turning on starts FloatWindowService; turning off, pausing or destroying stops it or removes
 * MyWindowManager's small window. isFlashOn changes only when the Handler handles a message, so
 * the icons chosen in toggleFlash and the switch listener reflect the state before the pending
 * change. The camera is released in onPause and prepared in onResume, so it is held only while the
 * screen is in front.
 */
package com.dralanix.savingflashlight.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.umeng.update.UmengUpdateAgent;
import com.dralanix.savingflashlight.FlashlightActivity;
import com.dralanix.savingflashlight.R;
import com.dralanix.savingflashlight.Splash;
import com.dralanix.savingflashlight.widget.FloatWindowService;
import com.dralanix.savingflashlight.widget.MyWindowManager;

import delib.camera.FlashLightController;
import delib.image.BetterImageGetter;

public class S01_FlashLightActivity extends FlashlightActivity {
    private static final int MSG_TURN_OFF = 0;
    private static final int MSG_TURN_ON = 1;
    private FlashLightController mFlashController;
    private boolean isFlashOn = false; 
    private ImageView flash;
    private Bitmap flashOn, flashOff;
    private ImageView switchBtn;
    private Bitmap switchOn, switchOff;
    private ImageView holdBtn;
    private Bitmap holdOn, holdOff;
    /**
     * Static, so the splash opens once per process and not again when this activity is recreated.
     */
    private static boolean isFirstRun = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isFirstRun == true){
			Intent s = new Intent(S01_FlashLightActivity.this,Splash.class);
			startActivityForResult(s, 0);
			isFirstRun = false;
		}
        setContentView(R.layout.s01_flashlight);
        // The base class's setContentView adds the side menu, so the layout must contain ad_back.
        UmengUpdateAgent.update(this);
        SurfaceView sv = (SurfaceView) findViewById(R.id.s01_surface);
        mFlashController = new FlashLightController(this, sv);
        flash = (ImageView) findViewById(R.id.s01_flash);
        flashOn = BetterImageGetter.getBitmap(this, R.drawable.s01_flash_on);
        flashOff = BetterImageGetter.getBitmap(this, R.drawable.s01_flash_off);
        switchOn = BetterImageGetter.getBitmap(this, R.drawable.s01_switch_on);
        switchOff = BetterImageGetter.getBitmap(this, R.drawable.s01_switch_off);
        holdOn = BetterImageGetter.getBitmap(this, R.drawable.s01_hold_on);
        holdOff = BetterImageGetter.getBitmap(this, R.drawable.s01_hold_off);
        // Consumes every touch, so touches on this view never reach the views beneath it.
        findViewById(R.id.s01_eventBreaker).setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        holdBtn = (ImageView) findViewById(R.id.s01_hold);
        switchBtn = (ImageView) findViewById(R.id.s01_switch);
        holdBtn.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both press and release call toggleFlash, which flips the current state rather
                // than setting it. With the switch off, holding lights the flash and releasing
                // turns it off. With the switch on, holding turns it off until release.
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    holdBtn.setImageBitmap(holdOn);
                    toggleFlash();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holdBtn.setImageBitmap(holdOff);
                    toggleFlash();
                    return true;
                }
                // Returning false for other actions such as ACTION_MOVE leaves them unconsumed.
                return false;
            }
        });
        switchBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The switch icon is chosen from the state before the toggle: an on flash shows
                // switchOff because it is about to turn off.
                if(isFlashOn == true){
                    switchBtn.setImageBitmap(switchOff);
                }
                else {
                    switchBtn.setImageBitmap(switchOn);
                }
                toggleFlash();
            }
        });
        flash.setImageBitmap(flashOff);
        switchBtn.setImageBitmap(switchOff);
        holdBtn.setImageBitmap(holdOff);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full brightness, for this window only.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
        
    }
    @Override
    public void onDestroy(){
        mFlashController.release();
        MyWindowManager.removeSmallWindow(this);
    	super.onDestroy();

    }
    
    @Override
    public void onPause(){
        // The camera is released while paused and prepared again in onResume, so the flash is off
        // on return. The float service is stopped and the small window removed along with it.
        mFlashController.release();
        isFlashOn = false;
        flash.setImageBitmap(flashOff);
        switchBtn.setImageBitmap(switchOff);
        Intent intent = new Intent(this, FloatWindowService.class);
        stopService(intent);
        MyWindowManager.removeSmallWindow(this);
        super.onPause();
    }
    @Override
    public void onResume(){
        mFlashController.prepare();
        super.onResume();
    }
    /**
     * Only the big flash icon changes at once. The camera call and the isFlashOn update wait for
     * the Handler.
     */
    private void toggleFlash(){
        if(isFlashOn == true){
            flash.setImageBitmap(flashOff);
            mHandler.sendEmptyMessage(MSG_TURN_OFF);
        }
        else{
            flash.setImageBitmap(flashOn);
            mHandler.sendEmptyMessage(MSG_TURN_ON);
        }
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_TURN_OFF:
                System.out.println("关");
                mFlashController.turnOffFlash();
                isFlashOn = false;
                // The float window service runs only while the flash is on, so it stops here and
                // starts in the on case.
                Intent intentoff = new Intent(S01_FlashLightActivity.this, FloatWindowService.class);
                stopService(intentoff);
                break;
            case MSG_TURN_ON:
                System.out.println("开");
                Intent intent = new Intent(S01_FlashLightActivity.this, FloatWindowService.class);
                startService(intent);
                mFlashController.turnOnFlash();
                isFlashOn = true;
                break;
            }
        }
    };
}
