/*
 * Shows a day's heart result screen with a date header, a heart rate panel, a breathing panel,
 * three condition labels and an ECG waveform view. Both panels reuse the same inner ids, so each
 * inner view is found inside its own container. The date text in tvDate is the only date state.
 * Previous, next and the picker all just call questData to rewrite that text. The TextWatcher then
 * reacts by enabling or disabling the next button, so that arrows cannot step past today. Tapping
 * a condition label opens an alert with that condition's title and explanation.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.ECGHistoryAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureECGPrgView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureEcgView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IECGHistoryView;

public class ECGHistoryFragment extends BaseFragment<ECGHistoryAction> implements View.OnClickListener, TextWatcher, IECGHistoryView{
        View preDate;
        View nextDate;
        TextView tvDate;
        View mHeartRate;
        View mHeartBreathe;
        View linearLayout;
        TextView mArrhythmia;
        TextView mAtrialFibrillation;
        TextView mPrematureBeat;
        BpPressureEcgView mEcgView;
        private TextView mTvRateCount;
        private TextView mTvRateStatus;
        private TextView mTvBreatheCount;
        private TextView mTvBreatheStatus;

    public static ECGHistoryFragment newInstance() {
        return new ECGHistoryFragment();
    }


    @Override
    public ECGHistoryAction getAction() {
        return new ECGHistoryAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_old_measure_result;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        preDate.setOnClickListener(this);
        nextDate.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvDate.addTextChangedListener(this);
        // The watcher is added before the first setText, so afterTextChanged also runs for the
        // starting date. For today's date it disables the next button at once.
        tvDate.setText(getString(new Date(), getString(R.string.date_format)));
        ((TextView) mHeartRate.findViewById(R.id.tv_average_heart_rate)).setText(R.string.bp_old_ECG_average_heart_rate);
        ((TextView) mHeartBreathe.findViewById(R.id.tv_average_heart_rate)).setText(R.string.bp_old_ECG_breathe);

        // The heart rate and breathing panels share the same inner layout ids. Each lookup is
        // scoped to its own container, so the two count fields and the two status fields end up
        // pointing at different views.
        mTvRateCount = (TextView) mHeartRate.findViewById(R.id.tv_heart_rate_num);
        mTvBreatheCount = (TextView) mHeartBreathe.findViewById(R.id.tv_heart_rate_num);
        mTvRateStatus = (TextView) mHeartRate.findViewById(R.id.tv_heart_rate_result);
        mTvBreatheStatus = (TextView) mHeartBreathe.findViewById(R.id.tv_heart_rate_result);

        mTvRateCount.setText(getString(R.string.bp_old_ECG_rate, "--"));
        mTvBreatheCount.setText(getString(R.string.bp_old_ECG_rate, "--"));


        BpPressureECGPrgView rateView = (BpPressureECGPrgView) mHeartRate.findViewById(R.id.view_bp_ecg);
        rateView.setItemCount(4);
        // The rate is fixed at 66 here, so it drives both the bar view and the status label.
        // setRateResult(66) falls through to the rate < 100 branch and shows the normal text.
        int rate = 66;
        rateView.setRate(rate);
        rateView.invalidate();

        setRateResult(rate);

        BpPressureECGPrgView breatheView = (BpPressureECGPrgView) mHeartBreathe.findViewById(R.id.view_bp_ecg);
        breatheView.setItemCount(3);
        int breathe = 10;
        breatheView.setBreathe(breathe);
        breatheView.invalidate();

        setBreatheResult(breathe);

        mArrhythmia.setOnClickListener(this);
        mAtrialFibrillation.setOnClickListener(this);
        mPrematureBeat.setOnClickListener(this);

        setDrawablePadding();
        initECGData();

        mEcgView.setOpenSwitch(true);


    }

    /**
     * One listener serves six views and dispatches on the clicked view's id. Any other id is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_arrhythmia) {
            showDialog(getString(R.string.bp_old_arrhythmia_content), getString(R.string.bp_old_arrhythmia));
        } else if (view.getId() == R.id.tv_atrial_fibrillation) {
            showDialog(getString(R.string.bp_old_atrial_fibrillation_content), getString(R.string.bp_old_atrial_fibrillation));
        } else if (view.getId() == R.id.tv_premature_beat) {
            showDialog(getString(R.string.bp_old_premature_beat_content), getString(R.string.bp_old_premature_beat));
        }else if (view.getId() == R.id.pre_date) {
            showPreData();
        } else if (view.getId() == R.id.next_date) {
            showNextData();
        } else if (view.getId() == R.id.tv_date_select) {
            showPickerDialog();
        }
    }

    private void setRateResult(int rate) {

        // The bands are checked in order, so only the first branch needs a lower bound. A rate of
        // 40 to 54 shows slow, and anything below 60 that is not slow, including values under 40,
        // shows roughly. 60 to 99 shows normal and 100 to 150 shows fast. A rate of 151 or more
        // leaves the label unchanged.
        if (rate>=40&&rate<55){
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_slow));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate);
        }else if (rate < 60) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_roughly));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate2);
        } else if (rate < 100) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_normal));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate3);
        } else if (rate < 151) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_fast));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate4);
        }
    }

    private void setBreatheResult(int breathe){

        // Breathing under 12 gets the first text, under 24 the middle one, and everything else the
        // high one. The value 10 passed in from initViews lands in the first branch.
        if (breathe< 12) {
            mTvBreatheStatus.setText(getString(R.string
                    .mentality_fatigue_blow));
            mTvBreatheStatus.setBackgroundResource(R.drawable
                    .bg_old_ecg_heart_rate);
        } else if (breathe< 24) {
            mTvBreatheStatus.setText(getString(R.string
                    .mentality_fatigue_middle));
            mTvBreatheStatus.setBackgroundResource(R.drawable
                    .bg_old_ecg_heart_rate3);
        } else {
            mTvBreatheStatus.setText(getString(R.string
                    .mentality_fatigue_high));
            mTvBreatheStatus.setBackgroundResource(R.drawable
                    .bg_old_ecg_heart_rate4);
        }
    }

    private void setDrawablePadding() {
        Drawable dr = getResources().getDrawable(R.drawable.ic_old_query);
        // setCompoundDrawables draws the drawable using its current bounds, so the bounds are set
        // to its minimum size first. One drawable instance is shared by all three labels, each
        // with 8 dp of padding converted to pixels.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        mArrhythmia.setCompoundDrawables(null, null, dr, null);
        mArrhythmia.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));

        mAtrialFibrillation.setCompoundDrawables(null, null, dr, null);
        mAtrialFibrillation.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));

        mPrematureBeat.setCompoundDrawables(null, null, dr, null);
        mPrematureBeat.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));
    }


    private void showDialog(String content, String title) {
        // The confirm listener does nothing. The alert shows a single confirm button because the
        // cancel button is hidden.
        SgDialog dialog = SgAlertDialog.newInstance(content,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
        dialog.setCancelVisible(false);
        dialog.setBoldTitle(true);
        dialog.setTitleTextSize(18);
        dialog.setEnsureText(R.string.know_yet);
        dialog.setTitle(title);
        dialog.setEnsureTextSize(16);
        // The cast relies on SgAlertDialog.newInstance returning an SgAlertDialog, which is needed
        // for the tip size and line spacing setters.
        SgAlertDialog alertDialog = (SgAlertDialog) dialog;
        alertDialog.setTipSize(16);
        alertDialog.setLineSpacingExtra(5);
        dialog.setEnsureTextColor(R.color.newThemeColorPressed3);
        dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_bg);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showNextData() {
        // The shown date is parsed back from tvDate using the same format resource it was written
        // with. It is moved one calendar day through Calendar, so month and year ends roll over,
        // and then written back by questData.
        Date showDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        // One calendar day forward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        showDate.setTime(calendar.getTimeInMillis());
        questData(showDate);
    }

    private void showPreData() {
        // Same as showNextData but one calendar day back. No lower limit is applied.
        Date showDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        showDate.setTime(calendar.getTimeInMillis());
        questData(showDate);
    }

    private String getString(Date date, String format) {
        return DateUtils.getFormatDate(format, date);
    }


    private void showPickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(getContext()).builder().setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()));
        dialog.setDatePickListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onPicked(int year, int month, int day) {
                // The picker's numbers are joined with dashes and parsed as yyyy-MM-dd. The result
                // is compared with today's date reduced to midnight the same way. A day on or
                // before today is shown, and a later day only shows a message.
                Date date = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, month, day));
                Date today = DateUtils.parseDate("yyyy-MM-dd", getString(new Date(), "yyyy-MM-dd"));
                if (date.getTime() <= today.getTime()) {
                    questData(date);
                } else {
                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                }
            }
        });
        dialog.show();
    }
    private void questData(Date date) {
        // Only rewrites the header text. The next button state follows from afterTextChanged,
        // which fires on this change.
        String dateStr = getString(date, getString(R.string.date_format));
        tvDate.setText(dateStr);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Date selectDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
        Date todayDate = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
        // Both sides are parsed to day precision in their formats, so any shown day equal to or
        // after today disables next, and an earlier day enables it again.
        if (selectDate.getTime() >= todayDate.getTime()) {
            nextDate.setEnabled(false);
        } else {
            nextDate.setEnabled(true);
        }
    }

    private void initECGData() {
        ArrayList<Double> data = new ArrayList<Double>();

        mEcgView.setECGData(data);
    }

}
