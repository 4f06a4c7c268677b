/*
 * Binds a list of growth value items into rows of one layout. The flag given at construction picks
 * one of three fills: a grade table, a list of ways to earn growth, or login rewards. Each row
 * always shows the item's label, and the flag then decides the value text and the icon. In the
 * grade table, a row's range is built from its own value and the previous item's value, so the
 * rows depend on the list's order.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.GrowthValueItem;

public class VipGradeTableAdapter extends RecyclerView.Adapter<VipGradeTableAdapter.ViewHolder> {

    private Context mContext;
    private List<GrowthValueItem> mList;
    /**
     * The growth value the user holds, compared in table mode against each grade's range start.
     */
    private long growthValue;//成长值

    /**
     * 代表处理成长值表的适配器
     */
    public static final int TAG_GROWTH_TABLE = 0;
    /**
     * 获得成长值的适配器
     */
    public static final int TAG_GROWTH_OBTAIN = 1;
    /**
     * 获得登录值的适配器
     */
    public static final int TAG_GROWTH_LOGIN = 2;

    /**
     * One of the TAG_GROWTH_ constants; any other value leaves only the label set, plus the
     * background on the first row.
     */
    private int flag;

    public VipGradeTableAdapter(Context context, List<GrowthValueItem> mList, long growthValue, int flag) {
        this.mContext = context;
        this.mList = mList;
        this.growthValue = growthValue;
        this.flag =flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout= LayoutInflater.from(mContext).inflate(R.layout.account_item_grade_table,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tvGrade=holder.getView(R.id.tv_grade);
        TextView tvGrowthValue=holder.getView(R.id.tv_growth_value);
        ImageView ivIcon=holder.getView(R.id.iv_icon_grade);

        tvGrade.setText(mList.get(position).label);

        // Only the first row turns on the view_bg background.
        if (position==0){
            holder.getView(R.id.view_bg).setVisibility(View.VISIBLE);
        }

        int content;
        int startCount=0;
        switch (flag){
            case TAG_GROWTH_TABLE:
                tvGrade.setEnabled(false);
                tvGrowthValue.setEnabled(false);
                content=mList.get(position).content;
                //某成就等级对应的数值范围：上一等级的数值+1 到本等级的数值
                if (position>0){
                    startCount=mList.get(position-1).content;
                    tvGrowthValue.setText(mContext.getString(R.string.vip_center_correspond_value,startCount+1,content));
                }else {
                    tvGrowthValue.setText(mContext.getString(R.string.vip_center_no));
                    tvGrowthValue.setEnabled(true);
                }
                //判断成长值是否大于该成就所对应数值范围
                if (growthValue>startCount+1){
                    tvGrade.setEnabled(true);
                    tvGrowthValue.setEnabled(true);
                    ivIcon.setImageResource(mList.get(position).icon);
                }else {
                    ivIcon.setImageResource(mList.get(position).iconNo);
                }
                break;
            case TAG_GROWTH_OBTAIN:
                tvGrade.setEnabled(true);
                //“+成长值”
                tvGrowthValue.setText(mContext.getString(R.string.vip_center_growth, mList.get(position).content));

                ivIcon.setVisibility(View.GONE);
                break;
            case TAG_GROWTH_LOGIN:
                tvGrade.setEnabled(true);
                //首项与其余连续登录项使用不同的文案
                if (position==0){
                    tvGrowthValue.setText(mContext.getString(R.string.vip_center_growth, mList.get(position).content));
                }else {
                    tvGrowthValue.setText(mContext.getString(R.string.vip_center_growth_more, mList.get(position).content));
                }
                ivIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return mList==null?0:mList.size();
    }

    /**
     * Relies on BaseViewHolder from the quick adapter library only for its getView lookup by id.
     */
    static class ViewHolder extends BaseViewHolder{
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
