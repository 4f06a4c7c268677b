/*
 * Lists the correction entries for one device position: two fixed rows for home and school, then a
 * list of custom entries. The DevicePosition comes in through the intent, and the action loads the
 * entries and hands them back through findCorrectResult. That method fills the header rows and the
 * adapter's backing list. Tapping a row opens the correction screen with the position and a type
 * number, and returning from that screen reloads the entries.
 */
package com.lanlerio.aqsh.ui.correct.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.correct.action.PositionCorrectAction;
import com.lanlerio.aqsh.ui.correct.view.ICorrectConstructView;
import com.lanlerio.model.entity.CorrectEntry;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class PositionCorrectActivity extends BaseActivity<ICorrectConstructView.IPositionCorrectAction> implements ICorrectConstructView.IPositionCorrectView, View.OnClickListener {

    /**
     * Request code for the correction screen; onActivityResult does not check it.
     */
    private static final int QUEST_CODE = 100;
    /**
     * Total entry count, fixed rows included, at which adding another custom entry is no longer
     * offered.
     */
    private static final int MAX_SETTING_COUNT = 5;

    protected TextView mTvType1;
    protected TextView mTvType2;
    protected TextView mTvStatue1;
    protected TextView mTvStatue2;
    protected View mTvAddCustom;
    protected RecyclerView mRecyclerView;
    protected View mRlAddCommonly;

    private DevicePosition position;
    private BaseQuickAdapter<CorrectEntry, BaseViewHolder> mAdapter;
    /**
     * Backing list shared with mAdapter by reference, so it is changed in place and never
     * replaced.
     */
    private List<CorrectEntry> entries = new ArrayList<>();
    private Drawable leftDrawable;
    private Drawable rightDrawable;

    @Override
    public String getTitleString() {
        return getString(R.string.correct_position_title);
    }

    @Override
    public ICorrectConstructView.IPositionCorrectAction getAction() {
        return new PositionCorrectAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_correct_mistake;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct_setting, getTheme());
        rightDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_right2, getTheme());

        // setCompoundDrawables draws with the drawable's own bounds, so each one needs its
        // intrinsic size set here or it would draw at zero size.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }

        position = (DevicePosition) getIntent().getSerializableExtra("param");
        if (position == null) {
            showShortMessage(R.string.correct_no_position);
            // finish only schedules the close, so the list set-up below still runs with a null
            // position.
            finish();
        } else {
            // The entry list arrives later through findCorrectResult.
            mAction.findAllCorrect(position.did);
            Device device = getApp().getDevice(position.did);
            mAction.findPositionCorrectInfo(device.did, device.didId, getApp().getUser_2().id);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<CorrectEntry, BaseViewHolder>(R.layout.item_add_commonly, entries) {
            @Override
            protected void convert(BaseViewHolder helper, CorrectEntry item) {
                helper.addOnClickListener(R.id.rl_root);
                helper.setText(R.id.tv_type, item.name);
                TextView tvStatue = helper.getView(R.id.tv_statue);
                setDrawable(tvStatue, item.status);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_root) {
                    // The callback's position parameter is the row index and hides the field,
                    // hence the qualified this.position. The range check skips indices that no
                    // longer match the list.
                    if (position >= 0 && position < entries.size()) {
                        skipToCorrectAct(PositionCorrectActivity.this.position, entries.get(position).num);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Home and school map to types 1 and 2. For add-custom, with two custom entries already
        // listed, the next type is 2 + 3 = 5.
        switch (v.getId()) {
            case R.id.tv_add_custom :
                // types 1 and 2 are home and school; custom entries follow them
                skipToCorrectAct(this.position, entries.size() + 3);
                break;
            case R.id.rl_home :
                skipToCorrectAct(this.position, 1);
                break;
            case R.id.rl_school :
                skipToCorrectAct(this.position, 2);
                break;
        }
    }

    @Override
    public void findCorrectResult(List<CorrectEntry> entries) {
        // Cleared first so a reload after returning from the correction screen does not duplicate
        // rows. On a null or empty list the header rows keep their old text.
        this.entries.clear();
        if (entries != null && !entries.isEmpty()) {

            // The first two entries always fill the home and school rows, whatever their names.
            CorrectEntry entry1 = entries.get(0);
            CorrectEntry entry2 = entries.get(1);

            setDrawable(mTvStatue1, entry1.status);
            setDrawable(mTvStatue2, entry2.status);

            mTvType1.setText(entry1.name);
            mTvType2.setText(entry2.name);

            // For example, 5 entries (home, school and 3 custom) hide the add button, while 4 show
            // it.
            if (entries.size() >= MAX_SETTING_COUNT) {
                mTvAddCustom.setVisibility(View.GONE);
            } else {
                mTvAddCustom.setVisibility(View.VISIBLE);
            }

            if (entries.size() > 2) {

                mRlAddCommonly.setVisibility(View.VISIBLE);
                // With 4 entries, elements 2 and 3 go into the adapter list, and the two fixed
                // entries stay out of the recycler view.
                this.entries.addAll(entries.subList(2, entries.size()));
                mAdapter.notifyDataSetChanged();

            } else {
                mRlAddCommonly.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Set entries show the settings icon on the left; both states show the right arrow.
     */
    private void setDrawable(TextView tvStatue1, int status) {
        if (status == CorrectEntry.STATUS_SETTED) {
            tvStatue1.setText(R.string.correct_setted);
            tvStatue1.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        } else {
            tvStatue1.setText(R.string.correct_no_settting);
            tvStatue1.setCompoundDrawables(null, null, rightDrawable, null);
        }
        // 8 dp converted to pixels for the current screen density.
        tvStatue1.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAction.findAllCorrect(position.did);
    }

    private void skipToCorrectAct(DevicePosition position, int type) {
        if(position != null) {
            // The target screen is resolved through the router URI, and the position and type
            // travel as the "param" and "param2" extras.
            Intent intent = Routers.resolve(getContext(), "SecurityGuard://correct");
            intent.putExtra("param", position);
            intent.putExtra("param2", type);
            startActivityForResult(intent, QUEST_CODE);
        }
    }
}
