/*
 * A RecyclerView adapter base that leaves holder creation to subclasses. Row filling is delegated
 * to an OnItemFillListenerX, and taps on the whole row go to an OnItemClickedListener. Both
 * listeners are optional. When the click listener is null, no click handler is attached.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;

public abstract class BindDeviceStateAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private Context mContext;
    private List<T> mDataList;
    private OnItemClickedListener mOnItemClickedListener;
    protected int layoutId = -1;

    private OnItemFillListenerX<S> mOnItemFillListener;


    public BindDeviceStateAdapter(Context context, List<T> dataList, OnItemClickedListener listener, OnItemFillListenerX<S> onItemFillListener, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mOnItemClickedListener = listener;
        mOnItemFillListener = onItemFillListener;
        this.layoutId = layoutId;

    }

    /**
     * The fill callback gets only the holder and position, so it must read the item from its own
     * copy of the data.
     */
    public void onBindViewHolder(final S holder, int position) {
        if (mOnItemFillListener != null) {
            mOnItemFillListener.fillItem(holder, position);
        }
        if (mOnItemClickedListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is read at click time, so it is still right
                    // after rows are inserted or removed.
                    mOnItemClickedListener.onItemClicked(holder.getAdapterPosition());
                }
            });
        }

    }


    public abstract S onCreateViewHolder(ViewGroup parent, int viewType);


    /**
     * There is no null check, so the list passed to the constructor must not be null.
     */
    public int getItemCount() {
        return mDataList.size();
    }
}
