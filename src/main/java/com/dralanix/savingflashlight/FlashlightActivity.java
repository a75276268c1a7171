/*
 * Base screen for the flashlight activities: when a subclass sets its layout, a slide-out menu is
 * added into the layout's ad_back container, and its clicks swap the current screen for the chosen
 * one. The menu is created only in setContentView, so onBackPressed and onMenuClick need that call
 * first. Back closes an open menu, and otherwise leaves the screen and shows a toast built from
 * MyWindowManager's usage text. An AdViewStream add-on is supplied to the host, and pausing clears
 * the keep-screen-on flag.
 */
package com.dralanix.savingflashlight;

import android.content.Intent;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kyview.AdViewStream;
import com.kyview.interfaces.AdViewInterface;
import com.umeng.analytics.MobclickAgent;
import com.dralanix.savingflashlight.widget.MyWindowManager;
import com.dralanix.savingflashlight.widget.W01_FlashMenu;

import delib.ad.AdAddon;
import delib.ad.AdConfig;
import delib.addonactivity.Addon;
import delib.addonactivity.AddonActivity;

/**
 * 所有Activity的基类
 *
 */
public class FlashlightActivity extends AddonActivity implements W01_FlashMenu.MenuListener, AdViewInterface{
	protected PowerManager.WakeLock mWakeLock;
	private W01_FlashMenu menu;
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The layout passed in must contain a RelativeLayout with id ad_back, or the cast or
		// addView fails.
		RelativeLayout back = (RelativeLayout) findViewById(R.id.ad_back);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		menu = new W01_FlashMenu(this);
		menu.setMenuListener(this);
		menu.setLayoutParams(param);
		back.addView(menu);

	}

	@Override
	public void onMenuClick(Class<?> activity) {
		// Choosing the screen already shown only closes the menu. Otherwise the new screen starts
		// and this one finishes, so screens do not pile up on the back stack.
		if (getClass() != activity) {
			Intent intent = new Intent(this, activity);
			startActivity(intent);
			finish();
		}
		menu.close();
	}

	@Override
	public void onBackPressed() {
		if (menu.isMenuOpen()) {
			menu.close();
		} else {
			super.onBackPressed();
			//检测用了多少电
			if(MyWindowManager.getUsedPercent(this) == null){
				Toast.makeText(this, "本次共省0.00%", Toast.LENGTH_SHORT).show();
				MyWindowManager.count = 0F;
			}else{
				Toast.makeText(this, "本次" + MyWindowManager.getUsedPercent(this), Toast.LENGTH_SHORT).show();
				MyWindowManager.count = 0F;
			}

		}
	}

	private AdViewStream adStream;
	@Override
    protected Addon setAddon() {
        AdConfig ad = new AdConfig();
		ad.setAdHeight(100);
		// This activity is the ad listener, and its three ad callbacks below do nothing.
		adStream = new AdViewStream(this, "YOUR_ADVIEW_SDK_KEY");
		adStream.setAdViewInterface(this);
		return new AdAddon(null, ad, adStream);
    }

	@Override
	public void onClickAd() {

	}

	@Override
	public void onClosedAd() {

	}

	@Override
	public void onDisplayAd() {

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
