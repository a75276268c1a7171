package delib.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import java.util.List;

/**
 * Replacement of the maker's library delib (not served): plays a sequence of torch steps on the
 * main thread, each one on or off for a number of units of the base time.
 */
public class FlashLightHelper {
	public static class FlashSequence {
		private final boolean on;
		private final int units;

		public FlashSequence(boolean on, int units) {
			this.on = on;
			this.units = units;
		}
	}

	private final FlashLightController mController;
	private final Handler mHandler = new Handler();
	private int mBaseTime;
	private boolean mRepeat;
	private List<FlashSequence> mSequence;
	private int mStep;
	private final Runnable mNextStep = new Runnable() {
		@Override
		public void run() {
			if (mStep >= mSequence.size()) {
				if (!mRepeat || mSequence.isEmpty()) {
					mController.turnOffFlash();
					return;
				}
				mStep = 0;
			}
			FlashSequence step = mSequence.get(mStep++);
			if (step.on) {
				mController.turnOnFlash();
			} else {
				mController.turnOffFlash();
			}
			// The base time is read at each step, so a new speed acts at once.
			mHandler.postDelayed(this, step.units * mBaseTime);
		}
	};

	public FlashLightHelper(Context context, SurfaceView surface) {
		mController = new FlashLightController(context, surface);
	}

	public FlashLightController getController() {
		return mController;
	}

	/** The length of one unit in ms. */
	public void setBaseTime(int ms) {
		mBaseTime = ms;
	}

	/** While true, a finished sequence starts over. */
	public void setRepeat(boolean repeat) {
		mRepeat = repeat;
	}

	/** Plays the steps, in place of any sequence still running. */
	public void startFlashSequence(List<FlashSequence> sequence) {
		mHandler.removeCallbacks(mNextStep);
		mSequence = sequence;
		mStep = 0;
		mNextStep.run();
	}

	/** Stops the sequence and frees the camera. */
	public void destroy() {
		mHandler.removeCallbacks(mNextStep);
		mController.release();
	}
}
