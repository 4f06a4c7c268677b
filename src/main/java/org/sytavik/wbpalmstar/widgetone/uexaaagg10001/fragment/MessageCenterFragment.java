/*
 * Lists message-center entries for one message type in a RecyclerView inside a SwipeToLoadLayout,
 * with an empty-state panel. getAction builds the action with this fragment as its view, and the
 * getters give access to the type, the layout and mDatas, the same list the adapter was given.
 * refreshLayout stops the refresh and load-more indicators, shows or hides the empty panel and
 * redraws the list. Tapping an entry opens its content as a URL in WebViewActivity and marks the
 * entry read, both in memory and through MessageCenterInfoModule.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.module.MessageCenterInfoModule;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.FragMessageCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WebViewActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MessageAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFragMessageCenterView;

public class MessageCenterFragment extends BaseFragment<FragMessageCenterAction> implements IFragMessageCenterView, OnItemClickedListener {

    /**
     * These views are set by the view binder and stay null until binding.
     */
    TextView mTv1;
    TextView mTv2;
    LinearLayout llNoData;

    SwipeToLoadLayout layout;
    RecyclerView mRv;

    /**
     * Message type code. The values 10 and 4 choose the empty-state texts in refreshLayout, and
     * any other value keeps the texts from the layout.
     */
    private int mType;
    private MessageAdapter               mAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced, or
     * the adapter keeps showing the old list.
     */
    private List<MessageCenterInfo>      mDatas = new ArrayList<>();


    public static MessageCenterFragment getInstance(int mType) {
        MessageCenterFragment fg = new MessageCenterFragment();
        fg.mType = mType;
        return fg;
    }

    @Override
    public FragMessageCenterAction getAction() {
        return new FragMessageCenterAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Uses the bound mRv and layout, so binding must be done before initViews runs.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageAdapter(getContext(), mDatas, this);
        mRv.setAdapter(mAdapter);
        layout.setLoadMoreEnabled(true);
    }

    @Override
    public void onItemClicked(int position) {
        // Ignores positions outside the list, such as -1.
        if (position >= 0 && position < mDatas.size()) {
            MessageCenterInfo item = mDatas.get(position);
            // content is used as the page address. An entry with null content is only marked read.
            if (item.content != null) {
                // 跳转到内置浏览器
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("TITLE", item.title);
                intent.putExtra("URL",   item.content);
                getContext().startActivity(intent);
            }
            // 2 is the read_type written after a tap. The entry is updated, redrawn and saved by
            // id only when it is not already 2, so repeated taps cause no extra writes.
            if (item.read_type != 2) {
                mDatas.get(position).read_type = 2;
                mAdapter.notifyItemChanged(position);
                new MessageCenterInfoModule().updateStatusById(item.id, 2);
            }
        }
    }

    @Override
    public void refreshLayout() {
        // Both indicators are stopped so that neither keeps spinning after the data arrives.
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
        // mAdapter is null until initViews has run, so an earlier call only stops the indicators.
        if (mAdapter != null) {
            if (mAdapter.getItemCount() <= 0) {
                if (mType == 10) {
                    mTv1.setText(R.string.no_history_message);
                    mTv2.setText(R.string.no_history_message1);
                } else if (mType == 4) {
                    mTv1.setText(R.string.no_history_sys_message);
                    mTv2.setText(R.string.no_history_sys_message1);
                }
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
            }
            // Redraws the whole list because its contents may have changed in any way.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public SwipeToLoadLayout getLayout() {
        return layout;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public List<MessageCenterInfo> getDatas() {
        return mDatas;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_frag_message_center;
    }

}
