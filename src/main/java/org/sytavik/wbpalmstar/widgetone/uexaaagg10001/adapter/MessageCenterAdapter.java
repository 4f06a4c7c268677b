/*
 * Binds message-type rows for the message center: each row shows a type icon and label, the latest
 * content and time, and an unread badge. The badge is a QBadgeView held on the item itself and
 * attached to the row's badge anchor only when count is above zero. A tap on the type area reports
 * the item's id, not its row position, through the shared OnItemClickedListener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.library.ui.flyco.tablayout.widget.MsgView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.MessageTypeItem;

import q.rorbin.badgeview.QBadgeView;

public class MessageCenterAdapter extends BaseHKAdapter<MessageTypeItem> {

    private OnItemClickedListener l;

    public MessageCenterAdapter(Context context, List<MessageTypeItem> data, OnItemClickedListener listener) {
        super(context, data);
        mLayoutId = R.layout.account_item_msg_center;
        l = listener;
    }

    @Override
    protected void convert(HKViewHolder holder, final MessageTypeItem bean, int position) {
        if (position == 2) {
            holder.getView(R.id.v_diver2).setVisibility(View.GONE);
            holder.getView(R.id.v_diver1).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_diver2).setVisibility(View.GONE);
            holder.getView(R.id.v_diver1).setVisibility(View.VISIBLE);
        }
        //未读消息数量显示
        if (bean.count > 0) {
            ((MsgView) holder.getView(R.id.msg_count)).setText(bean.count + "");
            // The count is written into the MsgView, but the view is hidden in both branches; the
            // visible count comes from the badge below.
            holder.getView(R.id.msg_count).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.msg_count).setVisibility(View.GONE);
        }

        QBadgeView qBadgeView = bean.qBadgeView;
        // Example: a count of 3 shows a badge reading 3 in white on color_2f at the top end
        // corner, with a 2-unit white stroke and no shadow.
        if (bean.count > 0) {
            qBadgeView.bindTarget(holder.getView(R.id.iv_badge)).setBadgeTextColor(mContext.getResources().getColor(R.color.white))
                    .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_2f))
                    .stroke(mContext.getResources().getColor(R.color.white), 2, true)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setShowShadow(false)
                    .setBadgeText(String.valueOf(bean.count));
        }
        holder.setText(R.id.tv_msg_content, bean.getContent());
        holder.setText(R.id.tv_time, bean.getTime());
        ((ImageView) holder.getView(R.id.iv_msg_type)).setImageResource(bean.icon);
        ((TextView) holder.getView(R.id.tv_msg_type)).setText(bean.label);
        holder.getView(R.id.ll_msg_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends bean.id, so the listener gets the item's id rather than an index.
                l.onItemClicked(bean.id);
            }
        });
    }
}
