/*
 * Image view that reports itself to accessibility as a button and can show a touch-feedback
 * drawable under its image. init reads the effect type, color, corner radii and duration from the
 * Button styleable and applies a default background, then passes the values to the setters. Those
 * setters act only while mTouchDrawable exists, so setTouchEffect has to run before them. The view
 * forwards accepted touches to the drawable, keeps its bounds equal to the view size and draws it
 * each frame. While the drawable exists, the view is held on a software layer.
 */
package com.lanlerio.aqsh.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.mirovan.guanailiao.R;
import com.galtenix.ui.ripple.Ui;
import com.galtenix.ui.ripple.widget.Button;
import com.galtenix.ui.ripple.drawable.TouchEffectDrawable;
import com.galtenix.ui.ripple.drawable.effect.EffectFactory;
import com.galtenix.ui.ripple.drawable.factory.ClipFilletFactory;

public class ImageView extends android.widget.ImageView implements
		TouchEffectDrawable.PerformClicker {
	private TouchEffectDrawable mTouchDrawable;
	private int mTouchColor;

	/**
	 * Skips init, so a view built in code has no touch effect and no default background until
	 * setTouchEffect is called.
	 */
	public ImageView(Context context) {
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, R.attr.gButtonStyle, R.style.Genius_Widget_Button);
	}

	public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr, R.style.Genius_Widget_Button);
	}

	public ImageView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(Button.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		if (Build.VERSION.SDK_INT >= 14) {
			info.setClassName(Button.class.getName());
		}
	}

	/**
	 * Returns early without attributes. The styleable entries are read by index, with fallbacks
	 * for anything not set in XML or the style.
	 */
	private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (attrs == null) {
			return;
		}

		Context context = getContext();
		Resources res = getResources();

		TypedArray ta = context.obtainStyledAttributes(attrs,
				org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R.styleable.Button,
				defStyleAttr, defStyleRes);

		int touchEffectType = ta.getInt(8, 0);
		int touchColor = ta.getColor(1, 0x30000000);
		int touchRadius = ta.getDimensionPixelOffset(2,
				res.getDimensionPixelOffset(R.dimen.g_button_touch_corners_radius));
		int touchRadiusTopLeft = ta.getDimensionPixelOffset(5, touchRadius);
		int touchRadiusTopRight = ta.getDimensionPixelOffset(6, touchRadius);
		int touchRadiusBottomLeft = ta.getDimensionPixelOffset(3, touchRadius);
		int touchRadiusBottomRight = ta.getDimensionPixelOffset(4, touchRadius);
		// Eight values, two per corner, in the order top-left, top-right, bottom-right,
		// bottom-left. Each corner falls back to the shared touch radius.
		ClipFilletFactory filletFactory = new ClipFilletFactory(new float[] {
				touchRadiusTopLeft, touchRadiusTopLeft, touchRadiusTopRight,
				touchRadiusTopRight, touchRadiusBottomRight,
				touchRadiusBottomRight, touchRadiusBottomLeft,
				touchRadiusBottomLeft });
		float touchDuration = ta.getFloat(7, 1.0f);
		ta.recycle();

		// The default background is applied only when the XML sets none. Before API 16, only the
		// older setBackgroundDrawable exists.
		if (!Ui.isHaveAttribute(attrs, "background")) {
			if (Build.VERSION.SDK_INT < 16) {
				setBackgroundDrawable(getResources().getDrawable(
						R.drawable.g_button_background));
			} else {
				setBackgroundResource(R.drawable.g_button_background);
			}
		}

		// On API 21 and later, outline and elevation are cleared unless the XML sets them. This is
		// skipped in the layout editor.
		if (Build.VERSION.SDK_INT >= 21) {
			if (!isInEditMode()) {
				if (!Ui.isHaveAttribute(attrs,
						"outlineProvider")) {
					setOutlineProvider(null);
				}
				if (!Ui.isHaveAttribute(attrs, "elevation")) {
					setElevation(0);
				}
			}
		}

		setTouchEffect(touchEffectType);
		setTouchColor(touchColor);
		setTouchDuration(touchDuration);
		if (!isInEditMode()) {
			setTouchClipFactory(filletFactory);
		}
	}

	@Override
	public void setLayerType(int layerType, Paint paint) {
		// While a touch drawable exists, any requested layer type is replaced by software.
		super.setLayerType(mTouchDrawable != null ? LAYER_TYPE_SOFTWARE
				: layerType, paint);
	}

	/**
	 * 0 removes the drawable. Any other value creates it once, with the current touch color and
	 * this view as its callback, then installs the effect for that type. Removing it leaves the
	 * layer type as it is.
	 */
	public void setTouchEffect(int effectType) {
		if (effectType == 0) {
			mTouchDrawable = null;
		} else {
			if (mTouchDrawable == null) {
				mTouchDrawable = new TouchEffectDrawable();
				mTouchDrawable.getPaint().setColor(mTouchColor);
				mTouchDrawable.setCallback(this);
			}
			EffectFactory factory = EffectFactory.creator(effectType);
			mTouchDrawable.setEffect(factory);
			if (getLayerType() != LAYER_TYPE_SOFTWARE) {
				setLayerType(LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	public void setTouchColor(int color) {
		// A color of -1, or one equal to the current color, is ignored. So is any color while no
		// drawable exists.
		if (mTouchDrawable != null && color != -1 && color != mTouchColor) {
			mTouchColor = color;
			mTouchDrawable.setColor(color);
			invalidate();
		}
	}

	public void setTouchClipFactory(TouchEffectDrawable.ClipFactory clipFactory) {
		if (mTouchDrawable != null) {
			mTouchDrawable.setClipFactory(clipFactory);
		}
	}

	public void setTouchDuration(float duration) {
		if (mTouchDrawable != null) {
			mTouchDrawable.setEnterDuration(duration);
			mTouchDrawable.setExitDuration(duration);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mTouchDrawable != null) {
			mTouchDrawable.setBounds(0, 0, getWidth(), getHeight());
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets invalidations from the touch drawable, sent through its callback, redraw this view.
		return (mTouchDrawable != null && who == mTouchDrawable)
				|| super.verifyDrawable(who);
	}

	@Override
	public boolean performClick() {
		if (mTouchDrawable != null) {
			// When the drawable returns false, the && skips super.performClick, so the click
			// listener does not run now.
			return mTouchDrawable.performClick(this) && super.performClick();
		} else {
			return super.performClick();
		}
	}

	@Override
	public boolean performLongClick() {
		return super.performLongClick();
	}

	@Override
	public void postPerformClick() {
		// post returns false when the runnable can't be queued, and then the click runs at once.
		if (!post(new Runnable() {
			@Override
			public void run() {
				performClick();
			}
		})) {
			performClick();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean r = super.onTouchEvent(event);
		// Only events the base view consumed reach the drawable, and none while the view is
		// disabled.
		if (r && mTouchDrawable != null && isEnabled()) {
			mTouchDrawable.onTouch(event);
		}
		return r;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (mTouchDrawable != null) {
			// Drawn before super.onDraw, so the effect sits beneath the image content.
			mTouchDrawable.draw(canvas);
		}
		super.onDraw(canvas);
	}
}
