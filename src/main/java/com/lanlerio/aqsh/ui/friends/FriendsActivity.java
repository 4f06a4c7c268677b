/*
 * Shows the current device's friends in a refreshable list, with FriendsAction supplying both the
 * rows' data and how each row is filled. The adapter wraps the action's live list, and each row
 * also gets the friend icon after the base binding.
 */
package com.lanlerio.aqsh.ui.friends;

import android.support.v7.widget.RecyclerView;

import com.mirovan.guanailiao.R;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseRefreshActivity;

public class FriendsActivity extends BaseRefreshActivity<FriendsAction> implements IFriendsView{

    @Override
    public String getTitleString() {
        return getString(R.string.touch_friends);
    }

    @Override
    public FriendsAction getAction() {
        return new FriendsAction(this);
    }

    @Override
    public String createEmptyTips() {
        return getString(R.string.friends_no_data);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Both the list and the fill listener come from mAction, so mAction must already be set
        // when createAdapter runs.
        return new ItemButtonAdapter<Object>(this, mAction.getFriendList(), mAction) {
            @Override
            public void onBindViewHolder(ItemButtonHolder holder, int i) {
                super.onBindViewHolder(holder, i);
                holder.icon.setImageResource(R.drawable.ic_friend);
            }
        };
    }
}
