/*
 * Shows a list of TimeZone names, each with a radio button, and keeps at most one row checked
 * through the selected index mSelectedTimeZone. A touch on a radio button records that row,
 * reports it to the listener and redraws all rows. setSelectedPosition changes the selection from
 * code and redraws later through a Handler.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.TimeZone;

public class SingleSelectionAdapter extends RecyclerView.Adapter<SingleSelectionAdapter.SingleSelectionViewHolder> {

    private Context mContext;

    private List<TimeZone> mDataList;
    /**
     * Index of the checked row; the start value -1 checks none.
     */
    private int mSelectedTimeZone = -1;

    private final Handler mHandler;

    protected OnItemClickedListener mOnItemClickedListener;

    public SingleSelectionAdapter(
            Context context,
            List<TimeZone> dataList,
            OnItemClickedListener onCommonItemClickedListener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mOnItemClickedListener = onCommonItemClickedListener;

        // Handler() binds to the Looper of the constructing thread, so the adapter must be created
        // on a thread that has one, such as the main thread.
        mHandler = new Handler();
    }

    @Override
    public SingleSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleSelectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(final SingleSelectionViewHolder holder, final int position) {
        final TimeZone item = mDataList.get(position);
        holder.label.setText(item.name);

        // The checked state is set on every bind so a recycled holder does not keep another row's
        // state.
        if (mSelectedTimeZone == position) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        if (mOnItemClickedListener != null) {
            holder.check.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts on ACTION_DOWN only. Returning true consumes every touch event, so the
                    // RadioButton never toggles itself and its state comes only from
                    // mSelectedTimeZone on the next bind.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mSelectedTimeZone = holder.getAdapterPosition();

                        mOnItemClickedListener.onItemClicked(holder.getAdapterPosition());

                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedTimeZone = position;

        // The redraw runs as a posted message rather than inside this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public class SingleSelectionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public RadioButton check;

        public SingleSelectionViewHolder(View itemView) {
            super(itemView);
            // Fills label and check through the generated binder for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
