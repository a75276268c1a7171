/*
 * Manual flash and Morse-code sender built on a FlashLightHelper and its controller. A touch
 * button lights the flash directly while held. The send button encodes the text field with
 * Morse.enCode, turns each signed value into an on or off FlashSequence and hands the list to the
 * helper. A checkbox sets repeat, and a seek bar scales the helper's base time around BASE_TIME.
 * The camera is released on pause and prepared on resume, and the helper is destroyed with the
 * screen.
 */
package com.dralanix.savingflashlight.screen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dralanix.savingflashlight.FlashlightActivity;
import com.dralanix.savingflashlight.R;

import delib.camera.FlashLightHelper;
import delib.codec.Morse;
import delib.image.BetterImageGetter;

import java.util.ArrayList;
import java.util.List;

public class S05_SosActivity extends FlashlightActivity {
    /**
     * Base time in milliseconds at the seek bar's midpoint (progress 50).
     */
    private static final int BASE_TIME = 400;
    private static final float MAX_SPEED = 4f, MIN_SPEED = 0.2f;
    private ImageView sosBtn;
    private Bitmap sosOn, sosOff;
    private FlashLightHelper mHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s05_sos);
        sosOn = BetterImageGetter.getBitmap(this, R.drawable.s05_sos_press);
        sosOff = BetterImageGetter.getBitmap(this, R.drawable.s05_sos_unpress);
        mHelper = new FlashLightHelper(this, (SurfaceView) findViewById(R.id.s05_surface));
        mHelper.setBaseTime(BASE_TIME);
        sosBtn = (ImageView) findViewById(R.id.s05_sos);
        sosBtn.setImageBitmap(sosOff);
        sosBtn.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    sosBtn.setImageBitmap(sosOn);
                    // Manual control goes straight to the controller and does not use the helper's
                    // sequence methods.
                    mHelper.getController().turnOnFlash();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sosBtn.setImageBitmap(sosOff);
                    mHelper.getController().turnOffFlash();
                    return true;
                }
                return false;
            }
        });
        
        ((CheckBox) findViewById(R.id.s05_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mHelper.setRepeat(isChecked);
            }
        });
        
        ((SeekBar) findViewById(R.id.s05_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Above 50 the speed multiplier rises linearly from 1 to MAX_SPEED, so the time
                // shrinks. Example: progress 75 gives 1 + 3 * 25/50 = 2.5, so the base time is 400
                // / 2.5 = 160; progress 100 gives 100.
                if(progress > 50){
                    mHelper.setBaseTime((int)(BASE_TIME / (1f + (MAX_SPEED - 1f) * (progress - 50) / 50f)));
                }
                else {
                    // At or below 50 the multiplier rises from MIN_SPEED to 1. Example: progress 0
                    // gives 400 / 0.2 = 2000; progress 25 gives 0.6, so 666.67, which the int cast
                    // truncates to 666; progress 50 gives 400.
                    mHelper.setBaseTime((int)(BASE_TIME / (MIN_SPEED + (1f - MIN_SPEED) * progress / 50f)));
                }
            }
        });
        
        findViewById(R.id.s05_send).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // et is read at click time, after onCreate has assigned it, even though the
                // listener is set up earlier.
                List<Integer> code = Morse.enCode(et.getText().toString());
                List<FlashLightHelper.FlashSequence> sig = new ArrayList<FlashLightHelper.FlashSequence>();
                for(Integer i : code){
                    // The sign of each code value selects light on (positive) or off (zero or
                    // negative). Its absolute value is the duration passed to FlashSequence.
                    if(i > 0){
                        sig.add(new FlashLightHelper.FlashSequence(true, i));
                    }
                    else {
                        sig.add(new FlashLightHelper.FlashSequence(false, -i));
                    }
                }
                mHelper.startFlashSequence(sig);
            }
        });
        et = (EditText) findViewById(R.id.s05_et);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
    private EditText et;
    @Override
    public void onDestroy(){
        mHelper.destroy();
    	super.onDestroy();
    }
    @Override
    public void onPause(){
        // Releasing the camera while paused means it must be prepared again in onResume before the
        // flash can be used.
        mHelper.getController().release();
        super.onPause();
    }
    @Override
    public void onResume(){
        mHelper.getController().prepare();
        super.onResume();
    }
    
}
