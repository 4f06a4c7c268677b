/*
 * Shows three circle lists: a horizontal strip of ramble circles, a two-column grid of followed
 * circles, and a vertical list of user-focus entries whose rows can be followed or opened.
 * onCreateView reads navBarBean, host and a JSON string from the arguments, then builds the
 * adapters and wires their child-click listeners. On first visibility the lists are filled from
 * that JSON, or fetched through CircleAction.getCircleDynamic after a 100 ms delay.
 * refreshCircleView loads the result and advances page, so page == 1 means nothing has been shown
 * yet since the last reset. host prefixes every image path, and mPosition links a detail screen's
 * result back to its row.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.UsersFocusAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FindHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

/**
 * CircleAction is the action type that getAction returns and that mAction is cast to before each
 * request.
 */
public class CircleFragment extends BaseLazyFragment<CircleAction> {

    /**
     * onCreateView uses these view fields right after super.onCreateView returns.
     * CircleFragment$$ViewBinder sets them and nulls them again in unbind.
     */
    RecyclerView rcySeeCircle;
    RecyclerView rvAttention;
    TextView tvExploreCircle;
    TextView tvWeAttentionCircle;
    ImageView lookMore;
    LinearLayout llLookMore;
    RecyclerView rvCircleList;
    View attenttionEmpty;
    View VAttention;
    SmartRefreshLayout srlCircle;

    private SeeCircleAdapter seeCircleAdapter;
    private AttentionAdaptert attentionAdaptert;
    private UsersFocusAdapter usersFocusAdapter;
    /**
     * Request code for opening a ramble circle. onActivityResult only acts on CircleContern (100),
     * so results returned under code 1 change nothing.
     */
    private int requestCode = 1;
    private List<CircleHomeBean.ResultBean.DataBean.RambleBean> rambleBeans;

    private List<CircleHomeBean.ResultBean.DataBean.RambleBean> myFocus;
    private List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> usersFocus;
    /**
     * Page of the next load. A value of 1 makes refreshCircleView replace the user-focus list, and
     * any higher value appends to it. Pull-to-refresh resets it to 1.
     */
    int page = 1;
    FindHomeBean.ResultBean.NavBarBean navBarBean;
    private DialogFragment dialogFragment2;
    private String host;
    /**
     * JSON form of a CircleHomeBean DataBean. When non-null, the first display parses it instead
     * of sending a request.
     */
    private String data;
    private int CircleContern = 100;
    /**
     * Index in usersFocusAdapter of the row whose detail screen was last opened; onActivityResult
     * writes the returned status into that row.
     */
    private int mPosition=0;
    /**
     * 获取 fragment 的 action，具体逻辑请去action查看
     *
     * @return
     */
    @Override
    public CircleAction getAction() {
        // Builds a new action bound to this fragment each time it is called.
        return new CircleAction(this);
    }

    public void setNavBarBean(FindHomeBean.ResultBean.NavBarBean navBarBean) {
        this.navBarBean = navBarBean;
    }

    /**
     * 获取布局filed，方法体内用来对fragment进行初始化操作
     *
     * @param inflater           layout
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle must be present, because getArguments() is dereferenced directly.
        // Keys "param", "param2" and "param3" supply the nav bar, the host and the JSON data.
        navBarBean = (FindHomeBean.ResultBean.NavBarBean) bundle.getSerializable("param");
        host = bundle.getString("param2");
        data = bundle.getString("param3");
        rcySeeCircle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seeCircleAdapter = new SeeCircleAdapter(R.layout.see_circle_item);
        rcySeeCircle.setAdapter(seeCircleAdapter);

        // Two spans, so even adapter positions fall in the left column; AttentionAdaptert relies
        // on this when it decides where to show the divider.
        rvAttention.setLayoutManager(new GridLayoutManager(getContext(), 2));
        attentionAdaptert = new AttentionAdaptert(R.layout.attention_item);
        rvAttention.setAdapter(attentionAdaptert);
        usersFocusAdapter = new UsersFocusAdapter(R.layout.user_focus_item);
        rvCircleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCircleList.setAdapter(usersFocusAdapter);
        seeCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, so the row clicked is the bean
                // read here.
                CircleHomeBean.ResultBean.DataBean.RambleBean dataBean = (CircleHomeBean.ResultBean.DataBean.RambleBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_ramble:
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circle_dynamic");
                        intent.putExtra("PARAM", String.valueOf(dataBean.getC_cid()));
                        // Uses requestCode (1), not CircleContern, so a ramble circle's result is
                        // not written back into any row.
                        startActivityForResult(intent, requestCode);
                        break;
                }
                return false;
            }
        });
        attentionAdaptert.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleHomeBean.ResultBean.DataBean.RambleBean rambleBean = (CircleHomeBean.ResultBean.DataBean.RambleBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_attention_circle:
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circle_dynamic");
                        intent.putExtra("PARAM", String.valueOf(rambleBean.getC_cid()));
                        // Opened without a request code, so nothing returns to onActivityResult
                        // from this screen.
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
        usersFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = (CircleHomeBean.ResultBean.DataBean.UsersFocusBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.concern_status: //关注
                        View view1 = view.findViewById(R.id.concern_status);
                        // Only unfollowed rows (status 0) reach the action, so the ternary yields
                        // 1 here. The tapped view and its position go with it; setConcernCircle
                        // takes the same pair to toggle the row.
                        if (usersFocusBean.getConcern_status() == 0) {
                            ((CircleAction) mAction).FocusCircle(usersFocusBean.getConcern_status() == 0 ? 1 : 2, usersFocusBean.getC_cid() + "", position, view1);
                        }
                        break;
                    case R.id.ll_user: //进入圈子详情
                        // Stored before launching so onActivityResult can find this row. Opening
                        // another row overwrites it.
                        mPosition=position;
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circle_dynamic");
                        intent.putExtra("PARAM", String.valueOf(usersFocusBean.getC_cid()));
                        startActivityForResult(intent, CircleContern);
                        break;
                }

                return false;
            }
        });
        // Loading more is turned off, so new data arrives only through pull-to-refresh or the
        // first visibility.
        srlCircle.setEnableLoadMore(false);
        srlCircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (navBarBean != null) {
                    // Resetting to 1 makes the coming refreshCircleView replace the lists rather
                    // than append to them. Without navBarBean no request is sent.
                    page = 1;
                    ((CircleAction) mAction).getCircleDynamic(navBarBean, page);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        getActivity();
        // Acts only on RESULT_OK from a user-focus detail (CircleContern). It reads the "param"
        // extra as the new concern status, defaulting to 0. That value goes into the row at
        // mPosition, then the whole list is redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == CircleContern) {
            int concern_status = intent.getIntExtra("param", 0);
            CircleHomeBean.ResultBean.DataBean.UsersFocusBean dataBean = (CircleHomeBean.ResultBean.DataBean.UsersFocusBean) usersFocusAdapter.getData().get(mPosition);
            dataBean.setConcern_status(concern_status);
            usersFocusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 第一次被用户看到
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // page stays 1 until the first refreshCircleView, so this loads once per reset. Preloaded
        // JSON is used directly; otherwise the request is posted 100 ms later on a new Handler.
        if (navBarBean != null && page == 1) {
            if(data!=null){
                refreshCircleView(new Gson().
                        fromJson(data,CircleHomeBean.ResultBean.DataBean.class));
            }else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((CircleAction) mAction).getCircleDynamic(navBarBean, page);
                    }
                }, 100);
            }

        }
    }

    /**
     * 重新进入界面展示 建议使用该方法进行刷新
     */
    @Override
    public void onReVisible() {
        super.onReVisible();


    }

    /**
     * 获取布局id，用来创建view
     *
     * @return layout 的id
     */
    @Override
    public int getLayoutId() {
        return R.layout.circle_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Stops the refresh indicator and gives the adapters new data. Ramble beans always replace the
     * strip. An empty my_focus list hides the grid and its VAttention view and shows
     * attenttionEmpty instead. The user-focus list is replaced when page is 1 and appended
     * otherwise, and page then grows by one. Example: a first call with page 1 replaces, leaving
     * page 2, and a later call appends unless a refresh reset page. my_focus must be non-null,
     * since its size is read.
     */
    public void refreshCircleView(CircleHomeBean.ResultBean.DataBean dataBean) {
        //刷新完成
       srlCircle.finishRefresh();
        usersFocusAdapter.setHost(host);
        rambleBeans = dataBean.getRamble();
        myFocus = dataBean.getMy_focus();
        usersFocus = dataBean.getUsers_focus();
        seeCircleAdapter.setNewData(rambleBeans);

        if (myFocus.size() == 0) {
            VAttention.setVisibility(View.GONE);
            rvAttention.setVisibility(View.GONE);
            attenttionEmpty.setVisibility(View.VISIBLE);
        } else {
            VAttention.setVisibility(View.VISIBLE);
            attentionAdaptert.setNewData(myFocus);
            rvAttention.setVisibility(View.VISIBLE);
            attenttionEmpty.setVisibility(View.GONE);
        }
        if (page == 1) {
            usersFocusAdapter.setNewData(usersFocus);
        } else {
            usersFocusAdapter.addData(usersFocus);
        }

        page++;
    }

    /**
     * Both clickable views open the all-circles route with "param" set to 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_explore_circle:
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/allcirclemall");
                intent.putExtra("param", 1);
                startActivity(intent);
                break;
            case R.id.ll_look_more:
                Intent intent1 = Routers.resolve(getContext(), "SecurityGuard://security/allcirclemall");
                intent1.putExtra("param", 1);
                startActivity(intent1);
                break;
        }
    }


    /**
     * An inner class, so it can read the fragment's host when building image URLs.
     */
    public class SeeCircleAdapter extends BaseQuickAdapter<CircleHomeBean.ResultBean.DataBean.RambleBean, BaseViewHolder> {

        public SeeCircleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleHomeBean.ResultBean.DataBean.RambleBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_image_path);
            // The image is center-cropped, then rounded with radius 5; loading_bg is shown if
            // loading fails.
            Glide.with(mContext)
                    .load(host + item.getImage_path())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.loading_bg)
                    .into(imageView);
            // Registers ll_ramble so taps on it reach the fragment's OnItemChildClickListener.
            helper.addOnClickListener(R.id.ll_ramble);
        }
    }

    public class AttentionAdaptert extends BaseQuickAdapter<CircleHomeBean.ResultBean.DataBean.RambleBean, BaseViewHolder> {

        public AttentionAdaptert(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleHomeBean.ResultBean.DataBean.RambleBean item) {
            helper.setText(R.id.tv_name, item.getName());
            View vline = helper.getView(R.id.v_line);
            ImageView imageView = helper.getView(R.id.iv_head);
            Glide.with(getContext())
                    .load(host + item.getImage_path())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.loading_bg)
                    .into(imageView);
            // With the two-span grid, even positions are the left cell, which shows the divider
            // line. Example: position 2 shows v_line, position 3 hides it.
            if (helper.getAdapterPosition() % 2 == 0) {
                vline.setVisibility(View.VISIBLE);
            } else {
                vline.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.rl_attention_circle);
        }
    }
    //设置关注
    public void setConcernCircle(int position,View view) {
        CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = (CircleHomeBean.ResultBean.DataBean.UsersFocusBean) usersFocusAdapter.getData().get(position);
        if(usersFocusBean.getConcern_status()==0){
            usersFocusBean.setConcern_status(1);
            view.setVisibility(View.GONE);
        }else {
            usersFocusBean.setConcern_status(0);
            view.setVisibility(View.VISIBLE);
        }
    }

}
