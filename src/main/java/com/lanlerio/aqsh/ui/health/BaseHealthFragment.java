/*
 * Base page for one health metric that shows a selected day in a date text view, with previous and
 * next buttons and a date picker. The text view is the single source of the selected date. Each
 * navigation action parses its text into mCalendar, shifts the date and writes the formatted
 * result back. The TextWatcher then parses the new text to set the next button's state and call
 * the subclass's onDateChanged. mCalendarCurrent holds today's midnight as the upper bound, and
 * the host activity is expected to implement IHealthView.
 */
package com.lanlerio.aqsh.ui.health;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.picker.DatePickerDialog;

public abstract class BaseHealthFragment<T extends IHealthConstruct.IBaseHealthAction> extends
        BaseStatusFragment<T> implements IBaseFragment, View.OnClickListener, TextWatcher {
    protected TextView mTvDate;
    protected View mBtnNext, mBtnPre;

    /**
     * Truncated to today's midnight in initViews; it caps the next button and is the target of the
     * btn_pick case.
     */
    protected Calendar mCalendarCurrent = Calendar.getInstance();
    /**
     * Scratch calendar reused by every navigation action; it is always reset from the text before
     * use.
     */
    protected Calendar mCalendar = Calendar.getInstance();
    protected SimpleDateFormat mDateFormat;

    /**
     * Delegates to the host activity, which reloads the weekly data and forwards it to every page.
     */
    void findWeeklyHealthData(Device device) {
        getHealthView().refreshHealthDate(device);
    }

    protected IHealthConstruct.IHealthView getHealthView() {
        // The cast throws ClassCastException if the host activity does not implement IHealthView.
        return (IHealthConstruct.IHealthView) getActivity();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Every parse and format in this class uses this formatter, so text written into mTvDate
        // must match it or afterTextChanged will not recognise it.
        mDateFormat = new SimpleDateFormat(getString(R.string.date_format_cn), Locale.getDefault());
        // Clearing the hour, minute, second and millisecond fields leaves midnight of today.
        mCalendarCurrent.setTimeInMillis(System.currentTimeMillis());
        mCalendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
        mCalendarCurrent.set(Calendar.MINUTE, 0);
        mCalendarCurrent.set(Calendar.SECOND, 0);
        mCalendarCurrent.set(Calendar.MILLISECOND, 0);

        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mBtnNext = view.findViewById(R.id.btn_next);
        mBtnPre = view.findViewById(R.id.btn_pre);

        // Each view is looked up by id and may be absent from a subclass's layout, so listeners
        // are attached only when it exists.
        if (mBtnNext != null)
            mBtnNext.setOnClickListener(this);

        if (mBtnPre != null)
            mBtnPre.setOnClickListener(this);

        if (mTvDate != null) {
            mTvDate.addTextChangedListener(this);
            mTvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The picker opens at the displayed date; if the text cannot be parsed,
                        // the exception is caught and no picker is shown.
                        Date date = mDateFormat.parse(mTvDate.getText().toString());
                        mCalendar.setTime(date);
                        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePicker view, int year, int month, int dayOfMonth) {
                                mCalendar.set(Calendar.YEAR, year);
                                mCalendar.set(Calendar.MONTH, month);
                                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // The check uses the current time, not midnight, so today is
                                // accepted (its time-of-day is at or before now). A later day
                                // shows a message and leaves the text unchanged.
                                if (mCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                                    showShortMessage(R.string.health_date_cannot_later_than_nowtime);
                                } else {
                                    Date date = mCalendar.getTime();
                                    // Setting the text fires afterTextChanged, which notifies the
                                    // subclass; there is no separate callback here.
                                    mTvDate.setText(mDateFormat.format(date));
                                }
                            }
                        }, mCalendar.get(Calendar.YEAR),
                                mCalendar.get(Calendar.MONTH),
                                mCalendar.get(Calendar.DATE))
                                .setTitle(getString(R.string.health_date_picker_title))
                                .build()
                                .show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher was added to the view in initViews, so it is removed together with the view.
        if (mTvDate != null)
            mTvDate.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_next:
                try {
                    Date date = mDateFormat.parse(mTvDate.getText().toString());
                    mCalendar.setTime(date);
                    // Calendar is lenient by default, so going past a month end rolls over. For
                    // example, day 31 plus 1 becomes day 1 of the next month.
                    mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) + 1);
                    mTvDate.setText(mDateFormat.format(mCalendar.getTime()));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_pre:
                try {
                    Date date = mDateFormat.parse(mTvDate.getText().toString());
                    mCalendar.setTime(date);
                    mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) - 1);
                    mTvDate.setText(mDateFormat.format(mCalendar.getTime()));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                break;
            // Jumps straight to today's midnight, which also disables the next button through
            // afterTextChanged.
            case R.id.btn_pick:
                // 跳转到现在的时间
                mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            Date date = mDateFormat.parse(s.toString());
            // Next is enabled only while the parsed date is before today's midnight. A date equal
            // to mCalendarCurrent disables it, so forward navigation stops at today.
            mBtnNext.setEnabled(date.getTime() < mCalendarCurrent.getTimeInMillis());
            onDateChanged(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On unparseable text, next stays usable and onDateChanged is not called.
            mBtnNext.setEnabled(true);
        }
    }

    /**
     * Called with the parsed date each time the date text changes to a parseable value.
     */
    protected abstract void onDateChanged(Date date);
}
