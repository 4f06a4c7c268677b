/*
 * Generic RecyclerView adapter that inflates one layout for every row. It hands holder creation
 * and binding to an OnItemFillListenerX and reports row clicks to an OnItemClickedListener. The
 * data list only sets the row count; the fill listener reads the data itself.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;

/**
 * R is a type parameter for the item type here, so R.layout cannot be referenced inside this
 * class. The layout id arrives as resource instead.
 */
public class ItemAdapterX<T extends RecyclerView.ViewHolder, R> extends RecyclerView.Adapter<T> {
    private OnItemClickedListener onItemClickedListener;
    private OnItemFillListenerX<T> onItemFillListenerX;
    private Context context;
    private List<R> dataList;
    private int layout;

    public ItemAdapterX(Context context, List<R> dataList, OnItemFillListenerX<T> onItemFillListenerX, OnItemClickedListener onItemClickedListener, int resource) {
        this.context = context;
        this.dataList = dataList;
        this.onItemFillListenerX = onItemFillListenerX;
        this.onItemClickedListener = onItemClickedListener;
        this.layout = resource;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return onItemFillListenerX != null ?
                onItemFillListenerX.createViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(final T holder, int position) {

        if (this.onItemClickedListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // items that moved after binding.
                    onItemClickedListener.onItemClicked(holder.getAdapterPosition());
                }
            });
        }
        if (onItemFillListenerX != null)
            onItemFillListenerX.fillItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null. Its size is read on every call, so changes to the caller's
        // list count once the adapter is notified.
        return dataList.size();
    }
}
