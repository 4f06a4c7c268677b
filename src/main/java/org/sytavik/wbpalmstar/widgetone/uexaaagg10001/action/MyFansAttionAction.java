/*
 * Shows one of three paged lists: users the current user follows, the user's fans, or collected
 * articles. The choice comes from the "PARAM" intent extra. onCreate picks the matching adapter,
 * makes the first request, and registers a load-more listener that calls the same loader again.
 * Each loader sends the shared page counter, applies the Retrofit reply, and advances the counter
 * only after a handled reply. The image host from each reply is kept in a field that
 * FanAttionAdapter prepends to avatar paths when binding rows. Pull-to-refresh is disabled, so
 * within one screen the page counter only grows.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CollectionArticleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FansConcerBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshMallView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFansAttionAction extends BaseAction<ICommonRefreshMallView> {


    private RecyclerView recyclerView;
    private FanAttionAdapter fanAttionAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request; starts at 1, is never reset, and is incremented only after a reply is
     * processed.
     */
    private int page = 1;
    private User user;
    /**
     * Image URL prefix from the latest reply; FanAttionAdapter concatenates it with each item's
     * head_pic.
     */
    private String host;
    /**
     * List mode read from the intent; it selects both the adapter and the loader on every load.
     */
    int intExtra;
    /**
     * Sent as the "type" parameter of the collection request; nothing in this class changes it
     * from 1.
     */
    private int type = 1;
    SelectedArticlesAdapter selectedArticlesAdapter;
    /**
     * Items of the most recently received collection page only, not the accumulated list.
     */
    List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> article;

    public MyFansAttionAction(ICommonRefreshMallView v) {
        super(v);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
        mView.getRectangle().setVisibility(View.VISIBLE);
        refreshLayout = mView.getRefreshLayout();
        recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        // With no "PARAM" extra, the screen falls back to the fans list.
        intExtra = mView.getIntent().getIntExtra("PARAM", MeAction.MEFANS);
        // A mode other than the three handled ones sets no adapter and makes no request. Both
        // adapter fields then stay null, and their listener blocks below are skipped.
        if (intExtra == MeAction.MEATTION || intExtra == MeAction.MEFANS) {
            fanAttionAdapter = new FanAttionAdapter(R.layout.fans_list_layout);
            recyclerView.setAdapter(fanAttionAdapter);
        } else if (intExtra == MeAction.COLLECT) {
            selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
            recyclerView.setAdapter(selectedArticlesAdapter);
        }

        if (intExtra == MeAction.MEATTION) {  //我的关注
            getAttionList();
        } else if (intExtra == MeAction.MEFANS) { //我的粉丝
            getMeFansList();
        } else if (intExtra == MeAction.COLLECT) { //收藏
            getCollect();
        }
        if (fanAttionAdapter != null) {
            fanAttionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cast matches the item type of FanAttionAdapter, the only adapter this
                    // listener is attached to.
                    FansConcerBean.ResultBean.ListBean data = (FansConcerBean.ResultBean.ListBean) adapter.getData().get(position);

                    if (view.getId() == R.id.user_header) {
                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/minecircleinfo");
                        // In following mode the profile opened is the followed user
                        // (concern_user_id). In fans mode it is the follower (fans_user_id).
                        // Either id is passed as a string.
                        if (intExtra == MeAction.MEATTION) {
                            intent.putExtra("param", data.getConcern_user_id() + "");
                        } else {
                            intent.putExtra("param", data.getFans_user_id() + "");
                        }
                        mView.getContext().startActivity(intent);
                    }
                    return false;
                }
            });
        }
        if (selectedArticlesAdapter != null) {
            selectedArticlesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeDynamicBean.ResultBean.ArticleBean.ListBeanX data = (HomeDynamicBean.ResultBean.ArticleBean.ListBeanX) adapter.getData().get(position);
                    if (view.getId() == R.id.ll_articles) {
                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/articledetails");
                        // The article id is passed as a string under "PARAM" to the article
                        // details route.
                        intent.putExtra("PARAM", String.valueOf(data.getId()));
                        mView.getContext().startActivity(intent);
                    }
                    return false;
                }
            });
        }
        // Only load-more is enabled; it re-dispatches on intExtra exactly as onCreate does.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (intExtra == MeAction.MEATTION) {  //我的关注
                    getAttionList();
                } else if (intExtra == MeAction.MEFANS) { //我的粉丝
                    getMeFansList();
                } else if (intExtra == MeAction.COLLECT) { //收藏
                    getCollect();
                }
            }
        });
    }


    /**
     * Requests one page of collected articles. The first page replaces the adapter's data; later
     * pages are appended.
     */
    private void getCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));

        SecuritySDK.getCollect(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    Gson g = new Gson();
                    CollectionArticleBean collectionArticleBean = g.fromJson(s, CollectionArticleBean.class);
                    CollectionArticleBean.ResultBean result = collectionArticleBean.getResult();
                    host = result.getHost();
                    selectedArticlesAdapter.setHostImage(host);
                    article = result.getArticle();
                    refreshLayout.finishLoadMore();
                    // Receives the pull-up flag, the current page before it is incremented, and
                    // this page's item count, together with the no-data and no-more views.
                    Utils.setShowDataState(result.getPull_up(), refreshLayout, page, result.getArticle().size(),
                            mView.getNoData(), mView.getTvNoMoreDate());
                    // Trace: the first call sends page=1, calls setNewData, and leaves page at 2.
                    // The next load-more sends page=2 and appends with addData.
                    if (page == 1) {
                        selectedArticlesAdapter.setNewData(article);
                    } else {
                        selectedArticlesAdapter.addData(article);
                    }
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures do nothing here, so page and the adapter stay unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 我的粉丝的列表
     */
    private void getMeFansList() {
        // Loads one page of fans. Unlike getCollect, it acts only on status 200 and always
        // appends, since the adapter starts empty.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("page", String.valueOf(page));
        SecuritySDK.getMyFansList(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    FansConcerBean fansConcerBean = new Gson().fromJson(s, FansConcerBean.class);
                    if (fansConcerBean.getStatus() == 200) {
                        host = fansConcerBean.getResult().getHost();
                        List<FansConcerBean.ResultBean.ListBean> list = fansConcerBean.getResult().getList();
                        fanAttionAdapter.addData(list);
                        refreshLayout.finishLoadMore();
                        mView.setIsPull(fansConcerBean.getResult().getPull_up());
                        // An empty page ends paging. On page 1 it means no fans at all, so the
                        // no-data view is shown. On later pages the no-more marker is shown.
                        // Either way load-more is switched off, so no further requests follow.
                        if (list.size() == 0) {
                            if (page == 1) {
                                mView.setNoDataShow(true);
                                mView.setNoMoreDate(false);
                            } else {
                                mView.setNoMoreDate(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Advances even after an empty page, but only for status 200; other
                        // statuses leave page unchanged for a retry.
                        page++;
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
     * 我的关注的列表
     */
    private void getAttionList() {
        // Same flow as getMeFansList, but against the concern-list endpoint, for users the current
        // user follows.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("page", String.valueOf(page));
        SecuritySDK.getMyConcernList(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    FansConcerBean fansConcerBean = new Gson().fromJson(s, FansConcerBean.class);
                    if (fansConcerBean.getStatus() == 200) {
                        host = fansConcerBean.getResult().getHost();
                        List<FansConcerBean.ResultBean.ListBean> list = fansConcerBean.getResult().getList();
                        fanAttionAdapter.addData(list);
                        refreshLayout.finishLoadMore();
                        mView.setIsPull(fansConcerBean.getResult().getPull_up());
                        if (list.size() == 0) {
                            if (page == 1) {
                                mView.setNoDataShow(true);
                                mView.setNoMoreDate(false);
                            } else {
                                mView.setNoMoreDate(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        page++;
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
     * An inner (non-static) class, so each bind reads the outer host field as last set by a reply.
     */
    class FanAttionAdapter extends BaseQuickAdapter<FansConcerBean.ResultBean.ListBean, BaseViewHolder> {

        public FanAttionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansConcerBean.ResultBean.ListBean item) {

            ImageView userHeader = helper.getView(R.id.user_header);
            // Each avatar loads from host plus head_pic and is cropped to a circle. If the load
            // fails, ic_old_head_img is shown.
            Glide.with(mContext).load(host + item.getHead_pic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_old_head_img)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(userHeader);

            helper.setText(R.id.tv_nick, item.getGuardian())
                    .setText(R.id.tv_time, item.getDescr())
            ;
            // Clicks on both tv_acttion and user_header reach the adapter's child-click listener.
            // The listener set in onCreate acts only on user_header.
            helper.addOnClickListener(R.id.tv_acttion).addOnClickListener(R.id.user_header);
        }
    }

}
