/*
 * Draws a horizontal reference scale for either heart rate or a breathing value. Boundary numbers
 * run along the top, a coloured bar of joined segments sits below them, a status label is centred
 * under each segment, and a small face bitmap is placed along the bar. Callers choose the layout
 * with setItemCount and supply readings with setRate and setBreathe. All drawing happens in
 * onDraw, against a width taken from the screen width less 20dp rather than from the view's own
 * width.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BpPressureECGPrgView extends View {

    private final Paint mPaint = new Paint();
    /**
     * Boundaries for the rate layout, drawn at one quarter, one half and three quarters of the
     * width.
     */
    private static final int[] NUM_RATE = new int[]{55, 60, 100};
    /**
     * Boundaries for the breathe layout, drawn at one third and two thirds of the width.
     */
    private static final int[] NUM_BREATHE = new int[]{12, 24};
    /**
     * One label per rate segment; this array's length of four is also the itemCount value that
     * selects the rate layout.
     */
    private static final int[] STATUS_RATE = new int[]{R.string.bp_old_ECG_heart_slow, R.string.bp_old_ECG_heart_roughly, R.string.bp_old_ECG_heart_normal, R.string.bp_old_ECG_heart_fast};
    private static final int[] STATUS_BREATHE = new int[]{R.string.mentality_fatigue_blow, R.string.mentality_fatigue_middle, R.string.mentality_fatigue_high};

    /**
     * -1 lies outside both marker ranges checked in onDraw, so no marker is drawn until a value is
     * set.
     */
    private int rate = -1;
    private int breathe = -1;
    /**
     * Equal to STATUS_RATE.length (4), this draws the rate scale; any other value, including the
     * default 0, draws the breathe scale.
     */
    private int itemCount;

    private float mTextSize;
    private float mPadding;

    public BpPressureECGPrgView(Context context) {
        this(context, null);
    }

    public BpPressureECGPrgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpPressureECGPrgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = ScreenUtils.getDimensionInt(context, 12);
        mPadding = ScreenUtils.getDimensionInt(context, 15);
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Only stores the value; nothing here requests a redraw, so the new value appears on the next
     * onDraw.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setBreathe(int breathe) {
        this.breathe = breathe;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The y positions below are given in parent coordinates, so the canvas is shifted to match.
        canvas.translate(0, -getTop());
        mPaint.reset();
        // Segment positions are fractions of this width, e.g. with width 1000 the rate boundaries
        // land at 250, 500 and 750.
        int width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 20);
        mPaint.setColor(getResources().getColor(R.color.bg_bp_setting_notice));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        //画数值
        if (itemCount == STATUS_RATE.length) {
            canvas.drawText(String.valueOf(NUM_RATE[0]), width / 4, getTop() + mTextSize, mPaint);
            canvas.drawText(String.valueOf(NUM_RATE[1]), width / 2, getTop() + mTextSize, mPaint);
            canvas.drawText(String.valueOf(NUM_RATE[2]), width * 3 / 4, getTop() + mTextSize, mPaint);
        } else {
            canvas.drawText(String.valueOf(NUM_BREATHE[0]), width / 3, getTop() + mTextSize, mPaint);
            canvas.drawText(String.valueOf(NUM_BREATHE[1]), width * 2 / 3, getTop() + mTextSize, mPaint);
        }

        // reset clears the text colour, size and alignment as well, which is why they are set
        // again before the labels are drawn.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        //画顶部
        if (itemCount == STATUS_RATE.length) {
            //黄色
            mPaint.setColor(getResources().getColor(R.color.orange_250));
            // Drawing order matters here: each flat fill overlaps its rounded neighbour by 10dp
            // and is painted after it, hiding that neighbour's inner rounded end so only the two
            // outer ends of the bar stay rounded. The bar is 5dp tall with a 25 px corner radius
            // and starts mPadding below the top.
            canvas.drawRoundRect(new RectF(getLeft(), getTop() + mPadding, width / 4 + ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5)), 25, 25, mPaint);
            //填充
            mPaint.setColor(getResources().getColor(R.color.light_green_350));
            canvas.drawRect(width / 4 - ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding, width / 2, getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5), mPaint);
            //红圆角
            mPaint.setColor(getResources().getColor(R.color.red_450));
            canvas.drawRoundRect(new RectF(width * 3 / 4 - ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding, width, getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5)), 25, 25, mPaint);
            //填充
            mPaint.setColor(getResources().getColor(R.color.light_green_a500));
            canvas.drawRect(width / 2, getTop() + mPadding, width * 3 / 4 + ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5), mPaint);
        } else {
            mPaint.setColor(getResources().getColor(R.color.orange_250));
            //黄色
            canvas.drawRoundRect(new RectF(getLeft(), getTop() + mPadding, width / 3 + ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5)), 25, 25, mPaint);
            //红圆角
            mPaint.setColor(getResources().getColor(R.color.red_450));
            // The red end segment starts 10dp before two thirds so the middle fill drawn next can
            // cover its rounded left end.
            canvas.drawRoundRect(new RectF(width * 2 / 3 - ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding, width, getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5)), 25, 25, mPaint);
            //填充
            mPaint.setColor(getResources().getColor(R.color.light_green_a500));
            // Drawn last, the middle segment spans from 10dp before one third to 10dp past two
            // thirds, covering the inner rounded ends of both outer segments.
            canvas.drawRect(width / 3 - ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding, width * 2 / 3 + ScreenUtils.dip2px(getContext(), 10), getTop() + mPadding + ScreenUtils.dip2px(getContext(), 5), mPaint);
        }
        mPaint.setColor(getResources().getColor(R.color.bg_bp_setting_notice));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        //画注释
        if (itemCount == STATUS_RATE.length) {
            // Labels sit three paddings down, centred in each segment; the rate segments are
            // quarters, so their centres fall at 1/8, 3/8, 5/8 and 7/8 of the width.
            canvas.drawText(getContext().getString(STATUS_RATE[0]), width / 8, mPadding * 3 + getTop(), mPaint);
            LogUtils.d("DevUser getTop3 = " + getTop());
            canvas.drawText(getContext().getString(STATUS_RATE[1]), width * 3 / 8, mPadding * 3 + getTop(), mPaint);
            canvas.drawText(getContext().getString(STATUS_RATE[2]), width * 5 / 8, mPadding * 3 + getTop(), mPaint);
            canvas.drawText(getContext().getString(STATUS_RATE[3]), width * 7 / 8, mPadding * 3 + getTop(), mPaint);
        } else {
            LogUtils.d("DevUser getTop4 = " + getTop());
            // The breathe segments are thirds, so the label centres fall at 1/6, 1/2 and 5/6 of
            // the width.
            canvas.drawText(getContext().getString(STATUS_BREATHE[0]), width / 6, mPadding * 3 + getTop(), mPaint);
            canvas.drawText(getContext().getString(STATUS_BREATHE[1]), width / 2, mPadding * 3 + getTop(), mPaint);
            canvas.drawText(getContext().getString(STATUS_BREATHE[2]), width * 5 / 6, mPadding * 3 + getTop(), mPaint);
        }
        // Markers use a freshly reset paint; text alignment does not apply to bitmaps, so each
        // computed position is the bitmap's left edge.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        //画滑块
        if (rate > 39 && rate < 151) {
            Bitmap bitmap = null;
            int position = 0, top = 0;
            if (rate < 55 && rate > 39) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_normal_small));
                top = bitmap.getHeight();
                // 40 to 54 spreads across the first quarter at width/60 per unit, e.g. 54 with
                // width 1000 gives 14*1000/60 = 233 in integer arithmetic.
                position = (rate - 40) * width / 60;
            } else if (rate > 54 && rate < 60) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_normal_small));
                top = bitmap.getHeight();
                // 55 to 59 moves width/20 per unit from the quarter mark, e.g. 57 with width 1000
                // gives 100 + 250 = 350.
                position = (rate - 55) * width / 20 + width / 4;
            } else if (rate > 59 && rate < 100) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_happy_small));
                top = bitmap.getHeight();
                position = (rate - 60) * width / 160 + width / 2;
            } else if (rate > 99 && rate < 151) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_depressed_small));
                top = bitmap.getHeight();
                // 100 to 150 moves width/200 per unit from three quarters, e.g. 150 with width
                // 1000 gives 250 + 750 = 1000.
                position = (rate - 100) * width / 200 + width * 3 / 4;
            }
            if (bitmap != null) {
                // Subtracting half the bitmap height centres the marker vertically on the bar's
                // top edge, which sits at mPadding.
                canvas.drawBitmap(bitmap, position, mPadding + getTop() - top / 2, mPaint);
            }
        }
        // Breathe markers are drawn for 0 to 36, again independent of itemCount. Each unit adds
        // width/108, and the higher bands add one third or two thirds of the width, e.g. breathe 6
        // with width 1080 gives 60.
        if (breathe > -1 && breathe < 37) {
            Bitmap bitmap = null;
            int position = 0, top = 0;
            if (breathe < 12) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_normal_small));
                top = bitmap.getHeight();
                position = (breathe * width) / 108;
            } else if (breathe > 11 && breathe < 24) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_happy_small));
                top = bitmap.getHeight();
                position = (breathe) * width / 108 + width / 3;
            } else if (breathe > 23 && breathe < 37) {
                bitmap = BitmapFactory.decodeResource(getResources(), (R.drawable.ic_old_depressed_small));
                top = bitmap.getHeight();
                position = (breathe) * width / 108 + width * 2 / 3;
            }
            if (bitmap != null) {
                // Uses the same vertical centring on the bar's top edge as the rate marker.
                canvas.drawBitmap(bitmap, position, mPadding + getTop() - top / 2, mPaint);
            }
        }
    }
}
