/*
 * Lists help topics with an icon and a label, each taken from a QuestionAndHelpItem and shown in
 * the item_question_item row layout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.QuestionAndHelpItem;

public class QuestionTypeAdapter extends ALiBaseHKAdapter<QuestionAndHelpItem> {


    public QuestionTypeAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
        // Selects the row layout through the inherited mLayoutId field.
        mLayoutId = R.layout.item_question_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionAndHelpItem item, int position) {
        holder.setImageResource(R.id.icon, item.icon);
        holder.setText(R.id.label, item.label);
    }

}
