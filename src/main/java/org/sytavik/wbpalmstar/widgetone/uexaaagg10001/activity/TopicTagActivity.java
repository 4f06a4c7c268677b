/*
 * Shows one topic tag's page: a header with the tag's name, initial, browse and comment counts and
 * background image, above a paged, pull-to-refresh list of posts. Requests go through the
 * TopicTagAction returned by getAction, and the public methods refreshView, setFollowView,
 * setReportConfig and removeDynamic take results and update the header and the DynamicAdapter.
 * Every list request sends page and initType; refresh resets page to 1, load-more raises it, and
 * refreshView uses page to choose between replacing and appending. Taps on a row start like,
 * share, delete, follow or report. Reporting runs as a chain of bottom sheet, reason list and
 * optional text dialog that share reportRemark and reportAdapter.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TopicTagAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.TagHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

/**
 * Also acts as the DynamicCheckListener handed to the adapter in refreshView, so post and avatar
 * taps arrive in onDynamicItemClicked and onHeadClicked.
 */
public class TopicTagActivity extends BaseActivity<TopicTagAction> implements DynamicCheckListener {
    /**
     * These view fields are filled by TopicTagActivity$$ViewBinder and are null until that binding
     * has run.
     */
    ImageView headBg;
    TextView tvFirstText;
    TextView tvBrowseNum;
    TextView tvCommentsNum;
    LinearLayout noData;
    RecyclerView rvTagDynamic;
    TextView tvNoMore;
    SmartRefreshLayout srlTag;
    LinearLayout llBg;
    ImageView ivBg;
    TextView tvTagName;
    NestedScrollView nstScroll;
    RelativeLayout buttonBarLayout;
    LinearLayout toolbar;
    TextView title;
    /**
     * Sent with every getTopicTag call; nothing in this class changes it.
     */
    private String initType = "0";
    /**
     * The 1-based page of the post list. Refresh sets it back to 1 and load-more adds one.
     * refreshView replaces the list only when it is 1 and appends otherwise.
     */
    private int page = 1;
    private DynamicAdapter dynamicAdapter;
    /**
     * Tag text from the launching intent's param extra. refreshView shows it and takes its first
     * character, so it must be non-empty by then.
     */
    private String tagName;
    private int mOffset = 0;
    /**
     * Scroll offset clamped to the fade height, last used to set the title bar's alpha.
     */
    private int mScrollY = 0;
    /**
     * Base url from the latest result; image paths are appended to it for the header background
     * and for shared pictures.
     */
    private String host;
    /**
     * Row of the post last opened through onDynamicItemClicked, kept so onActivityResult updates
     * that same row.
     */
    private int position;
    /**
     * Share link template from the latest result; {content_id} in it is replaced per post.
     */
    private String link;
    private TagHomeBean.ResultBean.TagBean tag;
    /**
     * Holds the report reasons. setReportConfig fills it, its listener toggles is_select in place,
     * and the confirm button reads the selection back.
     */
    private ReportAdapter reportAdapter;
    /**
     * Report type sent with sendReport; set to "1" again each time a report is started.
     */
    private String report_type = "1";
    /**
     * Free-text report reason. It is cleared when a report starts and set by the input dialog's
     * confirm. On cancel it decides whether the reason that asked for it stays selected.
     */
    private String reportRemark;
    /**
     * Each dialog is kept in a field so that its own listeners, created before it exists, can
     * dismiss it later.
     */
    private DialogFragment dialogFragment2;
    private DialogFragment reportDialog;
    private DialogFragment reportInputDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_tag;
    }

    @Override
    public TopicTagAction getAction() {
        return new TopicTagAction(this);
    }

    /**
     * Sets up the list, requests the first page, then wires refresh, scroll and row listeners. The
     * report adapter and its listener are created here once and reused by every report dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        mImmersionBar.statusBarColor(R.color.trans).init();
        // Read before the first request so that refreshView has the name to show.
        tagName = getIntent().getStringExtra("param");
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        rvTagDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTagDynamic.setAdapter(dynamicAdapter);
        // First load, with page 1, so the result replaces the list.
        mAction.getTopicTag(initType, page);
        srlTag.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; refreshView appends the result because page is then
                // above 1.
                page++;
                mAction.getTopicTag(initType, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to the first page so the result replaces the whole list.
                page = 1;
                mAction.getTopicTag(initType, page);
            }
        });
        srlTag.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }
        });
        // Fade in the title bar while the header scrolls out of view
        nstScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Position from the previous event. The fade is only recomputed while that value was
            // under h. Once the header has fully faded, updates pause until an event has reported
            // a position back under h.
            private int lastScrollY = 0;
            // Fade distance: 100 dp converted to pixels.
            private int h = DensityUtil.dp2px(100);
            // White with its alpha byte cleared, so a computed alpha can be ORed into the top
            // byte.
            private int color = ContextCompat.getColor(getContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with h = 300 px and scrollY = 150: the bar's alpha becomes 0.5, and the
                // toolbar gets 255*150/300 = 127 in its top byte, a half-transparent white. Any
                // scrollY above 300 is clamped to 300, which gives full opacity.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBarLayout.setAlpha(1f * mScrollY / h);
                    toolbar.setBackgroundColor(( 255 * mScrollY / h) << 24 | color);
                }
                // Stores the clamped value when the branch ran and the raw value otherwise.
                lastScrollY = scrollY;
            }
        });
        // Starts fully transparent to match an unscrolled page; the scroll listener raises both
        // values as the page moves.
        buttonBarLayout.setAlpha(0f);
        toolbar.setBackgroundColor(0);
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Rows hold ListBeanXX items, looked up by position in the adapter's current data.
                final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(position);
                // The share url comes from the link template of the latest result, so this needs
                // refreshView to have run first. A template ending in {content_id} with content id
                // 42 gives a url ending in 42.
                final String url = link.replace("{content_id}", "" + listBeanXX.getContent_id());
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                switch (view.getId()) {
                    // Like: the icon and count views are found inside the tapped view and passed
                    // to setThumbsUp along with the item and its row.
                    case R.id.ll_praise:
                        ImageView ivPraise = view.findViewById(R.id.iv_praise);
                        TextView tvPraise = view.findViewById(R.id.tv_praise);
                        mAction.setThumbsUp(listBeanXX, position, ivPraise, tvPraise);
                        break;
                    case R.id.ll_forwarding_num:
                        final TextView tvForwarding = view.findViewById(R.id.tv_forwarding_number);


                        // Fallback share picture: the app's ic_launcher mipmap, looked up by name
                        // in this package.
                        String packageName = getContext().getPackageName();
                        int logo = getResources().getIdentifier("ic_launcher", "mipmap", packageName);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), logo);
                        // When the post has images, the first image's path joined to host is
                        // shared as the picture; otherwise the launcher bitmap is used. In both
                        // cases the forward count is raised through addForWardNUmber only when the
                        // share callback fires.
                        if (listBeanXX.getImage_list() != null && listBeanXX.getImage_list().size() > 0) {
                            String url2 = host + listBeanXX.getImage_list().get(0);
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), listBeanXX.getContent_info(), url, url2, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    mAction.addForWardNUmber(listBeanXX.getContent_id(), tvForwarding);
                                }
                            });
                        } else {
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), listBeanXX.getContent_info(), url, bitmap, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    mAction.addForWardNUmber(listBeanXX.getContent_id(), tvForwarding);
                                }
                            });
                        }
                        break;
                    case R.id.iv_point:

                        // Opens the row menu. A concern_status of -1 passes isExist as false,
                        // which hides the follow option.
                        setReportDialog(listBeanXX.getUser_id(), -1, position, listBeanXX.getConcern_status() != -1, listBeanXX.getContent_id(), listBeanXX.getConcern_id());

                        break;
                }
                return false;
            }
        });
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportConfigBean.ResultBean.ConfigBean configBean = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                final ImageView imageView = view.findViewById(R.id.iv_select);
                switch (view.getId()) {
                    case R.id.ll_report_config:
                        // A tap toggles is_select between 0 and 1 and swaps the check icon.
                        // Selecting a reason whose is_input is 1 also opens the text dialog.
                        if (configBean.getIs_select() == 0) {
                            configBean.setIs_select(1);
                            imageView.setImageResource(R.drawable.icon_y_report_item);
                            if (configBean.getIs_input() == 1) {
                                setInputDialog(position, imageView);
                            }
                        } else {
                            configBean.setIs_select(0);
                            imageView.setImageResource(R.drawable.icon_report_item);


                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Asks for a free-text reason for the reason at position. imageView is that row's check icon,
     * so cancelling can clear it.
     */
    private void setInputDialog(final int position, final ImageView imageView) {


        reportInputDialog = new CircleDialog.Builder(this).configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams titleParams) {
                titleParams.textSize = 50;
            }
        }).setInputText(reportRemark, "请输入举报理由").autoInputShowKeyboard().setInputManualClose(false)
                .setTitle("举报理由").setPositiveInput(
                        "确定",
                        new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                // An empty entry only shows a toast and leaves reportRemark as it
                                // was.
                                if (TextUtils.isEmpty(text)) {
                                    Toast.makeText(TopicTagActivity.this.getContext(), "请输入举报理由", Toast.LENGTH_SHORT).show();
                                } else {
                                    reportRemark = text;
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling while no remark has been saved unselects the reason that opened this
                // dialog and redraws the list, so that reason cannot stay selected without text. A
                // remark saved earlier keeps it selected.
                if (TextUtils.isEmpty(reportRemark)) {
                    ((ReportConfigBean.ResultBean.ConfigBean) reportAdapter.getData().get(position)).setIs_select(0);
                    imageView.setImageResource(R.drawable.icon_report_item);
                    reportAdapter.notifyDataSetChanged();


                }

            }
        }).setNegative("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).create();
        reportInputDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Bottom sheet for one post with delete, report, follow and cancel entries. Each entry
     * dismisses the sheet after starting its action.
     */
    private void setReportDialog(final int uid, int type, final int position, final boolean isExist, final int content_id, final int concern) {
        dialogFragment2 = new CircleDialog.Builder(this).setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                View tvDelete = view.findViewById(R.id.tv_delete);
                View line = view.findViewById(R.id.line);
                View line2 = view.findViewById(R.id.line2);
                TextView tvConcern = view.findViewById(R.id.tv_concern);
                // A concern of 0 means the user is not followed yet, so the entry offers to
                // follow; any other value offers to unfollow.
                if (concern == 0) {
                    tvConcern.setText(getResources().getString(R.string.education_attention));
                } else {
                    tvConcern.setText(getResources().getString(R.string.del_attention));
                }
                // Delete and its divider only show when the post's uid equals the id from
                // getApp().getUser_2().
                if (uid == TopicTagActivity.this.getApp().getUser_2().id) {
                    tvDelete.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // The follow entry and its divider are shown only when isExist is true.
                if (isExist) {
                    line2.setVisibility(View.VISIBLE);
                    tvConcern.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                    tvConcern.setVisibility(View.GONE);
                }
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAction.deteleDynamic(content_id + "", position);
                        dialogFragment2.dismiss();
                    }
                });
                view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting a report clears the old remark and sets type "1" before the
                        // reason list is requested for this post and author.
                        reportRemark = "";


                        report_type = "1";
                        mAction.getReportConfig(content_id, uid);
                        dialogFragment2.dismiss();
                    }
                });
                tvConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current concern both as text and as an int. setFollowView
                        // later flips the row based on the row's own concern_id.
                        mAction.setFollow(uid + "", concern + "", position, concern);
                        dialogFragment2.dismiss();
                    }
                });
                view.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment2.dismiss();
                    }
                });
            }
        }).setWidth(1).setGravity(Gravity.BOTTOM)
                .create();

        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    /**
     * Drops one row from the list; position must be a valid index in the adapter's data.
     */
    public void removeDynamic(int position) {
        dynamicAdapter.remove(position);
    }

    public void setFollowView(FollowBean arg, int position) {
        // Only status 200 changes the row, but the message toast below shows in every case.
        if (arg.getStatus() == 200) {
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position);
            // The row's concern_id decides the direction: 0 stores the new concern_id as
            // followed, any other value clears it.
            if (listBeanXX.getConcern_id() == 0) {
                listBeanXX.setConcern_id(arg.getResult().getConcern_id());
                listBeanXX.setConcern_status(1);
            } else {
                listBeanXX.setConcern_id(0);
                listBeanXX.setConcern_status(0);
            }
        }
        Toast.makeText(getContext(), arg.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * On status 200, shows the reason list in a dialog. commentId and user_id are captured for the
     * report request sent from its confirm button.
     */
    public void setReportConfig(final ReportConfigBean arg, final int commentId, final int user_id) {
        if (arg.getStatus() == 200) {
            List<ReportConfigBean.ResultBean.ConfigBean> configList = arg.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(this).setWidth(0.8f).setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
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
                            List<ReportConfigBean.ResultBean.ConfigBean> configList = reportAdapter.getData();
                            // Selected keys are joined with a comma before each one, so keys a and
                            // c give ",a,c". An empty result means nothing was chosen; that only
                            // shows a toast and keeps the dialog open.
                            String typeKey = "";
                            for (int i = 0; i < configList.size(); i++) {
                                ReportConfigBean.ResultBean.ConfigBean data = configList.get(i);
                                if (data.getIs_select() == 1) {
                                    typeKey += "," + data.getKey();
                                }
                            }
                            if (TextUtils.isEmpty(typeKey)) {
                                Toast.makeText(TopicTagActivity.this.getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                            } else {
                                mAction.sendReport(report_type, String.valueOf(commentId), String.valueOf(user_id), typeKey, reportRemark);
                                reportDialog.dismiss();
                            }

                        }
                    });
                    RecyclerView rvReportItem = view.findViewById(R.id.rv_report_item);
                    rvReportItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    // The dialog shows this result's reasons, and the adapter listener toggles
                    // their is_select values in place.
                    reportAdapter.setNewData(arg.getResult().getConfig());
                    rvReportItem.setAdapter(reportAdapter);
                }
            }).setCancelable(false).create();
            reportDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Handles one page result. It ends both the refresh and load-more indicators and stores host
     * and link for later row actions. It then updates the header from the tag and replaces or
     * appends the list depending on page.
     */
    public void refreshView(TagHomeBean.ResultBean arg) {
        srlTag.finishLoadMore();
        srlTag.finishRefresh();
        this.host = arg.getHost();
        this.link = arg.getDynamic().getLink();
        tag = arg.getTag();
        tvBrowseNum.setText(tag.getBrowse_num() + "");
        tvCommentsNum.setText(tag.getComments_num() + "");

        // Uses the first character of the tag name as the header initial; an empty name would
        // throw here.
        tvFirstText.setText(tagName.substring(0, 1));
        tvTagName.setText(tagName);
        title.setText(tagName);
        // The background image is loaded from host joined to the tag's path.
        Glide.with(getContext()).load(host + tag.getPath()).into(ivBg);
        TagHomeBean.ResultBean.DynamicBean dynamic = arg.getDynamic();
        String dynamicLink = dynamic.getLink();
        // Gives the adapter host and link, and this activity as its click listener.
        dynamicAdapter.setHostImage(host, dynamic.getLink(), "", this);
        if (page == 1) {
            dynamicAdapter.setNewData(dynamic.getList());
        } else {
            dynamicAdapter.addData(dynamic.getList());
        }
        // Hands pull_up, page and the size of this page's list to Utils.setShowDataState along
        // with the refresh layout, the empty view and the no-more text.
        Utils.setShowDataState(arg.getDynamic().getPull_up(), srlTag, page, arg.getDynamic().getList().size(), noData, tvNoMore);
    }

    /**
     * Only request 100 from the detail screen with result code 200 is handled. The returned counts
     * are applied to the row saved in position, and that row is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && requestCode == 100) {
            ThumbsCommentForwardNumber number = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");
            Utils.refreshConcernView((HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position), number);
            dynamicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Saves the row before opening the post detail, so the result can be matched back to it.
     */
    @Override
    public void onDynamicItemClicked(int position, int content_id) {
        this.position = position;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", content_id);
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the user's profile route with request code 101. onActivityResult does nothing for that
     * code.
     */
    @Override
    public void onHeadClicked(int position, String circleUserId) {
        Intent ouIntent = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        ouIntent.putExtra("param", circleUserId);
        startActivityForResult(ouIntent, 101);
    }
}
