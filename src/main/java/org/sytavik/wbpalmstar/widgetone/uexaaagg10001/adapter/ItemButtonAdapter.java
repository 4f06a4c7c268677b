/*
 * RecyclerView adapter for rows built from R.layout.item_button, leaving the content of every row
 * to the nested OnItemFillListener. The row count comes from the supplied list. No list items are
 * read here, and without a fill listener the rows stay as inflated.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ItemButtonAdapter<T> extends RecyclerView.Adapter<ItemButtonHolder> {

    private Context mContext;
    private List<T> mDataList;
    private OnItemFillListener mOnItemFillListener;

    public ItemButtonAdapter(Context context, List<T> mDataList, OnItemFillListener listener) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mOnItemFillListener = listener;
    }

    @Override
    public ItemButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemButtonHolder(LayoutInflater.from(mContext).inflate(R.layout.item_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemButtonHolder holder, int position) {

        if (mOnItemFillListener != null) {
            mOnItemFillListener.fillItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Called with the holder and its bind position for each row being shown.
     */
    public interface OnItemFillListener {
        void fillItem(ItemButtonHolder holder, int position);
    }

}
