/*
 * Builds a tabbed screen whose tabs and pages both come from one server reply. onCreateView wires
 * a MagicIndicator navigator to the host fragment's ViewPager and then calls getFindHome. That
 * request fills navBar, from which setFragments builds one page per tab. The shared navBar,
 * fragments and mHost fields link the reply to the two adapters: commonNavigatorAdapter counts and
 * titles tabs from navBar, while CirclePageAdapter serves pages from fragments. Until the reply
 * arrives both lists are empty, so no tabs or pages show, and a failed or non-200 reply leaves
 * them that way.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ActivityInfoFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ArticleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.CircleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DynamicFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DynamicTotalFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CircleFragmentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FindHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICircleDynameView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleDynamicAction extends BaseAction<ICircleDynameView> implements ViewPager.OnPageChangeListener {

    /**
     * Sent as the "type" request parameter in getFindHome.
     */
    public static final String TYPE = "2";
    private CirclePageAdapter circlePageAdapter;
    CommonNavigator commonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    List<CircleFragmentBean> fragments;
    /**
     * Stays 1 in the shown code, so getFindHome always asks for the first page.
     */
    private int page = 1;
    private User mUser;
    private MagicIndicator magicIndicator;
    private FragmentContainerHelper fragmentContainerHelper;
    /**
     * Tab index highlighted before any data arrives; it is 0 and is not changed here.
     */
    private int mPosition = 0;
    private String model;
    SimplePagerTitleView simplePagerTitleView;
    /**
     * Sent as "init_type"; it stays 0 in the shown code.
     */
    int firstinto = 0;
    /**
     * Starts empty so the title adapter's getCount returns 0 before the reply; each successful
     * reply replaces the list.
     */
    private List<FindHomeBean.ResultBean.NavBarBean> navBar = new ArrayList<>();
    /**
     * Image or content host from the reply, handed to every page as "param2".
     */
    public String mHost = "";

    public CircleDynamicAction(ICircleDynameView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        fragments = new ArrayList<>(4);
        mUser = mView.getApp().getUser_2();
        // The view must be a DynamicTotalFragment or this cast throws; its child fragment manager
        // nests the pages inside that fragment.
        circlePageAdapter = new CirclePageAdapter(((DynamicTotalFragment) mView).getChildFragmentManager());
        magicIndicator=mView.getMagicIndicator();
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        commonNavigator=new CommonNavigator(mView.getContext());
        // Title adapter reads navBar on every call, so notifyDataSetChanged after a reply rebuilds
        // the tabs from the new list.
        commonNavigatorAdapter=new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navBar.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // A new title view is built per index; the shared field is overwritten each time
                // and ends up holding only the last one built.
                simplePagerTitleView = new newSimplePagerTitleView(context);
                simplePagerTitleView.setText(navBar.get(index).getName());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(UIUtil.dip2px(mView.getContext(), 24), 0,
                        UIUtil.dip2px(mView.getContext(), 24), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (navBar != null) {
                            FindHomeBean.ResultBean.NavBarBean navBarBean = navBar.get(index);
                            // A "mine" tab never moves the indicator, because pressing it opens
                            // another screen instead of showing a page.
                            if (!"mine".equals(navBarBean.getApp_model())) {
                                fragmentContainerHelper.handlePageSelected(index);
                            }
                            // The five page models all jump the ViewPager to the pressed index; an
                            // unknown model moves only the indicator and leaves the page
                            // unchanged.
                            if ("article".equals(navBarBean.getApp_model())) {
                                mView.getViewPager().setCurrentItem(index);
                            } else if ("circle".equals(navBarBean.getApp_model())) {
                                mView.getViewPager().setCurrentItem(index);
                            } else if ("dynamic".equals(navBarBean.getApp_model())) {
                                mView.getViewPager().setCurrentItem(index);
                            } else if ("activity".equals(navBarBean.getApp_model())) {
                                mView.getViewPager().setCurrentItem(index);
                            } else if ("focus".equals(navBarBean.getApp_model())) {
                                mView.getViewPager().setCurrentItem(index);
                            } else if ("mine".equals(navBarBean.getApp_model())) {
                                // Opens a screen resolved by the router from this URI and passes
                                // the current user's id as the string extra "param".
                                Intent intent = Routers.resolve(mView.getContext(),"SecurityGuard://security/minecircleinfo");
                                intent.putExtra("param", mUser.id+"");
                                mView.getContext().startActivity(intent);
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the given width, which is 0 dp here, so the
                // selected tab is shown by its title style rather than by a visible line.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 0));
                // Height is in raw pixels, not dp, unlike the padding and width values.
                indicator.setLineHeight(5);
                indicator.setColors(mView.getContext().getResources().getColor(R.color.white));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set stays transparent. Its 100 dp intrinsic width and
        // SHOW_DIVIDER_MIDDLE turn it into a blank gap between adjacent titles only.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mView.getContext(), 100);
            }
        });
        // Marks tab mPosition (0) as selected before the tabs exist.
        fragmentContainerHelper.handlePageSelected(mPosition);
        // Keeps the indicator in step with swipes; the extra listener on the next line only
        // receives this class's page callbacks.
        ViewPagerHelper.bind(magicIndicator,mView.getViewPager());
        mView.getViewPager().addOnPageChangeListener(this);

        // Runs last, because its callback uses the adapters and the helper built above.
        getFindHome();

    }


    /**
     * Requests the home config and, on status 200, stores navBar and mHost, builds the pages, then
     * refreshes the titles.
     */
    private void getFindHome() {
        Map<String, String> param = new HashMap<>();
        param.put("init_type", String.valueOf(firstinto));
        param.put("type", TYPE);
        param.put("model", "");
        param.put("param", "");
        param.put("page", String.valueOf(page));
        param.put("user_id", String.valueOf(mUser.id));
        param.put("uniqueid", mUser.uniqueid);
        SecuritySDK.getfindHome(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once as text so it can be parsed twice: Gson for the typed
                    // fields and JSONObject for raw sub-values.
                    String result = response.body().string();
                    Log.e("whjgFindHome---", result);
                    FindHomeBean findHomeBean = new Gson().fromJson(result, FindHomeBean.class);
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                    // "data" is kept as a raw JSON string and later handed to whichever page
                    // matches the reply's model. If result or data is missing, this throws and the
                    // catch leaves every field unchanged.
                    String data = jsonObject.getString("data");
                    if (findHomeBean.getStatus() == 200) {
                        navBar = findHomeBean.getResult().getNav_bar();
                        String recoUser = "";
                        if (findHomeBean.getResult().getModel().equals("reco")) {
                            // reco_user is read only for the "reco" model; otherwise an empty
                            // string is passed on.
                            recoUser = jsonObject.getString("reco_user");
                        }
                        // Set before setFragments, because each page's "param2" is copied from
                        // mHost there.
                        mHost = findHomeBean.getResult().getHost();
                        setFragments(findHomeBean, data, recoUser);
                        // Called after setFragments so the new tab titles line up with the pages
                        // just built.
                        commonNavigatorAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Rebuilds fragments so index i matches navBar index i, since both adapters rely on that.
     * Every tab gets "param" (its nav entry) and "param2" (mHost). "param3" (the preloaded data)
     * is added only for the tab whose model matches the reply model. For example, with model
     * "reco" only the focus tab gets data, plus the reco user as "param4".
     */
    private void setFragments(FindHomeBean findHomeBean, String data, String recoUser) {
        fragments.clear();
        navBar = findHomeBean.getResult().getNav_bar();
        model = findHomeBean.getResult().getModel();

        // A bean is added for every nav entry, even one with an unrecognised app_model and no
        // fragment, which keeps the indices aligned.
        for (int i = 0; i < navBar.size(); i++) {
            CircleFragmentBean bean = new CircleFragmentBean();
            FindHomeBean.ResultBean.NavBarBean navBean = navBar.get(i);
            bean.setNavBarBean(navBean);
            if (navBean.getApp_model().equals("article")) {
                ArticleFragment articleFragment = new ArticleFragment();
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                if (model.equals("article")) {
                    args.putString("param3", data);
                }
                articleFragment.setArguments(args);
                bean.setFragment(articleFragment);
            } else if (navBean.getApp_model().equals("circle")) {
                CircleFragment circleFragment = new CircleFragment();
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                if (model.equals("circle")) {
                    args.putString("param3", data);
                }
                circleFragment.setArguments(args);
                bean.setFragment(circleFragment);
            } else if (navBean.getApp_model().equals("dynamic")) {
                DynamicFragment dynamicFragment = new DynamicFragment();
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                // The dynamic tab also takes the preloaded data when the reply model is "focus".
                if (model.equals("dynamic") || model.equals("focus")) {
                    args.putString("param3", data);
                }
                // "param5" passes the reply model to the DynamicFragment pages, so they know which
                // feed the preloaded data belongs to.
                args.putString("param5", model);
                dynamicFragment.setArguments(args);
                bean.setFragment(dynamicFragment);
            } else if (navBean.getApp_model().equals("focus")) {
                DynamicFragment dynamicFragment = new DynamicFragment();
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                if (model.equals("focus")) {
                    args.putString("param3", data);
                } else if (model.equals("reco")) {
                    args.putString("param3", data);
                    args.putString("param4", recoUser);
                }
                args.putString("param5", model);
                dynamicFragment.setArguments(args);
                bean.setFragment(dynamicFragment);
            } else if (navBean.getApp_model().equals("activity")) {
                ActivityInfoFragment activityInfoFragment = new ActivityInfoFragment();
                // This page gets the host through both setHost and the "param2" argument.
                activityInfoFragment.setHost(mHost);
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                if (model.equals("activity")) {
                    args.putString("param3", data);
                }
                activityInfoFragment.setArguments(args);
                bean.setFragment(activityInfoFragment);
            } else if (navBean.getApp_model().equals("mine")) {
                // The "mine" tab still gets a page, although pressing its title opens another
                // screen instead.
                DynamicFragment dynamicFragment = new DynamicFragment();
                Bundle args = new Bundle();
                args.putSerializable("param", navBean);
                args.putString("param2", mHost);
                dynamicFragment.setArguments(args);
                bean.setFragment(dynamicFragment);
            }
            fragments.add(bean);
        }
        // The adapter is set only after fragments is filled, so the pager reads the complete list.
        mView.getViewPager().setAdapter(circlePageAdapter);
        // The limit equals the tab count, so all pages stay alive; with 5 tabs, up to 5 pages stay
        // on each side of the current one.
        mView.getViewPager().setOffscreenPageLimit(navBar.size());

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Log.e("onPageSelected", i + "");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Serves the prebuilt fragments by position. FragmentPagerAdapter asks for an item only when
     * no fragment for that position is held yet.
     */
    private class CirclePageAdapter extends FragmentPagerAdapter {

        CirclePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Selected titles become bold and blue, the others plain and grey; both states keep size 16,
     * so the text does not jump when selection changes.
     */
    class newSimplePagerTitleView extends SimplePagerTitleView{

        public newSimplePagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            this.setTextSize(16);
            this.setTypeface(Typeface.DEFAULT_BOLD);
            this.setTextColor(getContext().getResources().getColor(R.color.blue_30));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            this.setTextSize(16);
            this.setTypeface(Typeface.DEFAULT);
            this.setTextColor(getContext().getResources().getColor(R.color.grey_5c));
        }
    }

}
