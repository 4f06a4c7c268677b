/*
 * Shows a list of plain question strings, one row per string. Each row is inflated once from
 * item_list_item and then reused through a ViewHolder tag, so later binds only reset the text.
 * When the system layout runs right to left, new rows set their text direction to right to left
 * too.
 */
package com.lanlerio.aqsh.ui.security;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirovan.guanailiao.R;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mItems;

    public QuestionAdapter(Context context, List<String> stringList) {
        mContext = context;
        mItems = stringList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // any questions exist.
        return (null != mItems && mItems.size() > 0) ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so an id stays tied to a question only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // A null convertView means there is no recycled row to reuse. The tag set in this branch
        // is what the else branch reads back, so every row this adapter returns carries a
        // ViewHolder.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_item,
                    parent, false);
            textView = (TextView) convertView.findViewById(R.id.txt_questions);
            // 系统为从右到左布局时，文本也从右到左显示
            if (Build.VERSION.SDK_INT >= 17
                    && mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // This is set only on newly inflated rows; a recycled row keeps the direction it
                // got when it was first inflated.
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }

            convertView.setTag(new ViewHolder(textView));
        } else {
            textView = ((ViewHolder) convertView.getTag()).textView;
        }
        textView.setText(mItems.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private TextView textView;

        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }


}
