/*
 * Loads a user's comment list page by page into a vertical RecyclerView and opens a web page when
 * a comment's avatar or body is tapped. Each successful server response supplies the rows plus a
 * host prefix and two URL templates, which are kept in fields. The adapter uses the host prefix to
 * build image URLs, and the click handler fills the templates. So images and tap targets depend on
 * a page having arrived first. The first page is requested in onCreate, and later pages come from
 * the load-more gesture. A shared page counter moves forward after each response with status 200.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshMallView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentAction extends BaseAction<ICommonRefreshMallView> {
    private RecyclerView recyclerView;
    private CommentAdapte commentAdapte;
    private SmartRefreshLayout refreshLayout;
    private User user;
    /**
     * Number of the next page to request. It starts at 1 and is increased only inside the
     * status-200 branch of getCommentList, so a failed or rejected request is retried with the
     * same number.
     */
    int page = 1;
    /**
     * These are overwritten from every successful response and stay null until the first one
     * arrives. The click handler and the adapter both read them.
     */
    private String content_link, homepage, host;

    public CommentAction(ICommonRefreshMallView mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = mView.getRecyclerView();
        refreshLayout = mView.getRefreshLayout();
        // The user is read once here, and its id and uniqueid are sent with every page request.
        user = mView.getApp().getUser_2();
        mView.getLine().setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        commentAdapte = new CommentAdapte(R.layout.comment_list_layout);
        recyclerView.setAdapter(commentAdapte);
        // The first request is enqueued before the refresh listener is set up. Its result arrives
        // asynchronously on the callback, so the ordering here does not affect it.
        getCommentList();

        // Pull-to-refresh is switched off, so only the load-more path calls getCommentList again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a 1000 ms delay the next page is enqueued. finishLoadMore then runs
                // straight away, without waiting for the enqueued request to answer.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCommentList();
                        refreshlayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        commentAdapte.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean.ResultBean.ListBean entity = (CommentBean.ResultBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(mView.getContext(), SPCommonWebActivity.class);
                // The url stays empty for any view id other than the two handled below. For
                // example, a homepage template ending in "/{user_id}" with user_id 42 becomes a
                // URL ending in "/42". The comment branch fills both {content_id} and {type} in
                // the same way.
                String url = "";
                switch (view.getId()) {
                    case R.id.iv_head_pic://头像
                        url = homepage.replace("{user_id}", String.valueOf(entity.getUser_id()));
                        break;
                    case R.id.rl_comment://评论内容
                        url = content_link.replace("{content_id}", String.valueOf(entity.getContent_id())).replace("{type}", String.valueOf(entity.getType()));
                        break;
                }
                intent.putExtra("H5Url", url);
                mView.getContext().startActivity(intent);
                return false;
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        Map<String, String> map = new HashMap();
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("page", String.valueOf(page));
        // The call is asynchronous, and onResponse updates the adapter and the page counter when
        // it completes.
        SecuritySDK.getComment(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Reading the body and parsing it are both inside the try, so a null body or
                    // malformed JSON is caught and only printed.
                    String string = response.body().string();
                    Log.e("getCommentList", string);
                    CommentBean commentBean = new Gson().fromJson(string, CommentBean.class);
                    if (commentBean.getStatus() == 200) {
                        CommentBean.ResultBean result = commentBean.getResult();
                        content_link = result.getContent_link();
                        homepage = result.getHomepage();
                        host = result.getHost();
                        // addData appends to the rows already shown, so each page extends the list
                        // instead of replacing it.
                        commentAdapte.addData(result.getList());

                        mView.setIsPull(result.getPull_up());
                        // An empty page ends paging. On page 1 it means there are no comments at
                        // all, so the empty state is shown. On any later page it only shows the
                        // "no more" footer. In both cases load-more is disabled.
                        if (result.getList().size() == 0) {
                            if (page == 1) {
                                mView.setNoDataShow(true);
                                mView.setNoMoreDate(false);

                            } else {
                                mView.setNoMoreDate(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The counter advances even after an empty page, but load-more has already
                        // been disabled by then.
                        ++page;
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
     * Binds one comment row. It registers the avatar and the comment body as child click targets,
     * which are handled by the listener set in onCreate.
     */
    class CommentAdapte extends BaseQuickAdapter<CommentBean.ResultBean.ListBean, BaseViewHolder> {

        public CommentAdapte(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentBean.ResultBean.ListBean item) {
            // The avatar URL is the response's host prefix followed by the item's relative
            // head_pic path. It is cropped to a circle and falls back to a default head image on
            // error.
            Glide.with(mContext)
                    .load(host + item.getHead_pic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_old_head_img)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.iv_head_pic));
            helper.setText(R.id.tv_guardian, item.getGuardian())
                    .setText(R.id.tv_detail, item.getDetail())
                    .setText(R.id.tv_ctime, item.getCtime());
            helper.addOnClickListener(R.id.iv_head_pic)
                    .addOnClickListener(R.id.rl_comment);
            View tvReply = helper.getView(R.id.tv_reply_you);
            // Type 1 hides the reply label and type 2 shows it. Any other value leaves its
            // visibility as it already was.
            switch (item.getType()) {
                case 1:
                    tvReply.setVisibility(View.GONE);
                    break;
                case 2:
                    tvReply.setVisibility(View.VISIBLE);
                    break;

            }
            ImageView iv_show_content = helper.getView(R.id.iv_show_content);
            TextView tv_show_content = helper.getView(R.id.tv_show_content);
            // Show type 1 displays text. Show type 2 loads an image from host + show_content. The
            // hidden image view is set INVISIBLE, so it keeps its layout space, while the hidden
            // text view is set GONE.
            switch (item.getShow_type()) {
                case 1://文字
                    tv_show_content.setText(item.getShow_content());
                    tv_show_content.setVisibility(View.VISIBLE);
                    iv_show_content.setVisibility(View.INVISIBLE);
                    break;
                case 2://图片
                    Glide.with(mContext)
                            .load(host + item.getShow_content())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.loading_bg)
                            .into(iv_show_content);
                    iv_show_content.setVisibility(View.VISIBLE);
                    tv_show_content.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
