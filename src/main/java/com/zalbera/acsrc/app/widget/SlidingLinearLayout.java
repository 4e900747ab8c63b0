package com.zalbera.acsrc.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Wrapper around a LinearLayout that makes it possible to perform
 * animations using the {@link #getXFraction()} and
 * {@link #setXFraction(float)} property methods.
 */
public class SlidingLinearLayout extends LinearLayout {

	/**
	 * Fractions of this view's own size; 0 leaves it in place, and 0.5 on a 400 px wide view
	 * shifts it by 200 px.
	 */
	private float xFraction = 0;
	private float yFraction = 0;

	private ViewTreeObserver.OnPreDrawListener mPreDrawWidthListener;

	private ViewTreeObserver.OnPreDrawListener mPreDrawHeightListener;

	public SlidingLinearLayout(Context context) {
		super(context);
	}

	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float getXFraction() {
		return this.xFraction;
	}

	/**
	 * Property setter for animators; while the height is still 0 the value is only stored and
	 * applied once before the next draw.
	 */
	public void setXFraction(float pFraction) {
		this.xFraction = pFraction;
		if (this.getHeight() == 0) {
			// Not laid out yet: apply the fraction once before the next draw
			if (mPreDrawWidthListener == null) {
				mPreDrawWidthListener = new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Removed first so it fires once; reading the field applies the latest
						// fraction set before the draw.
						getViewTreeObserver().removeOnPreDrawListener(mPreDrawWidthListener);
						setXFraction(SlidingLinearLayout.this.xFraction);
						return true;
					}
				};
				getViewTreeObserver().addOnPreDrawListener(mPreDrawWidthListener);

			}
		} else {
			// Width 400 and fraction -1 give -400, moving the view fully past the left edge.
			setTranslationX(this.getWidth() * pFraction);
		}
	}

	public float getYFraction() {
		return this.yFraction;
	}

	public void setYFraction(float fraction) {
		this.yFraction = fraction;
		if (this.getHeight() == 0) {
			// Not laid out yet: apply the fraction once before the next draw
			if (mPreDrawHeightListener == null) {
				mPreDrawHeightListener = new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						getViewTreeObserver().removeOnPreDrawListener(mPreDrawHeightListener);
						setYFraction(SlidingLinearLayout.this.yFraction);
						return true;
					}
				};
				getViewTreeObserver().addOnPreDrawListener(mPreDrawHeightListener);

			}
		} else {
			// Height 300 and fraction 1 give 300, moving the view fully below its laid-out
			// position.
			setTranslationY(this.getHeight() * fraction);
		}
	}

}
