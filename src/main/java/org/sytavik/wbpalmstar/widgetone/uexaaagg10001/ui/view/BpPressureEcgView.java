/*
 * Draws a scrollable ECG trace over a fixed Y scale. The constructor sizes a plot area from screen
 * metrics, and onLayout sets the horizontal offset xInit and its limits. onDraw paints the axes
 * and labels, then either a no-data message or the trace. Samples passed to setECGData are spaced
 * one xPointPix step apart and mapped to Y by getY_coordinate; labels and trace share the xInit
 * offset, so they scroll together. Horizontal drags in onTouchEvent move xInit within [minXInit,
 * maxXInit], while vertical drags go back to the parent. split erases the strip left of the Y axis
 * inside an offscreen layer, so scrolled content never covers the Y labels.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BpPressureEcgView extends View {
    /**
     * Bottom-axis labels, one per sample, rebuilt by initXArrays; label i is drawn at the same x
     * as sample i.
     */
    private List<String> mXArrays = new ArrayList<>();
    //设置Y轴的刻度
    private int[] mYArrays = new int[]{200, 0, -200, -400, -600, -800};
    /**
     * top is the plot's top margin in px, which the axis, the Y labels and getY_coordinate all
     * add; textSize is the axis label size.
     */
    private int top = 0, textSize = 0;
    /**
     * drawY is the y of the plot bottom and drawX the visible plot width, both in px. yPoint
     * splits both axes into seven steps. dataNum is the sample count, 10 until setECGData gets a
     * non-empty list, and it sets both the scroll range and the label count.
     */
    private int drawY = 0, drawX = 0, yPoint = 7, dataNum = 10;
    /**
     * Picks the no-data message form: one line when true, or a headline plus a notice line when
     * false.
     */
    private boolean isOpenSwitch = true;
    private final Paint mPaint = new Paint();
    private List<Double> mECGData;

    /**
     * xInit is the horizontal translation applied to labels and trace. Drags and the fling keep it
     * inside [minXInit, maxXInit], and maxXInit puts sample 0 on the Y axis.
     */
    private float minXInit, maxXInit, xInit;
    /**
     * Pixel size of one step on each axis, plus the x of the Y axis, which is also the width of
     * the strip that split clears.
     */
    private int xPointPix, yPointPix, yLeft;

    public BpPressureEcgView(Context context) {
        this(context, null);
    }

    public BpPressureEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpPressureEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        top = ScreenUtils.dip2px(getContext(), 12);
        textSize = ScreenUtils.dip2px(getContext(), 10);
        // Plot height is 200dp, less the top margin and 20dp kept below the axis for the X labels.
        drawY = ScreenUtils.dip2px(getContext(), 200) - top - ScreenUtils.dip2px(getContext(), 20);
        drawX = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 60);
        yLeft = ScreenUtils.dip2px(getContext(), 40);

        yPointPix = drawY / yPoint;
        // Both steps divide by yPoint, so seven sample steps fill drawX; with drawX 700, samples
        // are 100 px apart.
        xPointPix = drawX / yPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset between passes because drawXY, the message and the wave each leave their own
        // style, color and alignment on the shared paint.
        mPaint.reset();
        drawXY(canvas);
        mPaint.reset();

        mPaint.setTextSize(ScreenUtils.dip2px(getContext(), 26));
        mPaint.setColor(getResources().getColor(R.color.indigo_a300));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        // mECGData is null until setECGData gets a non-null list; until then the no-data text is
        // drawn.
        if (mECGData == null || mECGData.size() == 0) {
            String txt = getContext().getString(R.string.bp_old_no_ECG_data);
            String bottomtxt = getContext().getString(R.string.bp_old_no_ECG_notice);
            if (isOpenSwitch) {
                canvas.drawText(txt, drawX / 2 + yLeft, drawY / 2 + top, mPaint);
            } else {
                android.graphics.Point point = new android.graphics.Point(drawX / 2 + yLeft, drawY / 2 + top);
                textCenter(new String[]{txt, bottomtxt}, mPaint, canvas, point, Paint.Align.CENTER);
            }
        } else {
            drawECGWave(canvas);
        }
    }

    /**
     * Draws strs as a block centred vertically on point. Line height comes from the font metrics
     * at the current size, but lines after the first switch to 14dp, so the spacing follows the
     * first line's size. For two lines, the first baseline sits one line height above baseLineEnd
     * and the second sits at baseLineEnd.
     */
    private void textCenter(String[] strs, Paint mPaint, Canvas canvas, android.graphics.Point point, Paint.Align align) {
        mPaint.setTextAlign(align);
        //获取绘制文字时的 FontMetrics 对象
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        //多行文字
        int length = strs.length;
        float duanW = (-top + bottom);
        // Half the block height (all line gaps plus one line's ascent and descent), less the
        // descent, gives the last line's baseline offset from the centre.
        float baseLineEnd = ((length - 1) * duanW + (-fontMetrics.ascent + fontMetrics.descent)) / 2 - bottom;
        for (int i = 0; i < length; i++) {
            float py;
            if (0 == (i)) {
                py = -(length - 1) * duanW + baseLineEnd;
            } else {
                mPaint.setTextSize(ScreenUtils.dip2px(getContext(), 14));
                py = -(length - i - 1) * duanW + baseLineEnd;
            }
            canvas.drawText(strs[i] + "", point.x, point.y + py, mPaint);
        }
    }


    private void drawXY(Canvas canvas) {
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 1));
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setAntiAlias(true);
        //画Y轴
        canvas.drawLine(yLeft, top, yLeft, drawY, mPaint);
        //Y轴刻度文字的右对齐位置
        int yLeft = ScreenUtils.dip2px(getContext(), 35);

        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // The axis title sits one text height below top.
        canvas.drawText(getContext().getString(R.string.bp_old_ECG_Y), yLeft, top + textSize, mPaint);
        // Label i goes at top + (i+1) steps, so 200 falls one step below top and -800 six steps
        // down, which matches getY_coordinate.
        for (int i = 0; i < yPoint - 1; i++) {
            canvas.drawText(String.valueOf(mYArrays[i]), yLeft, top + yPointPix * (i + 1), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);

        int size = mXArrays.size();

        // Labels are drawn into an offscreen layer, so split's CLEAR only erases what this layer
        // holds; the Y labels were drawn before the layer and stay visible.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.save();
        // Label i lands at xInit + i*xPointPix, the same x as sample i in drawECGWave.
        canvas.translate(xInit, 0);
        for (int i = 0; i < size - 1; i++) {
            LogUtils.d("Alex X轴left = " + (this.yLeft + xPointPix * i) + ", yLeft = " + this.yLeft + ", i * xPointPix = " + (xPointPix * i) + ", text = " + mXArrays.get(i));
            canvas.drawText(mXArrays.get(i), xPointPix * i, drawY + ScreenUtils.dip2px(getContext(), 15), mPaint);
        }
        canvas.restore();
        // Runs after restore, so the clear rectangle is in untranslated coordinates and hides
        // labels scrolled left of the axis.
        split(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The offset and limits reset only on a layout change, which puts sample 0 back on the
        // axis after a size change.
        if (changed) {
            xInit = yLeft;
            // xInit is clamped to [minXInit, maxXInit]. Example: dataNum 10 spans 9 steps, about
            // 9/7 of drawX, so minXInit is roughly yLeft - 2/7 drawX, less getDimensionInt(10).
            // setECGData recomputes minXInit when data is set later.
            minXInit = drawX - xPointPix * (dataNum - 1) + yLeft - ScreenUtils.getDimensionInt(getContext(), 10);
            maxXInit = xInit;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * startX moves forward on each panning move, so moveX is the delta since the previous event
     * rather than since the down point.
     */
    private float startX, startY;
    /**
     * directionDecided is set on the first move of a gesture, and intercept records whether that
     * move was mostly horizontal; both are cleared on down and up.
     */
    private boolean directionDecided, intercept;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a fling animation runs, events go to View's default handling and do not move
        // xInit.
        if (isScrolling) {
            return super.onTouchEvent(event);
        }

        // Claimed up front so the parent cannot take the gesture before the first move decides its
        // direction.
        getParent().requestDisallowInterceptTouchEvent(true);
        //添加速度追踪器
        obtainVelocityTracker(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                directionDecided = false;
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved farther horizontally than vertically.
                float diff = Math.abs(event.getX() - startX) - Math.abs(event.getY() - startY);
                LogUtils.d("Alex moveX - moveY = " + diff);

                // Only the first move decides; later moves either keep panning (intercept) or keep
                // handing events to the parent.
                if (!directionDecided || intercept) {
                    if (diff > 0 || intercept) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        intercept = true;

                        // Panning needs the samples to be wider than the plot: with drawX 700 and
                        // xPointPix 100, 8 samples give 800 and pan, while 7 give 700 and do not.
                        if (xPointPix * dataNum > drawX) {
                            float moveX = event.getX() - startX;
                            startX = event.getX();
                            // Clamps the new offset: with minXInit -260, xInit -240 and moveX -50,
                            // the result is -260, not -290.
                            if (xInit + moveX < minXInit) {
                                xInit = minXInit;
                            } else if (xInit + moveX > maxXInit) {
                                xInit = maxXInit;
                            } else {
                                xInit += moveX;
                            }
                            invalidate();
                        }
                    } else {
                        intercept = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    directionDecided = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The fling reads the tracker, so it must run before recycleVelocityTracker clears
                // it.
                scrollAfterActionUp();

                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                directionDecided = false;
                intercept = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel leaves the flags set; the next ACTION_DOWN resets them.
                getParent().requestDisallowInterceptTouchEvent(false);
                //回收资源并置位null
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * Created lazily by obtainVelocityTracker and released on up or cancel.
     */
    private VelocityTracker velocityTracker;

    //释放VelocityTracker，并置位null
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * Gates both velocity tracking and the fling; while false, lifting the finger ends the drag
     * with no inertia.
     */
    private boolean isScroll = false;

    //手指抬起之后，使用属性动画，模拟惯性滑动
    private void scrollAfterActionUp() {
        if (!isScroll)
            return;

        float velocity = getVelocity();
        // Fling distance is the full scroll range scaled by speed over 10000 px/s and capped at
        // the range, and the duration scales the same way up to one second. For example, range 300
        // and velocity -5000 give 150 px over 500 ms.
        final float scroll = Math.abs(velocity) < 10000 ? (maxXInit - minXInit) * Math.abs(velocity) / 10000 : (maxXInit - minXInit);
        ValueAnimator animator = ValueAnimator.ofFloat(0, scroll);
        animator.setDuration((long) (scroll / (maxXInit - minXInit) * 1000));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float per = (float) animation.getAnimatedValue();
                // Negative velocity (finger moving left) pushes xInit toward minXInit, and
                // positive velocity pushes it toward maxXInit, each clamped at its limit.
                if (velocity < 0 && xInit > minXInit) {
                    if (xInit - per <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit -= per;
                    }
                } else if (velocity > 0 && xInit < maxXInit) {
                    if (xInit + per >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit += per;
                    }
                }
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isScrolling makes onTouchEvent pass touches on until the animation ends or is
                // cancelled.
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private boolean isScrolling = false;

    /**
     * 添加用户的速度追踪器，用于追踪用户滑动时的速度，
     * 包括水平和竖直方向的速度。
     * @param event
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (!isScroll)
            return;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 获取水平方向的滑动速度（像素/秒）
     * @return
     */
    private float getVelocity() {
        float xSpeed = 0;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second; without a tracker the speed is 0, which
            // matches neither fling direction.
            velocityTracker.computeCurrentVelocity(1000);
            xSpeed = velocityTracker.getXVelocity();
        }
        return xSpeed;
    }

    private void drawECGWave(Canvas canvas) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.indigo_a300));
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);

        Path path = new Path();
        canvas.drawPath(path, mPaint);
        // A single sample has no segment to draw, so neither a trace nor the no-data message
        // appears.
        if (mECGData.size() > 1) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            canvas.translate(xInit, 0);

            for (int i = 1; i < mECGData.size(); i++) {
                LogUtils.d("Alex " + (yLeft + xPointPix * (i - 1)) + "," + getY_coordinate(mECGData.get(i - 1)) + "," + (yLeft + xPointPix * (i)) + "," + getY_coordinate(mECGData.get(i)));
                // Sample i sits at x = i*xPointPix on the translated canvas; with xInit at
                // maxXInit (yLeft), sample 0 is on the Y axis.
                canvas.drawLine(xPointPix * (i - 1), getY_coordinate(mECGData.get(i - 1)), xPointPix * (i), getY_coordinate(mECGData.get(i)), mPaint);
            }
            canvas.restore();
            split(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void split(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#88DDDDDD"));
        // Under CLEAR the color is ignored and every pixel of the rectangle in the current layer
        // becomes transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0, 0, yLeft, getHeight()), mPaint);
        // Cleared so later drawing with the shared paint blends normally.
        mPaint.setXfermode(null);
    }

    /**
     * 初始化X轴刻度
     */
    public void initXArrays(int point) {
        // Replaces earlier labels, so each setECGData call builds a single set of labels.
        mXArrays.clear();
        // Label 0 is "00". Label i is 0.1*i rounded half-up to one decimal, plus K, so i = 3
        // (0.30000000000000004) gives "0.3K" and i = 10 gives "1.0K".
        for (int i = 0; i < point; i++) {
            if (i == 0) {
                mXArrays.add("00");
            } else {
                double v = new BigDecimal(0.1 * i).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                mXArrays.add(v + "K");
            }
        }
    }

    /**
     * 根据功能数值转换为y坐标
     * @param y
     * @return
     */
    private float getY_coordinate(double y) {
        // A value of 400 maps to top, and each 200 units is one step down: 200 is one step, 0 is
        // two, -800 is six. Like the Y labels, this is offset by top.
        return top + (((float) (400.0 - y)) / 200) * (yPointPix);
    }

    public void setOpenSwitch(boolean isOpen) {
        this.isOpenSwitch = isOpen;
    }

    /**
     * A null list is ignored and the previous data stays. An empty list brings back the no-data
     * message but leaves dataNum as it was, so labels and minXInit keep the last count. Nothing
     * here calls invalidate, so new data appears on the next redraw.
     */
    public void setECGData(List<Double> data) {
        if (data == null)
            return;

        mECGData = data;

        if (!mECGData.isEmpty()) {
            dataNum = data.size();
        }
        // Same limit as in onLayout, so the last sample can be scrolled to the plot's right edge,
        // less the margin.
        minXInit = drawX - xPointPix * (dataNum - 1) + yLeft - ScreenUtils.getDimensionInt(getContext(), 10);

        initXArrays(dataNum);
    }
}
