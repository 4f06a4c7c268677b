/*
 * Shows a paged feed of posts in a pull-to-refresh list, with an optional horizontal row of
 * recommended users above it, and handles follow, like, share, delete and report on each post.
 * Network work goes through mAction, whose results come back through public methods such as
 * refeshView, setFollowView, setFollowUserView, setReportConfig and removeDynamic, which update
 * the adapters. The page counter is shared state: it starts at 1, onRefresh sets it back to 1, and
 * every refeshView call advances it, so load-more asks for the next page. dynamicPosition and
 * recoPosition remember which row opened another screen, so onActivityResult can patch that row on
 * return.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanlerio.securitysdk.mallBean.DynamicHomeBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DynamicActiom;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FindHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

public class DynamicFragment extends BaseLazyFragment<DynamicActiom> implements DynamicCheckListener {
    private static final int USERLIST = 0;//跳到个人信息页面
    private static final int DYNAMICLIST = 1;///跳转到动态详情
    /**
     * These view fields are filled by DynamicFragment$$ViewBinder and nulled again through
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @Bind(R.id.srl_dynamic)
    SmartRefreshLayout srlDynamic;
    @Bind(R.id.iv_release_btn)
    ImageView releaseBtn;
    @Bind(R.id.tv_no_more)
    TextView tvNoMore;
    @Bind(R.id.no_data)
    LinearLayout noData;
    @Bind(R.id.ll_user)
    RecyclerView llUser;
    @Bind(R.id.ll_user_recommend)
    View llUserRecommend;
    private DynamicAdapter dynamicAdapter;
    private RecommendUserAdapter recommendUserAdapter;
    /**
     * Prefetched feed JSON from argument param3; when it is set, onVisible parses it instead of
     * requesting page 1.
     */
    private String data;
    /**
     * Share-link template taken from the latest refeshView result; the feed child-click handler
     * replaces {content_id} in it.
     */
    private String link;
    /**
     * Module type from param5; the value reco turns on the recommended-user row.
     */
    private String moudle;
    private FindHomeBean.ResultBean.NavBarBean navBarBean;
    /**
     * Page number that came with the current recommended users; a tap on ll_exchange sends it to
     * ExchangeUser to get another batch.
     */
    private int recoPage;
    /**
     * Recommended-user JSON from param4, parsed in onVisible only when moudle is reco.
     */
    private String user_reco;
    /**
     * Row of the recommended user whose profile was opened with USERINFO; onActivityResult updates
     * that row.
     */
    private int recoPosition;
    private static final int USERINFO = 101;
    private static final int DYNAMICINFO = 102;
    /**
     * Next feed page to request; it is 1 before any result arrives and after a refresh starts.
     */
    int page = 1;
    private int dynamicPosition; // 策略或者动态详情页操作的list中的位置
    private ReportAdapter reportAdapter;
    private DialogFragment reportDialog;
    /**
     * Type sent with sendReport; set back to 1 each time the report entry of the bottom sheet is
     * tapped.
     */
    private String report_type = "1"; // 动态
    /**
     * Free-text reason from the input dialog. It is reset to empty when a new report starts, and
     * checked on cancel to decide whether to deselect the reason.
     */
    private String reportRemark;
    private DialogFragment reportInputDialog;
    private DialogFragment dialogFragment2;
    private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;


    @Override
    public DynamicActiom getAction() {
        // Returns a new action tied to this fragment; its results come back through this
        // fragment's public methods.
        return new DynamicActiom(this);
    }

    String host;

    public void setHost(String host) {
        this.host = host;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments: param is the nav bar entry, param2 the image host, param3 and param4 optional
        // JSON strings, param5 the module type.
        Bundle arguments = getArguments();
        navBarBean = (FindHomeBean.ResultBean.NavBarBean) arguments.getSerializable("param");
        host = arguments.getString("param2");
        // param3 and param4 are copied only when present, so a missing key leaves data or
        // user_reco null.
        if (arguments.getString("param3") != null) {
            data = arguments.getString("param3");
        }
        if (arguments.getString("param4") != null) {
            user_reco = arguments.getString("param4");
        }
        moudle = arguments.getString("param5");
        initAdapter();
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);

        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDynamic.setAdapter(dynamicAdapter);

        // Load-more requests the current page, which refeshView has already moved past the last
        // loaded one: after the first result page is 2, so the first load-more fetches page 2.
        // Refresh sets page to 1 first, so refeshView replaces the list instead of appending.
        // Without navBarBean neither callback sends a request.
        srlDynamic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (navBarBean != null) {
                    mAction.getFindDynamic(page, navBarBean.getApp_model(), navBarBean.getApp_param());
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (navBarBean != null) {
                    mAction.getFindDynamic(page, navBarBean.getApp_model(), navBarBean.getApp_param());
                }
            }
        });
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The share URL is built from link for every child click, so refeshView must have
                // run first. For example, a template ending in id={content_id} for content 42
                // becomes id=42.
                final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX item = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(position);
                String string = link.replace("{content_id}", "" + item.getContent_id());
                switch (view.getId()) {
                    // The overflow icon opens the post's bottom sheet; isShowConcern is false
                    // here, so the sheet's follow row is hidden.
                    case R.id.iv_point:
                        setReportDialog(item.getUser_id(), -1, position, false, item.getContent_id(), item.getConcern_id());
                        break;
                    case R.id.tv_concern:
                        // The position is kept for the follow result. The last argument is 1 here,
                        // while the recommended-user row passes 0.
                        dynamicPosition = position;
                        final View v = view.findViewById(R.id.tv_concern);
                        mAction.setFollow("" + item.getUser_id(), "" + item.getConcern_id(), position, item.getConcern_id(), v, 1);

                        break;
                    case R.id.ll_praise:
                        final ImageView ivPraiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
                        final TextView tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise);
                        // The icon and count views go to the action together with the row, so it
                        // can update them in place.
                        mAction.setThumbsUp(item, position, ivPraiseIcon, tvPraiseNum);
                        break;
                    case R.id.ll_forwarding_num:
                        final TextView forwardNumber = (TextView) view.findViewById(R.id.tv_forwarding_number);
                        // Looks up the launcher icon by name in mipmap; it becomes the share image
                        // when the post has no pictures.
                        int ic_launcher = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());

                        Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(), ic_launcher);
                        // Posts with pictures share the host plus the first picture path as an
                        // image URL instead of the bitmap.
                        if (item.getImage_list() != null && item.getImage_list().size() > 0) {
                            String firstPic = item.getImage_list().get(0);
                            String url = host + firstPic;
                            // The callback hands the forward-count view to addForWardNUmber, so
                            // the action can update the shown count.
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), item.getContent_info(), string, url, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    mAction.addForWardNUmber(item.getContent_id(), forwardNumber);
                                }
                            });
                        } else {
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), item.getContent_info(), string, launcherIcon, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    mAction.addForWardNUmber(item.getContent_id(), forwardNumber);
                                }
                            });
                        }

                        break;
                }
                return false;
            }
        });
        // reportAdapter is created once here and reused by every report dialog; setReportConfig
        // refills its data each time.
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);

        //举报item点击事件
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final ReportConfigBean.ResultBean.ConfigBean item = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                final ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                switch (view.getId()) {
                    case R.id.ll_report_config:

                        // A tap toggles is_select between 0 and 1 and swaps the check icon.
                        // Selecting a reason whose is_input is 1 also opens the text dialog, and
                        // btn_ok later submits every item with is_select 1.
                        if (item.getIs_select() == 0) {
                            item.setIs_select(1);
                            ivSelect.setImageResource(R.drawable.icon_y_report_item);
                            if (item.getIs_input() == 1) {
                                setInputDialog(position, ivSelect);
                            }
                        } else {
                            item.setIs_select(0);
                            ivSelect.setImageResource(R.drawable.icon_report_item);
                        }
                        break;
                }


                return false;
            }
        });
        return view;
    }

    /**
     * Sets up the horizontal recommended-user list. Following a user sends concern id "0" and type
     * 0. Opening a profile saves recoPosition, so onActivityResult with USERINFO can update that
     * row's follow state.
     */
    private void initAdapter() {
        recommendUserAdapter = new RecommendUserAdapter(R.layout.recommend_user_item);

        llUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        llUser.setAdapter(recommendUserAdapter);
        recommendUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final DynamicHomeBean.ResultBean.RecommendUser item = (DynamicHomeBean.ResultBean.RecommendUser) adapter.getData().get(position);
                final View follow = view.findViewById(R.id.tv_attention);
                switch (view.getId()) {

                    case R.id.tv_attention:
                        mAction.setFollow("" + item.getUser_id(), "0", position, 0, follow, 0);
                        break;
                    case R.id.ll_user_reco:
                        recoPosition = position;
                        // Routers resolves the app URI into an Intent; the user id travels as a
                        // string in param.
                        Intent intent2 = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
                        intent2.putExtra("param", item.getUser_id() + "");
                        startActivityForResult(intent2, USERINFO);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (requestCode == 100) {
                // The detail screen returns its counts; Utils.refreshConcernView copies them into
                // the row before the row is redrawn.
                final ThumbsCommentForwardNumber result = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");
                final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX dataBean = dynamicAdapter.getData().get(dynamicPosition);
                Utils.refreshConcernView(dataBean, result);
                dynamicAdapter.notifyItemChanged(dynamicPosition);
            } else if (requestCode == USERINFO) {
                MineInfoBean.ResultBean.UserInfoBean resul = (MineInfoBean.ResultBean.UserInfoBean) data.getSerializableExtra("param");

                DynamicHomeBean.ResultBean.RecommendUser dataBean = recommendUserAdapter.getData().get(recoPosition);
                // Both branches store the returned concern value, so 0 means not followed and
                // convert shows the follow button again.
                if (resul.getConcern() == 0) {
                    dataBean.setConcern_id(0);
                } else {
                    dataBean.setConcern_id(resul.getConcern());
                }

                recommendUserAdapter.notifyItemChanged(recoPosition);
            } else if (requestCode == DYNAMICINFO) {
                MineInfoBean.ResultBean.UserInfoBean resul = (MineInfoBean.ResultBean.UserInfoBean) data.getSerializableExtra("param");
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX dataBean = dynamicAdapter.getData().get(dynamicPosition);
                // Unlike the recommended row, feed rows also keep concern_status in step with the
                // id: 0 when unfollowed, 1 otherwise.
                if (resul.getConcern() == 0) {
                    dataBean.setConcern_id(0);
                    dataBean.setConcern_status(0);
                } else {
                    dataBean.setConcern_id(resul.getConcern());
                    dataBean.setConcern_status(1);
                }

                dynamicAdapter.notifyItemChanged(dynamicPosition);
            }
        }
    }

    /**
     * Collects the free-text reason for a reason item that needs one. The positive button stores
     * non-empty text in reportRemark, and empty text only shows a toast. Cancelling while
     * reportRemark is still empty deselects the item at position, so a reason that needs text
     * stays selected only once text was given.
     */
    private void setInputDialog(final int position, final ImageView ivSelect) {
        reportInputDialog = new CircleDialog.Builder(getActivity())
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.textSize = 50;
                    }
                })
                .setInputText(reportRemark, "请输入举报理由")
                .autoInputShowKeyboard()
                .setInputManualClose(false)
                .setTitle("举报理由")
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(getContext(), "请输入举报理由", Toast.LENGTH_SHORT).show();
                        } else {
                            reportRemark = text;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (TextUtils.isEmpty(reportRemark)) {
                            final ReportConfigBean.ResultBean.ConfigBean item = reportAdapter.getData().get(position);
                            item.setIs_select(0);
                            ivSelect.setImageResource(R.drawable.icon_report_item);
                            reportAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .create();

        reportInputDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Bottom sheet for one post. Delete shows only for the logged-in user's own posts. Report
     * clears reportRemark, sets report_type, fetches the reason list and continues in
     * setReportConfig.
     */
    private void setReportDialog(final int user_id, final int extra, final int position, final boolean isShowConcern, final int content_id, final int concern) {
        dialogFragment2 = new CircleDialog.Builder(getActivity())
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        final View tvDelDynamic = holder.findViewById(R.id.tv_delete);
                        final View line = holder.findViewById(R.id.line);
                        final View line2 = holder.findViewById(R.id.line2);
                        final TextView tvConcern = (TextView) holder.findViewById(R.id.tv_concern);
                        // concern 0 means not followed and picks the follow label; any other id
                        // picks the unfollow label.
                        if (concern == 0) {
                            tvConcern.setText(getResources().getString(R.string.education_attention));
                        } else {
                            tvConcern.setText(getResources().getString(R.string.del_attention));
                        }
                        if (user_id == getApp().getUser_2().id) {//展示
                            tvDelDynamic.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            tvDelDynamic.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        if (isShowConcern) {//展示
                            line2.setVisibility(View.VISIBLE);
                            tvConcern.setVisibility(View.VISIBLE);
                        } else {
                            line2.setVisibility(View.GONE);
                            tvConcern.setVisibility(View.GONE);
                        }
                        // 弹框的 删除按钮
                        tvDelDynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The content id goes to the action as a string, together with the
                                // row index that removeDynamic takes to drop a row.
                                mAction.deteleDynamic(content_id + "", position);
                                dialogFragment2.dismiss();
                            }
                        });
                        //弹框的 举报
                        holder.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportRemark = "";
                                report_type = "1";
                                mAction.getReportConfig(content_id, user_id);
                                dialogFragment2.dismiss();
                            }
                        });
                        // 弹框的 关注

                        tvConcern.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment2.dismiss();
                            }
                        });
                        //取消
                        holder.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment2.dismiss();
                            }
                        });
                    }
                }).setWidth(1.0f)
                .setGravity(Gravity.BOTTOM)
                .create();

        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (navBarBean != null && page == 1) {
            if (data != null) {//本身有数据,
                // When data is set, moudle must be too, since equals is called on it. With reco,
                // the users come from the param4 JSON, and their page is kept for ll_exchange.
                if (moudle.equals("reco")) {
                    DynamicHomeBean.ResultBean.RecoUser recoUser = new Gson().fromJson(user_reco, DynamicHomeBean.ResultBean.RecoUser.class);
                    recoPage = recoUser.getPage();
                    List<DynamicHomeBean.ResultBean.RecommendUser> list = recoUser.getList();
                    recommendUserAdapter.setNewData(list);
                    llUserRecommend.setVisibility(View.VISIBLE);
                } else {
                    llUserRecommend.setVisibility(View.GONE);
                }
                // refeshView sees page 1 here, so it replaces the list and then advances page to
                // 2.
                refeshView(new Gson().fromJson(data, DynamicHomeBean.ResultBean.DataBean.class), moudle);
            } else {
                mAction.getFindDynamic(page, navBarBean.getApp_model(), navBarBean.getApp_param());
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.home_dynamic_layout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Renders one page of feed results. It stops both spinners, sets the recommended-row
     * visibility from type and stores the share link. It then replaces the list on page 1 or
     * appends to it on later pages. pull_up 0 means no more pages: load-more is disabled and the
     * no-more footer is shown, unless the very first page was empty, in which case only noData
     * shows.
     */
    public void refeshView(final DynamicHomeBean.ResultBean.DataBean result, String type) {
        srlDynamic.finishLoadMore();
        srlDynamic.finishRefresh();
        if (type != null && type.equals("reco")) {
            llUserRecommend.setVisibility(View.VISIBLE);
            dynamicAdapter.setShowRecmmend(true);
        } else {
            llUserRecommend.setVisibility(View.GONE);
            dynamicAdapter.setShowRecmmend(false);
        }
        link = result.getLink();
        if (result.getPull_up() == 0) {
            srlDynamic.setEnableLoadMore(false);
        } else {
            srlDynamic.setEnableLoadMore(true);
        }
        // A missing host is passed as an empty string. The adapter also gets this fragment as its
        // DynamicCheckListener for row and avatar clicks.
        dynamicAdapter.setHostImage(host == null ? "" : host, result.getLink(), "", this);
        if (page == 1) {
            //下拉刷新
            if (result.getList().size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            dynamicAdapter.setNewData(result.getList());
        } else {
            dynamicAdapter.addData(result.getList());
        }
        if (result.getPull_up() == 0) {
            srlDynamic.setEnableLoadMore(false);
            if (page == 1 && result.getList().size() == 0) {
                tvNoMore.setVisibility(View.GONE);
            } else {
                tvNoMore.setVisibility(View.VISIBLE);
            }
        } else {
            srlDynamic.setEnableLoadMore(true);
            tvNoMore.setVisibility(View.GONE);
        }
        // Advanced last: a first load at page 1 ends with page 2, and the next onLoadMore fetches
        // page 2, appends it and leaves page at 3.
        page++;
    }

    /**
     * Binds one recommended user: a round avatar from host plus head_pic, with a placeholder while
     * loading or on error, the name, formatted fan and post counts, and the designation. The
     * follow button shows only while concern_id is 0. Both clickable children report to the
     * listener set in initAdapter.
     */
    public class RecommendUserAdapter extends BaseQuickAdapter<DynamicHomeBean.ResultBean.RecommendUser, BaseViewHolder> {


        public RecommendUserAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicHomeBean.ResultBean.RecommendUser item) {//顶部推荐
            final ImageView imageView = helper.getView(R.id.iv_user);

            Glide.with(getContext())
                    .load(host + item.getHead_pic())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.ic_old_head_img)
                    .error(R.drawable.ic_old_head_img)
                    .into(imageView);
            String userName = item.getUser_name();
            String fans_num = Utils.formatNum(item.getFans_num() + "", false);
            String dynamic_num = Utils.formatNum(item.getDynamic_num() + "", false);
            String designation = item.getDesignation();
            helper.setText(R.id.tv_user_name, userName)
                    .setText(R.id.tv_fans, getResources().getString(R.string.tv_fans_comment, fans_num, dynamic_num))
                    .setText(R.id.tv_designation, designation);
            final View follow = helper.getView(R.id.tv_attention);
            if (item.getConcern_id() == 0) {
                follow.setVisibility(View.VISIBLE);
            } else {
                follow.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.tv_attention)
                    .addOnClickListener(R.id.ll_user_reco);

        }
    }


    /**
     * Click target for the two views wired in the ViewBinder. The release button opens the publish
     * screen with param2 set to dynamic, and ll_exchange asks for another batch of recommended
     * users using recoPage.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_release_btn://跳转到发布的界面
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/releasedynamic");
                intent.putExtra("param2", "dynamic");
                startActivity(intent);
                break;
            case R.id.ll_exchange:
                mAction.ExchangeUser(recoPage);
                break;
        }
    }

    public void setNavBarBean(FindHomeBean.ResultBean.NavBarBean navBarBean) {
        this.navBarBean = navBarBean;
    }

    /**
     * Shows the reason dialog only when the status is 200. btn_ok joins the keys of all selected
     * reasons, each with a leading comma, so keys 2 and 5 give ",2,5". An empty result only shows
     * a toast; otherwise sendReport gets the type, ids, joined keys and reportRemark, and the
     * dialog closes.
     */
    public void setReportConfig(final ReportConfigBean reportConfigBean, final int commentId, final int user_id) {
        if (reportConfigBean.getStatus() == 200) {
            List<ReportConfigBean.ResultBean.ConfigBean> config = reportConfigBean.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(getActivity())
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View holder) {
                            holder.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {//关闭dialog
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                            holder.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {// 举报确定按钮
                                @Override
                                public void onClick(View v) {
                                    final List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                                    String reason = "";
                                    for (int i = 0; i < data.size(); i++) {
                                        ReportConfigBean.ResultBean.ConfigBean configBean = data.get(i);
                                        int is_select = configBean.getIs_select();
                                        if (is_select == 1) {
                                            reason += "," + configBean.getKey();
                                        }
                                    }
                                    if (TextUtils.isEmpty(reason)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                    } else {//可以上传
                                        mAction.sendReport(report_type, String.valueOf(commentId), String.valueOf(user_id), reason, reportRemark);
                                        reportDialog.dismiss();
                                    }

                                }
                            });
                            RecyclerView rvReportReason = (RecyclerView) holder.findViewById(R.id.rv_report_item);

                            rvReportReason.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            // The shared adapter is refilled with this batch of reasons, so
                            // selections from an earlier report do not carry over unless the
                            // server returns them.
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            rvReportReason.setAdapter(reportAdapter);
                        }
                    }).setCancelable(false)
                    .create();
            reportDialog.show(getSupportFragmentManager(), "");
        }

    }

    /**
     * Removes the feed row at position from the adapter, which also updates the list on screen.
     */
    public void removeDynamic(int position) {
        dynamicAdapter.remove(position);
    }

    /**
     * concern_id 0 means the post's author was just followed: the new id is stored, the status is
     * set to 1 and the button is hidden. Any other concern_id clears both. The server message is
     * toasted whatever the status.
     */
    public void setFollowView(FollowBean followBean, int position, View view) {
        if (followBean.getStatus() == 200) {
            // view is the tv_concern that was tapped in the feed row, and the row is found again
            // by the position captured at that tap.
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX resultBeanX = dynamicAdapter.getData().get(position);
            if (resultBeanX.getConcern_id() == 0) {
                resultBeanX.setConcern_id(followBean.getResult().getConcern_id());
                resultBeanX.setConcern_status(1);
                view.setVisibility(View.GONE);
            } else {
                resultBeanX.setConcern_id(0);
                resultBeanX.setConcern_status(0);
            }
        }
        Toast.makeText(getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Request code 100 ties the returned counts to this row in onActivityResult.
     */
    @Override
    public void onDynamicItemClicked(int position, int dynamicId) {//跳转到动态详情
        dynamicPosition = position;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", dynamicId);
        startActivityForResult(intent, 100);
    }


    /**
     * Opens the author's profile with DYNAMICINFO, so the returned follow state updates this feed
     * row.
     */
    @Override
    public void onHeadClicked(int position, String user_id) {//跳转到个人信息,点击动态头像
        dynamicPosition = position;
        Intent intent2 = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        intent2.putExtra("param", user_id);
        startActivityForResult(intent2, DYNAMICINFO);
    }

    /**
     * Replaces the recommended users with a new batch and keeps its page for the next exchange.
     */
    public void refreshRecoUser(DynamicHomeBean.ResultBean.RecoUser resultBeanX) {
        recommendUserAdapter.setNewData(resultBeanX.getList());
        recoPage = resultBeanX.getPage();
    }

    /**
     * On status 200, stores the new concern id on the recommended user and hides its follow
     * button; the server message is shown in a toast either way.
     */
    public void setFollowUserView(FollowBean followBean, int position, View view) {
        if (followBean.getStatus() == 200) {
            DynamicHomeBean.ResultBean.RecommendUser dataBean = recommendUserAdapter.getData().get(position);
            dataBean.setConcern_id(Integer.valueOf(followBean.getResult().getConcern_id()));
            view.setVisibility(View.GONE);
        }
        Toast.makeText(getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the returned page but replaces the list only when the new batch is non-empty, so an
     * empty reply leaves the current users on screen.
     */
    public void showRecommentUser(DynamicHomeBean.ResultBean.RecoUser recoUser) {
        recoPage = recoUser.getPage();
        if (recoUser != null && recoUser.getList().size() > 0) {
            recommendUserAdapter.setNewData(recoUser.getList());
        }
    }


}
