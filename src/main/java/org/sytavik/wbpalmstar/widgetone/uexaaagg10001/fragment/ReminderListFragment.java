/*
 * Shows the device schedule list screen, with a title, a back button that runs the activity's back
 * handling, and an add icon in the title bar. Loading and listing are left to ReminderListAction,
 * which reaches the refresh layout and RecyclerView through the two getters. Both fields are
 * filled by the binder and stay null until binding.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ReminderListAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderListView;

public class ReminderListFragment extends BaseFragment<ReminderListAction> implements IReminderListView {
    @Override
    public int getLayoutId() {
        return R.layout.act_common_refresh_layout;
    }

    /**
     * These are package-private so the binder class in the same package can assign them.
     */
    SwipeToLoadLayout refreshLayout;
    RecyclerView recyclerView;

    @Override
    public ReminderListAction getAction() {
        return new ReminderListAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = (TextView) view.findViewById(R.id.titleBarBtnTitle);
        title.setText(R.string.device_schedule);
        View titleBarLeftButton = view.findViewById(R.id.titleBarBtnBack);
        titleBarLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The title bar's more slot is reused as an add button by swapping in an add icon.
        ImageView imageView = (ImageView) view.findViewById(R.id.titleBarMore);
        imageView.setImageResource(R.drawable.ic_add_white_24dp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("-----------test-------------");
            }
        });
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
