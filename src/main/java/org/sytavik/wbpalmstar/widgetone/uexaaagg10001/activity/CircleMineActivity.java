/*
 * Shows the circle profile of the user whose id arrives in the "param" extra: a header with
 * avatar, name and counts, plus two tabs of MineChildFragment pages. onCreate sets up the labels,
 * fills the tab titles and asks the CircleMineAction for profile data. The public setMineInfo
 * receives that data, fills the header and builds the pages. Follow and unfollow taps send
 * setFollow requests with type 1 or 2, and the result comes back through setFollowView, which
 * flips the concern state held in userInfo. finish hands that userInfo back to the caller.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleMineAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MineChildFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;

public class CircleMineActivity extends BaseActivity<CircleMineAction> {


    ImageView ivImagePath;
    TextView tvName;
    TextView tvConcernNum;
    TextView tvContentNum;
    TextView tvCollectNum;
    ImageView concernStatus;
    MagicIndicator magicIndicator;
    ViewPager vpFragments;
    TextView tvFansNumTip;
    TextView tvConcernNumTip;
    TextView tvCollectTip;
    com.galtenix.ui.ripple.widget.ImageView titleBarBtnBack;
    View userMoreOperation;
    View llOneItem;
    View llTwoItem;
    View llThreeItem;
    View llOne;
    View llTwo;
    View llThree;
    DialogFragment dialogFragment1;
    private MineChildFragment dynamicMineChildFragment1;
    private MineChildFragment articleMineChildFragment1;
    private MineChildFragment circleMineChildFragment;
    /**
     * Profile of the viewed user, set by setMineInfo. Its concern value is 0, 1 or 2 and decides
     * which of the follow button and the more menu is shown.
     */
    private MineInfoBean.ResultBean.UserInfoBean userInfo;

    /**
     * page, type and status are passed unchanged to getMineInfo and are never modified here.
     */
    private int page = 1;
    private int type = 1;


    private String host;
    private List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> resultBeanData;
    private int pull_up;
    private String status = "1";
    /**
     * Id of the profile being viewed. Comparing it with the signed-in user's id decides whether
     * the page shows the owner's own data.
     */
    private String look_user_id;

    @Override
    public int getTitleRes() {
        return R.string.home_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "param" extra must be present: initFansConcern and setCircleInfo call equals on this
        // value.
        look_user_id = intent.getStringExtra("param");
        // Must run after look_user_id is read, because it compares that id. The bound view fields
        // must also already be set by super.onCreate.
        initFansConcern();
        // Titles are added only here, in the same order as setFragments adds the pages, so tab i
        // labels page i.
        titleList.add(getString(R.string.circlepage));
        titleList.add(getString(R.string.education_state));
        tvName.setVisibility(View.VISIBLE);
        // Profile data is requested for the signed-in user's id, not look_user_id. The reply is
        // expected through setMineInfo.
        mAction.getMineInfo(page, type, getApp().getUser_2().id, status);
    }

    /**
     * Sizes the tab strip. The pager is sized by fragmentlist, so both lists must hold the same
     * number of entries.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentlist = new ArrayList<>();


    private void initFansConcern() {
        tvFansNumTip.setText(getString(R.string.education_fans));
        tvConcernNumTip.setText(getString(R.string.education_attention));
        // On the owner's own page the collect column is shown and all three count areas open lists
        // when tapped. On anyone else's page the three areas are made unclickable, so onClick
        // never sees ll_one, ll_two or ll_three there.
        if (look_user_id.equals(String.valueOf(getApp().getUser_2().id))) {
            tvCollectTip.setText(R.string.collect);
            llThreeItem.setVisibility(View.VISIBLE);
            llOne.setClickable(true);
            llTwo.setClickable(true);
            llThree.setClickable(true);
        } else {
            llOne.setClickable(false);
            llTwo.setClickable(false);
            llThree.setClickable(false);
        }
        llOneItem.setVisibility(View.VISIBLE);
        llTwoItem.setVisibility(View.VISIBLE);
    }

    private void setCircleInfo() {
        // The avatar URL is host followed by the head_pic path. A failed load shows the default
        // head image, and GlideCircleTransform crops the result to a circle.
        Glide.with(this).load(host + userInfo.getHead_pic()).error(R.drawable.ic_old_head_img).transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImagePath);
        tvName.setText(userInfo.getUser_name());
        tvConcernNum.setText(String.valueOf(userInfo.getConcern_user_num()));
        // The fans count goes into tvContentNum, which is bound to tv_two under the fans label.
        tvContentNum.setText(String.valueOf(userInfo.getFans_num()));
        // The collection count is written only for the owner, matching initFansConcern, which
        // shows the third column only in that case.
        if (look_user_id.equals(String.valueOf(getApp().getUser_2().id))) {
            tvCollectNum.setText(String.valueOf(userInfo.getCollection_num()));
        }
        // Concern 1 hides the follow button and shows the more menu, 2 hides both, and 0 shows
        // only the follow button. Any other value leaves both views as they are.
        if (userInfo.getConcern() == 1) {
            concernStatus.setVisibility(View.GONE);
            userMoreOperation.setVisibility(View.VISIBLE);

        } else if (userInfo.getConcern() == 2) {
            concernStatus.setVisibility(View.GONE);
            userMoreOperation.setVisibility(View.GONE);
        } else if (userInfo.getConcern() == 0) {
            concernStatus.setVisibility(View.VISIBLE);
            userMoreOperation.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_circle_item;
    }

    @Override
    public CircleMineAction getAction() {
        return new CircleMineAction(this);
    }

    /**
     * Stores the response fields that setFragments puts into the page arguments. The header is
     * skipped when user_info is null, but the pages are still built, so the second page then gets
     * a null userInfo.
     */
    public void setMineInfo(MineInfoBean.ResultBean resultBean) {
        host = resultBean.getHost();
        resultBeanData = resultBean.getData();
        pull_up = resultBean.getPull_up();
        userInfo = resultBean.getUser_info();
        if (userInfo != null) {
            setCircleInfo();
        }
        setFragments();
    }

    private FragmentContainerHelper fragmentContainerHelper;

    /**
     * Clearing first lets a repeated call replace the pages instead of appending to them. The new
     * adapter reads fragmentlist directly, so the count stays at two.
     */
    private void setFragments() {
        fragmentlist.clear();
        circleMineChildFragment = new MineChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param", 1);
        bundle.putString("param2", look_user_id);
        // The cast succeeds only if the list returned by getData is Serializable. The first page
        // (param 1) gets the list together with pull_up and host, while the second page (param 2)
        // gets only userInfo.
        bundle.putSerializable("param3", (Serializable) resultBeanData);
        bundle.putInt("param4", pull_up);
        bundle.putString("param5", host);
        circleMineChildFragment.setArguments(bundle);
        fragmentlist.add(circleMineChildFragment);
        dynamicMineChildFragment1 = new MineChildFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("param", 2);
        bundle2.putString("param2", look_user_id);
        bundle2.putSerializable("param3", userInfo);
        dynamicMineChildFragment1.setArguments(bundle2);
        fragmentlist.add(dynamicMineChildFragment1);
        // A limit of 3 is larger than the two pages, so both fragments stay alive while the user
        // switches tabs.
        vpFragments.setOffscreenPageLimit(3);
        vpFragments.setAdapter(new CircleFragmentsAdapter(getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue_30));
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setTextSize(16.f);
                // Horizontal padding is 30 dp converted to pixels (90 px at density 3). The
                // vertical 9 is in raw pixels.
                int padding = ConvertUtils.dp2px(30);
                colorTransitionPagerTitleView.setPadding(padding, 9, padding, 9);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("index", index + "");
                        // A tapped title moves the pager and also updates fragmentContainerHelper,
                        // so the indicator follows taps as well as swipes.
                        vpFragments.setCurrentItem(index);
                        fragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.blue_30));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The bind makes the indicator follow swipes on the pager. handlePageSelected(0) then
        // marks the first tab at start.
        ViewPagerHelper.bind(magicIndicator, vpFragments);
        fragmentContainerHelper.handlePageSelected(0);


    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_more_operation:
                setCancleConcernDialog();
                break;
            case R.id.concern_status:
                // A follow request (type 1) is sent only while the user is not followed.
                // setFollowView later applies the result.
                if (userInfo.getConcern() == 0) {
                    mAction.setFollow(userInfo.getUser_id(), String.valueOf(userInfo.getConcern_id()), 1);
                }
                break;
            case R.id.ll_one:
                // All three count areas go to the same route and differ only in the PARAM value:
                // following, fans or collection.
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/fanattion");
                intent.putExtra("PARAM", MeAction.MEATTION);
                getContext().startActivity(intent);
                break;
            case R.id.ll_two:
                Intent intent2 = Routers.resolve(getContext(), "SecurityGuard://security/fanattion");
                intent2.putExtra("PARAM", MeAction.MEFANS);
                getContext().startActivity(intent2);
                break;
            case R.id.ll_three:
                Intent intent3 = Routers.resolve(getContext(), "SecurityGuard://security/fanattion");
                intent3.putExtra("PARAM", MeAction.COLLECT);
                getContext().startActivity(intent3);
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Returning userInfo with result code 200 lets the caller pick up a changed follow state.
        // Because this is in finish, every way of leaving the screen carries it, and userInfo is
        // null if no profile arrived.
        intent.putExtra("param", userInfo);
        setResult(200, intent);
        super.finish();
    }

    public void setFollowView(FollowBean followBean) {
        // State changes only on status 200; any other status leaves it unchanged. The toast with
        // the server message is shown in both cases.
        if (followBean.getStatus() == 200) {
            // A follow (0 to 1) stores the concern_id returned by the server, which a later
            // unfollow needs. An unfollow (1 to 0) resets the id to 0. State 2 is left untouched.
            if (userInfo.getConcern() == 0) {
                userInfo.setConcern_id(followBean.getResult().getConcern_id());
                userInfo.setConcern(1);
                concernStatus.setVisibility(View.GONE);
                userMoreOperation.setVisibility(View.VISIBLE);
            } else if (userInfo.getConcern() == 1) {
                userInfo.setConcern_id(0);
                userInfo.setConcern(0);
                concernStatus.setVisibility(View.VISIBLE);
                userMoreOperation.setVisibility(View.GONE);
            }
        }
        Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Serves pages straight from fragmentlist, so it must be used only after setFragments has
     * filled that list.
     */
    private class CircleFragmentsAdapter extends FragmentPagerAdapter {

        CircleFragmentsAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int pos) {
            return fragmentlist.get(pos);
        }


        @Override
        public int getCount() {
            return fragmentlist.size();
        }


    }

    private void setCancleConcernDialog() {
        // Dialog at the bottom of the screen at full width (1.0f). Its confirm button sends the
        // unfollow request (type 2) with the stored concern_id.
        dialogFragment1 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        view.findViewById(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.setFollow(userInfo.getUser_id(), String.valueOf(userInfo.getConcern_id()), 2);
                                // dialogFragment1 is assigned before show, so it is set by the
                                // time either button can be tapped.
                                dialogFragment1.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

}
