/*
 * A text cell split vertically into mCount equal blocks. On touch-down it finds the block under
 * the finger, and while pressed it fills a gray path over that block, rounding the top corners
 * only for block 0 and the bottom corners only for the last block. A click reports the selected
 * block index to the OnBlockClickedListener. onTouchEvent sets mRect before super.onTouchEvent, so
 * the rectangle is ready when dispatchSetPressed builds the path; onDraw paints that path beneath
 * the text.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.util.LogUtils;

public class ScheduleCell extends TextView {

    interface OnBlockClickedListener {
        void onBlockClicked(int block, View view);
    }

    private OnBlockClickedListener mOnBlockClickedListener;
    private RectF mRect;
    private RectF mRect1;
    private Paint mPaint;
    private Path mPath;

    /**
     * Number of blocks, set through setCount; onDraw turns values of zero or below back into 1.
     */
    private int mCount = 1;
    private int mTapDownX, mTapDownY;
    /**
     * Keeps the block from the last touch-down; the click listener reports this value.
     */
    private int mSelectedBlock = 0;

    public ScheduleCell(Context context) {
        super(context);
        mRect = new RectF();
        mRect1 = new RectF();
        mPath = new Path();
        mPaint = new Paint();
        init(null, 0);
    }

    public ScheduleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRect = new RectF();
        mRect1 = new RectF();
        mPath = new Path();
        mPaint = new Paint();
        init(attrs, 0);
    }

    public ScheduleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRect = new RectF();
        mRect1 = new RectF();
        mPath = new Path();
        mPaint = new Paint();
        init(attrs, defStyle);
    }

    public void setOnBlockClickedListener(OnBlockClickedListener listener) {
        mOnBlockClickedListener = listener;
    }

    private void init(AttributeSet attrs, int defStyle) {//传了attrs但没有用。。。。
        // Clicks carry the block chosen on the preceding touch-down, not the release position.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBlockClickedListener != null) {
                    mOnBlockClickedListener.onBlockClicked(mSelectedBlock, v);
                }
            }
        });
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        LogUtils.i("--------dispatchSetPressed---------" + pressed);
        // The path is traced clockwise in mRect's coordinates from the middle of the left edge, so
        // it only covers the block that onTouchEvent located.
        if (pressed) {
            int count = mSelectedBlock;
            mPath.moveTo(mRect.left, mRect.centerY());
            if (count == 0) {
                mPath.lineTo(mRect.left, mRect.top + getRadius());
                mRect1.set(mRect.left, mRect.top, mRect.left + 2 * getRadius(), mRect.top + 2 * getRadius());
                mPath.arcTo(mRect1, 180, 90);
                mPath.lineTo(mRect.right - getRadius(), mRect.top);
                mRect1.set(mRect.right - 2 * getRadius(), mRect.top, mRect.right, mRect.top + 2 * getRadius());
                mPath.arcTo(mRect1, 270, 90);
            } else {
                mPath.lineTo(mRect.left, mRect.top);
                mPath.lineTo(mRect.right, mRect.top);
            }

            // With mCount = 3 only block 2 gets rounded bottom corners; with mCount = 1, block 0
            // is both first and last and is rounded on all four corners.
            if (count == mCount - 1) {
                mPath.lineTo(mRect.right, mRect.bottom - getRadius());
                mRect1.set(mRect.right - 2 * getRadius(), mRect.bottom - 2 * getRadius(), mRect.right, mRect.bottom);
                mPath.arcTo(mRect1, 0, 90);
                mPath.lineTo(mRect.left - getRadius(), mRect.bottom);
                mRect1.set(mRect.left, mRect.bottom - 2 * getRadius(), mRect.left + 2 * getRadius(), mRect.bottom);
                mPath.arcTo(mRect1, 90, 90);
                mPath.lineTo(mRect.left, mRect.top + getRadius());
            } else {
                mPath.lineTo(mRect.right, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.centerY());
            }
        } else {
            // An empty rectangle makes onDraw skip the highlight, and resetting the path keeps the
            // next press from appending to the old outline.
            mRect.set(0, 0, 0, 0);// 释放掉
            mPath.reset();
        }
        super.dispatchSetPressed(pressed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mTapDownX = (int) event.getX();
            mTapDownY = (int) event.getY();
            LogUtils.i("--------down---------");
            final int measuredWidth = getWidth();
            final int measuredHeight = getHeight();
            // Integer division: a height of 300 with mCount = 3 gives 100-pixel blocks, so a tap
            // at y = 150 selects block 1 and leaves mRect at (0, 100, width, 200). A tap that
            // falls in no block leaves mSelectedBlock unchanged and mRect at the last block
            // tested.
            int standardHeight = measuredHeight / mCount;

            for (int count = 0; count < mCount; count++) {
                mRect.set(0, count * standardHeight, measuredWidth, (count + 1) * standardHeight);
                if (mRect.contains(mTapDownX, mTapDownY)) {
                    mSelectedBlock = count;
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {// 放开，移开
            LogUtils.i("--------release---------");
            // 触笔离开。
            mTapDownX = 0;
            mTapDownY = 0;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0)
            mCount = 1;
        // mRect为空的时候，什么也不画
        if (!mRect.isEmpty()) {
            // The layer is bounded by mRect, which confines the path drawing to the pressed block.
            int saveCount = canvas.saveLayer(mRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.drawPath(mPath, mPaint);
            canvas.restoreToCount(saveCount);
        }
        // Called after the highlight so the text draws on top of it.
        super.onDraw(canvas);
    }

    /**
     * 设置格子的个数
     *
     * @param count 格子的个数
     */
    public void setCount(int count) {
        // Takes effect on the next touch-down and draw; no redraw is requested here.
        mCount = count;
    }
}
