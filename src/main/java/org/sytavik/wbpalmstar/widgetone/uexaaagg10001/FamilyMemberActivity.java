package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.FamilyMemberEntry;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.FamilyMemberAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.FamilyMemberAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Callback;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFamilyMemberView;

/**
 * Family members of a watch (route account/manager; "param" names the watch, else the current one).
 * The cached members show first, then the server's; the administrator may remove the others.
 */
public class FamilyMemberActivity extends BaseActivity<FamilyMemberAction> implements IFamilyMemberView, View.OnClickListener {

    private final List<FamilyMemberEntry> mEntries = new ArrayList<>();
    private FamilyMemberAdapter mAdapter;
    private SwipeToLoadLayout mLayout;
    private RecyclerView mRecyclerView;
    private View mNoData;

    @Override
    public FamilyMemberAction getAction() {
        return new FamilyMemberAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_refresh_layout;
    }

    @Override
    public int getTitleRes() {
        return R.string.family_members;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mLayout = (SwipeToLoadLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mNoData = findViewById(R.id.no_data);
        mAdapter = new FamilyMemberAdapter(this, mEntries, getApp().getUser_2(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mLayout.setLoadMoreEnabled(false);
        mLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction.findDeviceFamilyInfo();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String did = getIntent().getStringExtra("param");
        mAction.queryDeviceFamilyInfo(getApp().getUser_2().id, TextUtils.isEmpty(did) ? getApp().getCurrentDevice().did : did);
        mAction.findDeviceFamilyInfo();
    }

    /**
     * The delete button of a row, tagged with its position.
     */
    @Override
    public void onClick(View v) {
        final FamilyMemberEntry entry = mEntries.get((Integer) v.getTag());
        new AlertDialog(this).builder()
                .setMsg(R.string.account_unbind_account_device)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAction.deleteAccount(entry, new Callback() {
                            @Override
                            public void call() {
                                mAction.deleteMember(entry);
                                mEntries.remove(entry);
                                refreshLayout();
                            }
                        });
                    }
                })
                .setSingleLine(false).show();
    }

    @Override
    public FamilyMemberAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public SwipeToLoadLayout getLayout() {
        return mLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void refreshLayout() {
        if (mLayout.isRefreshing()) {
            mLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
        mNoData.setVisibility(mEntries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null list (a refused answer) keeps the rows shown.
     */
    @Override
    public void setData(List<FamilyMemberEntry> entries) {
        if (entries != null) {
            mEntries.clear();
            mEntries.addAll(entries);
        }
    }
}
