/*
 * Two touch strips turn finger drags into horizontal and vertical values, each kept within its own
 * range by clamping or wrapping, and report every change to a SideScrollerListener. Any touch or
 * click shows the overlay view at full opacity and restarts a three-second timer whose Handler
 * message fades it out. Strip sizes are read lazily on touch, since they are zero before layout.
 */
package com.dralanix.savingflashlight.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.dralanix.savingflashlight.R;

public class W02_SideScroller extends FrameLayout
{
	private View mMenu;
	private SideScrollerListener mListener;

	/**
	 * Ranges, current values, loop flags and sensitivities are changed through the public setters;
	 * the defaults give a 0 to 1 range starting at 0.
	 */
	private float hMin = 0;
	private float hMax = 1.0f;
	private float vMin = 0;
	private float vMax = 1.0f;
	private float currentH = hMin;
	private float currentV = vMin;
	private float touchH = 0;
	private float touchV = 0;
	private boolean hLoop = false;
	private boolean vLoop = false;
	private float hSense = 1.0f;
	private float vSense = 1.0f;
	private int hScrollWidth = 0;
	private int vScrollHeight = 0;
	private boolean isShow;
	/**
	 * Handles message 0 posted by show: fades the overlay out over 500 ms and marks it hidden, so
	 * the next show restores full opacity.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			ViewPropertyAnimator.animate(mMenu).setDuration(500).alpha(0.0f);
			isShow = false;
		}
	};

	public W02_SideScroller(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflate(context, R.layout.w02_sidescroller, this);
		mMenu = findViewById(R.id.w02_back);
		this.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				click();
			}
		});

		this.findViewById(R.id.w02_h).setOnTouchListener(
				new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						click();

						// Sizes must be known before the MOVE step divides by them.
						measure();
						switch (event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
								touchH = event.getX();
								break;
							case MotionEvent.ACTION_MOVE:
								// Scales the finger movement since the last event to the value
								// range; for example a range of 0 to 1, a 200-pixel strip, a
								// 50-pixel drag and sensitivity 1 give d = 0.25.
								float d = (hMax - hMin)
										* (event.getX() - touchH)
										/ hScrollWidth * hSense;
								touchH = event.getX();
								currentH += d;
								if (currentH > hMax)
								{
									if (hLoop)
									{
										// Wrapping keeps the overshoot: with a range of 0 to 1, a
										// value of 1.2 becomes 0.2.
										currentH = currentH - hMax + hMin;
									}
									else
									{
										currentH = hMax;
									}
								}
								if (currentH < hMin)
								{
									if (hLoop)
									{
										currentH = currentH + hMax - hMin;
									}
									else
									{
										currentH = hMin;
									}
								}

								if (mListener != null)
								{
									mListener.onHorizontalChanged(currentH);
								}
							case MotionEvent.ACTION_UP:
								break;

							default:
								break;
						}
						// Returning true consumes the touch, so this strip keeps receiving the
						// MOVE events of the gesture.
						return true;
					}
				});

		this.findViewById(R.id.w02_v).setOnTouchListener(
				new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						click();

						measure();
						switch (event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
								touchV = event.getY();
								break;
							case MotionEvent.ACTION_MOVE:
								float d = (vMax - vMin)
										* (event.getY() - touchV)
										/ vScrollHeight * vSense;
								touchV = event.getY();
								// Subtracted because screen Y grows downward, so dragging up
								// raises the value.
								currentV -= d;
								if (currentV > vMax)
								{
									if (vLoop)
									{
										currentV = currentV - vMax + vMin;
									}
									else
									{
										currentV = vMax;
									}
								}
								if (currentV < vMin)
								{
									if (vLoop)
									{
										currentV = currentV + vMax - vMin;
									}
									else
									{
										currentV = vMin;
									}
								}

								if (mListener != null)
								{
									mListener.onVerticalChanged(currentV);
								}
							case MotionEvent.ACTION_UP:
								break;

							default:
								break;
						}
						return true;
					}
				});

	}

	public W02_SideScroller(Context context)
	{
		this(context, null);
	}

	public W02_SideScroller(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void click()
	{
		// Drops the pending fade so that show restarts the three-second timer instead of adding a
		// second one.
		mHandler.removeMessages(0);
		show();
	}

	private void measure()
	{
		// Rereads both sizes while either is still zero, as happens before the views are laid out.
		if (vScrollHeight <= 0 || hScrollWidth <= 0)
		{
			vScrollHeight = findViewById(R.id.w02_v).getHeight();
			hScrollWidth = findViewById(R.id.w02_h).getWidth();
		}
	}

	public void show()
	{
		if (!isShow)
		{
			isShow = true;
			ViewPropertyAnimator.animate(mMenu).cancel();
			ViewHelper.setAlpha(mMenu, 1.0f);
		}

		// Posted on every call, even when the overlay is already shown.
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}

	public void setListener(SideScrollerListener listener)
	{
		mListener = listener;
	}

	public void setHorizontalLoop(boolean loop)
	{
		hLoop = loop;
	}

	public void setVerticalLoop(boolean loop)
	{
		vLoop = loop;
	}

	public void setHorizontalValue(float h)
	{
		// Out-of-range values are ignored and the current value is kept; no listener call is made.
		if (h >= hMin && h <= hMax)
			currentH = h;
	}

	public void setVerticalValue(float v)
	{
		if (v >= vMin && v <= vMax)
			currentV = v;
	}

	public void setHorizontalValue(float min, float max)
	{
		// Rejects empty or inverted ranges; an accepted range resets the current value to its
		// minimum.
		if (max > min)
		{
			hMax = max;
			hMin = min;
			currentH = min;
		}
	}

	public void setVerticalValue(float min, float max)
	{
		if (max > min)
		{
			vMax = max;
			vMin = min;
			currentV = min;
		}
	}

	public void setHorizontalSensitivity(float sense)
	{
		if (sense > 0)
			hSense = sense;
	}

	public void setVerticalSensitivity(float sense)
	{
		if (sense > 0)
			vSense = sense;
	}

	public interface SideScrollerListener
	{
		public void onHorizontalChanged(float h);

		public void onVerticalChanged(float v);
	}
}
