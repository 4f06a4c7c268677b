/*
 * Shows one circle: a header with its image, name, description and two counts, and a pager of
 * three lists titled all, cream and hot. onCreate reads the circle id from the incoming intent and
 * shows the header rows. The header holds no data until refreshView gets the loaded result.
 * refreshView stores the host, link and circle, then builds the three list fragments, the tab bar
 * and the header text. The circle's concern status picks which of two controls is shown. Clicks on
 * them, and on the dialog they open, go through mAction, and setConcernCircle flips the status on
 * the screen. finish hands the current status back to the caller.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleDynamicSecondAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.CircleDynamicListFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CircleSecondDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class CircleDynamicActivity extends BaseActivity<CircleDynamicSecondAction> {
    private String TAG = CircleDynamicActivity.class.getSimpleName();
    TextView titleBarBtnTitle;
    ImageView ivImagePath;
    ImageView concernStatus;
    View userMoreOperation;

    private FragmentContainerHelper fragmentContainerHelper;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentlist = new ArrayList<>();
    MagicIndicator magicIndicator;
    ViewPager vpComments;
    //圈子的头部信息
    View rlCircle;
    TextView tvCircleName;
    TextView tvCircleDescription;
    View llOneItem;
    View llTwoItem;
    TextView tvOne;
    TextView tvOneName;
    TextView tvTwo;
    TextView tvTwoName;

    private CircleDynamicListFragment allCircleDynamic;
    private CircleDynamicListFragment essenceCircleDynamic;
    private CircleDynamicListFragment hotCircleDynamic;

    private String cid;
    /**
     * Holds the list passed to the "all" tab; it is set only in refreshView.
     */
    private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;
    private String host;
    private String link;
    private CircleSecondDynamicBean.ResultBean.CircleBean circle;
    DialogFragment dialogFragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the "PARAM" extra; it is null if the caller did not set one, and it is
        // given to all three fragments as "param3".
        cid = getIntent().getStringExtra("PARAM");
        // The order of these titles must match the order of fragments in setAllCircleIndicator,
        // because the tab index is used for both lists.
        titleList.add(getResources().getString(R.string.all));
        titleList.add(getResources().getString(R.string.cream));
        titleList.add(getResources().getString(R.string.hot1));
        setCircleHead();
    }

    private void setCircleHead() {
        rlCircle.setVisibility(View.VISIBLE);
        llOneItem.setVisibility(View.VISIBLE);
        llTwoItem.setVisibility(View.VISIBLE);
        tvTwoName.setText(getResources().getString(R.string.tv_invitation));
        tvOneName.setText(getResources().getString(R.string.tv_member));
    }

    /**
     * Builds three list fragments that differ by "param": 0 for all, 1 for essence, 2 for hot.
     * Each is added to fragmentlist in that order. Only the first gets the preloaded list, host
     * and link; the other two get just their index and the circle id.
     */
    private void setAllCircleIndicator(List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list) {
        //全部的内容
        allCircleDynamic = new CircleDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param", 0);
        // The cast needs the runtime list to be Serializable, such as an ArrayList; any other List
        // type throws ClassCastException here.
        bundle.putSerializable("param2", (Serializable) list);
        bundle.putString("param3", cid);
        bundle.putString("param4", host);
        bundle.putString("param5", link);
        allCircleDynamic.setArguments(bundle);
        fragmentlist.add(allCircleDynamic);
        //精华内容
        essenceCircleDynamic = new CircleDynamicListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("param", 1);
        bundle1.putString("param3", cid);
        essenceCircleDynamic.setArguments(bundle1);
        fragmentlist.add(essenceCircleDynamic);
        //热门内容
        hotCircleDynamic = new CircleDynamicListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("param", 2);
        bundle2.putString("param3", cid);
        hotCircleDynamic.setArguments(bundle2);
        fragmentlist.add(hotCircleDynamic);

        // With three pages, a limit of 3 keeps the two pages that are not shown alive, so no
        // fragment is destroyed while the user switches tabs.
        vpComments.setOffscreenPageLimit(3);
        vpComments.setAdapter(new CircleDynamicAdapter(getSupportFragmentManager()));
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.grey_5c));
                colorTransitionPagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.blue_30));
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(getContext(), 30), 0, UIUtil.dip2px(getContext(), 30), 0);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab tap moves the pager and also tells the helper, so the indicator
                        // line jumps to the same index.
                        vpComments.setCurrentItem(index);
                        fragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getContext().getResources().getColor(R.color.blue_30));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);
        // Ties the indicator to the pager so that swiping pages also moves the selected title and
        // the line.
        ViewPagerHelper.bind(magicIndicator, vpComments);
        // Marks tab 0 as selected to match the pager's first page.
        fragmentContainerHelper.handlePageSelected(0);
    }

    @Override
    public CircleDynamicSecondAction getAction() {
        return new CircleDynamicSecondAction(this);
    }

    public void refreshView(CircleSecondDynamicBean.ResultBean bean) {
        bean.getList();
        host = bean.getHost();
        link = bean.getLink();
        circle = bean.getCircle();
        // The assignment both stores the list in the field and passes the same list to the tab
        // builder. host and link must already be set above, because the first fragment's arguments
        // copy them.
        setAllCircleIndicator(this.list = bean.getList());
        setCircleInfo();
    }

    private void setCircleInfo() {
        titleBarBtnTitle.setText(circle.getName());
        Glide.with(this).load(circle.getImage_path()).transform(new CenterCrop(this),
                new GlideRoundTransform(this, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImagePath);
        tvCircleName.setText(circle.getName());
        // Adding the count to an empty string turns it into a String, so it is shown as text; a
        // count of 12 shows as "12".
        tvOne.setText("" + circle.getConcern_num());
        tvTwo.setText("" + circle.getContent_num());
        // A null description shows as an empty string rather than leaving the old text in place.
        tvCircleDescription.setText(circle.getDescription() != null ? circle.getDescription() : "");
        setConcernView();
    }

    private void setConcernView() {
        // Status 0 shows the concern button and hides the more-operations view; any other value
        // shows the reverse.
        if (circle.getConcern_status() == 0) {
            concernStatus.setVisibility(View.VISIBLE);
            userMoreOperation.setVisibility(View.GONE);
        } else {
            concernStatus.setVisibility(View.GONE);
            userMoreOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // The result reuses the intent that started this activity, so the caller gets its own
        // extras back along with the status.
        Intent intent = getIntent();
        // circle is only set once the data has loaded
        if (circle != null) {
            intent.putExtra("param", circle.getConcern_status());
        }
        // RESULT_OK is set even when no data loaded; then the intent carries no "param" status.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.concern_status:
                // The concern button only acts while the status is 0 and sends FocusCircle(1); the
                // dialog path sends FocusCircle(2).
                if (circle.getConcern_status() == 0) {
                    mAction.FocusCircle(1);
                }
                break;
            case R.id.user_more_operation:
                setCancleConcernDialog();
                break;
        }
    }

    private void setCancleConcernDialog() {
        // The dialog is kept in a field so the body's click handlers, which run after create
        // returns, can dismiss it.
        dialogFragment1 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        view.findViewById(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The request is sent first, then the dialog closes; the status on
                                // screen changes only when setConcernCircle is called.
                                mAction.FocusCircle(2);
                                dialogFragment1.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment1.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(1.0f)
                .create();
        dialogFragment1.show(getSupportFragmentManager(), "1");
    }

    public void setConcernCircle() {
        // Flips the local status: 0 becomes 1 and any other value becomes 0. It then updates the
        // visible controls without reloading the circle.
        circle.setConcern_status(circle.getConcern_status() == 0 ? 1 : 0);
        setConcernView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ciecle_dynamic;
    }

    /**
     * Reads fragmentlist each time it is asked, so position N is the fragment built for title N.
     */
    class CircleDynamicAdapter extends FragmentPagerAdapter {
        CircleDynamicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }
    }
}
