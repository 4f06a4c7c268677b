/*
 * Draws a grid of five columns (days) by eight rows (lesson periods) with divider lines, and lays
 * one colored ScheduleCell child over each slot that holds a course name. Course names live in
 * mCourse, and setCourse, setCourses and taps all call refreshCourses, which flags a relayout so
 * that onMeasure sizes each cell and onLayout positions it. A run of equal names in consecutive
 * rows of one column is shown as a single tall cell, and the later cells of the run are hidden.
 * Pressing an empty slot selects it and shows the inflated add button centered there. Clicks on
 * that button or on a cell go to OnItemClickedListener.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ScheduleTable extends ViewGroup {

    /** 行数表头（8） */
    private int mRow = 8;
    /** 列数表头（5） */
    private int mColumn = 5;
    /** 布局分割线 */
    private int mDividerWidth;

    private TextView mBtnAdd;
    /**
     * 选中的课程块的 X 坐标（在第几列）
     */
    private int mSelectedX = -1;
    /**
     * 选中的课程块的 Y 坐标（在第几行）
     */
    private int mSelectedY = -1;

    private Paint mPaint = new Paint();
    /**
     * Field initializers run in declaration order, so mColumn and mRow are already set when these
     * arrays are sized; both arrays are indexed [column][row].
     */
    private String[][] mCourse = new String[mColumn][mRow];
    private ScheduleCell[][] mCourseCells = new ScheduleCell[mColumn][mRow];

    /**
     * Palette of fill colors; createScheduleCell picks one color per slot.
     */
    private final int[] mColors = new int[12];
    /**
     * 点击时获得坐标
     */
    private int mTapDownX;
    private int mTapDownY;
    private OnItemClickedListener mOnItemClickedListener;

    /**
     * Set by refreshCourses and cleared by onLayout, so child positions are recomputed even when
     * the view's bounds did not change.
     */
    private boolean mNeedToReLayout = true;
    /**
     * True until the first onMeasure pass, which gives every cell and the add button a single-slot
     * size.
     */
    private boolean mFirst = true;

    public ScheduleTable(Context context) {
        super(context);
        init(null, 0);
    }

    public ScheduleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * 设置这个table的课程信息
     * @param x 列（星期几）
     * @param y 行（第几节课）
     * @param s 课程名
     */
    public void setCourse(int x, int y, String s){
        // x must be in 0..4 and y in 0..7; the new name takes effect through the relayout that
        // follows.
        mCourse[x][y] = s;
        refreshCourses();
    }


    public void setCourses(String[][] courses) {
        // courses must be no larger than 5 columns by 8 rows, because each index is written
        // straight into mCourse; null or empty entries count as free slots wherever
        // TextUtils.isEmpty is checked.
        for (int i = 0; i < courses.length; i++) {
            for (int j = 0; j < courses[i].length; j++) {
                mCourse[i][j] = courses[i][j];
            }
        }
        refreshCourses();
    }

    /**
     * Drops the selection so the next layout pass that places the add button hides it; this method
     * requests no layout itself.
     */
    public void clearAddBtn() {
        mSelectedX = -1;
        mSelectedY = -1;
    }

    public ScheduleTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public ScheduleTable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        mColors[0] = Color.parseColor("#FF89C454");
        mColors[1] = Color.parseColor("#FFA9A7ED");
        mColors[2] = Color.parseColor("#FFFF9553");
        mColors[3] = Color.parseColor("#FFFF92D3");
        mColors[4] = Color.parseColor("#FF81ADEA");
        mColors[5] = Color.parseColor("#FFFB7065");
        mColors[6] = Color.parseColor("#FF7D7D7D");
        mColors[7] = Color.parseColor("#FFFFB917");
        mColors[8] = Color.parseColor("#FF47C3CC");
        mColors[9] = Color.parseColor("#FF51CA94");
        mColors[10] = Color.parseColor("#FFCBCB2E");
        mColors[11] = Color.parseColor("#FFC479DC");

        // Reads the divider width from the first attribute of the ScheduleTable styleable, falling
        // back to the divider_height dimension.
        TypedArray a = getContext().obtainStyledAttributes(R.styleable.ScheduleTable);
        mDividerWidth = a.getDimensionPixelOffset(0,
                getResources().getDimensionPixelOffset(com.mirovan.guanailiao.R.dimen.divider_height));
        a.recycle();

        // ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the grid lines.
        setWillNotDraw(false);
        mPaint.setAntiAlias(true);
        mPaint.setColor(ResourcesCompat.getColor(getResources(), com.mirovan.guanailiao.R.color.divider,
                getContext().getTheme()));

        // All 40 cells are created column by column in the constructor, so they become children
        // before any inflated child such as the add button.
        for (int i = 0; i < mColumn; i++) {
            for (int j = 0; j < mRow; j++) {
                mCourseCells[i][j] = createScheduleCell(i, j);
                addView(mCourseCells[i][j]);
            }
        }

        refreshCourses();
    }

    /**
     * 创建一个ui的 item view
     * @param x 哪一列
     * @param y 哪一行
     */
    private ScheduleCell createScheduleCell(final int x, final int y) {
        final ScheduleCell cell = new ScheduleCell(getContext());
        final MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp converted to pixels, used both as every margin and as the corner radius.
        final int margin = (int) (getResources().getDisplayMetrics().density * 4f);
        lp.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(lp);

        cell.setGravity(Gravity.CENTER);

        final int white = ResourcesCompat.getColor(getResources(), com.mirovan.guanailiao.R.color.white,
                this.getContext().getTheme());
        cell.setTextColor(
                white,
                white,
                white,
                white
        );
        cell.setRadius(margin);

        // Spreads the twelve colors over the grid; for example, x = 1 and y = 3 give (5 + 3) % 12
        // = 8.
        final int color = mColors[(x * mColumn + y) % mColors.length];
        cell.setContentColors(
                color,
                color,
                color,
                color
        );
        cell.setOnBlockClickedListener(new ScheduleCell.OnBlockClickedListener() {
            @Override
            public void onBlockClicked(int offset, View view) {
                // Clears any pending add selection and relays out, then reports an edit at row y
                // plus the offset supplied by the cell.
                mSelectedX = -1;
                mSelectedY = -1;

                refreshCourses();

                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onEditItemClicked(x, y + offset, cell.getText().toString());
                }
            }
        });

        return cell;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onMeasure and onLayout use this button, so the table expects to be inflated with a child
        // of id btn_add.
        mBtnAdd = (TextView) findViewById(com.mirovan.guanailiao.R.id.btn_add);
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    // Reports the selected slot with no course name.
                    mOnItemClickedListener.onAddItemClicked(mSelectedX, mSelectedY, null);
                }
            }
        });
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This cast holds because generateLayoutParams gives inflated children MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) mBtnAdd.getLayoutParams();

        // 一个item的宽和高
        int itemWidth = ((getMeasuredWidth() - mDividerWidth * mColumn) / mColumn);
        int itemHeight = ((getMeasuredHeight() - mDividerWidth * mRow) / mRow);
        // 减去margin，大小
        int tempWidth, tempHeight;
        // getMarginStart and getMarginEnd exist from API 17; older versions use the left and right
        // margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            tempWidth = itemWidth - lp.getMarginStart() - lp.getMarginEnd();
        else
            tempWidth = itemWidth - lp.leftMargin - lp.rightMargin;
        tempHeight = itemHeight - lp.topMargin - lp.bottomMargin;

        // The first pass sizes every cell to one slot regardless of content; later passes size
        // only the cells that stay visible.
        if (mFirst) {
            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(tempWidth, MeasureSpec.EXACTLY);
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
            // 设置「addCell」大小
            mBtnAdd.measure(widthMeasureSpec2, heightMeasureSpec2);
            for (ScheduleCell[] cells : mCourseCells) {
                for (ScheduleCell cell : cells) {
                    // 设置课程大小
                    cell.measure(widthMeasureSpec2, heightMeasureSpec2);
                }
            }
            mFirst = false;
        } else {

            for (int i = 0; i < mCourseCells.length; i++) {
                for (int j = 0; j < mCourseCells[i].length; j++) {

                    if (!TextUtils.isEmpty(mCourse[i][j])) {   // 存在课程
                        ScheduleCell cell = mCourseCells[i][j];

                        // A cell whose name equals the one above it belongs to the block that
                        // starts higher up, so it is hidden.
                        if (j > 0 && mCourse[i][j].equals(mCourse[i][j - 1])) {
                            // 在一列：找到相邻两节课且内容相同
                            cell.setVisibility(GONE);
                        } else {
                            // 这一列、这一行的界面
                            int count = 0, n = 1;
                            // Counts how many following rows in this column repeat the name,
                            // stopping at the last row.
                            while (j + n <= mCourseCells[i].length - 1 && mCourse[i][j].equals(mCourse[i][j + n])) {
                                ++count;
                                ++n;
                            }
                            int h;
                            if (count > 0) {
                                // Extra height for the merged rows: when rows 2, 3 and 4 share a
                                // name, count is 2 and h = 2 * itemHeight + mDividerWidth, which
                                // is added to one slot's inner height.
                                h = itemHeight * count + mDividerWidth * (count - 1);
                            }else {
                                h = 0;
                            }
                            int w = tempWidth;
                            // The cell is told the total number of slots it spans, the counted
                            // repeats plus its own row.
                            cell.setCount(count + 1);
                            // 测量课程大小
                            cell.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec(tempHeight + h, MeasureSpec.EXACTLY));

                            cell.setText(mCourse[i][j]);
                            cell.setVisibility(VISIBLE);
                        }
                    } else {
                        mCourseCells[i][j].setVisibility(GONE);
                    }
                }
            }

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Runs only when the bounds changed or refreshCourses flagged new content or a new
        // selection.
        if (changed || mNeedToReLayout) {

            mNeedToReLayout = false;

            int width = getWidth();
            int height = getHeight();

            // 每个cell宽高
            int itemWidth = (width - mDividerWidth * mColumn) / mColumn;
            int itemHeight = (height - mDividerWidth * mRow) / mRow;

            if (mSelectedX >= 0 && mSelectedY >= 0) {
                mBtnAdd.setVisibility(VISIBLE);
                // Center of the selected slot: column 0 with itemWidth 98 and divider 2 gives 49 -
                // 2 = 47, and the button is centered on that point.
                int btnLeft = (int) ((mSelectedX + 0.5f) * itemWidth + (mSelectedX - 1) * mDividerWidth);
                int btnTop = (int) ((mSelectedY + 0.5f) * itemHeight + (mSelectedY - 1) * mDividerWidth);
                mBtnAdd.layout(btnLeft - mBtnAdd.getMeasuredWidth() / 2,
                        btnTop - mBtnAdd.getMeasuredHeight() / 2,
                        btnLeft + mBtnAdd.getMeasuredWidth() / 2,
                        btnTop + mBtnAdd.getMeasuredHeight() / 2);
                mBtnAdd.invalidate();
            } else {
                mBtnAdd.setVisibility(GONE);
            }

            for (int i = 0; i < mCourseCells.length; i++) {
                for (int j = 0; j < mCourseCells[i].length; j++) {

                    if (TextUtils.isEmpty(mCourse[i][j])) {
                        mCourseCells[i][j].setVisibility(GONE);
                    } else {
                        ScheduleCell cell = mCourseCells[i][j];
                        if (j > 0 && mCourse[i][j].equals(mCourse[i][j - 1])) {
                            cell.setVisibility(GONE);
                        } else {
                            // Horizontal center of column i, using the same formula as the add
                            // button; the cell is centered on it.
                            int left = (int) ((i + 0.5f) * itemWidth + (i - 1) * mDividerWidth);
                            final MarginLayoutParams temp = (MarginLayoutParams) cell.getLayoutParams();
                            // 落在中心的位置
                            int tempHeight = (int) ((j + 0.5f) * itemHeight + (j - 1) * mDividerWidth) - itemHeight / 2;
                            cell.layout(left - cell.getMeasuredWidth() / 2,
                                    tempHeight + temp.topMargin,
                                    left + cell.getMeasuredWidth() / 2,
                                    tempHeight + cell.getMeasuredHeight() + temp.topMargin);
                            cell.setText(mCourse[i][j]);
                            cell.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int itemWidth = (width - mColumn * mDividerWidth) / mColumn;
        int itemHeight = (height - mRow * mDividerWidth) / mRow;

        mPaint.setStrokeWidth(mDividerWidth);

        // Draws one horizontal line between each pair of rows, seven lines for eight rows, using
        // the same offsets as the cell positions.
        for (int i = 1; i < mRow; i++) {
            canvas.drawLine(getPaddingLeft(),
                    i * itemHeight + getPaddingTop() + (i - 1) * mDividerWidth,
                    width - getPaddingRight(),
                    i * itemHeight + getPaddingTop() + (i - 1) * mDividerWidth,
                    mPaint);
        }

        // Draws vertical lines between columns, four for five columns; only the left outer edge is
        // added below.
        for (int i = 1; i < mColumn; i++) {
            canvas.drawLine(getPaddingLeft() + i * itemWidth + (i - 1) * mDividerWidth,
                    getPaddingTop(),
                    getPaddingLeft() + i * itemWidth + (i - 1) * mDividerWidth,
                    height - getPaddingBottom(),
                    mPaint);
        }

        // 画最左边
        canvas.drawLine(getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft(),
                height - getPaddingBottom(),
                mPaint);

    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        LogUtils.i("--------dispatchSetPressed---------" + pressed);
        // 按下了这个
        if (pressed) {
            // Hit testing divides the full size evenly, without subtracting dividers as layout
            // does.
            int itemWidth = getWidth() / mColumn;
            int itemHeight = getHeight() / mRow;
            int x = -1;
            int y = -1;
            for (int i = 1; i <= mColumn; i++) {
                // The bounds are strict, so a tap exactly on a boundary leaves the index at -1 and
                // selects nothing.
                if (i * itemWidth > mTapDownX && (i - 1) * itemWidth < mTapDownX) {
                    // 哪一列
                    x = i - 1;
                    break;
                }
            }
            for (int i = 1; i <= mRow; i++) {
                if (i * itemHeight > mTapDownY && (i - 1) * itemHeight < mTapDownY) {
                    // 哪一行
                    y = i - 1;
                    break;
                }
            }

            // Only free slots can be selected; the relayout then shows the add button there.
            if (x >= 0 && y >= 0 && TextUtils.isEmpty(mCourse[x][y])) {
                mSelectedX = x;
                mSelectedY = y;
                refreshCourses();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 点击时的坐标
                mTapDownX = (int) event.getX();
                mTapDownY = (int) event.getY();
                LogUtils.i("--------down---------");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i("--------release---------");
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Gives inflated children margin-aware params, which onMeasure casts for the add button.
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    private void refreshCourses() {
        // The flag makes onLayout reposition children even when requestLayout leaves the bounds
        // unchanged.
        mNeedToReLayout = true;
        requestLayout();
    }

    public interface OnItemClickedListener {

        /**
         * 点击“+”时的回调
         *
         * @param x      星期
         * @param y      第几节
         * @param course 课程
         */
        void onAddItemClicked(int x, int y, String course);

        /**
         * 点击“课程”时的回调
         *
         * @param x      星期
         * @param y      第几节
         * @param course 课程
         */
        void onEditItemClicked(int x, int y, String course);
    }
}
