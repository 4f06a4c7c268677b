/*
 * Shows and edits one timetable cell's course. It takes the course grid, the section times and the
 * cell's coordinates from the launching intent, loads the detail record (name, phone, description)
 * for that course text, and lists every cell that holds the same course. Renaming and deleting go
 * through updateCourseAction with the full grid. Edits to the three detail fields are saved on
 * every change through a text watcher. A change to the course label reloads the detail after a 500
 * ms debounce, and the watcher is detached while the loaded values are set. The contact picker
 * sits behind the permissions dispatcher and fills the phone and name fields.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.ScheduleDetail;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.SgPromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.CourseParseUtils;

import permissions.dispatcher.PermissionRequest;

/**
 * 课表具体课程详情
 */
public class ScheduleDetailActivity extends BaseActivity<IScheduleConstruct.IScheduleDetailAction> implements IScheduleConstruct.IScheduleDetailView, View.OnClickListener, TextWatcher {

    private EditText mEtName, mEtPhone, mEtDescibe;

    private ScheduleDetail mScheduleDetail;
    private TextView mTvSchedule;

    private int mX, mY;
    private View mBtnPick;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<int[], BaseViewHolder> mAdapter;
    /**
     * Grid coordinates {x, y} of every cell whose course equals the opened one. It is filled once
     * in onCreate and shown by mAdapter.
     */
    private final List<int[]> mPositions = new ArrayList<>();
    /**
     * Marks a section whose time was never set; for such a section the list shows a placeholder
     * and disables the time view.
     */
    private final String TIME_DEFAULT = "00:00-00:00";

    @Override
    public String getTitleString() {
        return getString(R.string.schedule_detail);
    }

    @Override
    public IScheduleConstruct.IScheduleDetailAction getAction() {
        return new ScheduleDetailAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTvSchedule = (TextView) findViewById(R.id.tv_schedule);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtDescibe = (EditText) findViewById(R.id.et_content);
        mBtnPick = findViewById(R.id.btn_pick);

        mBtnPick.setOnClickListener(this);

        // When the header's right-hand view is present, it becomes the delete action for this
        // cell.
        if (mTvRight != null) {
            mTvRight.setText(R.string.delete);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAction();
                }
            });
        }

        // Weekday labels cover grid rows 0 to 4 and section labels cover columns 0 to 7. convert
        // and the dialog subtitle index these arrays by x and y, so the grid must stay within
        // those bounds.
        mWeeks[0] = getString(com.lanlerio.map.R.string.monday);
        mWeeks[1] = getString(com.lanlerio.map.R.string.tuesday);
        mWeeks[2] = getString(com.lanlerio.map.R.string.wednesday);
        mWeeks[3] = getString(com.lanlerio.map.R.string.thursday);
        mWeeks[4] = getString(com.lanlerio.map.R.string.friday);

        mSections[0] = getString(R.string.course_time_index_01);
        mSections[1] = getString(R.string.course_time_index_02);
        mSections[2] = getString(R.string.course_time_index_03);
        mSections[3] = getString(R.string.course_time_index_04);
        mSections[4] = getString(R.string.course_time_index_05);
        mSections[5] = getString(R.string.course_time_index_06);
        mSections[6] = getString(R.string.course_time_index_07);
        mSections[7] = getString(R.string.course_time_index_08);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<int[], BaseViewHolder>(R.layout.item_schedule, mPositions) {
            @Override
            protected void convert(BaseViewHolder helper, int[] item) {
                int x = item[0];
                int y = item[1];

                // Example: item {2, 5} gives mWeeks[2], the afternoon label because 5 > 3, and
                // mSections[5]; columns 0 to 3 count as morning. The time comes from mTimes[5], so
                // mTimes needs an entry for every column used.
                helper.setText(R.id.tv_section, String.format(Locale.getDefault(), "%1$s%2$s %3$s", mWeeks[x], y <= 3 ? getString(R.string.schedule_morning) : getString(R.string.schedule_afternoon), mSections[y]))
                        .setText(R.id.tv_time, TIME_DEFAULT.equals(mTimes[y]) ? getString(R.string.schedule_time_not_set) : mTimes[y])
                        .setEnable(R.id.tv_time, !TIME_DEFAULT.equals(mTimes[y]));
            }
        });

        View btnOK = findViewById(com.lanlerio.map.R.id.btn_ok);

        mTvSchedule.setOnClickListener(this);

        btnOK.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_schedule_detail;
    }

    private long mId;
    private String[] mTimes;
    /**
     * mWeeks and mSections are final arrays filled in initViews, while mTimes and mCourses come
     * from the intent in onCreate.
     */
    private final String[] mSections = new String[8], mWeeks = new String[5];
    private String[][] mCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent; the id is only passed on to the action through
        // setCourseId.
        mId = intent.getLongExtra("PARAM", -1);

        mTimes = intent.getStringArrayExtra("PARAM2");
        // mCourses is indexed [row][column]. It and its entry at [mX][mY] must be non-null,
        // because both are dereferenced below.
        mCourses = (String[][]) intent.getSerializableExtra("PARAM3");
        mX = intent.getIntExtra("PARAM4", 0);
        mY = intent.getIntExtra("PARAM5", 0);

        String schedule = mCourses[mX][mY];

        mTvSchedule.setText(schedule);

        // Each later change to the course label, such as a successful rename, reloads the detail
        // for the new text once the label has been quiet for 500 ms. RxBinding also emits the
        // current text on subscribe, so this also fires once for the initial course. The
        // subscription is registered with the action under a key.
        mAction.registerSubscription("scheduleTextChanges", RxTextView.textChanges(mTvSchedule).debounce(500, TimeUnit.MILLISECONDS).subscribe(new BaseSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                super.onNext(charSequence);
                LogUtils.i("------------查询课程详情-----------");
                mAction.loadScheduleDetailInfo(getApp().getCurrentDevice(), charSequence);

            }
        }));
        // Watchers are attached before the first load so that onScheduleDetailLoaded can detach
        // and reattach them as a balanced pair.
        registerDetailTextChange();
        LogUtils.i("------------查询课程详情-----------");
        mAction.loadScheduleDetailInfo(getApp().getCurrentDevice(), schedule);
        // Example: if cells [0][1] and [3][1] both hold the opened course, mPositions becomes
        // {0,1}, {3,1}. The match uses exact string equality and runs only here in onCreate.
        for (int x = 0; x < mCourses.length; x++) {
            for (int y = 0; y < mCourses[x].length; y++) {
                if (schedule.equals(mCourses[x][y])) {
                    mPositions.add(new int[]{x, y});
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mAction.setCourseId(mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_schedule:
                // The prompt opens with the current course name, and its callback validates the
                // input before any update.
                final SgPromptDialog promptDialog = SgPromptDialog.newInstance(mTvSchedule.getText().toString(), new SgPromptDialog.PromptListener() {
                    @Override
                    public void onPromptCallback(final SgPromptDialog dialog, final String content) {
                        // autoDismiss is turned off below, so returning here leaves the dialog
                        // open for another try.
                        if (TextUtils.isEmpty(content)) {
                            showShortMessage(R.string.no_empty);
                            return;
                        }
                        try {
                            // checkCourse can reject text by returning false or by throwing;
                            // either way the dialog stays open.
                            if (CourseParseUtils.checkCourse(getContext(), content)) {

                                // The new name for cell (mX, mY) is sent together with the whole
                                // grid and the times. Only on success is the result flagged, the
                                // label changed (which starts the debounced reload) and the dialog
                                // closed; a failure is only logged.
                                mAction.updateCourseAction(mX, mY, content, mTimes, mCourses, new IScheduleConstruct.OnUpdatedCallback() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        mUpdated = true;
                                        mTvSchedule.setText(content);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(BaseResponse data) {
                                        LogUtils.i("------------" + data.message);
                                    }
                                });
                            } else {
                                showShortMessage(R.string.schedule_course_error);
                            }
                        } catch (Exception e) {
                            // An SgThrowable carries its own message; any other exception gets the
                            // generic course error.
                            if (e instanceof SgThrowable) {
                                showShortMessage(((SgThrowable) e).error);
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
                        // Keeps the course name to a single line no longer than the
                        // length_schedule resource.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.length_schedule))});
                    }
                });

                // The subtitle numbers sections from 1, so mY = 0 shows section 1 of mWeeks[mX].
                promptDialog.setHint(getString(R.string.course_update_tip))
                        .setTitle(getString(R.string.schedule_modify_course_title))
                        .setAutoDismiss(false)
                        .setEnsureTextColor(R.color.themeTextColor2)
                        .setSubTitle(getString(R.string.course_format, mWeeks[mX], mY + 1))
                        .show(getSupportFragmentManager(), null);

                break;
            case R.id.btn_pick:
                // The dispatcher checks READ_CONTACTS before pickContact runs.
                ScheduleDetailActivityPermissionsDispatcher.pickContactWithCheck(this);
                break;

        }
    }

    @Override
    public void onCourseLoaded(String[][] data) {
    }

    @Override
    public void onScheduleDetailLoaded(ScheduleDetail data) {
        // A null result means no detail exists yet; afterTextChanged then creates one on the first
        // edit.
        mScheduleDetail = data;
        // Setting the fields would fire afterTextChanged and save the just-loaded values back, so
        // the watcher is detached around the setText calls.
        unregisterDetailTextChange();
        if (data != null) {
            mEtName.setText(data.name);
            mEtPhone.setText(data.phone);
            mEtDescibe.setText(data.detail);
        } else {
            mEtName.setText(null);
            mEtPhone.setText(null);
            mEtDescibe.setText(null);
        }
        registerDetailTextChange();
    }

    /**
     * Keep register and unregister paired. TextView keeps one entry per add, so an extra register
     * would run afterTextChanged, and with it the save, twice per edit.
     */
    private void registerDetailTextChange() {
        mEtName.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtDescibe.addTextChangedListener(this);
    }

    private void unregisterDetailTextChange() {
        mEtName.removeTextChangedListener(this);
        mEtPhone.removeTextChangedListener(this);
        mEtDescibe.removeTextChangedListener(this);
    }

    /**
     * Set after any successful rename or delete; finish turns it into RESULT_OK for the caller.
     */
    private boolean mUpdated;

    @Override
    public void finish() {
        if (mUpdated) setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.i("------------保存课程详情-----------");
        // When no detail has been loaded, a new one is created for the current device and course
        // label, and later edits reuse it.
        if (mScheduleDetail == null) {
            mScheduleDetail = new ScheduleDetail();
            mScheduleDetail.did = getApp().getCurrentDevice().did;
            mScheduleDetail.schedule = mTvSchedule.getText().toString();
        }
        mScheduleDetail.detail = mEtDescibe.getText().toString();
        mScheduleDetail.name = mEtName.getText().toString();
        mScheduleDetail.phone = mEtPhone.getText().toString();
        // This runs on every change to any of the three fields, including fills from the contact
        // picker, so each keystroke saves the whole record.
        mAction.persistScheduleDetail(getApp().getCurrentDevice(), mScheduleDetail);

    }

    private void deleteAction() {
        // A null course name clears cell (mX, mY); on success the activity closes with RESULT_OK.
        mAction.updateCourseAction(mX, mY, null, mTimes, mCourses, new IScheduleConstruct.OnUpdatedCallback() {
            @Override
            public void onSuccess(BaseResponse data) {
                mUpdated = true;
                finish();
            }

            @Override
            public void onFailed(BaseResponse data) {
                LogUtils.i("------------" + data.message);
            }
        });
    }

    /**
     * 选择联系人
     */
    public void pickContact() {
        LogUtils.i("--------------读取联系人----------------");
        // Request code 1001 must match the check in onActivityResult.
        AccessUtils.askForPickContact(this, 1001);
    }

    void showRationaleForRecord(final PermissionRequest request) {

        // Allow resumes the pending permission request, and deny cancels it, which shows the
        // denied message.
        new AlertDialog.Builder(getContext()).setMessage(R.string.permission_read_contact).setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton(com.galtenix.ui.R.string.permission_denied, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).show();

    }

    /**
     * 联系人权限拒绝
     */
    void showDeniedForPickContact() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForPickContact() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can call pickContact or one of the denial
        // handlers.
        ScheduleDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // Each early return leaves the fields unchanged, and a null cursor shows a
                    // contact-permission message.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        Toast.makeText(getContext(), getContext().getString(com.lanlerio.map.R.string.permission_contact), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty cursor is closed here, because the parsing path below is skipped.
                    if (cursor.getCount() < 1) {
                        cursor.close();
                        return;
                    }

                    if (!cursor.isClosed()) {
                        String phoneNums = AccessUtils.parseContact(this, cursor);
                        Map<?, ?> map = AccessUtils.parseContactForName(this, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME});
                        LogUtils.log("--------读取的联系人信息： " + map);
                        if (null != phoneNums) {
                            // Strips spaces and hyphens, so "12 34-56" becomes "123456". Setting
                            // the field fires the watcher, which saves the record.
                            String phone = phoneNums.replaceAll(" ", "").replaceAll("-", "");
                            mEtPhone.setText(phone);
                        }
                        // The name is set only when the parsed map has a display-name entry.
                        if (map != null && map.containsKey(ContactsContract.Contacts.DISPLAY_NAME)) {
                            mEtName.setText((CharSequence) map.get(ContactsContract.Contacts.DISPLAY_NAME));
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                }
            }
        }
    }
}
