/*
 * Binds message-center entries to rows: each row shows a title, a body and a local-time date, and
 * a tap reports the row position to the listener passed in. Entries with content_type 4 get a
 * distinct look: the extra icon is visible, the full content has no line limit, the title is
 * primary-colored and the row is made non-clickable. Other entries show a two-line summary and are
 * colored by read_type, where 2 marks read.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.util.DateUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

/**
 * 消息Adapter
 */
public class MessageAdapter extends BaseHKAdapter<MessageCenterInfo> {
    /**
     * Set once in the constructor and called with the position of every tapped row.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public MessageAdapter(Context context, List<MessageCenterInfo> beans, OnItemClickedListener onItemClickedListener) {
        super(context, beans);
        // Row layout whose view IDs convert looks up.
        mLayoutId = R.layout.account_item_message;
        mOnItemClickedListener = onItemClickedListener;
    }

    @Override
    protected void convert(HKViewHolder holder, MessageCenterInfo bean, final int position) {
        // The listener is set before the clickable flags below; setOnClickListener makes a view
        // clickable, so the later setClickable(false) is what keeps type-4 rows from reacting to
        // taps.
        holder.getView(R.id.root_item_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickedListener.onItemClicked(position);
            }
        });
        if (bean.content_type == 4) {
            holder.getView(R.id.iv_message_center).setVisibility(View.VISIBLE);
            holder.getView(R.id.root_item_message).setClickable(false);
            ((TextView) holder.getView(R.id.tv_content_message_center)).setMaxLines(Integer.MAX_VALUE);
            ((TextView) holder.getView(R.id.tv_title_message_center)).setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorPrimary, mContext.getTheme()));
            ((TextView) holder.getView(R.id.tv_content_message_center)).setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.black_alpha_112, mContext.getTheme()));
        } else {
            // Non-type-4 rows undo the type-4 settings (icon, clickability and line limit) because
            // row views are reused across entries.
            holder.getView(R.id.iv_message_center).setVisibility(View.GONE);
            holder.getView(R.id.root_item_message).setClickable(true);
            ((TextView) holder.getView(R.id.tv_content_message_center)).setMaxLines(2);
            // Both branches set both text colors, so a recycled row never keeps the previous
            // entry's colors.
            if (bean.read_type == 2) {
                // 已读消息
                int colorHint = ResourcesCompat.getColor(mContext.getResources(), R.color.textHintColor, mContext.getTheme());
                ((TextView) holder.getView(R.id.tv_title_message_center)).setTextColor(colorHint);
                ((TextView) holder.getView(R.id.tv_content_message_center)).setTextColor(colorHint);
            } else {
                // 未读消息
                ((TextView) holder.getView(R.id.tv_title_message_center)).setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.textColorDefault, mContext.getTheme()));
                ((TextView) holder.getView(R.id.tv_content_message_center)).setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.black_alpha_112, mContext.getTheme()));
            }
        }
        ((TextView) holder.getView(R.id.tv_date_message_center)).setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.textHintColor, mContext.getTheme()));
        ((TextView) holder.getView(R.id.tv_title_message_center)).setText(bean.title);
        // The same type test picks the text: full content for type 4 and the shorter summary
        // otherwise. The date below is createtime shifted to the current time zone, then shown as
        // month, day, hour and minute.
        if (bean.content_type == 4) {
            ((TextView) holder.getView(R.id.tv_content_message_center)).setText(bean.content);
        } else {
            ((TextView) holder.getView(R.id.tv_content_message_center)).setText(bean.summary);
        }
        ((TextView) holder.getView(R.id.tv_date_message_center)).setText(DateUtils.getFormatDate("MM月dd日 HH:mm", DateUtils.trans2CurrentTimeZoneDate(bean.createtime)));
    }
}
