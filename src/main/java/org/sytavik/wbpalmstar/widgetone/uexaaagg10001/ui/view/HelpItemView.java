/*
 * Draws a dashed black connector beside a help item: a vertical line with rounded corners on its
 * right side, or on its left when mirrored, plus an arrow on the first item and a closing bottom
 * line on the last. The XML attributes set the three flags in the constructor. onFinishInflate
 * then converts the sizes and builds the dashed paint and the arrow. onDraw reads only that state
 * and the view size, so onFinishInflate must run before the first draw. The children of the
 * LinearLayout are laid out as usual, and the lines are painted underneath them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class HelpItemView extends LinearLayout {
    /**
     * Drawn only on the first item. Its width also fixes the x of every vertical line at
     * arrowWidth/2 from the side edge, so the line runs under the arrow's centre.
     */
    private Drawable mArrowDrawable;
    /**
     * Dash and gap length. Like mSlotWidth (the stroke width) and mFirstPaddingTop (how far down
     * the arrow sits), it holds a raw value until onFinishInflate passes it through
     * ScreenUtils.getDimensionInt.
     */
    private int mSlotHeight=5;
    private int mSlotWidth=2;
    private int mFirstPaddingTop=20;
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    /**
     * Corner size as a fraction of the view width. Each corner arc sits in a square of side
     * viewWidth*mArc, and the horizontal lines stop viewWidth*mArc*4/5 from the edges. At width
     * 400 the corners are 40 px and the top line runs from 32 to 368.
     */
    private float mArc=0.1f;
    private final RectF mOval=new RectF();
    /**
     * mLeft mirrors the drawing to the left side. A false mNotFirst draws the arrow start instead
     * of the top corner. mLast adds a bottom line.
     */
    private boolean mLeft=false;
    private boolean mNotFirst=true;
    private boolean mLast=false;

    public HelpItemView(Context context) {
        super(context);
        setWillNotDraw(false);
        // No inflation follows this constructor, so set up the paint and the arrow drawable now.
        onFinishInflate();
    }

    public HelpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.HelpItemView, 0, 0);
        // Only attributes present in the XML are visited, so any flag left out keeps the default
        // above.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // styleable indices: 0 = last, 1 = left, 2 = not first
            switch (attr) {
                case R.styleable.HelpItemView_hiv_last:
                    mLast = a.getBoolean(i, true);
                    break;
                case R.styleable.HelpItemView_hiv_left:
                    mLeft=a.getBoolean(i,true);
                    break;
                case R.styleable.HelpItemView_hiv_notFirst:
                    mNotFirst=a.getBoolean(i,true);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The paint and the arrow drawable are set up here, after XML inflation. A view built
        // with the Context-only constructor calls this directly, since it is never inflated, so
        // mArrowDrawable is set before onDraw runs.
        mSlotHeight= ScreenUtils.getDimensionInt(getContext(),mSlotHeight);
        mSlotWidth= ScreenUtils.getDimensionInt(getContext(),mSlotWidth);
        mFirstPaddingTop= ScreenUtils.getDimensionInt(getContext(),mFirstPaddingTop);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(mSlotWidth);
        // Equal on and off lengths, so dashes and gaps are the same converted mSlotHeight.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{mSlotHeight, mSlotHeight}, 0);
        mPaint.setPathEffect(pathEffect);
        mArrowDrawable = getResources().getDrawable(R.drawable.help_arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int arrowWidth = mArrowDrawable.getIntrinsicWidth();
        int arrowHeight = mArrowDrawable.getIntrinsicHeight();
        // slotWidth and halfSlotWidth both equal half the stroke width. Lines are inset by that
        // much from the top and bottom because a stroke is centred on its path, so the whole
        // stroke stays inside the view.
        int slotWidth=mSlotWidth/2;
        int arrowHalf=arrowWidth/2;
        int halfSlotWidth=mSlotWidth/2;
        if(mNotFirst){
            if(mLeft){
                // A 180-degree turn about the centre mirrors right to left and swaps top with
                // bottom. That is why, in the left case, the horizontal line is drawn at the
                // bottom below: after rotation it shows at the top.
                canvas.rotate(180, viewWidth/2, viewHeight /2);
            }
            mPath.reset();
            if(!mLeft){
                mPath.moveTo(viewWidth*mArc*4/5,slotWidth);
                mPath.lineTo(viewWidth*(1-mArc*4/5),slotWidth);
                canvas.drawPath(mPath,mPaint);
            }
            // Top corner. The oval is a viewWidth*mArc square whose right edge is viewWidth -
            // arrowHalf, and sweeping 90 degrees from 270 goes from its top point to its right
            // point. With width 400 and arrowHalf 10 the oval spans x 350..390, bending the top
            // line down into the vertical line at x 390.
            mOval.set(viewWidth *(1-mArc)-arrowHalf,slotWidth,viewWidth-arrowHalf,slotWidth+viewWidth*mArc);
            canvas.drawArc(mOval,270,90,false,mPaint);
            // The vertical line starts and ends half a corner (viewWidth*mArc/2) from each edge,
            // where it meets the two arcs.
            mPath.moveTo(viewWidth - arrowHalf,
                    slotWidth+viewWidth * mArc / 2
            );
            mPath.lineTo(viewWidth - arrowHalf,
                    viewHeight - slotWidth - viewWidth * mArc / 2
            );
            canvas.drawPath(mPath, mPaint);
            mOval.set(viewWidth *(1-mArc)-arrowHalf,viewHeight -halfSlotWidth-viewWidth*mArc,
                    viewWidth-arrowHalf,viewHeight -halfSlotWidth);
            // Sweeping from 0 to 90 runs from the oval's right point to its bottom point, which
            // forms the lower corner.
            canvas.drawArc(mOval,0,90,false,mPaint);
            if(mLeft){
                mPath.moveTo(viewWidth*mArc*4/5,viewHeight -halfSlotWidth);
                mPath.lineTo(viewWidth*(1-mArc*4/5), viewHeight -halfSlotWidth);
                canvas.drawPath(mPath, mPaint);
            }
            if(mLeft){
                // Undoes the mirror so that the mLast line below is drawn in unrotated
                // coordinates.
                canvas.rotate(-180, viewWidth/2,viewHeight /2);
            }
        }else{
            // First item: the arrow goes at the top-left, lowered by mFirstPaddingTop.
            mArrowDrawable.setBounds(0, mFirstPaddingTop, arrowWidth, mFirstPaddingTop + arrowHeight);
            mArrowDrawable.draw(canvas);
            // Under this turn, x = viewWidth - arrowHalf lands at arrowHalf, the arrow's centre,
            // and y = viewHeight - arrow bottom lands at the arrow's bottom. The line therefore
            // starts just under the arrow and ends in a bottom corner that bends toward the right.
            canvas.rotate(180, viewWidth/2, viewHeight /2);
            mPath.moveTo(viewWidth-arrowHalf,viewHeight -mArrowDrawable.getBounds().bottom);
            mPath.lineTo(viewWidth-arrowHalf,halfSlotWidth+viewWidth * mArc / 2);
            canvas.drawPath(mPath,mPaint);
            mOval.set(viewWidth *(1-mArc)-arrowHalf,slotWidth,viewWidth-arrowHalf,slotWidth+viewWidth*mArc);
            canvas.drawArc(mOval,270,90,false,mPaint);
            canvas.rotate(-180, viewWidth/2,viewHeight /2);
        }
        // Last item: a bottom line from the corner side, inset viewWidth*mArc*4/5, to the padding
        // on the far side.
        if (mLast) {
            mPath.reset();
            if(mLeft){
                mPath.moveTo(viewWidth*mArc*4/5,viewHeight -slotWidth);
                mPath.lineTo(viewWidth-getPaddingRight(),viewHeight -slotWidth);
            }else{
                mPath.moveTo(getPaddingLeft(),viewHeight -slotWidth);
                mPath.lineTo(viewWidth*(1-mArc*4/5),viewHeight -slotWidth);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
