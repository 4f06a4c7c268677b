/*
 * Shows a list of alarm clocks in a RecyclerView, one item_watch_clock row per AlarmClock. The row
 * shows the time, the on/off switch and a text of the repeat days. Touches and clicks are reported
 * to a WatchClockListener rather than changing the switch directly. Day names come from a static
 * array shared by all instances, which each constructor refills from string resources.
 * onCheckedChanged copies a checked state onto a button's parent and on to all of the parent's
 * children.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.model.entity.AlarmClock;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AlarmClockAdapter extends RecyclerView.Adapter<AlarmClockAdapter.HoldView> implements CompoundButton.OnCheckedChangeListener {
    private List<AlarmClock> mClockList;
    private Context mContext;
    private WatchClockListener mListener;
    /**
     * A value of -1 means no icon resource was given. Only the four-argument constructor replaces
     * it.
     */
    private int icon = -1;

    public AlarmClockAdapter(Context context, List<AlarmClock> clockList, WatchClockListener listener) {
        mClockList = clockList;
        mContext = context;
        mListener = listener;

        // The index follows the bit order of clock_week: 0 is Sunday, 1 to 6 are Monday to
        // Saturday.
        weeks[1] = context.getString(R.string.monday);
        weeks[2] = context.getString(R.string.tuesday);
        weeks[3] = context.getString(R.string.wednesday);
        weeks[4] = context.getString(R.string.thursday);
        weeks[5] = context.getString(R.string.friday);
        weeks[6] = context.getString(R.string.saturday);
        weeks[0] = context.getString(R.string.sunday);
    }

    public AlarmClockAdapter(Context context, List<AlarmClock> clockList, WatchClockListener listener, int icon) {
        mClockList = clockList;
        mContext = context;
        mListener = listener;
        this.icon = icon;

        weeks[1] = context.getString(R.string.monday);
        weeks[2] = context.getString(R.string.tuesday);
        weeks[3] = context.getString(R.string.wednesday);
        weeks[4] = context.getString(R.string.thursday);
        weeks[5] = context.getString(R.string.friday);
        weeks[6] = context.getString(R.string.saturday);
        weeks[0] = context.getString(R.string.sunday);
    }

    /**
     * The id is simply the row index, so it does not follow an alarm when the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldView(LayoutInflater.from(mContext).inflate(R.layout.item_watch_clock, parent, false));
    }


    public void onBindViewHolder(final HoldView holdView, int position) {

        final AlarmClock clock = mClockList.get(position);
        holdView.tvValue.setText(clock.clock_time);
        holdView.cbSwitch.setChecked(clock.clock_open);
        // The icon is hidden for every row. A resource given to the constructor only sets its
        // background.
        holdView.icon.setVisibility(View.GONE);
        if (icon != -1) {
            holdView.icon.setBackgroundResource(icon);
        }

        // Returning true consumes every touch event, so the switch never toggles by itself. On
        // ACTION_UP the listener gets the alarm and the holder's current adapter position, and can
        // update clock_open and rebind.
        holdView.cbSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.onSwitchTouched(clock, holdView.getAdapterPosition());
                    }
                }
                return true;
            }
        });

        StringBuilder builder = new StringBuilder();

        // TYPE_ONCE and TYPE_DAILY show one fixed word. Any other type leaves the weeks text
        // empty.
        switch (clock.clock_type) {
            case AlarmClock.TYPE_ONCE:
                builder.append(mContext.getString(R.string.once));
                break;
            case AlarmClock.TYPE_DAILY:

                builder.append(mContext.getString(R.string.daily));
                break;
            case AlarmClock.TYPE_DIY:

                // Each character whose value is '1' adds that day's name. For example, "0100001"
                // gives index 1 and index 6, which is "Monday Saturday " with a trailing space.
                // The string must be at most 7 characters long, or weeks[week] goes out of range.
                char[] ch = clock.clock_week.toCharArray();
                for (int week = 0; week < ch.length; week++) {
                    if (ch[week] == '1') {
                        builder.append(weeks[week]).append(" ");
                    }
                }
                break;

        }

        holdView.tvWeeks.setText(builder.toString());

        // The listener is rebound on every bind, so a recycled row always reports the alarm it
        // currently shows.
        holdView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(clock);
                }
            }
        });
    }


    public int getItemCount() {
        return mClockList.size();
    }

    /**
     * If the button has a parent, the parent and each of its children are marked selected or
     * unselected to match isChecked. Without a parent, nothing happens.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getParent() != null) {
            ViewGroup parent = (ViewGroup) buttonView.getParent();
            parent.setSelected(isChecked);

            if (parent.getChildCount() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(isChecked);
                }
            }
        }
    }

    /**
     * The four view fields stay package-private so that ButterKnife.bind can fill them through the
     * generated binder.
     */
    public class HoldView extends RecyclerView.ViewHolder {
        TextView tvValue;
        TextView tvWeeks;
        SwitchButton cbSwitch;
        View icon;

        public HoldView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The screen that owns the list implements this interface to open an alarm, or to change its
     * on/off state after a touch on the switch.
     */
    public interface WatchClockListener {

        void onItemClicked(AlarmClock clock);

        void onSwitchTouched(AlarmClock clock, int position);
    }


    /**
     * This array is static, so the most recently built adapter's strings apply to every instance.
     */
    private static String[] weeks = new String[7];


}
