/*
 * Shows one day's sdnn, lf, hf and lfhf readings from a MentalityOldEntry in four labelled rows,
 * next to two read-only seek-bar rows and a row of three emotion buttons. The text of tvDate is
 * the shared state. The previous and next arrows and the date picker all go through questData,
 * which rewrites that text and asks the action for that day's data from local storage and from the
 * network, while becoming visible asks only the network. Results return through queryHrv, and each
 * change of the date text decides whether the next arrow may be used. onViewCreated needs the view
 * binder to have filled the package-private fields first.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlerio.model.entity.MentalityOldEntry;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.MentalityOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMentalityOldView;

public class MentalityOldFragment extends BaseLazyFragment<MentalityOldAction> implements View.OnClickListener, TextWatcher, IMentalityOldView {
    /**
     * Filled by the generated view binder from the layout and set back to null on unbind, so they
     * can only be used between those two calls.
     */
    View                    preDate;
    View                    nextDate;
    TextView                tvDate;
    LinearLayout            mLlSdnn;
    LinearLayout            mLlLf;
    LinearLayout            mLlHf;
    LinearLayout            mLlLfHf;
    RelativeLayout          mRlMentality;
    RelativeLayout          mRlPressure;
    RelativeLayout          mRlEmotional;
    /**
     * Looked up in onViewCreated inside the included rows, which share inner ids such as tv_data
     * and seekBar_id, so each must be searched from its own row container.
     */
    private TextView        mTvSdnnData;
    private TextView        mTvLfData;
    private TextView        mTvHfData;
    private TextView        mTvLfHfData;
    private SeekBar         mSbMentality;
    private SeekBar         mSbPressure;
    private Button          mIvHappy;
    private Button          mIvNormal;
    private Button          mIvDepressed;

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_mentality;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preDate.setOnClickListener(this);
        nextDate.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        // The listener is attached before the first setText, so that first text change already
        // runs afterTextChanged and disables the next arrow for today's date.
        tvDate.addTextChangedListener(this);
        tvDate.setText(getString(new Date(), getString(R.string.date_format)));
        ((TextView) mLlSdnn.findViewById(R.id.tv_title)).setText(R.string.mentality_old_sdnn);
        ((TextView) mLlLf.findViewById(R.id.tv_title)).setText(R.string.mentality_old_lf);
        ((TextView) mLlHf.findViewById(R.id.tv_title)).setText(R.string.mentality_old_rf);
        ((TextView) mLlLfHf.findViewById(R.id.tv_title)).setText(R.string.mentality_old_lf_hf);
        ((TextView) mRlMentality.findViewById(R.id.tv_fatigue)).setText(R.string.mentality_fatigue);
        ((TextView) mRlPressure.findViewById(R.id.tv_fatigue)).setText(R.string.mentality_pressure);
        ((TextView) mRlEmotional.findViewById(R.id.tv_fatigue)).setText(R.string.mentality_emotional_status);

        // All three rows come from the same row layout: the two level rows show their ll_layout
        // part and hide ll_status, while the emotional row does the opposite.
        mRlMentality.findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
        mRlPressure.findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
        mRlEmotional.findViewById(R.id.ll_layout).setVisibility(View.GONE);

        mRlMentality.findViewById(R.id.ll_status).setVisibility(View.GONE);
        mRlPressure.findViewById(R.id.ll_status).setVisibility(View.GONE);
        mRlEmotional.findViewById(R.id.ll_status).setVisibility(View.VISIBLE);

        // Each emotion button has the same iv_emotional id, so the outer ll_happy, ll_normal or
        // ll_depressed container is what tells them apart.
        mIvHappy = (Button) mRlEmotional.findViewById(R.id.ll_happy).findViewById(R.id.iv_emotional);
        mIvNormal = (Button) mRlEmotional.findViewById(R.id.ll_normal).findViewById(R.id.iv_emotional);
        mIvDepressed = (Button) mRlEmotional.findViewById(R.id.ll_depressed).findViewById(R.id.iv_emotional);

        mIvHappy.setBackgroundResource(R.drawable.sel_old_mentality_happy);
        mIvNormal.setBackgroundResource(R.drawable.sel_old_mentality_normal);
        mIvDepressed.setBackgroundResource(R.drawable.sel_old_mentality_depressed);


        ((TextView) mRlEmotional.findViewById(R.id.ll_happy).findViewById(R.id.tv_emotional)).setText(R.string.mentality_emotional_status_happy);
        ((TextView) mRlEmotional.findViewById(R.id.ll_normal).findViewById(R.id.tv_emotional)).setText(R.string.mentality_emotional_status_normal);
        ((TextView) mRlEmotional.findViewById(R.id.ll_depressed).findViewById(R.id.tv_emotional)).setText(R.string.mentality_emotional_status_depressed);


        mTvSdnnData = (TextView) mLlSdnn.findViewById(R.id.tv_data);
        mTvLfData = (TextView) mLlLf.findViewById(R.id.tv_data);
        mTvHfData = (TextView) mLlHf.findViewById(R.id.tv_data);
        mTvLfHfData = (TextView) mLlLfHf.findViewById(R.id.tv_data);


        mSbMentality = (SeekBar) mRlMentality.findViewById(R.id.seekBar_id);
        mSbPressure = (SeekBar) mRlPressure.findViewById(R.id.seekBar_id);
        // Disabled so the bars only display a level and the user cannot drag them.
        mSbMentality.setEnabled(false);
        mSbPressure.setEnabled(false);

        initData();
    }

    /**
     * Resets the view to its no-data state: each reading shows "--" through the same format string
     * used for real values, and the thumbs are removed so neither bar shows a marker. Runs once at
     * creation and again whenever a query returns no entry.
     */
    private void initData() {
        mTvSdnnData.setText(getString(R.string.mentality_old_sdnn_data, "--"));
        mTvLfData.setText(getString(R.string.mentality_old_sdnn_data, "--"));
        mTvHfData.setText(getString(R.string.mentality_old_sdnn_data, "--"));
        mTvLfHfData.setText(getString(R.string.mentality_old_sdnn_data, "--"));
        mSbMentality.setThumb(null);
        mSbPressure.setThumb(null);

    }

    /**
     * Sets both bars and then reads the progress back, because the bar clamps values outside its
     * range, and the thumb icon is picked from that clamped value. Below 34 gives the happy icon,
     * above 67 gives the depressed one, and 34 to 67 gives the normal one, so 20 is happy, 50 is
     * normal and 70 is depressed.
     */
    private void setMenAndPre(final int mentality, final int pressure) {
        mSbMentality.setProgress(mentality);
        mSbPressure.setProgress(pressure);
        final int mentalityProgress = mSbMentality.getProgress();
        final int pressureProgress = mSbPressure.getProgress();

        if (mentalityProgress < 34) {
            mSbMentality.setThumb(getResources().getDrawable(R.drawable.ic_old_happy_small));
        } else if (mentalityProgress > 67) {
            mSbMentality.setThumb(getResources().getDrawable(R.drawable.ic_old_depressed_small));
        } else {
            mSbMentality.setThumb(getResources().getDrawable(R.drawable.ic_old_normal_small));
        }

        if (pressureProgress < 34) {
            mSbPressure.setThumb(getResources().getDrawable(R.drawable.ic_old_happy_small));
        } else if (pressureProgress > 67) {
            mSbPressure.setThumb(getResources().getDrawable(R.drawable.ic_old_depressed_small));
        } else {
            mSbPressure.setThumb(getResources().getDrawable(R.drawable.ic_old_normal_small));
        }

    }

    @Override
    public void onVisible() {
        super.onVisible();

        LogUtils.d("LiXian 心理页面isAdded = " + isAdded());

        // Fragment.getString needs an attached fragment, so nothing is read or queried before the
        // fragment is added.
        if (isAdded()) {
            String time = tvDate != null ? tvDate.getText().toString() : "";
            if (tvDate != null && TextUtils.isEmpty(time)) {
                time = getString(new Date(), getString(R.string.date_format));
                tvDate.setText(time);
            }
            // Only the network query runs here, unlike questData, which also asks local storage.
            mAction.queryHRVByNet(time);
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("LiXian hidden = " + hidden);
    }

    public static MentalityOldFragment newInstance() {
        return new MentalityOldFragment();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.mentality_old);
    }

    /**
     * Builds a new action on each call and hands it this fragment as the view that receives
     * queryHrv results.
     */
    @Override
    public MentalityOldAction getAction() {
        return new MentalityOldAction(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.pre_date) {
            showPreData();
        } else if (v.getId() == R.id.next_date) {
            showNextData();
        } else if (v.getId() == R.id.tv_date_select) {
            showPickerDialog();
        }
    }

    private void showNextData() {
        // The label must parse with date_format. Calendar handles month and year rollover, so 31
        // January becomes 1 February. No future check is made here, because afterTextChanged
        // disables this arrow once the label reaches today.
        Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        // One calendar day forward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date.setTime(calendar.getTimeInMillis());
        questData(date);
    }


    private void showPreData() {
        Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // One day back with the same rollover, so 1 March becomes the last day of February, and
        // there is no lower bound.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date.setTime(calendar.getTimeInMillis());
        questData(date);
    }

    /**
     * Overloads Fragment.getString with a Date argument and formats that date with the given
     * pattern instead of reading a string resource.
     */
    private String getString(Date date, final String dateFormat) {
        return DateUtils.getFormatDate(dateFormat, date);
    }

    private void showPickerDialog() {
        new DatePickerDialog(getContext())
                .builder()
                .setDate(DateUtils.parseDate(getString(R.string.date_format),
                        tvDate.getText().toString()))
                .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                    @Override
                    public void onPicked(int year, int monthOfYear, int dayOfMonth) {
                        // The picked fields are joined without zero padding and parsed with the
                        // yyyy-MM-dd pattern.
                        Date date = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, monthOfYear, dayOfMonth));
                        // Formatting today and parsing it back drops the time of day, so the
                        // comparison below works by calendar day and picking today is accepted.
                        Date now = DateUtils.parseDate("yyyy-MM-dd", getString(new Date(), "yyyy-MM-dd"));

                        if (date.getTime() <= now.getTime()) {
                            questData(date);
                        } else {
                            showShortMessage(R.string.cannot_later_than_nowdate_1);
                        }
                    }
                })
                .show();
    }

    private void questData(final Date date) {
        final String time = getString(date, getString(R.string.date_format));
        // Writing the label first fires afterTextChanged, which updates the next arrow before
        // either query starts.
        tvDate.setText(time);

        mAction.queryHRVBySql(time);
        mAction.queryHRVByNet(time);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A shown day equal to or after today's midnight disables the next arrow, so showing today
        // disables it and showing yesterday enables it.
        Date date = DateUtils.parseDate(getString(R.string.date_format), s.toString());
        Date now = DateUtils.parseDate("yyyy-MM-dd", getString(new Date(), "yyyy-MM-dd"));

        if (date.getTime() >= now.getTime()) {
            nextDate.setEnabled(false);
        } else {
            nextDate.setEnabled(true);
        }
    }

    @Override
    public void queryHrv(final MentalityOldEntry mentalityOldEntry) {
        // A null entry resets every reading to "--" and shows a message, so the previous day's
        // values do not stay on screen.
        if (mentalityOldEntry == null) {
            initData();
            showShortMessage(R.string.bp_old_on_quest_data);
            return;
        }
        // Each value becomes text through String.valueOf and goes into the same format string, so
        // all four rows share one display template.
        final String sdnn = String.valueOf(mentalityOldEntry.sdnn);
        final String lf = String.valueOf(mentalityOldEntry.lf);
        final String hf = String.valueOf(mentalityOldEntry.hf);
        final String lf_hf = String.valueOf(mentalityOldEntry.lfhf);

        mTvSdnnData.setText(getString(R.string.mentality_old_sdnn_data, sdnn));
        mTvLfData.setText(getString(R.string.mentality_old_sdnn_data, lf));
        mTvHfData.setText(getString(R.string.mentality_old_sdnn_data, hf));
        mTvLfHfData.setText(getString(R.string.mentality_old_sdnn_data, lf_hf));
    }
}
