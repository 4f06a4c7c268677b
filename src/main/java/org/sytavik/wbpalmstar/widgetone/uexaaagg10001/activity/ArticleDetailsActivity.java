/*
 * Shows one article whose id arrives as the PARAM intent extra, together with the author's follow
 * button, horizontal recommendations and a paged comment list with up to two inline replies per
 * comment. refreshUi caches the loaded result and fills every section; later pages arrive through
 * LoadMoreCommentData, which shares the page counter with the load-more listener. Liking,
 * collecting, following, replying, deleting and reporting either call the action object directly
 * or first open a CircleDialog. Public callbacks such as CollectionUp, deleteCommentView and
 * refreshAddComment then patch the cached article and adapter rows in place. A bus subscription
 * keeps comment rows in step with the evaluation screen, and a soft-keyboard listener sizes the
 * comment input dialog.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.securitysdk.mallBean.ArticleDetailsBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ArticleDetailsAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyGridViewAdpter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyViewPagerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AllEvalutionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

import rx.subscriptions.CompositeSubscription;

public class ArticleDetailsActivity extends BaseActivity<ArticleDetailsAction> implements MyGridViewAdpter.ItemClickListener, KeyboardUtils.OnSoftInputChangedListener {

    private boolean isinput = true;
    /**
     * True while the next tap on the switch icon should swap the keyboard for the emoji panel.
     * Because it is a field, its state carries over from one input dialog to the next.
     */
    private boolean isinput2 = true;
    /**
     * Each dialog is kept in a field so that listeners created inside its body can dismiss it
     * later.
     */
    private DialogFragment dialogFragment, dialogFragment1, dialogFragment2, reportDialog, reportInputDialog;
    private String host;
    private String reportRemark;
    /**
     * Passed unchanged as the first argument of every sendReport call.
     */
    private String report_type = "3";
    /**
     * page is the number of the next comment page to request. It starts at 1; LoadMoreCommentData
     * replaces the list when it is 1, appends otherwise, and increments it after each batch.
     */
    private int page = 1, bottomKeyboardHeight = 0;
    /**
     * Sentinel position meaning a new top-level comment rather than a reply to the row at that
     * adapter index; refreshAddComment branches on it.
     */
    private int NEWCOMMENT = -1;
    View tvComment;
    TextView titleBarBtnTitle, tvTitle, tvGuardian, tvConcernStatus, tvShowInput, tvCommentNumber, tvNoMore, tvEmptyComment, tvCommentNumberAll, tvPraiseNimber, tvCollectionNum;
    WebView webView;
    RecyclerView rvRecommend, rvComment;
    ImageView ivPraiseNumber, ivCollectionNum;
    SmartRefreshLayout srlDetails;
    LinearLayout noData;
    private String articleId;
    /**
     * The cached parts of the last result handed to refreshUi. Click handlers and callbacks read
     * and mutate them, so until refreshUi has run, the methods that dereference them (for example
     * article) cannot be used.
     */
    private ArticleDetailsBean.ResultBean.UserBean user;
    private ArticleDetailsBean.ResultBean.ArticleBean article;
    private ArticleDetailsBean.ResultBean.CommentBean comment;
    private ArticleDetailsBean.ResultBean.ShareBean share;
    private List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> recommend;
    private SelectedArticlesAdapter selectedArticlesAdapter;
    private CommentAdapter commentAdapter;
    com.galtenix.ui.ripple.widget.ImageView titleBarMore2;
    //评论输入框
    EmojiconMultiAutoCompleteTextView emojiconEditText;
    //表情数据
    private List<EmojiXBean.EmojiBean> emoji;
    //表情根数据
    private EmojiXBean emojiXBean;
    private String tag;
    /**
     * Views from the most recently built input dialog. onSoftInputChanged resizes InputView, which
     * serves as the tap-to-close area above the input bar.
     */
    private View llInput, InputView;
    ViewPager diyExpression;
    private int screenHeight;
    private CommentAdapter.PCommentAdapter refreshAddapter;
    /**
     * Holds the bus subscription so onDestroy can end it; otherwise events would keep reaching a
     * destroyed screen.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    private ReportAdapter reportAdapter;
    /**
     * Adapter index of the comment whose evaluation screen was opened last; bus events from that
     * screen are applied to this row.
     */
    private int mPosition;

    @Override
    public ArticleDetailsAction getAction() {
        return new ArticleDetailsAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used immediately below, so they must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        getImmersionBar()
                .keyboardEnable(false)
                .init();
        // Registered here and removed in onDestroy; the callback is onSoftInputChanged.
        KeyboardUtils.registerSoftInputChangedListener(this, this);
        CloseMoreActivity();
        // The article id is read from the intent and forwarded as param2 when the evaluation
        // screen is opened; it is null if the extra is missing.
        articleId = getIntent().getStringExtra("PARAM");
        tvEmptyComment.setText(R.string.publish_you_comment);
        titleBarMore2.setImageResource(R.drawable.icon_share_acticle);
        titleBarMore2.setVisibility(View.VISIBLE);
        selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.setAdapter(selectedArticlesAdapter);
        commentAdapter = new CommentAdapter(R.layout.mall_comment_layout);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(commentAdapter);
        // The emoji table is parsed once from assets; setImageView later slices this list into the
        // emoji panel pages.
        String s = ResourceUtils.readAssets2String("emoji.json");
        tag = ArticleDetailsActivity.class.getSimpleName();
        emojiXBean = new Gson().fromJson(s, EmojiXBean.class);
        emoji = emojiXBean.getEmoji();
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailsBean.ResultBean.CommentBean.ListBean data = (ArticleDetailsBean.ResultBean.CommentBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_thumbs:
                        ImageView ivThumbs = view.findViewById(R.id.iv_thumbs);
                        TextView tvThumbsNumber = view.findViewById(R.id.thumbs_number);
                        // The row's icon and count views are handed to the action so that it can
                        // update them directly, without rebinding the row.
                        mAction.CommentThumbsUp(data.getComment_id(), ivThumbs, tvThumbsNumber, data.getThumbs_num());

                        break;
                    case R.id.ll_reply:
                        // Replying to a top-level comment passes the comment id, its author id and
                        // name, and the row index; refreshAddComment later uses that index to
                        // attach the reply to this row.
                        showInputKeyBoard(String.valueOf(data.getComment_id()), String.valueOf(data.getUser_id()), data.getUser_name(), position);
                        break;
                    case R.id.tv_child_comment:
                        // The index is remembered before the evaluation screen opens, so that bus
                        // events from that screen update the right row.
                        mPosition = position;
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/evaluation");
                        intent.putExtra("param", String.valueOf(data.getComment_id()));
                        intent.putExtra("param2", articleId);
                        startActivity(intent);
                        break;
                    case R.id.iv_delete_report:
                        setReportDialog(data, position);
                        break;


                }
                // Returning false leaves the adapter's default handling in place.
                return false;
            }
        });
        tvConcernStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first result arrives, user is null and taps are ignored.
                if (user == null) {
                    return;
                }
                // The comparison is against a hard-coded literal, while refreshView sets the label
                // from R.string.not_concern. Following happens immediately only if that resource
                // has exactly this text; any other label opens the unfollow confirmation instead.
                if (tvConcernStatus.getText().toString().equals("关注")) {
                    mAction.setFollow(user, tvConcernStatus);

                } else {
                    setCancleConcernDialog();
                }

            }
        });
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a reason toggles is_select between 0 and 1 and swaps the check icon.
                // Selecting a reason whose is_input is 1 also opens the free-text dialog.
                ReportConfigBean.ResultBean.ConfigBean u = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView viewById = view.findViewById(R.id.iv_select);
                switch (view.getId()) {
                    case R.id.ll_report_config:
                        if (u.getIs_select() == 0) {
                            u.setIs_select(1);
                            viewById.setImageResource(R.drawable.icon_y_report_item);
                            if (u.getIs_input() == 1) {
                                setInputDialog(position, viewById);
                            }

                        } else {
                            u.setIs_select(0);
                            viewById.setImageResource(R.drawable.icon_report_item);
                        }
                        break;
                }
                return false;
            }
        });
        selectedArticlesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeDynamicBean.ResultBean.ArticleBean.ListBeanX data = (HomeDynamicBean.ResultBean.ArticleBean.ListBeanX) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_articles:
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/articledetails");
                        intent.putExtra("PARAM", String.valueOf(data.getId()));
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
        srlDetails.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks the action for the current page value, which LoadMoreCommentData advanced
                // after the previous batch.
                mAction.getLoadMoreComment(page);
            }
        });
        // CODE_ADD_EVALUTION prepends the new replies to the row at mPosition and raises its reply
        // count by their number, so three new replies change a count of 5 to 8.
        // CODE_DETELE_EVALUTION removes that row.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(AllEvalutionEvent.class).subscribe(new BaseSubscriber<AllEvalutionEvent>() {
            @Override
            public void onNext(AllEvalutionEvent o) {
                super.onNext(o);
                if (o.getCode() == AllEvalutionEvent.CODE_ADD_EVALUTION) {
                    // This assumes the list has not been reordered since mPosition was recorded;
                    // otherwise a different row is updated.
                    ArticleDetailsBean.ResultBean.CommentBean.ListBean listBean = commentAdapter.getData().get(mPosition);
                    listBean.getP_comment().addAll(0, o.getListBeans());
                    listBean.setReply_num(listBean.getReply_num() + o.getListBeans().size());
                    commentAdapter.notifyItemChanged(mPosition);
                } else if (o.getCode() == AllEvalutionEvent.CODE_DETELE_EVALUTION) {
                    commentAdapter.remove(mPosition);
                }
            }
        }));
    }

    /**
     * 文章详情可以互相跳，会打开多个相同的activity，连续打开过多时关闭较早的一个
     *
     */
    private void CloseMoreActivity() {
        // If the last five entries of the activity list are all article detail screens, the fifth
        // from the end is finished. For example, with seven activities whose last five are article
        // screens, the one at index 2 is closed. Fewer than five entries, or any other screen
        // among the last five, leaves the list unchanged.
        List<Activity> activityList = ActivityUtils.getActivityList();
        int size = activityList.size();
        if (size >= 5 && activityList.get(size - 1) instanceof ArticleDetailsActivity && activityList.get(size - 2) instanceof ArticleDetailsActivity
                && activityList.get(size - 3) instanceof ArticleDetailsActivity && activityList.get(size - 4) instanceof ArticleDetailsActivity
                && activityList.get(size - 5) instanceof ArticleDetailsActivity) {
            ActivityUtils.finishActivity(activityList.get(size - 5));
        }
    }

    /**
     * 举报原因输入框
     *
     * @param position
     * @param viewById
     */
    private void setInputDialog(int position, ImageView viewById) {
        // The input is pre-filled with the current reportRemark. A single remark string is shared
        // by every reason, and the report button in setReportDialog resets it to an empty string.
        reportInputDialog = new CircleDialog.Builder(this)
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
                        // Empty input only shows a toast. Non-empty text is stored as the remark
                        // that setReportConfig later sends.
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
                        // Cancelling while no remark is stored unselects the reason and restores
                        // its icon, so a reason that needs text cannot stay selected without it.
                        if (TextUtils.isEmpty(reportRemark)) {
                            ReportConfigBean.ResultBean.ConfigBean configBean = (ReportConfigBean.ResultBean.ConfigBean) reportAdapter.getData().get(position);
                            configBean.setIs_select(0);
                            viewById.setImageResource(R.drawable.icon_report_item);
                            reportAdapter.notifyDataSetChanged();
                        }

                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).create();
        reportInputDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 举报弹窗
     */
    private void setReportDialog(ArticleDetailsBean.ResultBean.CommentBean.ListBean listBean, int position) {
        // A full-width sheet at the bottom of the screen, offering delete, report and cancel for
        // one comment.
        dialogFragment2 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        View tvDelete = holder.findViewById(R.id.tv_delete);
                        View line = holder.findViewById(R.id.line);
                        // Delete and its divider are shown only when the comment's author id
                        // equals the current user's id.
                        if (listBean.getUser_id() == getApp().getUser_2().id) {
                            tvDelete.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            tvDelete.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row index goes with the request so that deleteCommentView
                                // can remove the right row and adjust the totals.
                                mAction.deleteComment(listBean.getComment_id(), position);
                                dialogFragment2.dismiss();
                            }
                        });
                        holder.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The remark is cleared before the reasons are requested, so text
                                // from an earlier report is not reused.
                                reportRemark = "";
                                mAction.getReportConfig(listBean.getComment_id(), listBean.getUser_id());
                                dialogFragment2.dismiss();
                            }
                        });
                        holder.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment2.dismiss();
                            }
                        });
                    }
                })
                .setWidth(1f)
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogFragment2.show(getSupportFragmentManager(), "");

    }

    /**
     * 取消关注
     */
    private void setCancleConcernDialog() {
        // A bottom-sheet confirmation shown before unfollowing.
        dialogFragment1 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        holder.findViewById(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming calls the same setFollow used for following;
                                // setFollowView then flips the label according to its current
                                // text.
                                mAction.setFollow(user, tvConcernStatus);
                                dialogFragment1.dismiss();
                            }
                        });
                        holder.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogFragment1.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(1f)
                .create();
        dialogFragment1.show(getSupportFragmentManager(), "1");
    }

    private String getEmojiStringByUnicode(int unicode) {
        // Character.toChars produces a surrogate pair for code points above 0xFFFF, so 0x1F600
        // becomes a two-char string.
        return new String(Character.toChars(unicode));
    }

    public void refreshUi(ArticleDetailsBean.ResultBean result) {
        // Every field is cached before refreshView and refreshUI run, because both read these
        // fields rather than the result argument. host becomes the prefix for comment avatar URLs.
        host = result.getHost();
        user = result.getUser();
        article = result.getArticle();
        recommend = result.getRecommend();
        comment = result.getComment();
        share = result.getShare();
        selectedArticlesAdapter.setHostImage(host);
        refreshView();
        refreshUI();
    }

    public void ThumbsUp(MessageBean messageBean) {
        // Only status 200 marks the article as praised locally; any other status shows a generic
        // error toast.
        if (messageBean.getStatus() == 200) {
            article.setIs_praise(1);
            Toast.makeText(getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
            ivPraiseNumber.setImageResource(R.drawable.icon_big_thumbs_red);
        } else {
            Toast.makeText(getContext(), R.string.ssdk_sms_dialog_error_desc_100, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the like and collect icons from their 0/1 flags and writes the three counters through
     * the 99+ cap.
     */
    private void refreshUI() {
        if (article.getIs_praise() == 1) {
            ivPraiseNumber.setImageResource(R.drawable.icon_big_thumbs_red);
        } else {
            ivPraiseNumber.setImageResource(R.drawable.icon_big_thumber_grey);
        }
        if (article.getIs_collect() == 1) {
            ivCollectionNum.setImageResource(R.drawable.icon_big_collect_yellow);
        } else {
            ivCollectionNum.setImageResource(R.drawable.icon_big_collection);
        }
        setTextNumber(tvCommentNumberAll, article.getComment_number());
        setTextNumber(tvPraiseNimber, article.getPraise_number());
        setTextNumber(tvCollectionNum, article.getCollection_num());

    }

    private void setTextNumber(TextView textView, int number) {
        // For example, 150 is shown as "99+" and 99 as "99".
        if (number > 99) {
            textView.setText("99+");
        } else {
            textView.setText(String.valueOf(number));
        }
    }

    /**
     * 初始化UI
     * 刷新评论内容
     */
    private void refreshView() {
        // Loads the article body page into the web view and fills the header fields.
        webView.loadUrl(article.getContent_url());
        titleBarBtnTitle.setText(article.getCategory());
        tvTitle.setText(article.getTitle());
        // concern_status 0 shows the follow label on the badge background; any other value shows
        // the followed label, and background resource 0 removes the badge.
        if (user.getConcern_status() == 0) {
            tvConcernStatus.setText(getString(R.string.not_concern));
            tvConcernStatus.setBackgroundResource(R.drawable.concern_bage);
        } else {
            tvConcernStatus.setText(getString(R.string.have_attention));
            tvConcernStatus.setBackgroundResource(0);
        }
        tvGuardian.setText(user.getGuardian());
        //评论标题
        tvCommentNumber.setText(getString(R.string.all_comment, article.getComment_number()));
        //相关推荐
        if (recommend.size() == 0) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            selectedArticlesAdapter.setNewData(recommend);
        }
        //评论信息
        LoadMoreCommentData(comment);
    }

    /**
     * Receives the clicks that the view binder wires up, and tells them apart by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_praise_number:
                // A second like is refused locally with a toast, before any request is made.
                if (article.getIs_praise() == 1) {
                    Toast.makeText(getContext(), getString(R.string.education_no_double_like), Toast.LENGTH_SHORT).show();
                } else {
                    mAction.ArticleThumbsUp();
                }
                break;
            case R.id.rl_collection_num:
                // The current collect flag is passed along; CollectionUp flips it once the action
                // reports success.
                mAction.ArticleCollection(article.getIs_collect());
                break;
            case R.id.tv_show_input:
                if (isinput) {
                    // A new top-level comment uses empty ids and the NEWCOMMENT position, and the
                    // hint shows the author's guardian name.
                    showInputKeyBoard("", "", user.getGuardian(), NEWCOMMENT);
                }
                break;
            case R.id.titleBarMore:
                // The launcher icon, looked up by name in the mipmap resources, is the fallback
                // bitmap used when the share data lacks a link or an image URL.
                int imageId = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                Bitmap bit = BitmapFactory.decodeResource(getResources(), imageId);
                if (share.getLink() != null && share.getImage() != null) {
                    ShareUtils.shareUrl(getContext(), share.getTitle(), share.getContent(), share.getLink(), share.getImage(), new ShareCheckListen() {
                        @Override
                        public void IShareCheckListen() {

                        }
                    });
                } else {
                    ShareUtils.shareUrl(getContext(), share.getTitle(), share.getContent(), share.getLink(), bit, new ShareCheckListen() {
                        @Override
                        public void IShareCheckListen() {

                        }
                    });
                }
                break;
        }
    }


    private void showInputKeyBoard(String articleId, String id, String name, int position) {
        // A new dialog is built on every call, and its views overwrite the shared fields, so
        // onSoftInputChanged and itemListen always work on the latest dialog.
        dialogFragment = new CircleDialog.Builder()
                .setBodyView(R.layout.show_input_edit, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        ImageView switchKeyboad = holder.findViewById(R.id.iv_switch);
                        diyExpression = holder.findViewById(R.id.rl_diy_expression);
                        emojiconEditText = holder.findViewById(R.id.eet_emojicon);
                        InputView = holder.findViewById(R.id.v_input);
                        llInput = holder.findViewById(R.id.ll_input);
                        // The hint reads as a reply to the given name.
                        emojiconEditText.setHint(getString(R.string.reply) + " " + name);
                        InputView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyboardUtils.hideSoftInput(emojiconEditText);
                                dialogFragment.dismiss();
                            }
                        });
                        holder.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sent text is the plain string, so emoji appear as the codes
                                // that itemListen inserted. The first argument is the parent
                                // comment id, which is empty for a new comment.
                                String emojiString = emojiconEditText.getText().toString();
                                StringBuilder sb = new StringBuilder(emojiString);
                                SpannableString spannableString = new SpannableString(sb);
                                mAction.sendComment(spannableString.toString(), articleId, id, position);
                                KeyboardUtils.hideSoftInput(emojiconEditText);
                                dialogFragment.dismiss();
                            }
                        });
                        //表情
                        diyExpression.setOffscreenPageLimit(3);
                        setImageView(diyExpression);
                        emojiconEditText.setFocusable(true);
                        //切换图标
                        switchKeyboad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The first tap hides the keyboard and shows the emoji pager; the
                                // next one restores the keyboard. Hiding the keyboard while the
                                // pager is visible keeps the dialog open, because of the check in
                                // onSoftInputChanged.
                                if (isinput2) {
                                    KeyboardUtils.hideSoftInput(emojiconEditText);
                                    switchKeyboad.setImageResource(R.drawable.keyboard_switch);
                                    diyExpression.setVisibility(View.VISIBLE);
                                    isinput2 = !isinput2;
                                } else {
                                    switchKeyboad.setImageResource(R.drawable.icon_expression);
                                    KeyboardUtils.showSoftInput(emojiconEditText);
                                    isinput2 = !isinput2;
                                }
                            }
                        });
                    }
                })
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        // Full width, no dimming behind the dialog, and a white background.
                        // Context.getColor(int) exists only from API 23, so older devices keep the
                        // default background.
                        params.width = 1.0f;
                        params.isDimEnabled = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            params.backgroundColor = getColor(R.color.white);
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Raising the keyboard as soon as the dialog shows triggers
                        // onSoftInputChanged, which sizes the spacer above the input bar.
                        KeyboardUtils.showSoftInput(emojiconEditText);
                    }
                })
                .create();
        dialogFragment.show(getSupportFragmentManager(), "1");
    }

    /**
     * 填充表情
     *
     * @param vp_diy_expression
     */
    private void setImageView(ViewPager vp_diy_expression) {
        List<View> views = new ArrayList<>();
        // Builds four pages; page i holds indices 31i up to 31i+31, so each page has at most 31
        // entries. For 100 emojis the pages hold 0–31, 31–62, 62–93 and 93–100. The last page's
        // start index of 93 requires at least 93 entries, and anything past index 123 never
        // appears.
        for (int i = 0; i < 4; i++) {
            List<EmojiXBean.EmojiBean> emojis;
            if ((i + 1) * 30 + i + 1 > emoji.size()) {
                emojis = emoji.subList(i * 30 + i, emoji.size());
            } else {
                emojis = emoji.subList(i * 30 + i, (i + 1) * 30 + i + 1);
            }
            GridView gv = (GridView) View.inflate(this, R.layout.item_gridview, null);
            MyGridViewAdpter gvAdapter = new MyGridViewAdpter(this, emojis, this, 10);
            gv.setAdapter(gvAdapter);
            views.add(gv);
        }
        MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter(views);
        vp_diy_expression.setAdapter(vpAdapter);
    }

    @Override
    public void itemListen(EmojiXBean.EmojiBean em) {
        // Type -1 behaves like backspace: a DEL key-down event deletes the character before the
        // cursor.
        if (em.getType() == -1) {
            emojiconEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Otherwise the code is inserted at the cursor and the whole text is re-rendered with
            // images 50 px high. The cursor is then moved past the code: with the cursor at 1 and
            // a six-char code it lands at 7.
            StringBuilder stringBuilder = new StringBuilder(emojiconEditText.getText().toString());
            String code = em.getCode();
            int index = emojiconEditText.getSelectionStart();
            stringBuilder.insert(index, code);
            SpannableString spannableString = new SpannableString(stringBuilder);
            emojiconEditText.setText(Utils.getImageString(getContext(), spannableString, 50));
            emojiconEditText.setSelection(index + code.length());
        }
    }

    public void setFollowView(FollowBean followBean) {
        // Only status 200 flips the label, and the branch is chosen by the current text. Following
        // also stores the new concern_id on the cached user. The server message is shown as a
        // toast in every case.
        if (followBean.getStatus() == 200) {
            if (tvConcernStatus.getText().toString().equals("关注")) {
                user.setConcern_id(followBean.getResult().getConcern_id());
                tvConcernStatus.setText("已关注");
                tvConcernStatus.setBackgroundResource(0);
            } else {
                tvConcernStatus.setText("关注");
                tvConcernStatus.setBackgroundResource(R.drawable.concern_bage);
            }
        }
        Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    public void CollectionUp(MessageBean messageBean) {
        // On success the collect flag is toggled and the count moves by one, so 5 becomes 4 on
        // uncollect and 6 on collect. The text is written before the count is stored, using the
        // same computed value.
        if (messageBean.getStatus() == 200) {
            if (article.getIs_collect() == 1) {
                article.setIs_collect(0);
                ivCollectionNum.setImageResource(R.drawable.icon_big_collection);
                tvCollectionNum.setText(String.valueOf(article.getCollection_num() - 1));
                article.setCollection_num(article.getCollection_num() - 1);
            } else {
                article.setIs_collect(1);
                ivCollectionNum.setImageResource(R.drawable.icon_big_collect_yellow);
                tvCollectionNum.setText(String.valueOf(article.getCollection_num() + 1));
                article.setCollection_num(article.getCollection_num() + 1);
            }
        }
    }

    public void deleteCommentView(MessageBean messageBean, int position) {
        if (messageBean.getStatus() == 200) {
            // The row is read before it is removed, because its reply count also leaves the total:
            // 20 minus 3 replies minus the comment itself gives 16.
            ArticleDetailsBean.ResultBean.CommentBean.ListBean listBean = commentAdapter.getData().get(position);
            article.setComment_number(article.getComment_number() - listBean.getReply_num() - 1);
            tvCommentNumber.setText(getResources().getString(R.string.all_comment, article.getComment_number()));
            setTextNumber(tvCommentNumberAll, article.getComment_number());
            commentAdapter.remove(position);
            Toast.makeText(this, messageBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取举报的理由
     *
     * @param reportConfigBean
     * @param commentId
     * @param userId
     */
    public void setReportConfig(ReportConfigBean reportConfigBean, String commentId, int userId) {
        // Dialogs are built only for status 200; other statuses do nothing.
        if (reportConfigBean.getStatus() == 200) {
            reportConfigBean.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(this)
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View holder) {
                            holder.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reportDialog.dismiss();
                                }
                            });
                            holder.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                                    String reason = "";
                                    // Joins the keys of the selected reasons with commas, so
                                    // selected keys a and b give "a,b".
                                    for (int i = 0; i < data.size(); i++) {
                                        ReportConfigBean.ResultBean.ConfigBean configBean = data.get(i);
                                        if (configBean.getIs_select() == 1) {
                                            reason = reason + (TextUtils.isEmpty(reason) ? "" : ",") + configBean.getKey();
                                        }
                                    }
                                    // With nothing selected, a toast appears and the dialog stays
                                    // open; otherwise the report is sent with the shared remark
                                    // and the dialog is closed.
                                    if (TextUtils.isEmpty(reason)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        mAction.sendReport(report_type, commentId, String.valueOf(userId), reason, reportRemark);
                                    }
                                    reportDialog.dismiss();
                                }
                            });

                            RecyclerView rvReportItem = holder.findViewById(R.id.rv_report_item);
                            rvReportItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            // The shared adapter is refilled with the fresh reasons each time, so
                            // selections from an earlier report are dropped.
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            rvReportItem.setAdapter(reportAdapter);

                        }
                    })
                    .setCancelable(false)
                    .create();
            reportDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void LoadMoreCommentData(ArticleDetailsBean.ResultBean.CommentBean comment) {
        // Page 1 replaces the list and later pages append to it. Utils.setShowDataState receives
        // the pull_up flag, the batch size and the no-data and no-more views; page then advances,
        // becoming 2 after the first batch.
        if (page == 1) {
            commentAdapter.setNewData(comment.getList());

        } else {
            commentAdapter.addData(comment.getList());
        }
        Utils.setShowDataState(comment.getPull_up(), srlDetails, page, comment.getList().size(), noData, tvNoMore);
        page++;
    }

    public void refreshAddComment(ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment comment, int position) {

        // NEWCOMMENT turns the returned item into a new top-level row, copied field by field, at
        // the top of the list. Otherwise it is a reply: it is prepended to that row's inline list,
        // and the row's reply count is taken from the server value.
        if (position == NEWCOMMENT) {
            ArticleDetailsBean.ResultBean.CommentBean.ListBean listBean = new ArticleDetailsBean.ResultBean.CommentBean.ListBean();
            listBean.setComment_id(comment.getComment_id());
            listBean.setReply_num(comment.getReply_num());
            listBean.setContent_id(comment.getContent_id());
            listBean.setCreate_time(comment.getCreate_time());
            listBean.setDetail(comment.getDetail());
            listBean.setHead_pic(comment.getHead_pic());
            listBean.setUser_id(comment.getUser_id());
            listBean.setIs_delete(comment.getIs_delete());
            listBean.setIs_praise(comment.getIs_praise());
            listBean.setUser_name(comment.getUser_name());
            listBean.setThumbs_num(comment.getThumbs_num());
            commentAdapter.addData(0, listBean);
            commentAdapter.notifyDataSetChanged();
        } else {
            ArticleDetailsBean.ResultBean.CommentBean.ListBean listBean = commentAdapter.getData().get(position);
            listBean.setReply_num(comment.getReply_num());
            listBean.getP_comment().add(0, comment);
            commentAdapter.notifyItemChanged(position);
        }
        // Any successful post hides the empty state and raises the article total by one, then
        // refreshes both counters.
        noData.setVisibility(View.GONE);
        article.setComment_number(article.getComment_number() + 1);
        setTextNumber(tvCommentNumberAll, article.getComment_number());
        tvCommentNumber.setText(getResources().getString(R.string.all_comment, article.getComment_number()));
    }

    @Override
    public void onSoftInputChanged(int height) {
        // Positive heights mean the keyboard is showing. Nothing happens until an input dialog has
        // set emojiconEditText.
        if (height > 0) {
            if (emojiconEditText != null) {
                if (Utils.hasNavBar(this)) {
                    // bottomKeyboardHeight keeps its previous value (0 at first) on devices
                    // without a navigation bar.
                    bottomKeyboardHeight = Utils.getBottomKeyboardHeight(this);
                }
                screenHeight = ScreenUtils.getScreenHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) InputView.getLayoutParams();
                // The spacer takes the height that is left: for example, 1920 screen minus 150
                // input bar minus 800 keyboard minus 0 nav bar minus 60 status bar gives 910 px.
                layoutParams.height = screenHeight - SizeUtils.getMeasuredHeight(llInput) - height - bottomKeyboardHeight - BarUtils.getStatusBarHeight();
                InputView.setLayoutParams(layoutParams);
                InputView.setVisibility(View.VISIBLE);
            }
        } else {
            // When the keyboard closes, the dialog closes too, unless the emoji pager is on
            // screen.
            if (diyExpression != null && !diyExpression.isShown()) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both removals stop callbacks reaching this screen once it is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        COMPOSITESUBSCRIPTION.unsubscribe();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_article_details;
    }

    class CommentAdapter extends BaseQuickAdapter<ArticleDetailsBean.ResultBean.CommentBean.ListBean, BaseViewHolder> {
        /**
         * At most this many replies are shown inline under a comment; longer threads get a link to
         * the full list.
         */
        int maxCount = 2;

        public CommentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleDetailsBean.ResultBean.CommentBean.ListBean item) {
            ImageView headPic = helper.getView(R.id.head_pic);
            ImageView ivThumbs = helper.getView(R.id.iv_thumbs);
            TextView tvChildComment = helper.getView(R.id.tv_child_comment);
            // is_praise 0 shows the grey thumb and any other value shows the liked one.
            if (item.getIs_praise() == 0) {
                ivThumbs.setImageResource(R.drawable.icon_small_thumbs_grey);
            } else {
                ivThumbs.setImageResource(R.drawable.icon_small_thumbs);
            }
            // Avatar URLs are built as host plus head_pic, so host must already be set by
            // refreshUi; the placeholder is also used when loading fails.
            Glide.with(mContext).load(host + item.getHead_pic()).placeholder(R.drawable.ic_old_head_img).error(R.drawable.ic_old_head_img).transform(new GlideCircleTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(headPic);
            TextView tvDetail = helper.getView(R.id.tv_detail);
            // Emoji images are 1.3 times the text size: 40 px text gives 52 px images.
            int imageHeight1 = (int) tvDetail.getTextSize();
            int imageHeight = imageHeight1 * 13 / 10;
            RecyclerView rvPComment = helper.getView(R.id.rv_p_comment);
            helper.setText(R.id.user_name, item.getUser_name())
                    .setText(R.id.create_time, item.getCreate_time())
                    .setText(R.id.thumbs_number, "" + item.getThumbs_num())
                    .setText(R.id.tv_reply, "" + item.getReply_num())
                    .setText(R.id.tv_detail, Utils.getImageString(getContext(), new SpannableString(item.getDetail()), imageHeight));

            // An empty reply list hides both reply views; a null list takes the else branch.
            if (item.getP_comment() != null && item.getP_comment().size() == 0) {
                rvPComment.setVisibility(View.GONE);
                tvChildComment.setVisibility(View.GONE);
            } else {
                setChilderComment(rvPComment, item, tvChildComment, helper);
            }
            // Registering these ids routes their clicks to the item child listener set in
            // onCreate.
            helper.addOnClickListener(R.id.ll_thumbs)
                    .addOnClickListener(R.id.ll_reply)
                    .addOnClickListener(R.id.iv_delete_report)
                    .addOnClickListener(R.id.tv_child_comment);
        }

        /**
         * 设置回复评论
         * @param rvPComment
         * @param item
         * @param tvChildComment
         * @param helper
         */
        private void setChilderComment(RecyclerView rvPComment, ArticleDetailsBean.ResultBean.CommentBean.ListBean item, TextView tvChildComment, BaseViewHolder helper) {
            rvPComment.setVisibility(View.VISIBLE);
            rvPComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A fresh reply adapter is created on every bind, because recycled rows otherwise keep
            // another comment's adapter.
            PCommentAdapter pCommentAdapter = new PCommentAdapter(R.layout.p_comment_layout);

            rvPComment.setAdapter(pCommentAdapter);
            // Two or fewer replies are shown as they are; longer lists are cut to their first two
            // entries.
            if (item.getP_comment().size() <= maxCount) {
                pCommentAdapter.setNewData(item.getP_comment());
            } else {
                for (int i = 0; i < maxCount; i++) {
                    List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> childList = new ArrayList<>();
                    childList.add(item.getP_comment().get(0));
                    childList.add(item.getP_comment().get(1));
                    pCommentAdapter.setNewData(childList);
                }

            }
            // The link to all replies shows the reply_num count and appears only when it exceeds
            // maxCount.
            if (item.getReply_num() > maxCount) {
                tvChildComment.setVisibility(View.VISIBLE);
                tvChildComment.setText(getString(R.string.account_comment_number, item.getReply_num()));
            } else {
                tvChildComment.setVisibility(View.GONE);
            }
            pCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment data = (ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment) adapter.getData().get(position);
                    refreshAddapter = (PCommentAdapter) adapter;
                    switch (view.getId()) {
                        case R.id.tv_user_name:
                            // Replies to a reply carry the parent row's layout position, so
                            // refreshAddComment adds the new item to that parent row. The first
                            // argument is the clicked reply's comment id.
                            showInputKeyBoard(String.valueOf(data.getComment_id()), String.valueOf(data.getUser_id()), data.getUser_name(), helper.getLayoutPosition());
                            break;

                        case R.id.tv_reply_user_name:
                            // Tapping the replied-to name addresses that user instead, using the
                            // reply_user fields.
                            showInputKeyBoard(String.valueOf(data.getComment_id()), String.valueOf(data.getReply_user_id()), data.getReply_user_name(), helper.getLayoutPosition());
                            break;
                    }
                    return false;
                }
            });
        }

        class PCommentAdapter extends BaseQuickAdapter<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment, BaseViewHolder> {

            public PCommentAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment item) {
                TextView tvUserName = helper.getView(R.id.tv_user_name);
                tvUserName.setText(item.getUser_name());
                TextView tvReply = helper.getView(R.id.tv_reply);
                TextView tvReplyUserName = helper.getView(R.id.tv_reply_user_name);
                tvReplyUserName.setText(item.getReply_user_name());
                TextView tvDetail = helper.getView(R.id.tv_detail);
                // UNSPECIFIED specs measure the three label views at their natural width, whatever
                // the row's current layout.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                tvUserName.measure(w, h);
                tvReplyUserName.measure(w, h);
                tvReply.measure(w, h);
                int width1 = tvUserName.getMeasuredWidth();
                int width2 = tvReplyUserName.getMeasuredWidth();
                int width3 = tvReply.getMeasuredWidth();
                SpanUtils spanUtils = new SpanUtils();
                int imageHeight1 = (int) tvUserName.getTextSize();
                int imageHeight = imageHeight1 * 13 / 10;
                // The " : " prefix separates the detail from the names, and emoji codes are turned
                // into images 1.3 times the name text size.
                SpannableString ss = new SpannableString(" : " + item.getDetail());
                ss = Utils.getImageString(getContext(), ss, imageHeight);
                spanUtils.append(ss);
                // The first line is indented by the sum of the three label widths so the text
                // starts after them; later lines are indented 10 px. With widths 60, 30 and 70 px,
                // the first line starts 160 px in.
                CharSequence detail = spanUtils.setLeadingMargin(width1 + width2 + width3, 10).create();
                tvDetail.setText(detail);
                helper.addOnClickListener(R.id.tv_user_name)
                        .addOnClickListener(R.id.tv_reply_user_name);
            }
        }
    }
}
