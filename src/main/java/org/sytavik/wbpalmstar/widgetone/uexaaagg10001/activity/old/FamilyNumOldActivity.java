/*
 * Screen for the family-number list. Its layout holds a swipe refresh container, two recycler
 * views, a no-data view and a title-bar button. FamilyNumOldAction, built by getAction, drives the
 * list through the getters and setNoDataShow. The activity itself only shows the title-bar button
 * with the add icon.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.FamilyNumOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IFamilyNumOldView;

public class FamilyNumOldActivity extends BaseActivity<FamilyNumOldAction> implements IFamilyNumOldView {

    TextView newTitle;
    ImageView rightBtn;
    SwipeRecyclerView recyclerView;
    TextView newTitleTip;
    View noData;
    SwipeRefreshLayout swipeRecyclerView;
    RecyclerView date;
    View newTitleLayout;


    @Override
    public int getLayoutId() {
        return R.layout.book_phone_refresh_layout;
    }

    @Override
    public int getTitleRes() {
        return R.string.family_number;
    }

    @Override
    public FamilyNumOldAction getAction() {
        return new FamilyNumOldAction(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*显示右边的添加按钮*/
        rightBtn.setVisibility(View.VISIBLE);
        // The bound views are used only after super.onCreate has run.
        rightBtn.setImageResource(R.drawable.icon_add_phone);

    }

    @Override
    public View getRightBtn() {
        return rightBtn;
    }

    @Override
    public SwipeRecyclerView getSwipeRecycleView() {
        // getSwipeRecycleView returns the srv_recycle view and getRecyclerView the rv_date view;
        // the field names do not show which is which.
        return recyclerView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return date;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRecyclerView;
    }


    @Override
    public void setNoDataShow(boolean b) {
        // GONE rather than INVISIBLE, so the hidden no-data view takes no layout space.
        if(b) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

}
