/*
 * Shows a list whose items are string resource ids. Each row displays the string for its id, and a
 * click on the row root reports the item's position to an IItemOnClickListener. The row layout is
 * set in the constructor for the base adapter to inflate.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IItemOnClickListener;

class HotQuestionAdapter extends BaseHKAdapter<Integer> {

    private IItemOnClickListener listener;


    HotQuestionAdapter(Context context, List<Integer> list, IItemOnClickListener listener) {
        super(context, list);
        mLayoutId = R.layout.item_hot_question;
        this.listener = listener;
    }

    @Override
    protected void convert(HKViewHolder holder, final Integer resId, final int position) {
        // Rows whose position lies past the end of the data, or any row when the data is null, are
        // left untouched. With 3 items, position 3 returns here.
        if (mDatas == null || position > mDatas.size() - 1) {
            return;
        }

        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, row clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        ((TextView) holder.getView(R.id.tv)).setText(mContext.getString(resId));

    }
}
