/*
 * Shows a list of voice alarm clock entries in a RecyclerView, one row per entry, with its time, a
 * switch and a line saying when it repeats. The constructors store the list, context and listener
 * and fill the shared weekday-name array. onCreateViewHolder inflates a row, whose holder gets its
 * fields from ButterKnife, and onBindViewHolder fills that row and wires touch and click callbacks
 * to the listener. The adapter never changes the list or a clock: switch touches and row clicks
 * are only reported, so the owner must update the data and notify the adapter.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old;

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
import com.lanlerio.model.entity.VoiceTMClockInfo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TMClockAdapter extends RecyclerView.Adapter<TMClockAdapter.HoldView> implements CompoundButton.OnCheckedChangeListener {
    private List<VoiceTMClockInfo> mClockList;
    private Context mContext;
    private WatchClockListener mListener;
    /**
     * Static, so every adapter shares one array, and each constructor refills it from its own
     * context. Index 0 is Sunday and 1 to 6 are Monday to Saturday, which matches the character
     * positions read from week_days.
     */
    private static String[] weeks = new String[7];
    /**
     * -1 means no icon was given, and the layout's own icon background is left as it is.
     */
    private int icon = -1;

    public TMClockAdapter(Context context, List<VoiceTMClockInfo> list, WatchClockListener listener) {
        this.mClockList = list;
        this.mContext = context;
        this.mListener = listener;
        weeks[1] = context.getString(R.string.monday);
        weeks[2] = context.getString(R.string.tuesday);
        weeks[3] = context.getString(R.string.wednesday);
        weeks[4] = context.getString(R.string.thursday);
        weeks[5] = context.getString(R.string.friday);
        weeks[6] = context.getString(R.string.saturday);
        weeks[0] = context.getString(R.string.sunday);

    }

    public TMClockAdapter(Context context, List<VoiceTMClockInfo> list, WatchClockListener listener, int icon) {
        this.mClockList = list;
        this.mContext = context;
        this.mListener = listener;
        this.icon = icon;
        weeks[1] = context.getString(R.string.monday);
        weeks[2] = context.getString(R.string.tuesday);
        weeks[3] = context.getString(R.string.wednesday);
        weeks[4] = context.getString(R.string.thursday);
        weeks[5] = context.getString(R.string.friday);
        weeks[6] = context.getString(R.string.saturday);
        weeks[0] = context.getString(R.string.sunday);

    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldView(LayoutInflater.from(mContext).inflate(R.layout.item_watch_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(final HoldView holder, int position) {
        final VoiceTMClockInfo clock = mClockList.get(position);
        holder.tvValue.setText(clock.time);
        // Only a switch_flag of 2 shows the switch on; any other value shows it off.
        holder.cbSwitch.setChecked(clock.switch_flag == 2);
        if (icon != -1) {
            holder.icon.setBackgroundResource(icon);
        }
        holder.cbSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                    // getAdapterPosition is read when the touch happens, so it reflects moves made
                    // since the row was bound.
                    mListener.onSwitchTouched(clock, holder.getAdapterPosition());
                }
                // Returning true consumes every touch event, so the switch never toggles by
                // itself. Its state changes only when the data is updated and the row is bound
                // again.
                return true;
            }
        });
        StringBuilder sb = new StringBuilder();
        // 1: once, 2: daily, 3: selected week days
        switch (clock.type) {
            case VoiceTMClockInfo.TYPE_ONCE:
                sb.append(mContext.getString(R.string.once));
                break;
            case VoiceTMClockInfo.TYPE_DAILY:
                sb.append(mContext.getString(R.string.daily));
                break;
            case VoiceTMClockInfo.TYPE_DIY:
                // Each '1' at index i adds weeks[i] and a space, so week_days "0100010" gives
                // Monday, then Saturday, then a trailing space.
                char[] chars = clock.week_days.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '1') {
                        sb.append(weeks[i]).append(" ");
                    }
                }
                break;
            // An unknown type leaves the repeat text empty.
            default:
                break;


        }
        holder.tvWeeks.setText(sb.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(clock);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClockList.size();
    }


    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Marks the switch's parent, and every child of that parent, as selected or not to match the
     * switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) buttonView.getParent();
            viewGroup.setSelected(isChecked);
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).setSelected(isChecked);
                }
            }
        }
    }

    public class HoldView extends RecyclerView.ViewHolder {

        TextView tvValue;
        TextView tvWeeks;
        SwitchButton cbSwitch;
        View icon;

        public HoldView(View itemView) {
            super(itemView);
            // ButterKnife.bind finds TMClockAdapter$HoldView$$ViewBinder from this holder's class
            // name and fills the four fields above.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter checks for a null listener before each call, so passing null just turns both
     * callbacks off.
     */
    public interface WatchClockListener {
        void onSwitchTouched(VoiceTMClockInfo clock, int position);

        void onItemClicked(VoiceTMClockInfo clock);
    }
}
