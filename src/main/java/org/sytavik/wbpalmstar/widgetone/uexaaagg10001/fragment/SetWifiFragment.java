/*
 * Shows the saved Wi-Fi entries for the current device in a refreshable list and lets the user
 * rename or delete each one. The entries list is handed to the adapter by reference, so each
 * result callback edits it in place and then redraws. Tapping a row's more icon stores
 * clickPosition and opens a bottom popup. Its options read that same position to delete the entry
 * through the action or to open EditWifiFragment. EditWifiFragment reports back through
 * onChangeIconAndName, which updates that row. A successful delete is also passed on to the
 * listener given to newInstance.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SetWifiAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.CommonPopupWindow;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.SpaceItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

public class SetWifiFragment extends BaseRefreshFragment<ISecurityConstruct.ISetWifiAction> implements ISecurityConstruct.ISetWifiView, CommonPopupWindow.ViewInterface, View.OnClickListener, ISecurityConstruct.IChangeIconAndNameListener {

    private CommonPopupWindow popupWindow;
    /**
     * Backs the adapter directly: clearing, adding or removing here changes what the list shows
     * once it is refreshed or notified.
     */
    private List<JxshEntry> entries = new ArrayList<>();
    /**
     * Index of the row whose more icon was last tapped. The popup actions and onChangeIconAndName
     * all read it, so it must be set before the popup opens; it starts at -1.
     */
    private int clickPosition = -1;

    /**
     * Told after a delete succeeds. It may be null, so every call checks it first.
     */
    private ISecurityConstruct.IAddOrDelJxshListener listener;
    public static SetWifiFragment newInstance(ISecurityConstruct.IAddOrDelJxshListener listener) {
        SetWifiFragment setWifiFragment = new SetWifiFragment();
        setWifiFragment.listener = listener;
        return setWifiFragment;
    }

    @Override
    public ISecurityConstruct.ISetWifiAction getAction() {
        return new SetWifiAction(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<JxshEntry, BaseViewHolder>(R.layout.device_item_set_wifi, entries) {

            @Override
            protected void convert(BaseViewHolder helper, JxshEntry item) {
                // Registers iv_more so its taps go to the OnItemChildClickListener set below
                // rather than to a whole-row click.
                helper.addOnClickListener(R.id.iv_more);

                helper.setText(R.id.tv_name, item.nick_name);

                TextView textView = helper.getView(R.id.tv_wifi_name);
                textView.setText(item.wifi);
                // setCompoundDrawables draws a drawable using the bounds already set on it, so the
                // icon gets an explicit 16×13 dp box first; a missing resource just leaves the
                // text without an icon.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_security_wifi, getContext().getTheme());
                if (drawable != null) {
                    drawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 16), ScreenUtils.dip2px(getContext(), 13));
                    textView.setCompoundDrawables(drawable, null, null, null);
                }

                // The row icon is looked up from the entry's iconPosition, the same field that
                // onChangeIconAndName overwrites.
                helper.setImageResource(R.id.iv_icon, VipLevelUtil.getSecurityIcon(item.iconPosition));
            }
        };
        adapter.bindToRecyclerView(getRecyclerView());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_more) {
                    // The range check ignores a stale position, for example one from a tap that
                    // lands while the list is being replaced, so clickPosition only ever holds a
                    // valid index.
                    if (position >= 0 && position < entries.size()) {
                        clickPosition = position;
                        showEditWifiPop(entries.get(position).nick_name);
                    }
                    // Returning true marks the iv_more tap as handled; taps on any other child
                    // return false.
                    return true;
                }
                return false;
            }
        });
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list only refreshes as a whole, with no paging, so load-more is turned off.
        getLayout().setLoadMoreEnabled(false);
        getLayout().setRefreshEnabled(true);
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(getContext(), 12), 1));
        // Both lookups for the current device are started here. findWifiInfoResult replaces the
        // whole list on each call, so whichever result arrives last is the one shown.
        mAction.findWifiInfoSql(getApp().getCurrentDevice());
        mAction.findWifiInfoNet(getApp().getCurrentDevice());
    }


    @Override
    public String getTitleString() {
        return getString(R.string.security_setted_wifi);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh runs only the findWifiInfoNet lookup.
        mAction.findWifiInfoNet(getApp().getCurrentDevice());
    }

    @Override
    public void findWifiInfoResult(List<JxshEntry> entries) {
        closeLoadingMsg();
        // The list is cleared before anything is added, so a null result leaves the list empty
        // rather than unchanged.
        this.entries.clear();
        if (entries != null) {
            this.entries.addAll(entries);
        }
        refreshLayout();
    }

    @Override
    public void delJxshInfoResult(JxshEntry entry) {
        // remove matches by equals. If the entry is not found, nothing is removed, but the layout
        // still refreshes and the listener is still told.
        entries.remove(entry);
        refreshLayout();
        if (listener != null) {
            listener.onAddOrDelJxshSuccess();
        }
    }

    /**
     * Called by CommonPopupWindow with the popup's inflated view. It routes all three options to
     * onClick.
     */
    @Override
    public void getChildView(View view, int layoutResId, int index) {
        view.findViewById(R.id.tv_cause_1).setOnClickListener(this);
        view.findViewById(R.id.tv_cause_2).setOnClickListener(this);
        view.findViewById(R.id.tv_cause_3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_cause_1
                || viewId == R.id.tv_cause_2
                || viewId == R.id.tv_cause_3) {
            // The popup is dismissed for any of the three options. tv_cause_3 does nothing else,
            // so it acts as cancel.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (viewId == R.id.tv_cause_2) {
                mAction.delJxshInfo(entries.get(clickPosition));

            }else if (viewId == R.id.tv_cause_1){
                // This fragment is passed in as the IChangeIconAndNameListener, so an edit comes
                // back to onChangeIconAndName for the row at clickPosition.
                toFragment(R.id.container, EditWifiFragment.newInstance(this, entries.get(clickPosition).getId()));
            }
        }
    }

    @Override
    public void onChangeIconAndName(int iconId, String name) {
        // The entry is changed in place and only that row is redrawn, with no reload from the
        // action.
        entries.get(clickPosition).iconPosition = iconId;
        entries.get(clickPosition).nick_name = name;
        mAdapter.notifyItemChanged(clickPosition);
    }

    private void showEditWifiPop(String title) {
        // A new popup is built only when none is showing, so repeated taps cannot stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This inflated copy is used only to measure the height. The builder inflates its own
            // view from the same layout id.
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.device_item_wifi_edit, null);
            measureWidthAndHeight(contentView);
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setTitle(title)
                    .setView(R.layout.device_item_wifi_edit)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.DialogAnimation)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    private void measureWidthAndHeight(View view) {
        // UNSPECIFIED on both axes lets the layout report its natural size, which becomes the
        // popup's height while its width fills the parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        if (mAdapter != null) {
            // Redraws every row when the fragment shows again, so any edits made to entries
            // meanwhile appear.
            mAdapter.notifyDataSetChanged();
        }
    }
}
