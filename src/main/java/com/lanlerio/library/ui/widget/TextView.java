/*
 * Text view that builds its own background and text colors from custom XML attributes and can size
 * and center its compound drawables. init reads the styled attributes into four-state color lists
 * for text, stroke and fill, plus corner radii and drawable sizes. It then installs a
 * StateListDrawable made by generateDrawable. The public setters replace one of those lists or
 * radii and rebuild the background the same way. When drawable centering is on, onLayout adjusts
 * padding so one compound drawable and the text sit centered together.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * 自定义的TextView
 * 主要改动的地方是
 * 1.直接给TextView加上背景
 * 2.图文混排的功能
 */
public class TextView extends AppCompatTextView {

    /**
     * Stroke width and dash pattern in pixels, truncated from the dimensions; a zero dash width
     * gives a solid stroke.
     */
    private int mStrokeWidth;
    private int mDashWidth;
    private int mDashGap;
    /**
     * Per-corner radii; each falls back to mRadius when its own attribute is absent.
     */
    private float mRadiusLeftTop;
    private float mRadiusLeftBottom;
    private float mRadiusRightTop;
    private float mRadiusRightBottom;
    private ColorStateList mStrokeColorStateList;
    private ColorStateList mColorStateList;
    /**
     * Fill colors of the background shape per state; the stroke colors are held in
     * mStrokeColorStateList.
     */
    private ColorStateList mBorderColorStateList;
    /**
     * Reused by onLayout to hold measured text bounds, so a layout pass does not allocate a new
     * Rect.
     */
    private Rect mRectTextBounds = new Rect();
    /**
     * Forced drawable size in pixels; 0 means the drawable's intrinsic size is used.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;
    private boolean mDrawableCenter;
    private boolean mShowBorder;
    private float mRadius;

    /**
     * State specs shared by every color list and by the StateListDrawable. The empty defaultState
     * matches any state, so it must come last wherever it is listed. Pressed and selected also
     * require enabled, so a disabled view never matches them.
     */
    private final int[] defaultState = new int[]{};
    private final int[] pressedState = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    private final int[] disableState = new int[]{-android.R.attr.state_enabled};
    private final int[] selectedState = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};


    public TextView(Context context) {
        super(context);
        init(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The lookups below use plain indexes into this styleable array, so they depend on the
        // attribute order of that declaration.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.A3G_TextView);

        int defaultColor = array.getColor(22, getTextColors().getDefaultColor());
        // Pressed and disabled text colors default to the default color with its alpha replaced:
        // 0xFF336699 becomes 0x88336699 when pressed and 0x55336699 when disabled.
        int pressedColor = array.getColor(24, (defaultColor & 0x00ffffff) | 0x88000000);
        int disableColor = array.getColor(23, (defaultColor & 0x00ffffff) | 0x55000000);
        int selectedColor = array.getColor(25, defaultColor);

        boolean fakeBold = array.getBoolean(21, false);
        getPaint().setFakeBoldText(fakeBold);

        // Text部分初始化
        mColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedColor, disableColor, selectedColor, defaultColor});
        // 边框部分初始化

        mShowBorder = array.getBoolean(0, true);
        // Uniform corner radius, also returned by getRadius.
        mRadius = array.getDimension(7, 0);

        mRadiusLeftTop = array.getDimension(9, mRadius);
        mRadiusLeftBottom = array.getDimension(8, mRadius);
        mRadiusRightTop = array.getDimension(11, mRadius);
        mRadiusRightBottom = array.getDimension(10, mRadius);

        mStrokeWidth = (int) array.getDimension(12, 0);
        mDashWidth = (int) array.getDimension(6, 0);
        mDashGap = (int) array.getDimension(5, 0);

        // The default, pressed and disabled stroke colors fall back to the matching text colors
        // when they are not set.
        int defaultStrokeColor = array.getColor(1, defaultColor);
        int pressedStrokeColor = array.getColor(3, pressedColor);
        int disableStrokeColor = array.getColor(2, disableColor);
        int selectedStrokeColor = array.getColor(4, disableColor);

        mStrokeColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedStrokeColor, disableStrokeColor, selectedStrokeColor, defaultStrokeColor});

        /**
         * 内部填充部分的初始化
         */
        int defaultBColor = array.getColor(13, 0);
        // hasValue tells an unset fill apart from one set to 0. Without a fill color, the pressed,
        // disabled and selected fills also default to 0. With one, the alpha bits are ORed rather
        // than replaced: 0x00FF0000 gives 0x55FF0000, while an opaque 0xFFFF0000 stays unchanged.
        boolean hasBDefaultColor = array.hasValue(13);
        int pressedBColor = array.getColor(15, hasBDefaultColor ? defaultBColor | 0x55000000 : 0);
        int disableBColor = array.getColor(14, hasBDefaultColor ? defaultBColor | 0x55000000 : 0);
        int selectedBColor = array.getColor(16, hasBDefaultColor ? defaultBColor : 0);
        mBorderColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedBColor, disableBColor, selectedBColor, defaultBColor});

        // Drawable的尺寸与居中
        mDrawableWidth = (int) array.getDimension(20, 0);
        mDrawableHeight = (int) array.getDimension(19, 0);
        mDrawableCenter = array.getBoolean(17, false);
        Drawable[] drawables = getCompoundDrawables();
        // Re-applies the current compound drawables through the override below, so they pick up
        // the mDrawableWidth and mDrawableHeight just read.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);

        // The array is recycled only after every read above; the text colors and background are
        // then applied from the fields it filled.
        array.recycle();
        setTextColor(mColorStateList);
        ViewCompat.setBackground(this, generateDrawable());
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first non-null drawable, in the order left, right, top, bottom, is centered,
        // and only when the bounds changed.
        if (changed && mDrawableCenter) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0], rightDrawable = drawables[2], topDrawable = drawables[1], bottomDrawable = drawables[3];
            if (leftDrawable != null) {
                // Horizontal case: the measured text plus drawable plus gap is centered with equal
                // left and right padding. Example: width 300, text 100, drawable 24 and gap 8 give
                // a body of 132 and padding of (300 - 132) / 2 = 84 on both sides.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                //根据是否设置了指定宽高，取得实际的Drawable的宽度
                int drawableWidth = mDrawableWidth > 0 ? mDrawableWidth : leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                int paddingRight = (int) (getWidth() - bodyWidth) / 2;
                setPadding(paddingRight, getPaddingTop(), paddingRight, getPaddingBottom());
            } else if (rightDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // The right drawable is measured by its intrinsic width only.
                int drawableWidth = rightDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                int paddingRight = (int) (getWidth() - bodyWidth) / 2;
                setPadding(paddingRight, getPaddingTop(), paddingRight, getPaddingBottom());
            } else if (topDrawable != null) {
                // Vertical case, using the tight height of the text bounds. Example: height 200,
                // drawable 48, text 20 and gap 8 give a body of 76 and (200 - 76) / 2 = 62, all
                // placed in top padding while the other sides become 0.
                String str = getText().toString();
                getPaint().getTextBounds(str, 0, str.length(), mRectTextBounds);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableHeight = topDrawable.getIntrinsicHeight();
                float bodyHeight = drawableHeight + mRectTextBounds.height() + drawablePadding;
                int paddingTop = (int) (getHeight() - bodyHeight) / 2;
                setPadding(0, paddingTop, 0, 0);
            } else if (bottomDrawable != null) {
                String str = getText().toString();
                getPaint().getTextBounds(str, 0, str.length(), mRectTextBounds);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableHeight = bottomDrawable.getIntrinsicHeight();
                float bodyHeight = drawableHeight + mRectTextBounds.height() + drawablePadding;
                int paddingTop = (int) (getHeight() - bodyHeight) / 2;
                // The computed gap goes to the bottom padding, and the other three sides become 0.
                setPadding(0, 0, 0, paddingTop);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each drawable gets bounds at the origin, sized by mDrawableWidth and mDrawableHeight
        // when set or by its intrinsic size otherwise; setCompoundDrawables then uses those bounds
        // as they are.
        if (left != null) {
            int dWidth = mDrawableWidth > 0 ? mDrawableWidth : left.getIntrinsicWidth();
            int dHeight = mDrawableHeight > 0 ? mDrawableHeight : left.getIntrinsicHeight();
            left.setBounds(0, 0, dWidth, dHeight);
        }
        if (right != null) {
            int dWidth = mDrawableWidth == 0 ? right.getIntrinsicWidth() : mDrawableWidth;
            int dHeight = mDrawableHeight > 0 ? mDrawableHeight : right.getIntrinsicHeight();
            right.setBounds(0, 0, dWidth, dHeight);
        }
        if (top != null) {
            int dWidth = mDrawableWidth == 0 ? top.getIntrinsicWidth() : mDrawableWidth;
            int dHeight = mDrawableHeight > 0 ? mDrawableHeight : top.getIntrinsicHeight();
            top.setBounds(0, 0, dWidth, dHeight);
        }
        if (bottom != null) {
            int dWidth = mDrawableWidth == 0 ? bottom.getIntrinsicWidth() : mDrawableWidth;
            int dHeight = mDrawableHeight > 0 ? mDrawableHeight : bottom.getIntrinsicHeight();
            bottom.setBounds(0, 0, dWidth, dHeight);
        }
        setCompoundDrawables(left, top, right, bottom);
    }


    /**
     * 生成Drawable
     */
    private Drawable generateDrawable() {
        // The order of addState matters because the first matching entry wins. A pressed view that
        // is also selected shows the pressed shape, and defaultState, which matches everything,
        // comes last.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(pressedState, generateShapeDrawable(pressedState));
        drawable.addState(selectedState, generateShapeDrawable(selectedState));
        drawable.addState(disableState, generateShapeDrawable(disableState));
        drawable.addState(defaultState, generateShapeDrawable(defaultState));
        return drawable;
    }

    private Drawable generateShapeDrawable(int[] state) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // When this runs from init the view has not been laid out yet, so getWidth() and
        // getHeight() are 0 here.
        gradientDrawable.setGradientCenter(getWidth() / 2, getHeight() / 2);
        float[] radius = new float[8];
        // 依次为左上角X,Y坐标,右上角X,Y坐标, 右下角 X,Y坐标, 左下角X,Y坐标
        radius[0] = radius[1] = mRadiusLeftTop;
        radius[2] = radius[3] = mRadiusRightTop;
        radius[4] = radius[5] = mRadiusRightBottom;
        radius[6] = radius[7] = mRadiusLeftBottom;
        gradientDrawable.setCornerRadii(radius);
        if (mBorderColorStateList != null) {
            // defaultState is compared by reference, so only the shared empty array takes this
            // branch; the other specs look up their own entry in the fill list.
            if (state == defaultState) {
                gradientDrawable.setColor(mBorderColorStateList.getDefaultColor());
            } else {
                gradientDrawable.setColor(mBorderColorStateList.getColorForState(state, mBorderColorStateList.getDefaultColor()));
            }
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (mShowBorder) {
            // Every non-default spec is listed in the stroke list, so its own color is found; the
            // 0 fallback would be fully transparent.
            gradientDrawable.setStroke(mStrokeWidth, state == defaultState ? mStrokeColorStateList.getDefaultColor() : mStrokeColorStateList.getColorForState(state, 0), mDashWidth, mDashGap);
        }
        gradientDrawable.setBounds(0, 0, getWidth(), getHeight());
        return gradientDrawable;
    }

    /**
     * 设置默认的Text Color
     */
    public void setDefaultTextColor(int defaultColor) {
        // Keeps the current pressed and disabled text colors, read from the existing list, and
        // sets the new default color.
        int pressedColor = mColorStateList.getColorForState(pressedState, defaultColor);
        int disableColor = mColorStateList.getColorForState(disableState, defaultColor);
        mColorStateList = new ColorStateList(new int[][]{pressedState, disableState, defaultState}, new int[]{pressedColor, disableColor, defaultColor});
        setTextColor(mColorStateList);
    }

    /**
     * The parameter order differs from the list order: the arrays are built pressed, disabled,
     * selected, default, so the catch-all default comes last.
     */
    public void setTextColor(int defaultColor, int pressedColor, int selectedColor, int disableColor) {
        mColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedColor, disableColor, selectedColor, defaultColor});
        setTextColor(mColorStateList);
    }

    /**
     * 设置边框的Color
     *
     * @param defaultColor  默认的颜色
     * @param pressedColor  按压的颜色
     * @param selectedColor 选中的颜色
     * @param disableColor  禁用的颜色
     */
    public void setBorderColor(int defaultColor, int pressedColor, int selectedColor, int disableColor) {
        // Replaces only the stroke colors; the fill and radii keep their values, and the whole
        // background is rebuilt.
        mStrokeColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedColor, disableColor, selectedColor, defaultColor});
        ViewCompat.setBackground(this, generateDrawable());
    }

    /**
     * 这只圆角的弧度
     * 指定左上，左下，右上，右下的弧度
     */
    public void setRadius(float leftTop, float leftBottom, float rightTop, float rightBottom) {
        // Leaves mRadius unchanged, so getRadius keeps returning the last uniform radius or the
        // XML value.
        mRadiusLeftTop = leftTop;
        mRadiusLeftBottom = leftBottom;
        mRadiusRightBottom = rightBottom;
        mRadiusRightTop = rightTop;
        ViewCompat.setBackground(this, generateDrawable());
    }

    /**
     * 设置统一的圆角弧度
     *
     * @param radius 弧度
     */
    public void setRadius(float radius) {
        // Stores the uniform value for getRadius, then applies it to all four corners.
        this.mRadius = radius;
        setRadius(radius, radius, radius, radius);
    }

    public float getRadius() {
        return mRadius;
    }

    /**
     * 设置内容区域的Background
     *
     * @param defaultColor  默认的颜色
     * @param pressedColor  按压的颜色
     * @param selectedColor 选中的颜色
     * @param disableColor  禁用的颜色
     */
    public void setContentColors(int defaultColor, int pressedColor, int selectedColor, int disableColor) {
        // Replaces the fill colors of the background shape; the stroke colors stay as they are.
        mBorderColorStateList = new ColorStateList(new int[][]{pressedState, disableState, selectedState, defaultState}, new int[]{pressedColor, disableColor, selectedColor, defaultColor});
        ViewCompat.setBackground(this, generateDrawable());
    }
}
