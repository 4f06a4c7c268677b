/*
 * Drives the edit screen for one alarm clock, filling its time, repeat mode and weekday boxes from
 * the clock, then saving the user's choices. onCreate must run first: it fills the RADIOS and
 * WEEKCBS arrays that submitAction later reads. Saving sends a device command, then a server
 * update chosen by the clock's slot and by whether the view's clock type is 0, and closes the
 * screen on success. The same flow serves two kinds of clock, told apart by getClockType, which
 * selects both the icon and the command and update calls.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.TimePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAlarmClockSettingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlarmClockSettingAction extends BaseAction<IAlarmClockSettingView> {

    /**
     * Index 0 is once, 1 is daily and 2 is custom, matching clock_type values 1, 2 and 3.
     */
    private final RadioButton[] RADIOS = new RadioButton[3];

    /**
     * Ordered Sunday through Saturday, so index i lines up with character i of a seven-character
     * clock_week string.
     */
    private final CheckBox[] WEEKCBS = new CheckBox[7];

    public AlarmClockSettingAction(IAlarmClockSettingView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AlarmClock clock = mView.getClock();

        mView.getTime().setText(clock.clock_time);

        // Any non-zero view clock type swaps in the drag icon; the same test later chooses the
        // drag command and update calls.
        if (mView.getClockType() != 0) {
            mView.getIcon().setBackgroundResource(R.drawable.ic_drag);
        }

        RADIOS[0] = mView.getOnce();
        RADIOS[1] = mView.getDaily();
        RADIOS[2] = mView.getDiy();

        WEEKCBS[0] = mView.getSunday();
        WEEKCBS[1] = mView.getMonday();
        WEEKCBS[2] = mView.getTuesday();
        WEEKCBS[3] = mView.getWednesday();
        WEEKCBS[4] = mView.getThursday();
        WEEKCBS[5] = mView.getFriday();
        WEEKCBS[6] = mView.getSaturday();

        // Only the custom option has a listener, and both branches hide the footer; unchecking it
        // also clears the custom weekday summary.
        RADIOS[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mView.getFooter().setVisibility(View.GONE);
                } else {
                    mView.getFooter().setVisibility(View.GONE);
                    mView.getCustomTime().setText("");
                }
            }
        });

        // Week flags apply only to custom clocks whose string has exactly seven characters; for
        // "0100010", Monday and Friday are checked and the summary is their two labels joined.
        if (!TextUtils.isEmpty(clock.clock_week) && clock.clock_type == 3 && clock.clock_week.length() == WEEKCBS.length) {
            String s = "";
            for (int i = 0; i < WEEKCBS.length; ++i) {
                if (clock.clock_week.charAt(i) == '1') {
                    WEEKCBS[i].setChecked(true);
                    s += WEEKCBS[i].getText().toString();
                }
            }
            mView.getCustomTime().setText(s);
        }

        // clock_type must be 1, 2 or 3, since it is turned into an array index here; with type 3
        // this also fires the custom listener set above.
        RADIOS[clock.clock_type - 1].setChecked(true);

        registerOnClickListener(mView.getTime(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置时间
                Date date = DateUtils.parseDate("HH:mm", mView.getTime().getText().toString());
                new TimePickerDialog(mView.getContext())
                        .builder()
                        .setDate(date)
                        .setTimePickListener(new TimePickerDialog.TimePickerListener() {
                            @Override
                            public void onPicked(int hour, int minute) {
                                mView.getTime().setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", hour, minute));
                            }
                        })
                        .show();
            }
        });

        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });
    }

    private void submitAction() {
        final long id = mView.getId();
        AlarmClock clock = mView.getClock();
        // The saved time is taken from the hour and minute wheels, not from the time text,
        // formatted with Locale.US so the digits are always ASCII.
        final String clock_time = String.format(Locale.US, "%1$02d:%2$02d", mView.gethour().getCurrentItem(), mView.getminter().getCurrentItem());
        // The slot index is the last character of the clock name, e.g. "clock2" gives "2"; it
        // selects both the device slot and the server update below.
        final String index = clock.clock_name.substring(clock.clock_name.length() - 1);
        int type = 1;
        // Custom takes priority over daily, and with neither checked the type stays 1 (once).
        if (RADIOS[2].isChecked()) {
            type = 3;
        } else if (RADIOS[1].isChecked()) {
            type = 2;
        }
        final String clock_week = mView.getRepeatWeek().toString();
        final int clock_type = type;

        // A custom clock with no weekday set is rejected before any loading indicator or request,
        // and the screen stays open.
        if (clock_type == 3 && "0000000".equals(clock_week)) {
            LogUtils.log("------------------");
            mView.showShortMessage(R.string.week_data_set_first);
            return;
        }

        // Type 0 uses the plain clock command, anything else the drag variant; either way the
        // clock is saved as enabled.
        String cmd = mView.getClockType() == 0 ? CMDUtils.getClockSettingCmd(mView.getApp().getCurrentDevice().getDid(), index, clock_time, true, clock_type, clock_week)
                : CMDUtils.getDragClockSettingCmd(mView.getApp().getCurrentDevice().getDid(), index, clock_time, true, clock_type, clock_week);
        mView.showLoadingMsg();
        registerSubscription("saveClock", SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final BaseCmdResponse response) {
                        // Slots "2" and "3" have their own update calls; any other index,
                        // including "1", uses the slot 1 calls.
                        switch (index) {
                            case "2":
                                return mView.getClockType() == 0 ? SecuritySDK.upOneClockInfo2(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week)
                                        : SecuritySDK.upOneDragClockInfo2(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week);
                            case "3":
                                return mView.getClockType() == 0 ? SecuritySDK.upOneClockInfo3(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week)
                                        : SecuritySDK.upOneDragClockInfo3(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week);
                            default:
                                return mView.getClockType() == 0 ? SecuritySDK.upOneClockInfo1(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week)
                                        : SecuritySDK.upOneDragClockInfo1(id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock_time, clock_type, true, clock_week);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                mView.showShortMessage(response.message);
                // The server message is always shown, but the screen closes only on
                // STATUS_SUCCESS, so a failed save leaves the user's choices in place.
                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                    mView.finish();
                }
            }
        }));
    }
}
