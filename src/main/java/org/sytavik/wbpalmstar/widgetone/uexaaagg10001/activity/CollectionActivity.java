/*
 * Hosts a layout with a tab indicator, a refreshable RecyclerView, a right-hand header label,
 * select-all and delete controls and an empty-state view. All behavior is delegated to the
 * CollectionAction built in getAction. At creation the activity only sets up the header label and
 * the refresh bounce. It then hands each bound view to the action through the ICollectionView
 * getters.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlerio.library.ui.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CollectionAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICollectionView;

public class CollectionActivity extends BaseActivity<CollectionAction> implements ICollectionView {
    // Views are bound by CollectionActivity$$ViewBinder
    SmartRefreshLayout srlLayout;
    android.widget.TextView tvNoMore;
    RecyclerView rvCollect;
    MagicIndicator magicIndicator;
    com.lanlerio.library.ui.widget.TextView right;
    RelativeLayout allCheck;
    ImageView ivAllCheck;
    android.widget.TextView tvDetele;
    LinearLayout noData;
    RelativeLayout rlCheckButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The next lines dereference right and srlLayout, so those fields must already be bound
        // when super.onCreate returns; if either is still null here, onCreate throws.
        super.onCreate(savedInstanceState);
        // Shows the right-hand header label with black text and a fixed label string.
        right.setVisibility(View.VISIBLE);
        right.setTextColor(getContext().getResources().getColor(R.color.black));
        right.setText("编辑");
        srlLayout.setEnableOverScrollBounce(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public CollectionAction getAction() {
        // Each call builds a separate action with this activity as its view, so repeated calls do
        // not share state.
        return new CollectionAction(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.collect;
    }

    /**
     * These getters pass the bound views to the action. Each one returns null before binding and
     * after unbind.
     */
    @Override
    public RecyclerView getRecylerView() {
        return rvCollect;
    }

    @Override
    public SmartRefreshLayout getSrlLayout() {
        return srlLayout;
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    public com.lanlerio.library.ui.widget.TextView getRight() {
        return right;
    }

    @Override
    public RelativeLayout getAllCheck() {
        return allCheck;
    }

    @Override
    public ImageView getIvAllCheck() {
        return ivAllCheck;
    }

    @Override
    public android.widget.TextView getTvDetele() {
        return tvDetele;
    }

    @Override
    public LinearLayout getNoData() {
        return noData;
    }

    @Override
    public android.widget.TextView getTvNomore() {
        return tvNoMore;
    }

    @Override
    public RelativeLayout getRlCheckButton() {
        return rlCheckButton;
    }
}
