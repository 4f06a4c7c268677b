/*
 * Shows growth value records in a RecyclerView followed by one footer item. setDataList prepends
 * records for FLAG_NET, appends them for FLAG_SQL and records whether the footer notice is hidden.
 * getItemViewType treats every position at or past the record count as the footer.
 * onBindViewHolder fills record items with name, score and a reformatted creation time.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerio.model.entity.GrowthValueEntry;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class GrowthValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to setDataList to choose where new records go. Any other value adds nothing but still
     * updates isHidden.
     */
    public static final int FLAG_SQL = 2;
    public static final int FLAG_NET = 1;
    /**
     * 数据集
     */
    private List<GrowthValueEntry> mDataList = new ArrayList<GrowthValueEntry>();
    /**
     * 条目类型
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Only assigned here, so getItemCount is always the record count plus one.
     */
    private int mBottomCount = 1;
    private Context mContext;
    /**
     * Read only when the footer is bound, and true hides tv_foot_notice.
     */
    private boolean isHidden;

    public GrowthValueAdapter(Context ctx) {
        mContext = ctx;
    }


    /**
     * Does not notify the adapter, so callers must call a notify method afterwards. The elements
     * of dataList are added to mDataList, not the list itself.
     */
    public void setDataList(List<GrowthValueEntry> dataList, int flag, boolean isHidden) {
        if (flag == FLAG_NET) {
            mDataList.addAll(0, dataList);
        } else if (flag == FLAG_SQL) {
            mDataList.addAll(dataList);
        }
        this.isHidden = isHidden;

    }

    public void clearValueEntries() {
        mDataList.clear();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvLabel;
        TextView mTvTime;
        TextView mTvGrowthValue;

        ViewHolder(View itemView) {
            super(itemView);
            mTvLabel = (TextView) itemView.findViewById(R.id.tv_growth_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_growth_time);
            mTvGrowthValue = (TextView) itemView.findViewById(R.id.tv_growth_value);
        }
    }

    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFootNotice;

        BottomViewHolder(View itemView) {
            super(itemView);
            this.mTvFootNotice = (TextView) itemView.findViewById(R.id.tv_foot_notice);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_BOTTOM) {
            holder = new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_item_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_item_growth_value, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Footer positions never reach this lookup because the holder type check above
            // separates them.
            final GrowthValueEntry growthValueEntry = mDataList.get(position);
            if (growthValueEntry == null) {
                return;
            }
            ViewHolder mHolder = ((ViewHolder) holder);
            mHolder.mTvLabel.setText(growthValueEntry.name);
            mHolder.mTvGrowthValue.setText(mContext.getString(R.string.growth_detail_add, growthValueEntry.score));
            // createtime has to match yyyy-MM-dd HH:mm:ss. It is moved to the current time zone by
            // DateUtils.trans2CurrentTimeZoneDate and shown as month, day and hour:minute.
            Date date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", growthValueEntry.createtime);
            mHolder.mTvTime.setText(DateUtils.getFormatDateTime("MM月dd日 HH:mm", DateUtils.trans2CurrentTimeZoneDate(date)));
        } else if (holder instanceof BottomViewHolder) {
            if (isHidden) {
                ((BottomViewHolder) holder).mTvFootNotice.setVisibility(View.GONE);
            } else {
                ((BottomViewHolder) holder).mTvFootNotice.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        int dataSize = mDataList.size();
        // With three records, positions 0 to 2 are content and position 3 is the footer.
        if (mBottomCount != 0 && position >= dataSize) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // Counts one extra slot for the footer, so an empty list still shows one item.
        return (mDataList == null ? 0 : mDataList.size()) + mBottomCount;
    }

    /**
     * The record count, not counting the footer slot.
     */
    public int getDataListSize() {
        return (mDataList == null ? 0 : mDataList.size());
    }
}
