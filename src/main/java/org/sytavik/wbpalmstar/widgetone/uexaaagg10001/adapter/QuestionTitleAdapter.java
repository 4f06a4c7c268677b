/*
 * Shows a row per Integer item, where each non-zero value is a string resource id used as the row
 * label. An item of 0 hides the row's root view instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class QuestionTitleAdapter extends ALiBaseHKAdapter<Integer> {

    public QuestionTitleAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        super(context, layoutHelper, itemCount);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer integer, int position) {
        // Zero works as a placeholder: visibility must be set on both branches because the holder
        // is reused.
        if (integer == 0) {
            holder.setVisible(R.id.rl_root, false);
        } else {
            holder.setVisible(R.id.rl_root, true);
            holder.setText(R.id.label, mContext.getString(integer));
        }
    }
}
