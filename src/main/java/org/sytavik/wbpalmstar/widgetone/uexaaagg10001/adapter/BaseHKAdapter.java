/*
 * A RecyclerView adapter base that keeps a list of items and a single layout id. It inflates one
 * HKViewHolder per row and passes each holder with its item and position to the subclass's
 * convert. A subclass sets mLayoutId, or overrides onCreateViewHolder, before rows are created.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public abstract class BaseHKAdapter<T> extends RecyclerView.Adapter<HKViewHolder> {
    protected final Context mContext;
    /**
     * This starts at 0, so a subclass using the default onCreateViewHolder must set it in its
     * constructor.
     */
    protected int mLayoutId;
    protected List<T> mDatas;

    public List<T> getDatas()
    {
        return mDatas;
    }

    public void setDatas(List<T> datas)
    {
        mDatas = datas;
    }

    /**
     * The whole list is swapped and every row is redrawn. setDatas alone does not refresh the
     * view.
     */
    public void setDatasAndNotify(List<T> datas)
    {
        setDatas(datas);
        notifyDataSetChanged();
    }

    public BaseHKAdapter(Context context)
    {
        mContext = context;
    }

    public BaseHKAdapter(Context context, List<T> datas)
    {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new HKViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(HKViewHolder holder, final int position)
    {
        // Each bind looks up the item by position, so the list must not shrink without a notify
        // call.
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(HKViewHolder holder, T t, int position);

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, which allows the one-argument constructor to be used before
        // data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }
}
