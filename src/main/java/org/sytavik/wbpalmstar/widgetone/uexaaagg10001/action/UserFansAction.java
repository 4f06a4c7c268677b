/*
 * Shows the current user's fans as a paged list and lets the user send a follow request from each
 * row. onCreate wires the view's RecyclerView and refresh layout, loads the first page, and hooks
 * load-more to fetch the next one. getFanInfoList appends each page and advances the shared page
 * counter. It also stores host, which the adapter puts in front of every avatar path. Tapping a
 * row's action label posts a follow request; on success the item's concern_id is updated and the
 * label is restyled through setComcernBg, the same method the adapter uses when binding rows.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FanListBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshMallView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFansAction extends BaseAction<ICommonRefreshMallView> {

    private FanAdapter fanAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; it is incremented only after a status-200 list
     * response, so a failed or non-200 load leaves it unchanged and the next load-more asks for
     * the same page again.
     */
    int page = 1;
    /**
     * Replaced by every successful page response and read by FanAdapter.convert as the prefix of
     * each avatar path.
     */
    private String host;
    private User user;

    public UserFansAction(ICommonRefreshMallView mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerView = mView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false));
        fanAdapter = new FanAdapter(R.layout.fans_list_layout);
        mRecyclerView.setAdapter(fanAdapter);
        mRecyclerView.setBackgroundColor(mView.getContext().getResources().getColor(R.color.white));
        mView.getLine().setVisibility(View.VISIBLE);
        //刷新框架
        refreshLayout = mView.getRefreshLayout();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFanInfoList();
            }
        });
        // Pull-to-refresh is off and nothing resets page or clears the adapter, so the list only
        // grows through load-more.
        refreshLayout.setEnableRefresh(false);
        // Loads page 1 immediately; every later page is requested only by the load-more listener
        // above.
        getFanInfoList();
        fanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's own data object for the row, so the concern_id written into it
                // after a follow keeps later rebinds of this row in step with the label.
                FanListBean.ResultBean.ListBean item = (FanListBean.ResultBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_acttion:
                        TextView textView = view.findViewById(R.id.tv_acttion);
                        setConcernUser(item, textView);
                        break;
                }
                return false;
            }
        });
    }

    private void setConcernUser(FanListBean.ResultBean.ListBean item, final TextView textView) {
        Map<String, String> paramMap = new HashMap<>();
        // The user is read again from the app on each tap and kept in the field; getFanInfoList
        // reads the app directly instead.
        user = mView.getApp().getUser_2();
        paramMap.put("user_id", String.valueOf(user.id));
        paramMap.put("uniqueid", user.uniqueid);
        paramMap.put("follow_user_id", String.valueOf(item.getFollow_user_id()));
        Call<ResponseBody> fansFollow = SecuritySDK.getFansFollow(Utils.getParameterMap(paramMap));
        fansFollow.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.e("getFansFollow", string);
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    // The server message is toasted whatever the status, but the item and label
                    // change only on 200.
                    if (status == 200){
                        int concernId = jsonObject.getJSONObject("result").getInt("concern_id");
                        item.setConcern_id(concernId);
                        // Restyles the tapped view directly instead of notifying the adapter; the
                        // item update above covers later rebinds.
                        setComcernBg(textView , concernId);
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

    private void getFanInfoList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", String.valueOf(mView.getApp().getUser_2().id));
        paramMap.put("uniqueid", mView.getApp().getUser_2().uniqueid);
        paramMap.put("page", String.valueOf(page));
        Call<ResponseBody> myFan = SecuritySDK.getMyFans(Utils.getParameterMap(paramMap));
        myFan.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String strResult = response.body().string();
                    FanListBean fanListBean = new Gson().fromJson(strResult, FanListBean.class);
                    // Example: page 1 returns 10 items with pull_up 1, so they are appended,
                    // load-more stays on and page becomes 2. If page 1 returns an empty list, the
                    // no-data view shows, load-more is disabled and page still becomes 2.
                    if (fanListBean.getStatus() == 200) {
                        host = fanListBean.getResult().getHost();
                        List<FanListBean.ResultBean.ListBean> list = fanListBean.getResult().getList();
                        fanAdapter.addData(list);
                        // finishLoadMore is reached on success, non-200, exception and onFailure,
                        // so the load-more footer never stays spinning.
                        refreshLayout.finishLoadMore();
                        // A pull_up of 0 marks the last page: load-more is disabled and the
                        // no-more marker is shown even when this page had items.
                        if (fanListBean.getResult().getPull_up() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                            mView.setNoMoreDate(true);
                        }
                        // An empty first page means the user has no fans, so the empty view shows
                        // instead of the no-more footer; an empty later page just ends paging.
                        if (list.size() == 0) {
                            if (page == 1) {
                                mView.setNoDataShow(true);
                                mView.setNoMoreDate(false);
                            } else {
                                mView.setNoDataShow(false);
                                mView.setNoMoreDate(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        page++;
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    Log.e("getFanInfoResponse", strResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("getFanInfoListonFailure", call.toString());
                refreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * A concern_id of 0 gives the blue education_attention label on concern_bg; any other value
     * gives the grey other_attention label on no_concern_bg. Binding and follow responses both use
     * it, so a row's look depends only on concern_id.
     */
    private void setComcernBg(TextView textView , int concernId) {
        if (concernId == 0) {
            textView.setBackgroundResource(R.drawable.concern_bg);
            textView.setText(mView.getContext().getResources().getString(R.string.education_attention));
            textView.setTextColor(mView.getContext().getResources().getColor(R.color.blue_30));
        } else {
            textView.setBackgroundResource(R.drawable.no_concern_bg);
            textView.setText(mView.getContext().getResources().getString(R.string.other_attention));
            textView.setTextColor(mView.getContext().getResources().getColor(R.color.gray_9));
        }
    }

    class FanAdapter extends BaseQuickAdapter<FanListBean.ResultBean.ListBean, BaseViewHolder> {

        public FanAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FanListBean.ResultBean.ListBean listBean) {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.user_header);
            // The avatar URL is host followed by the item's relative head_pic; load errors show
            // ic_old_head_img, and the image is cropped to a circle.
            Glide.with(mContext).load(host + listBean.getHead_pic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_old_head_img)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(imageView);
            baseViewHolder.setText(R.id.tv_nick, listBean.getGuardian()).setText(R.id.tv_time, listBean.getCtime());
            TextView textView = baseViewHolder.getView(R.id.tv_acttion);
            setComcernBg(textView , listBean.getConcern_id());
            //设置item子控件点击监听
            baseViewHolder.addOnClickListener(R.id.tv_acttion);
        }
    }
}
