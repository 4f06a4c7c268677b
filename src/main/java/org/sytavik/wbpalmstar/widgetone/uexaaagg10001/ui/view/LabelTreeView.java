/*
 * A RelativeLayout that sizes itself to the intrinsic size of a background drawable, paints that
 * drawable behind its children, and moves six CheckBox children to fixed fractions of the
 * drawable's bounds. onFinishInflate finds the children and loads the drawable. onMeasure and
 * onLayout both use it, so the view must be inflated from XML that contains tab_01 to tab_06.
 * onMeasure sets the drawable's bounds and onLayout positions the boxes from them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class LabelTreeView extends RelativeLayout {
    private static final String TAG = "LabelTreeView";

    private CheckBox mCb1;
    private CheckBox mCb2;
    private CheckBox mCb3;
    private CheckBox mCb4;
    private CheckBox mCb5;
    private CheckBox mCb6;

    private Drawable mBackground;

    /**
     * A vertical shift added to every box. It is only ever assigned 0, in onDraw, so it has no
     * effect.
     */
    private int mPaddingTop;

    public LabelTreeView(Context context) {
        this(context, null);
    }

    public LabelTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default. Without this call the background would not be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCb1 = (CheckBox) findViewById(R.id.tab_01);
        mCb2 = (CheckBox) findViewById(R.id.tab_02);
        mCb3 = (CheckBox) findViewById(R.id.tab_03);
        mCb4 = (CheckBox) findViewById(R.id.tab_04);
        mCb5 = (CheckBox) findViewById(R.id.tab_05);
        mCb6 = (CheckBox) findViewById(R.id.tab_06);
        mBackground = getResources().getDrawable(R.drawable.baby_info_star);
        Log.e(TAG, "onFinishInflate");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. The view is always measured at exactly the drawable's
        // intrinsic size.
        int ivWidth = mBackground.getIntrinsicWidth();
        int ivHeight = mBackground.getIntrinsicHeight();

        int widthMeasureSpecBG = View.MeasureSpec.makeMeasureSpec(ivWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpecBG = View.MeasureSpec.makeMeasureSpec(ivHeight, View.MeasureSpec.EXACTLY);
        // These bounds use the size this measure gives the view, which onLayout reads. onDraw sets
        // them again before drawing.
        mBackground.setBounds(getPaddingLeft(), getPaddingTop(), ivWidth - getPaddingRight(), ivHeight - getPaddingBottom());
        super.onMeasure(widthMeasureSpecBG, heightMeasureSpecBG);
        Log.e(TAG, "onMeasure " + getMeasuredWidth());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first so each box gets its measured size. The calls below reuse
        // getWidth and getHeight and change only the positions.
        super.onLayout(changed, l, t, r, b);
        Rect rect = mBackground.getBounds();
        int w = rect.width();
        int h = rect.height();
        // Integer division applies here. With bounds 0,0,460,300 and no padding, w/23 is 20 and
        // h/6 is 50, so box 1 sits at (20,50). Box 2 sits at x 184 (460/2.5) on the top edge. Box
        // 3 sits flush with x 450 (460 - 460/46).
        mCb1.layout(rect.left + w / 23, rect.top + h / 6 + mPaddingTop, rect.left + w / 23 + mCb1.getWidth(), rect.top + h / 6 + mCb1.getHeight() + mPaddingTop);
        mCb2.layout((int) (rect.left + w / 2.5f), rect.top + mPaddingTop, (int) (rect.left + w / 2.5f + mCb2.getWidth()), rect.top + mCb2.getHeight() + mPaddingTop);
        mCb3.layout(rect.right - mCb3.getWidth() - w / 46, rect.top + h / 6 + mPaddingTop, rect.right - w / 46, rect.top + h / 6 + mCb3.getHeight() + mPaddingTop);
        mCb4.layout(rect.left + w / 23, (int) (rect.top + h * 0.4f + mPaddingTop), rect.left + w / 23 + mCb4.getWidth(), (int) (rect.top + h * 0.4f + mCb4.getHeight() + mPaddingTop));
        // Box 5 starts at the horizontal centre, and at half the height, 150 in the example above.
        mCb5.layout(rect.left + w / 2, (int) (rect.top + h * 0.5f + mPaddingTop), rect.left + w / 2 + mCb5.getWidth(), (int) (rect.top + h * 0.5f + mCb5.getHeight() + mPaddingTop));
        mCb6.layout(rect.right - mCb6.getWidth() - w / 46, (int) (rect.top + h * 0.4f + mPaddingTop), rect.right - w / 46, (int) (rect.top + h * 0.4f + mCb6.getHeight() + mPaddingTop));
        Log.e(TAG, "onLayout");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(TAG, "onDraw");
        // Reset to 0 before the bounds are computed, so top and bottom here depend only on
        // padding.
        mPaddingTop = 0;
        final int right = getWidth() - getPaddingRight();
        final int top = getPaddingTop() + mPaddingTop;
        final int left = getPaddingLeft();
        final int bottom = getHeight() - getPaddingBottom() + mPaddingTop;
        mBackground.setBounds(left, top, right, bottom);
        // Drawn before super.onDraw. Children are drawn afterwards, so the checkboxes appear on
        // top of the background.
        mBackground.draw(canvas);
        super.onDraw(canvas);

    }
}
