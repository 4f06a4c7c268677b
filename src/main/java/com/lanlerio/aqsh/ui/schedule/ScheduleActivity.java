/*
 * Shows a weekday timetable held in mCourse, indexed [weekday][period], with period times in
 * mTimes, and drives it through the action returned by getAction. onCreate passes both shared
 * arrays to the action's loadScheduleInfo and findScheduleInfo, and onActivityResult repeats both
 * calls; pull-to-refresh and a successful cell update repeat only findScheduleInfo.
 * onEditItemClicked opens a detail screen, while onAddItemClicked opens a prompt whose text is
 * checked and sent through updateCourseAction. onCourseLoaded stops the refresh spinner and
 * redraws the table. onCreate uses mRefreshLayout and mScheduleTable right after super.onCreate,
 * so it relies on initViews having run by then.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.SgPromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.CourseParseUtils;

public class ScheduleActivity extends BaseActivity<IScheduleConstruct.IScheduleAction> implements IScheduleConstruct.IScheduleView, ScheduleTable.OnItemClickedListener {

    /**
     * 课程信息
     */
    private final String[][] mCourse = new String[5][8];
    /**
     * 课程时间
     */
    private String[] mTimes = {"00:00-00:00", "00:00-00:00", "00:00-00:00", "00:00-00:00", "00:00-00:00", "00:00-00:00", "00:00-00:00", "00:00-00:00"};
    /**
     * 星期
     */
    private final String[] mWeeks = new String[5];

    private SwipeToLoadLayout mRefreshLayout;
    private ScheduleTable mScheduleTable;

    @Override
    public int getLayoutId() {
        return R.layout.act_schedule1;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.schedule);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mScheduleTable = (ScheduleTable) findViewById(R.id.schedule_table);
        // The title bar's right text view becomes a white-bordered, rounded button that opens the
        // time-setting screen.
        TextView mTitleRight = (TextView) findViewById(R.id.lib_tv_right);
        mTitleRight.setText(R.string.schedule_time_setting);
        mTitleRight.setRadius(ScreenUtils.getDimensionInt(this, 8));
        int defaultColor = ResourcesCompat.getColor(getResources(), R.color.white, getTheme());
        mTitleRight.setDefaultTextColor(defaultColor);
        mTitleRight.setBorderColor(defaultColor, defaultColor, defaultColor, defaultColor);
        mTitleRight.setHeight(ScreenUtils.getDimensionInt(this, 28));

        mTitleRight.setVisibility(View.VISIBLE);

        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/scheduleTime");
                intent.putExtra("PARAM", mAction.getCourseId());
                intent.putExtra("PARAM2", mTimes);
                intent.putExtra("PARAM3", mCourse);
                // Request code 1001 is not checked in onActivityResult, which reloads after any
                // returning screen regardless of result.
                startActivityForResult(intent, 1001);
            }
        });

        mWeeks[0] = getString(com.lanlerio.map.R.string.monday);
        mWeeks[1] = getString(com.lanlerio.map.R.string.tuesday);
        mWeeks[2] = getString(com.lanlerio.map.R.string.wednesday);
        mWeeks[3] = getString(com.lanlerio.map.R.string.thursday);
        mWeeks[4] = getString(com.lanlerio.map.R.string.friday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner this starts is stopped in onCourseLoaded.
                mAction.findScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
            }
        });
        mScheduleTable.setOnItemClickedListener(this);

        // Same load-then-find pair as in onActivityResult, both working on the shared mCourse and
        // mTimes arrays.
        mAction.loadScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
        mAction.findScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
    }

    @Override
    public void onEditItemClicked(int x, int y, String course) {
        // The course text argument is not sent; the detail screen receives the cell position as
        // PARAM4 and PARAM5 together with the full arrays.
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/schedule/detail");
        intent.putExtra("PARAM", mAction.getCourseId());
        intent.putExtra("PARAM2", mTimes);
        intent.putExtra("PARAM3", mCourse);
        intent.putExtra("PARAM4", x);
        intent.putExtra("PARAM5", y);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onAddItemClicked(final int x, final int y, String course) {
        // The dialog is built with setAutoDismiss(false), so it stays open on empty, invalid or
        // failed input and closes only in onSuccess. Its subtitle is course_format filled with
        // mWeeks[x] and y + 1; for example, x = 2 and y = 0 give the wednesday string and period
        // 1.
        SgPromptDialog.newInstance(course, new SgPromptDialog.PromptListener() {
            @Override
            public void onPromptCallback(final SgPromptDialog dialog, final String content) {
                if (TextUtils.isEmpty(content)) {
                    showShortMessage(R.string.no_empty);
                    return;
                }

                // updateCourseAction sends content for cell x, y; the table takes it only on success.
                try {
                    // checkCourse can reject the text by returning false, which shows
                    // schedule_course_error, or by throwing; a thrown SgThrowable supplies its own
                    // message.
                    if (CourseParseUtils.checkCourse(getContext(), content)) {
                        mAction.updateCourseAction(x, y, content, mTimes, mCourse, new IScheduleConstruct.OnUpdatedCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // mCourse is updated before the table so that the following
                                // findScheduleInfo call, which receives mCourse, already sees the
                                // new entry.
                                mCourse[x][y] = content;
                                mScheduleTable.clearAddBtn();
                                mScheduleTable.setCourse(x, y, content);
                                dialog.dismiss();
                                mAction.findScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
                                LogUtils.i("-------修改成功---------");
                            }

                            @Override
                            public void onFailed(BaseResponse response) {
                                // A failed update only logs, leaving the dialog open with the text
                                // still editable.
                                LogUtils.i("-------修改失败---------");
                            }
                        });
                    } else {
                        showShortMessage(R.string.schedule_course_error);
                    }
                } catch (Exception error) {
                    if (error instanceof SgThrowable) {
                        showShortMessage(((SgThrowable) error).error);
                    } else {
                        showShortMessage(R.string.schedule_course_error1);
                    }
                }
            }
        }).setInitEditListener(new SgPromptDialog.InitEditListener() {
            @Override
            public void initEditText(EditText editText) {
                editText.setSingleLine(true);
                editText.setMaxLines(1);
                // Single line, capped at the length_schedule integer resource.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.length_schedule))});
            }
        }).setHint(getString(R.string.course_update_tip)).setTitle(getString(R.string.schedule_add_course_title)).setSubTitle(getString(R.string.course_format, mWeeks[x], y + 1)).setBoldTitle(true)
                .setAutoDismiss(false).setEnsureTextColor(R.color.themeTextColor2).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCourseLoaded(String[][] courseTables) {
        // The spinner is stopped even when courseTables is null, so a failed load still ends the
        // refresh.
        mRefreshLayout.setRefreshing(false);
        if (courseTables != null) {
            // The table is redrawn from mCourse, the array shared with the action, not from the
            // argument.
            mScheduleTable.setCourses(mCourse);
        }
    }

    @Override
    public IScheduleConstruct.IScheduleAction getAction() {
        // Each call builds a new action bound to this view.
        return new ScheduleAction(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAction.loadScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
        mAction.findScheduleInfo(getApp().getCurrentDevice(), mCourse, mTimes);
    }
}
