/*
 * Generic RecyclerView adapter whose rows are filled entirely by a fill callback that the caller
 * supplies. Rows are inflated from a custom layout when layoutId is set, and from R.layout.item
 * otherwise. The row count follows the list the caller passed in, read at each call, and an
 * optional click callback reports the row position at click time.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ItemAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
    private Context mContext;
    /**
     * The caller's list, kept by reference, so changes made to it show up in getItemCount once the
     * caller notifies the adapter.
     */
    private List<T> mDataList;
    private OnItemClickedListener mOnItemClickedListener;
    private OnItemFillListener mOnItemFillListener;
    /** 自定义布局文件，-1 表示使用默认布局 */
    public int layoutId = -1;
    /**
     * @isShowDelete 1 显示  0 false 不显示
     */
    public int isShowDelete = 1;

    public ItemAdapter(Context context, List<T> mDataList, OnItemFillListener listener) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mOnItemFillListener = listener;
    }

    public ItemAdapter(Context context, List<T> mDataList, OnItemFillListener listener, int layoutId) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mOnItemFillListener = listener;
        this.layoutId = layoutId;
    }

    public ItemAdapter(Context context, List<T> mDataList, OnItemClickedListener onItemClickedListener, OnItemFillListener listener, int layoutId) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mOnItemClickedListener = onItemClickedListener;
        this.mOnItemFillListener = listener;
        this.layoutId = layoutId;
    }

    public ItemAdapter(Context context, List<T> mDataList, OnItemClickedListener onItemClickedListener, OnItemFillListener listener) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mOnItemClickedListener = onItemClickedListener;
        this.mOnItemFillListener = listener;
    }

    public void setShowbtnDetele(int isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 means no custom layout; any other value is used as a layout resource id exactly as
        // given.
        if (layoutId != -1) {
            return new ItemHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        if (mOnItemClickedListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition when the row is clicked rather than using the
                    // position captured at bind time, so the reported index stays correct after
                    // items are inserted or removed above this row.
                    mOnItemClickedListener.onItemClicked(holder.getAdapterPosition());
                }
            });
        }

        if (mOnItemFillListener != null) {
            // Receives the bind-time position; with no fill callback, a row keeps whatever its
            // inflated layout shows.
            mOnItemFillListener.fillItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


}
