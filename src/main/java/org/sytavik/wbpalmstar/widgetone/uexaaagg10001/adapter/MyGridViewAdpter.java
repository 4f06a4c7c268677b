/*
 * Fills one page of an emoji picker grid: every item in the list gets a cell, plus one extra last
 * cell that serves as the delete key. Items of type 1 show a drawable looked up by its name; the
 * others show their code as emoji text. Each tap passes an EmojiBean to the ItemClickListener, and
 * the delete key sends a new bean made of -1 and empty strings.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;

/**
 * 表情控制适配
 */
public class MyGridViewAdpter extends BaseAdapter {
    private List<EmojiXBean.EmojiBean> lists;
    private Context context;
    ItemClickListener itemClickListener;
    private int mPargerSize;

    public MyGridViewAdpter(Context context, List<EmojiXBean.EmojiBean> lists, ItemClickListener itemClickListener,int argerSize) {
        this.context = context;
        this.lists = lists;
        this.itemClickListener = itemClickListener;
        this.mPargerSize = argerSize;
    }

    public interface ItemClickListener {
        void itemListen(EmojiXBean.EmojiBean emojiBean);
    }


    @Override
    public int getCount() {
        // One more than the list size for the trailing delete cell; 20 emojis give 21 cells, with
        // the delete key at position 20.
        return lists.size()+1;
    }

    @Override
    public EmojiXBean.EmojiBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.emjoy_item_view, null);
            viewHolder.iv_nul = (ImageView) convertView.findViewById(R.id.item_image);
            viewHolder.item_diy_emojicon = (EmojiconTextView) convertView.findViewById(R.id.item_diy_emojicon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both the image view and the text view are toggled in every branch, since a recycled cell
        // may last have shown the other kind.
        if (lists.size() == position) {//删除键的作用
            viewHolder.iv_nul.setVisibility(View.VISIBLE);
            viewHolder.item_diy_emojicon.setVisibility(View.GONE);
            int resource = getResource("icon_fallback");
            viewHolder.iv_nul.setImageResource(resource);

        } else {
            EmojiXBean.EmojiBean emojiBean = lists.get(position);//新的表情类对象
            if (emojiBean.getType() == 1) {
                viewHolder.iv_nul.setVisibility(View.VISIBLE);
                viewHolder.item_diy_emojicon.setVisibility(View.GONE);
                int resource = getResource(emojiBean.getIcon());
                viewHolder.iv_nul.setImageResource(resource);
            } else {
                viewHolder.item_diy_emojicon.setVisibility(View.VISIBLE);
                viewHolder.iv_nul.setVisibility(View.GONE);
                viewHolder.item_diy_emojicon.setText(emojiBean.getCode());
            }
        }


        // The position is captured on each bind, so the listener compares it with the list size at
        // tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lists.size() == position) {
                    // The delete key has no item in the list, so a bean with -1 and empty fields
                    // is built on each tap to mark it.
                    EmojiXBean.EmojiBean emojiBean = new EmojiXBean.EmojiBean(-1, "", "", "");
                    itemClickListener.itemListen(emojiBean);
                } else {
                    EmojiXBean.EmojiBean emojiXBean = lists.get(position);
                    itemClickListener.itemListen(emojiXBean);
                }

            }
        });


        return convertView;

    }

    static class ViewHolder {
        private ImageView iv_nul;
        private EmojiconTextView item_diy_emojicon;
    }


    /**
     * Looks a drawable up by name in the app package; getIdentifier returns 0 when no such name
     * exists.
     */
    public int getResource(String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }
}
