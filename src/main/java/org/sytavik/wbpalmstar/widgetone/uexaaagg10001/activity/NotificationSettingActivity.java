/*
 * Notification settings screen. onStart shows whether system notifications are enabled, restores
 * the app's NOTIFICATION_OPEN switch from preferences, and fills in the quiet period stored as
 * NOTIFICATION_CLOSE_TIME. Flipping the switch shows or hides the time row and persists the
 * choice. Tapping the time row opens a TimeSlotPickerDialog seeded from the displayed slot, and a
 * picked slot is both displayed and saved.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.TimeSlotPickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.INotificationSettingConstruct;

public class NotificationSettingActivity extends BaseActivity<INotificationSettingConstruct.INotificationSettingAction> implements INotificationSettingConstruct.INotificationSettingView, CompoundButton.OnCheckedChangeListener {
    private TextView mTvStatus;
    private SwitchCompat mSwitchCompat;
    private TextView mTvTime;
    private View mDivider;


    @Override
    public String getTitleString() {
        return getString(R.string.notification);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_notification_setting;
    }


    @Override
    protected void initViews() {
        super.initViews();
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_compat);
        mDivider = findViewById(R.id.divider);

        // Recolours the title bar text view, which comes from the shared layout.
        TextView textView = (TextView) findViewById(R.id.titleBarBtnTitle);
        textView.setTextColor(getResources().getColor(R.color.text_color333));
        mSwitchCompat.setOnCheckedChangeListener(this);
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the slot from the label rather than from preferences, so an unsaved
                // display value is used as is.
                String timeSlot = mTvTime.getText().toString();
                if (!StringUtils.verifyTimeSlot(timeSlot)) {
                    timeSlot = "23:00-08:00";
                }

                // Splits the HH:mm-HH:mm layout by position: for "23:00-08:00", start is "23" and
                // "00" and end is "08" and "00".
                String start_hour = timeSlot.substring(0, 2);
                String start_minutes = timeSlot.substring(3, 5);
                String end_hour = timeSlot.substring(6, 8);
                String end_minutes = timeSlot.substring(9);

                // Each part is parsed with fallbacks of 23 hours and 0 minutes and reformatted
                // without padding, so "08" and "00" become "8:0", which is then parsed with the
                // HH:mm pattern to seed the dialog.
                new TimeSlotPickerDialog(getContext()).builder()
                        .setTimeSlotPickListener(new TimeSlotPickerDialog.TimeSlotPickerListener()
                        {
                            @Override
                            public void onPicked(int sh, int sm, int eh, int em)
                            {
                                // Zero-pads every part; for sh=7, sm=5, eh=22 and em=0 this gives
                                // "07:05-22:00", the same layout that is parsed above.
                                String time = String.format(Locale.US, "%1$02d:%2$02d-%3$02d:%4$02d", sh, sm, eh, em);
                                mTvTime.setText(time);
                                SpUtils.getDefault(getContext()).putString("NOTIFICATION_CLOSE_TIME", time);
                            }
                        }).setDate(DateUtils.parseDate("HH:mm", String.format(Locale.getDefault(), "%1$d:%2$d",
                        ConvertUtils.parseInteger(start_hour, 23), ConvertUtils.parseInteger(start_minutes, 0))),
                        DateUtils.parseDate("HH:mm", String.format(Locale.getDefault(), "%1$d:%2$d",
                        ConvertUtils.parseInteger(end_hour, 23), ConvertUtils.parseInteger(end_minutes, 0))))
                        .show();


            }
        });

    }

    /**
     * Runs each time the screen becomes visible, so a change to the system notification setting
     * made elsewhere shows on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // This reflects the system-level permission, which is separate from the in-app switch
        // below.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            mTvStatus.setText(R.string.open_already);
        } else {
            mTvStatus.setText(R.string.closed);
        }

        SpUtils spUtils = SpUtils.getDefault(this);
        boolean bl = spUtils.getBoolean("NOTIFICATION_OPEN", false);
        // The listener is already attached, so if this changes the state, onCheckedChanged runs
        // and writes the same value back.
        mSwitchCompat.setChecked(bl);
        if (bl) {
            mTvTime.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        String timeSlot = spUtils.getString("NOTIFICATION_CLOSE_TIME", "");
        // An empty or malformed stored value falls back to the 23:00-08:00 default.
        if (!StringUtils.verifyTimeSlot(timeSlot)) {
            timeSlot = "23:00-08:00";
        }
        mTvTime.setText(timeSlot);

    }

    /**
     * Mirrors the visibility logic in onStart and persists the new state immediately.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean bl) {
        if (bl) {
            mTvTime.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        SpUtils.getDefault(this).putBoolean("NOTIFICATION_OPEN", bl);
    }
}
