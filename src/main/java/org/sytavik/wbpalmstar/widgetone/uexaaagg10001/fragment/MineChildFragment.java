/*
 * Shows one of three lists on a profile page, chosen by the integer "param" argument: 1 shows
 * focus-user rows passed in with the arguments, 2 shows dynamic posts fetched through the action,
 * and 3 attaches an article adapter and requests its first page. The action object (mAction) makes
 * the requests and calls back into the public set and remove methods here, which fill the adapters
 * and advance the shared page counter, so the next load-more asks for the following page. Post
 * rows can be liked, shared, followed, opened, deleted or reported. Reporting runs through a chain
 * of dialogs: a menu, a reason picker filled by setReportConfig and an optional remark input.
 * Results from the details screen come back in onActivityResult and are matched to the row saved
 * when it was clicked.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleMineChildAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MineArticleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MineChildDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

/**
 * Implements DynamicCheckListener so the dynamic adapter, which receives this fragment in
 * setHostImage, can report post and avatar clicks back here.
 */
public class MineChildFragment extends BaseLazyFragment<CircleMineChildAction> implements DynamicCheckListener {

    // Views bound by MineChildFragment$$ViewBinder
    LinearLayout noData;

    RecyclerView recycleView;

    SmartRefreshLayout refreshLayout;

    TextView tvNoMore;


    /**
     * List mode read from the "param" argument; only 1, 2 and 3 attach an adapter, though
     * load-more is registered for every value.
     */
    int type;
    /**
     * Next page to request; starts at 1, and each result callback increments it after showing its
     * data.
     */
    private int page = 1;
    private UsersFocusAdapter usersFocusAdapter;
    private DynamicAdapter dynamicAdapter;
    private ReportAdapter reportAdapter;
    /**
     * Image URL prefix from the latest dynamic result; the share handler puts it in front of the
     * first image path of a post.
     */
    private String host;
    /**
     * Report kind passed to sendReport; set back to "1" each time the report entry of the menu is
     * tapped.
     */
    private String report_type = "1";
    /**
     * Free-text reason from the input dialog; emptied when a new report starts, and if it is still
     * empty when the input dialog is cancelled, the reason that opened it is unselected.
     */
    private String reportRemark;
    private MineInfoBean.ResultBean.UserInfoBean userInfoBean;
    private SelectedArticlesAdapter selectedArticlesAdapter;
    DialogFragment dialogFragment1;

    @Override
    public int getLayoutId() {
        return R.layout.circle_mine_child_layout;
    }

    @Override
    public CircleMineChildAction getAction() {
        return new CircleMineChildAction(this);
    }

    /**
     * Id of the user whose profile is shown, from the "param2" argument, passed with every
     * getMineInfo request.
     */
    private String lookUserId;


    /**
     * Reads the arguments, builds the report adapter used in all modes, then sets up the adapter
     * and click handling for the chosen mode. getArguments must return a bundle, since its values
     * are read without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Bundle bundle = getArguments();
        type = bundle.getInt("param");
        lookUserId = bundle.getString("param2");
        // Logged-in user taken from the application object.
        user = getApp().getUser_2();
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        // Tapping a reason toggles its is_select between 0 and 1 and swaps the check icon;
        // selecting a reason whose is_input is 1 also opens the remark dialog for that position.
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportConfigBean.ResultBean.ConfigBean item = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
                switch (view.getId()) {
                    case R.id.ll_report_config:
                        if (item.getIs_select() == 0) {
                            item.setIs_select(1);
                            imageView.setImageResource(R.drawable.icon_y_report_item);
                            if (item.getIs_input() == 1) {
                                setInputDialog(position, imageView);
                            }
                        } else {
                            item.setIs_select(0);
                            imageView.setImageResource(R.drawable.icon_report_item);
                        }
                        break;
                }
                return false;
            }
        });
        // Mode 1 gets its first page from the arguments ("param3" list, "param4" pull-up flag,
        // "param5" image host) instead of a request, so no getMineInfo call is made here; the list
        // must not be null because its size is read.
        if (type == 1) {
            List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> list = (List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean>) bundle.getSerializable("param3");
            int pull_up = bundle.getInt("param4");
            String host = bundle.getString("param5");
            // Called with page still 1, the same kind of arguments setMineInfo passes for a
            // fetched page.
            Utils.setShowDataState(pull_up, refreshLayout, page, list.size(), noData, tvNoMore);
            usersFocusAdapter = new UsersFocusAdapter(R.layout.user_focus_item);
            usersFocusAdapter.setHost(host);
            usersFocusAdapter.addData(list);
            recycleView.setAdapter(usersFocusAdapter);

            // The follow button acts only while concern_status is 0, sending follow type 1 with
            // the entry's c_cid, its position and the button view for setConcernCircle; tapping
            // the user row opens the circle dynamic screen with that c_cid as the "PARAM" extra.
            usersFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = (CircleHomeBean.ResultBean.DataBean.UsersFocusBean) adapter.getData().get(position);
                    int focusType;
                    switch (view.getId()) {
                        case R.id.concern_status:
                            View view1 = view.findViewById(R.id.concern_status);
                            if (usersFocusBean.getConcern_status() == 0) {
                                focusType = 1;
                                mAction.FocusCircle(focusType, usersFocusBean.getC_cid() + "", position, view1);
                            } else {
                                break;
                            }
                            break;
                        case R.id.ll_user:
                            Intent intent1 = Routers.resolve(getContext(), "SecurityGuard://security/circle_dynamic");
                            intent1.putExtra("PARAM", usersFocusBean.getC_cid() + "");
                            startActivity(intent1);
                            break;
                    }
                    return false;
                }
            });


        } else if (type == 2) {
            // Mode 2 hands the user info from "param3" to the adapter before page 1 of type 2 is
            // requested.
            userInfoBean = (MineInfoBean.ResultBean.UserInfoBean) bundle.getSerializable("param3");
            dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
            dynamicAdapter.setUserInfoBean(userInfoBean);
            recycleView.setAdapter(dynamicAdapter);
            mAction.getMineInfo(page, type, lookUserId, "0");
            dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Every case works on the post at the tapped position of the adapter data.
                    final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_praise:
                            //点赞
                            ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
                            TextView tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise);
                            mAction.setThumbsUp(listBeanXX, position, ivPraise, tvPraiseNum);
                            break;
                        case R.id.ll_forwarding_num:
                            // Sharing uses the first image of the post, with host in front, when
                            // the post has images, and otherwise the launcher bitmap; the forward
                            // count is raised through the action only when the share callback
                            // fires. Both branches use alink, which setMineDynamic sets.
                            final TextView forwardNumber = (TextView) view.findViewById(R.id.tv_forwarding_number);
                            // Resolves the launcher mipmap by name at run time and decodes it as
                            // the fallback share image.
                            int resId = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                            final Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), resId);
                            if (listBeanXX.getImage_list() != null && listBeanXX.getImage_list().size() > 0) {
                                String imageUrl = host + listBeanXX.getImage_list().get(0);


                                ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name),
                                        listBeanXX.getContent_info(), alink, imageUrl, new ShareCheckListen() {
                                            @Override
                                            public void IShareCheckListen() {
                                                mAction.addForWardNUmber(listBeanXX.getContent_id(), forwardNumber);
                                            }
                                        });
                            } else {

                                ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name),
                                        listBeanXX.getContent_info(), alink, bitmap1, new ShareCheckListen() {

                                            @Override
                                            public void IShareCheckListen() {
                                                mAction.addForWardNUmber(listBeanXX.getContent_id(), forwardNumber);
                                            }
                                        });
                            }
                            break;
                        case R.id.tv_concern:
                            TextView tvState = (TextView) view.findViewById(R.id.tv_concern);
                            // The follow text view is passed along so the action can change its
                            // label after the request.
                            mAction.setFollow(listBeanXX,tvState);
                            break;
                        case R.id.ll_link:
                            // Opens post details with the content id in the "param" extra, without
                            // a request code, so no result comes back for this path.
                            Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
                            intent.putExtra("param", listBeanXX.getContent_id());
                            startActivity(intent);
                            break;
                        // The overflow menu gets sourceType -1 and isShowConcern false, so its
                        // follow entry stays hidden and only delete (own posts) and report can
                        // appear.
                        case R.id.iv_point:
                            final int user_id = listBeanXX.getUser_id();
                            final int content_id = listBeanXX.getContent_id();
                            int concern_id = listBeanXX.getConcern_id();
                            setReportDialog(user_id, -1, position, false, content_id, concern_id);
                            break;
                    }
                    return false;
                }
            });
        } else if (type == 3) {
            // Mode 3 attaches the article adapter and requests page 1 of type 3.
            selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
            recycleView.setAdapter(selectedArticlesAdapter);
            mAction.getMineInfo(page, type, lookUserId, "0");
        }
        // Load-more requests the current page of the current mode; page advances only in a result
        // callback, so a request whose result never arrives is repeated with the same page number.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAction.getMineInfo(page, type, lookUserId, "0");
            }
        });

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Bottom dialog for a follow change: the confirm view calls FocusCircle with the given type
     * and cid and no view, and both buttons dismiss it.
     */
    private void setCancleConcernDialog(final int focusType, final String cid, final int position, TextView
            tvState) {
        // Stored in a field because the click handlers built inside the dialog must dismiss it
        // after create has returned.
        dialogFragment1 = new CircleDialog.Builder(getActivity())
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        view.findViewById(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.FocusCircle(focusType, cid + "", position, null);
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
                }).setGravity(Gravity.BOTTOM).setWidth(1f).create();
        dialogFragment1.show(getSupportFragmentManager(), "1");
    }

    private void setDynamicAdapter() {

    }

    private User user;

    //举报dialog
    private DialogFragment reportDialog, reportInputDialog;


    /**
     * Asks for a free-text reason for the report reason at position, starting from the current
     * reportRemark. Confirming with empty text shows a toast and keeps the old remark; any other
     * text is stored.
     */
    private void setInputDialog(final int position, final ImageView imageView) {
        reportInputDialog = new CircleDialog.Builder(getActivity())
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.textSize = 50;
                    }
                }).setInputText(reportRemark, "\u8bf7\u8f93\u5165\u4e3e\u62a5\u7406\u7531")

                .autoInputShowKeyboard()
                .setInputManualClose(false)
                .setTitle("\u4e3e\u62a5\u7406\u7531")
                .setPositiveInput("\u786e\u5b9a"
                        , new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {

                                if (TextUtils.isEmpty(text)) {
                                    Toast.makeText(getContext(), "\u8bf7\u8f93\u5165\u4e3e\u62a5\u7406\u7531", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    reportRemark = text;
                                }

                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling while no remark is stored unselects the reason, restores its icon
                    // and refreshes the list, so a reason that needs input is never left selected
                    // without one.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (TextUtils.isEmpty(reportRemark)) {
                            reportAdapter.getData().get(position).setIs_select(0);
                            imageView.setImageResource(R.drawable.icon_report_item);
                            reportAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegative("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button unselects the reason and refreshes the list, which
                        // redraws its icon from the cleared flag.
                        reportAdapter.getData().get(position).setIs_select(0);
                        reportAdapter.notifyDataSetChanged();
                    }
                })
                .create();
        reportInputDialog.show(getSupportFragmentManager(), "");
    }

    private DialogFragment dialogFragment2;

    /**
     * Builds the menu for one post. concern chooses the follow label (0 gives the follow text, any
     * other value the unfollow text); delete and its divider show only when user_id equals the
     * logged-in user's id, and the follow entry and its divider show only when isShowConcern is
     * true.
     */
    private void setReportDialog(final int user_id, final int sourceType, final int position, final boolean
            isShowConcern, final int content_id, final int concern) {
        dialogFragment2 = new CircleDialog.Builder(getActivity()).setBodyView(R.layout
                .report_dialog_bg, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                View delete = view.findViewById(R.id.tv_delete);
                View line = view.findViewById(R.id.line);
                View line2 = view.findViewById(R.id.line2);
                TextView tvConcern = (TextView) view.findViewById(R.id.tv_concern);
                if (concern == 0) {
                    tvConcern.setText(getResources().getString(R.string.education_attention));
                } else {
                    tvConcern.setText(getResources().getString(R.string.del_attention));
                }

                // Re-reads the user from the application each time the menu is built rather than
                // using the user field.
                if (user_id == getApp().getUser_2().id) {
                    delete.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                if (isShowConcern) {
                    tvConcern.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                } else {
                    tvConcern.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by content id through the action, with the row position for the
                        // removal, then closes the menu.
                        mAction.deteleDynamic(content_id + "", position);
                        dialogFragment2.dismiss();
                    }
                });
                view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting a report clears any earlier remark and resets the type before
                        // the reason config is requested for this post and author.
                        reportRemark = "";
                        report_type = "" + 1;
                        mAction.getReportConfig(content_id, user_id);
                        dialogFragment2.dismiss();


                    }
                });
                //特别关注
                tvConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Cancel only closes the menu.
                view.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment2.dismiss();
                    }
                });

            }
        }).setWidth(1.0f).setGravity(Gravity.BOTTOM).create();
        dialogFragment2.show(getSupportFragmentManager(), "");
    }


    /**
     * Releases the ButterKnife bindings once the view is gone; the binder nulls the view fields,
     * so callbacks that arrive later find them null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Share link from the latest dynamic result, used by both share branches.
     */
    private String alink;

    /**
     * Result callback for mode 1: page 1 replaces the adapter data and later pages append.
     * Example: after the first page from the arguments, page is still 1, so the first load-more
     * result replaces the list and page becomes 2; the next result is appended.
     */
    public void setMineInfo(MineInfoBean.ResultBean mineInfo) {
        if (page == 1) {
            usersFocusAdapter.setNewData(mineInfo.getData());
        } else {
            usersFocusAdapter.addData(mineInfo.getData());
        }
        // Gets the page before it is incremented, so it sees the number of the page just shown.
        Utils.setShowDataState(mineInfo.getPull_up(), refreshLayout, page, mineInfo.getData().size(), noData, tvNoMore);
        page++;
    }

    /**
     * Result callback for mode 2: stores host and link for sharing, passes them and this fragment
     * as listener to the adapter, and always appends, so page 1 lands in the empty list; page then
     * advances by one.
     */
    public void setMineDynamic(MineChildDynamicBean.ResultBean mineChildDynamicBean) {
        host = mineChildDynamicBean.getHost();
        alink = mineChildDynamicBean.getLink();
        dynamicAdapter.setHostImage(mineChildDynamicBean.getHost(), mineChildDynamicBean.getLink(), "", this);
        dynamicAdapter.addData(mineChildDynamicBean.getData());

        Utils.setShowDataState(mineChildDynamicBean.getPull_up(), refreshLayout, page, mineChildDynamicBean.getData().size(), noData, tvNoMore);
        page++;
    }

    public void setMineArticle(MineArticleBean.ResultBeanX mineArticleBean) {


    }

    public void setFollowView(FollowBean baseErrorBean) {
    }

    /**
     * Removes the post row at position, the index captured when its menu was opened.
     */
    public void removeDynamic(int position) {
        dynamicAdapter.remove(position);
    }


    /**
     * Shows the reason picker only when status is 200; any other status shows nothing. commentId
     * and user_id are sent with the report when it is confirmed.
     */
    public void setReportConfig(final ReportConfigBean reportConfigBean, final int commentId, final int user_id) {
        if (reportConfigBean.getStatus() == 200) {
            reportConfigBean.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(getActivity())
                    .setWidth(0.8f)
                    .setBodyView(R.layout
                            .report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View view) {
                            view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<ReportConfigBean.ResultBean.ConfigBean> resultBeanList = reportAdapter
                                            .getData();
                                    // Joins the keys of selected reasons, each preceded by a
                                    // comma: with keys a and b selected, key becomes ",a,b". With
                                    // nothing selected key stays empty, and a toast is shown
                                    // instead of sending.
                                    String key = "";
                                    for (int i = 0; i < resultBeanList.size(); i++) {
                                        ReportConfigBean.ResultBean.ConfigBean configBean = resultBeanList.get(i);
                                        if (configBean.getIs_select() == 1) {
                                            String s = configBean.getKey();
                                            key += ("," + s);
                                        }
                                    }
                                    if (TextUtils.isEmpty(key)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast
                                                .LENGTH_SHORT).show();
                                    } else {
                                        // Sends type, ids, keys and remark; the dialog closes only
                                        // after a send or through the close icon, because it is
                                        // built with setCancelable(false).
                                        mAction.sendReport(report_type, String.valueOf(commentId), String.valueOf
                                                (user_id), key, reportRemark);
                                        reportDialog.dismiss();
                                    }

                                }
                            });
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_report_item);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                                    .VERTICAL, false));
                            // The report adapter is refilled with the new config list each time,
                            // replacing reasons and selections from any earlier report.
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            recyclerView.setAdapter(reportAdapter);
                        }
                    })
                    .setCancelable(false)
                    .create();
            reportDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Non-static adapter for mode 1 rows; it reaches the fragment's context through
     * MineChildFragment.this for the image transforms.
     */
    public class UsersFocusAdapter extends BaseQuickAdapter<CircleHomeBean.ResultBean.DataBean.UsersFocusBean,
            BaseViewHolder> {

        /**
         * Put in front of each image path; set from the "param5" argument in mode 1.
         */
        private String host = "";

        public UsersFocusAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setHost(String host) {
            this.host = host;
        }

        @Override
        protected void convert(final BaseViewHolder helper, CircleHomeBean.ResultBean.DataBean.UsersFocusBean item) {
            // Loads the avatar from host plus path, center-cropped then rounded with radius 5,
            // with a fallback drawable on error and disk caching of every version.
            ImageView imageView = helper.getView(R.id.iv_image_path);
            Glide.with(mContext).load(host + item.getImage_path()).error(R.drawable.ic_old_head_img)
                    .transform(new CenterCrop(MineChildFragment.this.getContext()), new GlideRoundTransform
                            (MineChildFragment.this.getContext(), 5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_concern_num, item.getConcern_num() + "")
                    .setText(R.id.tv_content_num, item.getContent_num() + "").setText(R.id.tv_desc, item
                    .getDescription());
            // Registers both child views so their clicks reach the fragment's item-child listener.
            helper.addOnClickListener(R.id.ll_user).addOnClickListener(R.id.concern_status);
            View concern = helper.getView(R.id.concern_status);
            // The follow button shows for status 0 and hides for 1 or -1; any other value keeps
            // whatever visibility the recycled view already had.
            if (item.getConcern_status() == 0) {
                concern.setVisibility(View.VISIBLE);
            } else if (item.getConcern_status() == 1 || item.getConcern_status() == -1) {
                concern.setVisibility(View.GONE);
            }
        }

        /**
         * Styles a follow label: status 0 gives the follow text in white on a blue background, any
         * other status the followed text in grey with no background.
         */
        private void setConcernView(int status, TextView textView) {
            if (status == 0) {
                textView.setText(R.string.education_attention);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.circle_blue_bg);
            } else {
                textView.setText(R.string.have_attention);
                textView.setTextColor(mContext.getResources().getColor(R.color.grey_a0));
                textView.setBackgroundResource(0);
            }
        }
    }


    /**
     * Callback after a follow request in mode 1: flips concern_status between 0 and 1 for the row
     * at position, and moving from 0 to 1 also hides the given view.
     */
    public void setConcernCircle(int position, View view) {
        CircleHomeBean.ResultBean.DataBean.UsersFocusBean usersFocusBean = usersFocusAdapter.getData().get(position);
        if (usersFocusBean.getConcern_status() == 0) {
            usersFocusBean.setConcern_status(1);
            view.setVisibility(View.GONE);
        } else {
            usersFocusBean.setConcern_status(0);
        }
    }

    /**
     * Row of the post last opened through onDynamicItemClicked; onActivityResult updates that row.
     */
    private int position;

    /**
     * Applies only a result with request code 100 and result code 200: the counts in the "result"
     * extra are copied into the saved row, and only that item is redrawn. Request code 101 from
     * onHeadClicked is not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 200 && requestCode == 100) {
            ThumbsCommentForwardNumber thumbsCommentForwardNumber = (ThumbsCommentForwardNumber) data
                    .getSerializableExtra("result");
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX dynamicBean = dynamicAdapter.getData().get(position);
            Utils.refreshConcernView(dynamicBean, thumbsCommentForwardNumber);
            dynamicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Saves position before opening details so the result can be matched to the row; userId is
     * sent as the "param" extra, the same key the link click uses for a content id.
     */
    @Override
    public void onDynamicItemClicked(int position, int userId) {
        this.position = position;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", userId);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onHeadClicked(int position, String userId) {
        // Opens the profile circle screen for userId with request code 101.
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param", userId);//我的圈子
        startActivityForResult(intent, 101);
    }
}
