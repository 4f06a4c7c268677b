/*
 * Displays GrowthValueItem entries in rows inflated from account_item_obtain_value. Each row shows
 * the item's icon resource, label and content. The list arrives through setList, which redraws
 * everything. A tap on a row's container is passed to an optional listener along with the tapped
 * view and the row's position. Until setList is called the adapter reports zero rows.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.GrowthValueItem;

public class VipCenterAdapter extends RecyclerView.Adapter<VipCenterAdapter.ObtainValueHolder>{

    /**
     * This field is null until setList is called, and the caller's list is kept by reference.
     */
    private List<GrowthValueItem> mList;
    private LayoutInflater mLayoutInflater;
    private GrowthValueDetailListener listener;

    public interface GrowthValueDetailListener{
        void getGrowthValueDetail(View view,int position);
    }

    public VipCenterAdapter(Context context){
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * notifyDataSetChanged redraws every row. If the list is changed without calling setList
     * again, the rows on screen go stale.
     */
    public void setList(List<GrowthValueItem> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    @Override
    public ObtainValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.account_item_obtain_value,parent,false);
        return new ObtainValueHolder(view);
    }

    @Override
    public void onBindViewHolder(ObtainValueHolder holder, final int position) {
        holder.mIvIcon.setImageResource(mList.get(position).icon);
        holder.mTvTaskName.setText(mList.get(position).label);
        holder.mTvTasDetail.setText(mList.get(position).content);
        holder.llContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setGrowthValueDetailListener still
                // takes effect for rows that were bound earlier.
                if(listener != null){
                    listener.getGrowthValueDetail(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never runs before setList.
        return mList==null?0:mList.size();
    }
    public void setGrowthValueDetailListener(GrowthValueDetailListener listenerr){
        this.listener = listenerr;
    }
    /**
     * Holds the four views looked up once by id, so binding does not search the row again.
     */
    static class ObtainValueHolder extends RecyclerView.ViewHolder{

        ImageView mIvIcon;
        TextView mTvTaskName;
        TextView mTvTasDetail;
        LinearLayout llContain;

        ObtainValueHolder(View view) {
            super(view);
            llContain = (LinearLayout) view.findViewById(R.id.ll_contain);
            mIvIcon = (ImageView)view.findViewById(R.id.ib_icon);
            mTvTaskName = (TextView)view.findViewById(R.id.tv_task_name);
            mTvTasDetail = (TextView) view.findViewById(R.id.tv_task_detail);
        }
    }
}
