/*
 * Shows an article feed: an ad banner on top and a paged article list below, with pull-to-refresh
 * and load-more. The first page comes either from a JSON string passed in the arguments or from
 * ArticleAction.getFindHome, and refreshUi, the IArticleView callback, renders each page. The page
 * counter is the shared state. It is reset to 1 on refresh and advanced after each rendered page,
 * and it decides whether the banner and list are rebuilt or appended to. onVisible only loads
 * while page is still 1.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ArticleAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ActicleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.ImageLoaderX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IArticleView;

public class ArticleFragment extends BaseLazyFragment<ArticleAction> implements IArticleView{

    /**
     * Next page to render or request. The value 1 means the first page, which rebuilds the banner
     * and replaces the list.
     */
    private int page = 1;
    // views bound by ArticleFragment$$ViewBinder
    Banner vpIndexAD;
    RecyclerView articleRecycle;
    SmartRefreshLayout smartRefreshLayout;
    TextView tvNoMore;

    /**
     * Ads from the latest first-page result. The banner click listener reads them by position.
     */
    private List<ActicleBean.ResultBean.DataBean.AdBean> ad;

    SelectedArticlesAdapter selectedArticlesAdapter;

    /**
     * Image host. It is overwritten by the "param2" argument and by every refreshUi call.
     */
    String mHost = "";

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    Context context;
    private ImageLoaderX imageLoaderX;
    /**
     * Request descriptor sent with every getFindHome call. Because it is built in onCreateView,
     * onVisible's null check keeps requests from starting before the views exist.
     */
    ActicleBean.ResultBean.NavBarBean navBarBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ArticleAction getAction() {
        return new ArticleAction(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view fields used below must already be bound when the super call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        navBarBean = new ActicleBean.ResultBean.NavBarBean();
        navBarBean.setApp_model("article");
        navBarBean.setApp_param("");

        // Both values are taken only when "param3" is present, so mHost can become null if
        // "param2" is missing.
        if (bundle != null && bundle.getString("param3") != null) {
            data = bundle.getString("param3");
            mHost = bundle.getString("param2");
        }

        articleRecycle.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
        articleRecycle.setAdapter(selectedArticlesAdapter);
        imageLoaderX = new ImageLoaderX();


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page, which refreshUi has already advanced past the last
                // rendered one.
                mAction.getFindHome(page, navBarBean);

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next result replace the list and rebuild the banner.
                page = 1;
                mAction.getFindHome(page, navBarBean);
            }
        });

        selectedArticlesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires every adapter item to be a ListBeanX; any other type throws
                // ClassCastException.
                HomeDynamicBean.ResultBean.ArticleBean.ListBeanX listBeanX = (HomeDynamicBean.ResultBean.ArticleBean.ListBeanX) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.ll_articles:
                        // Opens the article detail route, passing the item id as a string extra.
                        Intent intent = Routers.resolve(getContext(),"SecurityGuard://security/articledetails");
                        intent.putExtra("PARAM",String.valueOf(listBeanX.getId()));
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * First-page JSON from the arguments, rendered in place of a network request.
     */
    String data;
    @Override
    public void onVisible() {
        super.onVisible();
        // Once a page has rendered, page is 2 or more, so returning to the fragment does not
        // reload.
        if (navBarBean != null && page == 1) {
            if (data != null) {
                refreshUi(new Gson().fromJson(data, ActicleBean.ResultBean.DataBean.class), mHost);
            } else {
                mAction.getFindHome(page, navBarBean);
            }

        }
    }

    @Override
    public RecyclerView getArticleRecycle() {
        return articleRecycle;
    }

    @Override
    public void refreshUi(ActicleBean.ResultBean.DataBean resultBean, String host) {
        mHost = host;

        // The banner is rebuilt only for the first page.
        if (page == 1 && vpIndexAD != null) {
            List<String> lists = new ArrayList<>();
            ad = resultBean.getAd();
            imageLoaderX.setImageHost(mHost);

            for (int i = 0; i < ad.size(); i++) {
                lists.add(ad.get(i).getAd_picurl());
            }

            // With no ad pictures, the banner is hidden instead of started empty.
            if (lists.size() > 0) {
                vpIndexAD.setVisibility(View.VISIBLE);
                vpIndexAD.setImages(lists)
                        .setImageLoader(imageLoaderX)
                        //banner设置方法全部调用完毕时最后调用
                        .start();
            } else {
                vpIndexAD.setVisibility(View.GONE);
            }

        }


        if (vpIndexAD != null) {
            // The listener is replaced on every call and reads ad at click time, so clicks follow
            // the latest ad list.
            vpIndexAD.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (ad == null || ad.size() == 0) {
                        return;
                    }

                    Intent intent2 = new Intent(getContext(), SPCommonWebActivity.class);
                    intent2.putExtra("H5Url", ad.get(position).getAd_link());
                    intent2.putExtra("top_nav", ad.get(position).getTop_nav());
                    startActivity(intent2);
                }
            });
        }



        if (articleRecycle != null) {
            selectedArticlesAdapter.setHostImage(mHost);
            // The first page stops the refresh spinner and replaces the list: selected articles
            // first, then regular articles appended. Later pages stop load-more and only append.
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                selectedArticlesAdapter.setNewData(resultBean.getSelect_article());
                selectedArticlesAdapter.addData(resultBean.getArticle());
            } else {
                smartRefreshLayout.finishLoadMore();
                selectedArticlesAdapter.addData(resultBean.getArticle());
            }

            // For example, a first page with 0 selected and 0 regular articles turns load-more off
            // and hides the label. Otherwise pull_up 1 enables load-more, and pull_up 0 disables
            // it and shows the "no more" label. Any other value leaves both unchanged.
            if (page == 1 && (resultBean.getSelect_article().size() + resultBean.getArticle().size() == 0)) {
                smartRefreshLayout.setEnableLoadMore(false);
                tvNoMore.setVisibility(View.GONE);
            } else if(resultBean.getPull_up() == 1){
                smartRefreshLayout.setEnableLoadMore(true);
                tvNoMore.setVisibility(View.GONE);
            }else if(resultBean.getPull_up() == 0){
                smartRefreshLayout.setEnableLoadMore(false);
                tvNoMore.setVisibility(View.VISIBLE);

            }
            // Advances only after rendering into the list. After the first page, page is 2, which
            // the next load-more requests.
            page++;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields makes the null checks in refreshUi skip results that arrive
        // after the view is gone.
        ButterKnife.unbind(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.article_layout;
    }
}
