/*
 * Shows one of three paged message lists (system, feedback or content) in a RecyclerView, picked
 * by the PARAM int extra of the launching intent. onCreate builds the adapter and requests page 1.
 * Each pull-up on the SmartRefreshLayout sends the same request again with the current page. On
 * status 200 the callback parses the JSON with Gson, appends the rows to the shared adapter and
 * advances page; an empty page turns load-more off. The inner adapter reads intExtra and host,
 * which onCreate and the callbacks set, to decide whether to load each row's picture and from
 * where.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MessageCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SystemFeedBackBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshMallView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every UI piece it touches comes from mView, the ICommonRefreshMallView passed to the
 * constructor.
 */
public class SystemOrFeedbackAction extends BaseAction<ICommonRefreshMallView> {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SysOrFeedBackAdapter sysOrFeedBackAdapter;
    /**
     * Next page to request, starting at 1. Each callback that gets status 200 increments it,
     * including one with an empty list.
     */
    private int page = 1;
    private SystemFeedBackBean.ResultBean result;
    /**
     * Prefix from the latest successful response; the adapter puts it directly in front of each
     * row's picurl.
     */
    private String host;
    private User user;
    /**
     * Which list this screen shows, or MessageCenterAction.FEEDBACK when the intent has no PARAM.
     * The adapter also reads it to hide or show images.
     */
    int intExtra;

    public SystemOrFeedbackAction(ICommonRefreshMallView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Its id and uniqueid go with every page request, so it must be set before any fetch
        // below.
        user = mView.getApp().getUser_2();
        intExtra = mView.getIntent().getIntExtra("PARAM", MessageCenterAction.FEEDBACK);
        mView.getLine().setVisibility(View.VISIBLE);
        mView.getBaseRelative().setBackgroundColor(mView.getContext().getResources().getColor(R.color.activity_bg_color));
        recyclerView = mView.getRecyclerView();
        refreshLayout = mView.getRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        // CONTENT rows use their own layout; SYSTEM, FEEDBACK and any other value use
        // system_feedback_layout. Both layouts need every view id that convert looks up.
        if (intExtra == MessageCenterAction.CONTENT) {
            sysOrFeedBackAdapter = new SysOrFeedBackAdapter(R.layout.content_msg_layout);
        } else {
            sysOrFeedBackAdapter = new SysOrFeedBackAdapter(R.layout.system_feedback_layout);
        }
        recyclerView.setAdapter(sysOrFeedBackAdapter);
        // Pull-down refresh is off, so the list only grows through load-more, and nothing here
        // clears the adapter or resets page.
        refreshLayout.setEnableRefresh(false);
        // Fetches page 1. A PARAM value that matches none of the three constants sends no request,
        // here or on load-more, so the list stays empty.
        if (intExtra == MessageCenterAction.SYSTEM) {
            getSystemList();
        } else if (intExtra == MessageCenterAction.FEEDBACK) {
            getFeedBackList();
        } else if (intExtra == MessageCenterAction.CONTENT) {
            getContentList();
        }
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                if (intExtra == MessageCenterAction.SYSTEM) {
                    getSystemList();
                } else if (intExtra == MessageCenterAction.FEEDBACK) {
                    getFeedBackList();
                } else if (intExtra == MessageCenterAction.CONTENT) {
                    getContentList();
                }
            }
        });
        // Only ll_sys_feedback clicks, which convert registers on each row, open the web page.
        // Rows with an empty link do nothing.
        sysOrFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SystemFeedBackBean.ResultBean.ListBean listBean = (SystemFeedBackBean.ResultBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.ll_sys_feedback) {
                    if (!TextUtils.isEmpty(listBean.getLink())) {
                        Intent intent = new Intent(mView.getContext(), SPCommonWebActivity.class);
                        intent.putExtra("H5Url", listBean.getLink());
                        intent.putExtra("top_nav", listBean.getTop_nav());
                        mView.getContext().startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Requests the current page of content messages. user_id, uniqueid and page pass through
     * Utils.getParameterMap, and the result arrives later in the callback.
     */
    private void getContentList() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(user.id));
        param.put("uniqueid", user.uniqueid);
        param.put("page", String.valueOf(page));
        SecuritySDK.getContent(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                try {
                    // A null body or malformed JSON throws here and is printed. In that case no
                    // rows are added, load-more finishes and page stays the same.
                    string = response.body().string();
                    Log.e("getContent", string);
                    Gson gson = new Gson();
                    SystemFeedBackBean systemFeedBackBean = gson.fromJson(string, SystemFeedBackBean.class);
                    // Any other status adds no rows and leaves page unchanged, so the next
                    // load-more asks for the same page again.
                    if (systemFeedBackBean.getStatus() == 200) {
                        result = systemFeedBackBean.getResult();
                        host = result.getHost();
                        List<SystemFeedBackBean.ResultBean.ListBean> list = result.getList();
                        // Rows are appended after those already shown and are never replaced.
                        sysOrFeedBackAdapter.addData(list);
                        refreshLayout.finishLoadMore();
                        (mView).setIsPull(result.getPull_up());
                        // An empty list ends paging. On page 1 the view shows its no-data state;
                        // on a later page it shows no-more-data. Load-more is disabled in both
                        // cases. Example: pages 1 and 2 return rows and page 3 returns none, so
                        // page 3 shows no-more-data.
                        if (list.size() == 0) {
                            if (page == 1) {
                                mView.setNoDataShow(true);
                                mView.setNoMoreDate(false);
                            } else {
                                mView.setNoMoreDate(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Also runs after an empty list, though load-more is already off by then.
                        page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only ends the load-more state. Page does not advance, so the next
                // pull-up retries the same page.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Feedback list request, handled like getContentList except that the body is not logged.
     */
    private void getFeedBackList() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(user.id));
        param.put("uniqueid", user.uniqueid);
        param.put("page", String.valueOf(page));
        SecuritySDK.getFeedBack(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                try {
                    string = response.body().string();
                    Gson gson = new Gson();
                    SystemFeedBackBean systemFeedBackBean = gson.fromJson(string, SystemFeedBackBean.class);
                    if (systemFeedBackBean.getStatus() == 200) {
                        result = systemFeedBackBean.getResult();
                        host = result.getHost();
                        List<SystemFeedBackBean.ResultBean.ListBean> list = result.getList();
                        sysOrFeedBackAdapter.addData(list);
                        refreshLayout.finishLoadMore();
                        (mView).setIsPull(result.getPull_up());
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
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * System message request, handled like getContentList, but the body is logged after the status
     * check and a failed call is logged.
     */
    private void getSystemList() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(user.id));
        param.put("uniqueid", user.uniqueid);
        param.put("page", String.valueOf(page));
        SecuritySDK.getSystem(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                try {
                    string = response.body().string();
                    Gson gson = new Gson();
                    SystemFeedBackBean systemFeedBackBean = gson.fromJson(string, SystemFeedBackBean.class);
                    if (systemFeedBackBean.getStatus() == 200) {
                        result = systemFeedBackBean.getResult();
                        host = result.getHost();
                        List<SystemFeedBackBean.ResultBean.ListBean> list = result.getList();
                        sysOrFeedBackAdapter.addData(list);
                        refreshLayout.finishLoadMore();
                        (mView).setIsPull(result.getPull_up());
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
                    // Logged for any status, but only once the body has been read and parsed
                    // without throwing.
                    Log.e("getSystemList", string);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("getSystemListonFailure", call.toString());
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Binds each ListBean to whichever layout onCreate chose.
     */
    class SysOrFeedBackAdapter extends BaseQuickAdapter<SystemFeedBackBean.ResultBean.ListBean, BaseViewHolder> {

        public SysOrFeedBackAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemFeedBackBean.ResultBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_ctime, item.getCtime());
            ImageView imageView = helper.getView(R.id.iv_picurl);
            // Feedback rows hide the picture. Other rows load host + picurl as a plain string join
            // with no separator added. Glide keeps both the source and the transformed image in
            // its disk cache.
            if (intExtra == MessageCenterAction.FEEDBACK) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(host + item.getPicurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }

            // Registers the click that the onItemChildClick listener in onCreate handles. Without
            // it, taps on a row would not reach that listener.
            helper.addOnClickListener(R.id.ll_sys_feedback);
        }
    }
}
