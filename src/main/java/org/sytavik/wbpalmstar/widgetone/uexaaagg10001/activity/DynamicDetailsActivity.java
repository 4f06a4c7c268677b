/*
 * Shows one dynamic post with its author, text, images and counters, above a paged list of
 * comments, and lets the user like, follow, share, comment, reply, report and delete. Requests go
 * through mAction, the DynamicDetailsAction supplied by getAction, while the public methods
 * (refreshUi, getMoreComment, addCommentRefresh, deleteCommentView, setReportConfig,
 * setFollowView) take server results and update the views. refreshUi fills the shared fields user,
 * dynamic, host and link, which most handlers read afterwards. Comment input is a bottom dialog
 * with an emoji pager, coordinated through onSoftInputChanged and the isinput2 flag, and finish
 * hands the final counters and follow state back to the caller.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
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

import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DynamicDetailsAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicCommentAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyGridViewAdpter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicDetailsBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.CollapsibleTextView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.EmotionUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideImageLoader;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.PicassoImageLoader;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

/**
 * Acts as the emoji grid's item callback through itemListen and as the soft keyboard listener
 * through onSoftInputChanged.
 */
public class DynamicDetailsActivity extends BaseActivity<DynamicDetailsAction> implements MyGridViewAdpter.ItemClickListener, KeyboardUtils.OnSoftInputChangedListener {
    /**
     * These view fields are package-private so that DynamicDetailsActivity$$ViewBinder, in the
     * same package, can assign them before onCreate uses them.
     */
    View ivPoint;
    TextView titleBarBtnTitle;
    ImageView ivHeadPic;
    TextView tvGuardian;
    ImageView ivSex;
    RelativeLayout rlHeadPic;
    CollapsibleTextView ctv;
    NineGridView img;
    LinearLayout llLink;
    TextView locateAddress;
    LinearLayout llDynamicLocation;
    TextView tvCtime;
    TextView tvBrowseNum;
    TextView tvCname;
    ImageView ivPraise;
    TextView tvPraise;
    LinearLayout llPraise;
    ImageView ivComments;
    TextView tvComments;
    ImageView ivForwardingNum;
    TextView tvForwardingNumber;
    LinearLayout llForwardingNum;
    RecyclerView dynamicComment;
    SmartRefreshLayout srlDynamicComment;
    TextView tvDyanmicTitle;
    View noData;
    TextView tvCommentNum;
    TextView tvShowInput;
    TextView tvNoMore;
    TextView tvEmptyComment;
    View tvConCern;
    View userMoreOperation;
    /**
     * Next comment page to show. It starts at 1; setComment replaces the list for page 1, appends
     * for any later page, and then advances the counter by one.
     */
    private int page = 1;
    private DynamicDetailsBean.ResultBean.UserBean user;
    private DynamicDetailsBean.ResultBean.DynamicBean dynamic;
    /**
     * Prefix joined to relative paths: the author's head picture, the post images and the first
     * image used when sharing. It is also handed to the comment adapter.
     */
    private String host;
    /**
     * Share URL taken from the details result; a null value is sent to sharing as an empty string.
     */
    private String link;
    private DynamicCommentAdapter dynamicCommentAdapter;
    /**
     * These views belong to the current comment input dialog. Each call to showInputKeyBoard
     * reassigns them, and onSoftInputChanged and itemListen read them.
     */
    ImageView switchKeyboad;
    ViewPager diyExpression;
    EmojiconMultiAutoCompleteTextView emojiconEditText;
    private EmojiXBean emojiXBean;
    private List<EmojiXBean.EmojiBean> emoji;
    private ArrayMap<String, EmojiXBean.EmojiBean> emptyMap;
    /**
     * The comment input dialog. onSoftInputChanged dismisses it when the keyboard closes while the
     * emoji pager is not shown.
     */
    private DialogFragment dialogFragment;
    private View InputView;
    private View llInput;
    /**
     * onSoftInputChanged flips this flag on every keyboard change. The emoji switch button reads
     * it to choose between opening the emoji pager and bringing the keyboard back.
     */
    private boolean isinput2 = true;
    private ReportAdapter reportAdapter;
    private DialogFragment reportDialog;
    private DialogFragment dialogFragment2;
    /**
     * "1" means the post is being reported and any other value means a comment. Each path that
     * opens setReportDialog sets it first, and it is read again when fetching the report config
     * and when sending the report.
     */
    private String report_type = "1";
    private DialogFragment reportInputDialog;
    /**
     * Free-text report reason collected by setInputDialog. It is cleared when a new report starts
     * and sent with the report, possibly still empty.
     */
    private String reportRemark;

    @Override
    public DynamicDetailsAction getAction() {
        // Creates the request helper bound to this activity; the base class declares it as its
        // action type.
        return new DynamicDetailsAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getImmersionBar().keyboardEnable(false).init();
        // Registers this activity for keyboard height changes; onDestroy removes the registration.
        KeyboardUtils.registerSoftInputChangedListener(this, this);
        mImmersionBar.keyboardEnable(true).init();
        tvEmptyComment.setText(R.string.publish_you_comment);
        ivPoint.setVisibility(View.INVISIBLE);
        // The comment list is a vertical RecyclerView backed by a single adapter; later pages and
        // new comments all go into this adapter's data.
        dynamicCommentAdapter = new DynamicCommentAdapter(R.layout.mall_comment_layout);
        dynamicComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dynamicComment.setAdapter(dynamicCommentAdapter);
        // Parses the bundled emoji.json asset once; setImageView later splits the resulting list
        // into pages.
        String emojiStr = ResourceUtils.readAssets2String("emoji.json");
        emojiXBean = new Gson().fromJson(emojiStr, EmojiXBean.class);
        emoji = emojiXBean.getEmoji();
        emptyMap = EmotionUtils.EMPTY_MAP;
        // Handles taps inside a comment row by child id. position indexes the adapter data and is
        // passed on to the reply dialog, so addCommentRefresh can update that same row later.
        dynamicCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                final DynamicDetailsBean.ResultBean.CommentBean.ListBean listBean = (DynamicDetailsBean.ResultBean.CommentBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_reply:
                        // Reply to the comment itself: there is no reply id, and the reply is
                        // addressed to the commenter, whose name also fills the input hint.
                        showInputKeyBoard("", String.valueOf(listBean.getComments_id()), String.valueOf(listBean.getUser_id()), listBean.getUser_name(), position);
                        break;
                    case R.id.iv_delete_report:
                        report_type = "2";
                        setReportDialog(listBean.getUser_id(), listBean.getComments_id(), position, false, "", 0);
                        break;
                    case R.id.tv_user_name_first:
                        // Replies to the author of the first preview reply. This case and the
                        // other name cases read p_comment by index, so they need one or two
                        // preview entries to exist.
                        DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean pCommentBean = listBean.getP_comment().get(0);
                        showInputKeyBoard(pCommentBean.getReply_id(), String.valueOf(listBean.getComments_id()), String.valueOf(pCommentBean.getUser_id()), pCommentBean.getUser_name(), position);
                        break;
                    // Addresses the user that the first preview reply was itself aimed at, which
                    // is why the to_user fields are read.
                    case R.id.tv_reply_user_name_first:
                        pCommentBean = listBean.getP_comment().get(0);
                        showInputKeyBoard(pCommentBean.getReply_id(), String.valueOf(listBean.getComments_id()), String.valueOf(pCommentBean.getTo_user_id()), pCommentBean.getTo_user_name(), position);
                        break;
                    case R.id.tv_user_name_second:
                        pCommentBean = listBean.getP_comment().get(1);
                        showInputKeyBoard(pCommentBean.getReply_id(), String.valueOf(listBean.getComments_id()), String.valueOf(pCommentBean.getUser_id()), pCommentBean.getUser_name(), position);
                        break;
                    case R.id.tv_reply_user_name_second:
                        pCommentBean = listBean.getP_comment().get(1);
                        showInputKeyBoard(pCommentBean.getReply_id(), String.valueOf(listBean.getComments_id()), String.valueOf(pCommentBean.getTo_user_id()), pCommentBean.getTo_user_name(), position);
                        break;
                    // Opens the full reply list through the router, with the comment id passed as
                    // the param extra.
                    case R.id.tv_child_comment:
                        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/dynamiccommentmore");
                        intent.putExtra("param", String.valueOf(listBean.getComments_id()));
                        startActivity(intent);
                        break;
                    case R.id.ll_thumbs:
                        // The thumb icon and its counter sit inside the tapped ll_thumbs view and
                        // are handed to the action, which can update them in place without
                        // rebinding the row.
                        ImageView iv_thumbs = (ImageView) view.findViewById(R.id.iv_thumbs);
                        TextView thumbs_number = (TextView) view.findViewById(R.id.thumbs_number);
                        mAction.setCommentThumbsUp(listBean.getComments_id(), listBean.getContent_id(), iv_thumbs, thumbs_number);
                        break;
                }
                return false;
            }
        });
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        // Toggles a report reason by writing is_select directly on its bean and swapping the check
        // icon. Selecting a reason whose is_input is 1 also opens the free-text dialog.
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                ReportConfigBean.ResultBean.ConfigBean configBean = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                if (view.getId() == R.id.ll_report_config) {
                    if (configBean.getIs_select() == 0) {
                        configBean.setIs_select(1);
                        iv_select.setImageResource(R.drawable.icon_y_report_item);
                        if (configBean.getIs_input() == 1) {
                            setInputDialog(position, iv_select);
                        }
                    } else {
                        configBean.setIs_select(0);
                        iv_select.setImageResource(R.drawable.icon_report_item);
                    }
                }
                return false;
            }
        });
        // Requests the page in the current counter; when that page arrives through getMoreComment,
        // setComment appends it and advances the counter.
        srlDynamicComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mAction.getDynamicComment(page);
            }
        });
    }

    /**
     * Asks for a free-text report reason. Confirming with empty text only shows a toast and leaves
     * the dialog open, while non-empty text is saved to reportRemark. If the dialog is cancelled
     * while reportRemark is still empty, the reason at position is unselected again, so it does
     * not stay selected without any text.
     */
    private void setInputDialog(final int position, final ImageView iv_select) {
        reportInputDialog = new CircleDialog.Builder(this).configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams params) {
                params.textSize = 50;
            }
        }).setInputText(reportRemark, "请输入举报理由").autoInputShowKeyboard().setInputManualClose(true).setTitle("举报理由").setPositiveInput("确定", new OnInputClickListener() {
            @Override
            public void onClick(String text, View v) {
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), "请输入举报理由", Toast.LENGTH_SHORT).show();
                } else {
                    reportRemark = text;
                    reportInputDialog.dismiss();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (TextUtils.isEmpty(reportRemark)) {
                    ReportConfigBean.ResultBean.ConfigBean configBean = (ReportConfigBean.ResultBean.ConfigBean) reportAdapter.getData().get(position);
                    configBean.setIs_select(0);
                    iv_select.setImageResource(R.drawable.icon_report_item);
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
     * Bottom sheet offering delete, report, follow and cancel for either the post or a comment. A
     * comments_id above 0 marks a comment; the post callers pass -1 together with the post's
     * content_id, and the comment caller passes an empty content_id. The delete row appears only
     * for the author of the item, and the follow row only when isShowConcern is true.
     */
    private void setReportDialog(final int user_id, final int comments_id, final int position, boolean isShowConcern, final String content_id, final int concern_id) {
        dialogFragment2 = new CircleDialog.Builder(this).setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                View tv_delete = view.findViewById(R.id.tv_delete);
                View line = view.findViewById(R.id.line);
                View line2 = view.findViewById(R.id.line2);
                TextView tvConcern = view.findViewById(R.id.tv_concern);
                // The follow label always reflects the post author's status in user, even when the
                // sheet was opened for a comment.
                if (user.getConcern_status() == 0) {
                    tvConcern.setText(getResources().getString(R.string.education_attention));
                } else {
                    tvConcern.setText(getResources().getString(R.string.del_attention));
                }
                // Compares the item's author with the logged-in user's id; only a match shows the
                // delete row and its divider.
                if (user_id == getApp().getUser_2().id) {
                    tv_delete.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    tv_delete.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                if (isShowConcern) {
                    line2.setVisibility(View.VISIBLE);
                    tvConcern.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                    tvConcern.setVisibility(View.GONE);
                }
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chooses the delete target. Opened from iv_point, comments_id is -1, so
                        // deteleDynamic receives the post's content_id; opened from a comment row,
                        // its positive id and row position go to deleteComment.
                        if (comments_id > 0) {
                            mAction.deleteComment(comments_id + "", position);
                        } else {
                            mAction.deteleDynamic(content_id);
                        }
                        dialogFragment2.dismiss();
                    }
                });
                view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears any reason left from an earlier report so it is not sent with
                        // this one.
                        reportRemark = "";
                        // report_type selects the id to report: the post's content_id for "1",
                        // otherwise the comment id.
                        if (report_type.equals("1")) {
                            mAction.getReportConfig(content_id + "", user_id);
                        } else {
                            mAction.getReportConfig(comments_id + "", user_id);
                        }
                        dialogFragment2.dismiss();
                    }
                });
                tvConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles following for user_id and passes the header follow view
                        // tvConCern so that the result can update it. This path passes 2, while
                        // the header follow button passes 1.
                        mAction.setFollow(user_id + "", concern_id, tvConCern, 2);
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
        }).setWidth(1).setGravity(Gravity.BOTTOM).create();
        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    /**
     * Stores the first-load result in the fields that other handlers read, then fills the title,
     * the comment total, the post and the first page of comments. host goes to the adapter before
     * setComment so the rows have it when they are bound.
     */
    public void refreshUi(DynamicDetailsBean.ResultBean result) {
        host = result.getHost();
        link = result.getLink();
        dynamicCommentAdapter.setHost(host);
        user = result.getUser();
        dynamic = result.getDynamic();
        titleBarBtnTitle.setText(dynamic.getTop_title());
        // all_comment is a format string, and the comment total fills its placeholder.
        tvCommentNum.setText(getResources().getString(R.string.all_comment, dynamic.getComments_num()));
        setDynamicData();
        setComment(result.getComment());
    }

    /**
     * Lowers the total by the comment plus its replies: with 10 comments in total and a deleted
     * comment that had 3 replies, 10 - 3 - 1 = 6. The counters change before the status check, but
     * the row is removed only when status is 200. The position must still index the adapter data
     * when this runs.
     */
    public void deleteCommentView(MessageBean messageBean, int position) {
        int reply_num = ((DynamicDetailsBean.ResultBean.CommentBean.ListBean) dynamicCommentAdapter.getData().get(position)).getReply_num();
        dynamic.setComments_num(dynamic.getComments_num() - reply_num - 1);
        tvComments.setText(dynamic.getComments_num() + "");
        tvCommentNum.setText(getResources().getString(R.string.all_comment, dynamic.getComments_num()));
        if (messageBean.getStatus() == 200) {
            dynamicCommentAdapter.remove(position);
            // The server message is shown as a toast only when removing this row leaves the list
            // empty.
            if (dynamicCommentAdapter.getData().size() == 0) {
                Toast.makeText(this, messageBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append. Utils.setShowDataState then
     * receives pull_up, the current page and the number of rows on this page, to adjust the
     * refresh layout and the no-data and no-more views. After the first load, page becomes 2,
     * which the next onLoadMore requests.
     */
    private void setComment(DynamicDetailsBean.ResultBean.CommentBean commentBean) {
        if (page == 1) {
            dynamicCommentAdapter.setNewData(commentBean.getList());
        } else {
            dynamicCommentAdapter.addData(commentBean.getList());
        }
        Utils.setShowDataState(commentBean.getPull_up(), srlDynamicComment, page, commentBean.getList().size(), noData, tvNoMore);
        page = page + 1;
    }

    private void setDynamicData() {
        // The head picture URL is host plus the relative path, cropped to a circle, with a
        // fallback drawable when loading fails.
        Glide.with(this).load(host + user.getHead_pic()).transform(new GlideCircleTransform(this)).error(R.drawable.ic_old_head_img).into(ivHeadPic);
        tvGuardian.setText(user.getGuardian());
        // A non-empty tag is wrapped as #tag# and placed before the text. For tag_name "abc" the
        // prefix is "#abc#", and both spans below cover characters 0 to 5; with no tag they cover
        // an empty range.
        String tag = "";
        if (!TextUtils.isEmpty(dynamic.getTag_name())) {
            tag = "#" + dynamic.getTag_name() + "#";
        }
        String content = tag + dynamic.getContent_info();
        SpannableString topicString = new SpannableString(content);
        topicString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.oldTextColor)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the tag prefix opens the topic page through the router with the tag name as the
        // param extra.
        topicString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/topictag");
                intent.putExtra("param", dynamic.getTag_name());
                startActivity(intent);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the tag link's colour but removes the underline that the default span
                // draws.
                ds.setUnderlineText(false);
            }
        }, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ctv.setText(topicString);
        tvCtime.setText(dynamic.getCtime());
        // is_praise 0 shows the plain praise icon; any other value shows the liked icon.
        if (dynamic.getIs_praise() == 0) {
            ivPraise.setImageResource(R.drawable.icon_praise);
        } else {
            ivPraise.setImageResource(R.drawable.icon_thumbs_up);
        }
        // The follow button shows only for status 0. Both -1 and 1 hide it, and any other value
        // leaves it as it was.
        switch (user.getConcern_status()) {
            case 0:
                tvConCern.setVisibility(View.VISIBLE);
                break;
            case -1:
            case 1:
                tvConCern.setVisibility(View.GONE);
                break;
            default:

                break;
        }
        tvBrowseNum.setText(String.valueOf(dynamic.getBrowse_num()));
        tvPraise.setText(String.valueOf(dynamic.getPraise_num()));
        tvComments.setText(String.valueOf(dynamic.getComments_num()));
        tvForwardingNumber.setText(String.valueOf(dynamic.getForwarding_num()));
        tvCname.setText(dynamic.getTop_title());
        if (TextUtils.isEmpty(dynamic.getTitle())) {
            tvDyanmicTitle.setVisibility(View.GONE);
        } else {
            tvDyanmicTitle.setVisibility(View.VISIBLE);
            tvDyanmicTitle.setText(dynamic.getTitle());
        }
        // Prefixes each image path with host and uses the same URL for the thumbnail and the
        // full-size preview. When images is null the grid gets an empty list.
        ArrayList<ImageInfo> list = new ArrayList<>();
        if (dynamic.getImages() != null) {
            for (int i = 0; i < dynamic.getImages().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(host + dynamic.getImages().get(i));
                imageInfo.setBigImageUrl(host + dynamic.getImages().get(i));
                list.add(imageInfo);
            }
        }
        final NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(this, list);
        img.setAdapter(nineGridViewClickAdapter);
        // Both loaders are set through static methods on NineGridView, not on this grid instance.
        NineGridView.setImageLoader(new GlideImageLoader());
        NineGridView.setImageBigLoader(new PicassoImageLoader());
        img.setSingleImageRatio(50);
    }

    /**
     * Receives every click wired by the view binder and branches on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_point:
                report_type = "1";
                // The two menu buttons differ in when they show the follow row: iv_point shows it
                // unless the concern status is -1, while user_more_operation shows it only when
                // the author is already followed (status 1).
                setReportDialog(dynamic.getUser_id(), -1, -1, user.getConcern_status() != -1, dynamic.getContent_id() + "", user.getConcern_id());
                break;
            case R.id.user_more_operation:
                report_type = "1";
                setReportDialog(dynamic.getUser_id(), -1, -1, user.getConcern_status() == 1, dynamic.getContent_id() + "", user.getConcern_id());
                break;
            case R.id.ll_add_comment:
                // Empty ids and position -1 mean a new top-level comment; addCommentRefresh reads
                // -1 as a signal to insert the new row at the top.
                showInputKeyBoard("", "", "", "", -1);
                break;
            case R.id.tv_show_input:
                showInputKeyBoard("", "", "", "", -1);
                break;
            case R.id.ll_praise:
                mAction.setThumbsUp(dynamic.getContent_id() + "", ivPraise, tvPraise);
                break;
            case R.id.tv_concern:
                // The header follow button passes 1, whereas the report sheet passes 2 for the
                // same call.
                mAction.setFollow(user.getUser_id() + "", user.getConcern_id(), tvConCern, 1);
                break;
            case R.id.ll_forwarding_num:
                // Looks up the launcher icon by name at runtime and uses it as the share thumbnail
                // when the post has no images. Otherwise the first image's full URL is shared.
                final int logo = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), logo);
                if (dynamic.getImages() == null || dynamic.getImages().size() <= 0) {
                    ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), dynamic.getContent_info(), link == null ? "" : link, bitmap, new ShareCheckListen() {
                        @Override
                        public void IShareCheckListen() {
                            // When the share listener fires, the action is asked to add to the
                            // forward count and is given tvForwardingNumber, the view that shows
                            // it.
                            DynamicDetailsActivity.this.mAction.addForWardNUmber(dynamic.getContent_id(), DynamicDetailsActivity.this.tvForwardingNumber);
                        }
                    });
                } else {
                    String url = host + dynamic.getImages().get(0);
                    ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), dynamic.getContent_info(), link == null ? "" : link, url, new ShareCheckListen() {
                        @Override
                        public void IShareCheckListen() {
                            DynamicDetailsActivity.this.mAction.addForWardNUmber(dynamic.getContent_id(), DynamicDetailsActivity.this.tvForwardingNumber);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void addForWardNumber() {
        try {
            tvForwardingNumber.setText((Integer.valueOf(tvForwardingNumber.getText().toString()) + 1) + "");
            dynamic.setForwarding_num(Integer.valueOf(tvForwardingNumber.getText().toString()));
        } catch (Exception e) {

        }
    }

    /**
     * Opens the bottom comment input dialog. reply_id, comment_id and to_user_id are empty for a
     * new top-level comment, txt is the name appended to the reply hint, and position is the row
     * to update (-1 for new). All of these reach mAction.sendComment unchanged.
     */
    private void showInputKeyBoard(final String reply_id, final String comment_id, final String to_user_id, final String txt, final int position) {
        dialogFragment = new CircleDialog.Builder().setBodyView(R.layout.show_input_edit, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                switchKeyboad = view.findViewById(R.id.iv_switch);
                diyExpression = view.findViewById(R.id.rl_diy_expression);
                emojiconEditText = view.findViewById(R.id.eet_emojicon);
                // Tapping the v_input area hides the keyboard and closes the dialog;
                // onSoftInputChanged sizes this area to fill the space above the input bar.
                InputView = view.findViewById(R.id.v_input);
                llInput = view.findViewById(R.id.ll_input);
                emojiconEditText.setHint(getString(R.string.reply) + " " + txt);
                InputView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(emojiconEditText);
                        dialogFragment.dismiss();
                    }
                });
                view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text passes through a SpannableString and comes back as a
                        // plain String, so only the characters are sent, including any emoji
                        // codes.
                        StringBuilder sb = new StringBuilder(emojiconEditText.getText().toString());
                        SpannableString spannableString = new SpannableString(sb);
                        mAction.sendComment(spannableString.toString(), reply_id, comment_id, to_user_id, txt, position);
                        KeyboardUtils.hideSoftInput(emojiconEditText);
                        dialogFragment.dismiss();
                    }
                });
                // Keeps three pages on each side of the current one, so all four pages built by
                // setImageView stay created.
                diyExpression.setOffscreenPageLimit(3);
                setImageView(diyExpression);
                emojiconEditText.setFocusable(true);
                switchKeyboad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Branches on isinput2: when it is true the emoji pager is shown and the
                        // keyboard hidden, and when it is false the keyboard returns and the icon
                        // switches back to the emoji icon.
                        if (isinput2) {
                            //表情按钮显示
                            if (switchKeyboad != null) {
                                switchKeyboad.setImageResource(R.drawable.keyboard_switch);
                            }
                            if (diyExpression != null) {
                                diyExpression.setVisibility(View.VISIBLE);
                            }
                            KeyboardUtils.hideSoftInput(emojiconEditText);
                        } else {
                            //键盘按钮显示
                            switchKeyboad.setImageResource(R.drawable.icon_expression);
                            //显示键盘
                            KeyboardUtils.showSoftInput(emojiconEditText);
                        }

                    }
                });
            }
        }).configDialog(new ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {
                // The dialog spans the full width without dimming the screen behind it.
                // Context.getColor needs API 23 (M), which is why the background colour is set
                // only there.
                params.width = 1;
                params.isDimEnabled = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    params.backgroundColor = getColor(R.color.white);
                }
            }
        }).setGravity(Gravity.BOTTOM).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Shows the keyboard 50 ms after the dialog appears. Timer runs its task on a
                // background thread, so the keyboard call is posted back to the UI thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        DynamicDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //在UI线程上弹出键盘
                                KeyboardUtils.showSoftInput(emojiconEditText);
                            }
                        });

                    }
                }, 50);
            }
        }).create();
        dialogFragment.show(getSupportFragmentManager(), "1");
    }

    /**
     * 设置表情数据
     *
     * @param viewPager
     */
    private void setImageView(ViewPager viewPager) {
        // Builds four emoji pages of up to 31 entries each, using subList from i*31 to (i+1)*31,
        // with the end clamped to emoji.size(). Page 0 holds indexes 0 to 30, page 1 holds 31 to
        // 61, page 2 holds 62 to 92 and page 3 starts at 93. The list therefore needs at least 93
        // entries, or subList throws for the last page.
        int row = 4;
        int columnSize = 10;
        int pageSize = 30;
        List<View> pagerList = new ArrayList<View>();
        for (int i = 0; i < row; i++) {
            int emptyNumber = emptyMap.size();

            List<EmojiXBean.EmojiBean> children = emoji.subList(i * pageSize + i, (i + 1) * pageSize + i + 1 > emoji.size() ?
                    emoji.size() : (i + 1) * pageSize + i + 1);

            GridView gv = (GridView) View.inflate(this, R.layout.item_gridview, null);
            // Each page's grid uses 10 columns and reports taps back to itemListen on this
            // activity.
            gv.setAdapter(new MyGridViewAdpter(this, children, this, columnSize));
            pagerList.add(gv);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(pagerList));
    }

    @Override
    public void itemListen(EmojiXBean.EmojiBean emojiBean) {
        if (emojiBean.getType() == -1) {
            emojiconEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            StringBuilder sb = new StringBuilder(emojiconEditText.getText().toString());
            String str = emojiBean.getCode();
            int start = emojiconEditText.getSelectionStart();
            sb.insert(start, str);
            SpannableString spannableString = new SpannableString(sb);
            emojiconEditText.setText(Utils.getImageString(getContext(), spannableString, 50));
            emojiconEditText.setSelection(start + str.length());
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views. instantiateItem attaches the page view
     * and returns it as the key, destroyItem detaches it, and isViewFromObject compares by
     * identity, so each view must appear only once in the list.
     */
    public class MyViewPagerAdapter extends PagerAdapter {


        private List<View> viewList;

        public MyViewPagerAdapter(List<View> viewList) {
            super();
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onSoftInputChanged(int height) {
        // A positive height means the keyboard is showing; zero means it has closed.
        if (height > 0) {
            //键盘显示
            if (emojiconEditText != null) {
                //是否有虚拟按键
                int softHeight = 0;
                if (Utils.hasNavBar(this)) {
                    softHeight = Utils.getBottomKeyboardHeight(this);
                }
                int screenHeight = ScreenUtils.getScreenHeight();
                // The resize runs only once an input dialog has been built, because it needs
                // InputView and llInput from that dialog.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) InputView.getLayoutParams();
                if (ImmersionBar.hasNotchScreen(this)) {
                    // Sizes v_input so that it, the input bar, the keyboard and the navigation bar
                    // fill the screen. Without a notch the status bar is subtracted as well: a
                    // screen of 2000 with a bar of 150, a keyboard of 800, a nav bar of 100 and a
                    // status bar of 60 gives 2000 - 150 - 800 - 100 - 60 = 890.
                    params.height = screenHeight - SizeUtils.getMeasuredHeight(llInput) - height - softHeight;
                } else {
                    params.height = screenHeight - SizeUtils.getMeasuredHeight(llInput) - height - softHeight - BarUtils.getStatusBarHeight();
                }

                InputView.setLayoutParams(params);
                InputView.setVisibility(View.VISIBLE);
            }
            // When the keyboard opens while the emoji pager is visible, the pager is hidden and
            // the switch icon changes back to the emoji icon.
            if (diyExpression != null && diyExpression.isShown()) {
                //键盘按钮显示
                switchKeyboad.setImageResource(R.drawable.icon_expression);
                diyExpression.setVisibility(View.GONE);

            }
        } else {
            //键盘隐藏
            if (diyExpression != null) {
                // When the keyboard closes without the emoji pager taking its place, the whole
                // input dialog is dismissed.
                if (!diyExpression.isShown()) {
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            }
        }
        // Flips on every call, whether the keyboard opened or closed, which keeps the emoji switch
        // in step with the keyboard.
        isinput2 = !isinput2;
    }

    /**
     * For position -1 it builds a new top-level row from the response, with an empty reply list,
     * and inserts it at the top of the list. For any other position it prepends the reply to that
     * row's p_comment and takes reply_num from the response. In both cases the comment total grows
     * by one.
     */
    public void addCommentRefresh(DynamicAddCommentBean.ResultBean resultBean, int position) {
        if (position == -1) {
            // Hides the empty placeholder, because the list now has at least this one row.
            noData.setVisibility(View.GONE);
            DynamicDetailsBean.ResultBean.CommentBean.ListBean commentBean = new DynamicDetailsBean.ResultBean.CommentBean.ListBean();
            commentBean.setComments_id(resultBean.getComments_id());
            commentBean.setContent_id(resultBean.getContent_id());
            commentBean.setHead_pic(resultBean.getHead_pic());
            commentBean.setCreate_time(resultBean.getCreate_time());
            commentBean.setDetail(resultBean.getDetail());
            commentBean.setIs_delete(resultBean.getIs_delete());
            commentBean.setIs_praise(resultBean.getIs_praise());
            commentBean.setP_comment(new ArrayList<DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean>());
            commentBean.setReply_num(resultBean.getReply_num());
            commentBean.setThumbs_num(resultBean.getThumbs_num());
            commentBean.setUser_id(resultBean.getUser_id());
            commentBean.setUser_name(resultBean.getUser_name());
            dynamicCommentAdapter.addData(0, commentBean);
            dynamicCommentAdapter.notifyDataSetChanged();
        } else {
            DynamicDetailsBean.ResultBean.CommentBean.ListBean listBean = (DynamicDetailsBean.ResultBean.CommentBean.ListBean) dynamicCommentAdapter.getData().get(position);
            listBean.setReply_num(resultBean.getReply_num());
            List<DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean> pCommentBeanList = listBean.getP_comment();
            DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean pcommentBean = new DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean();
            pcommentBean.setDetail(resultBean.getDetail());
            pcommentBean.setReply_id(resultBean.getReply_id());
            pcommentBean.setTo_user_id(resultBean.getTo_user_id());
            pcommentBean.setUser_id(resultBean.getUser_id());
            pcommentBean.setUser_name(resultBean.getUser_name());
            pcommentBean.setTo_user_name(resultBean.getTo_user_name());
            // Inserting at index 0 puts the newest reply first, so it becomes the entry read by
            // the get(0) name cases in the row click handler.
            pCommentBeanList.add(0, pcommentBean);
            dynamicCommentAdapter.notifyItemChanged(position);
        }
        dynamic.setComments_num(dynamic.getComments_num() + 1);
        tvComments.setText(dynamic.getComments_num() + "");
        tvCommentNum.setText(getResources().getString(R.string.all_comment, dynamic.getComments_num()));
        ThumbsCommentForwardNumber commentForwardNumber = new ThumbsCommentForwardNumber();
    }

    /**
     * Shows the reason picker only when status is 200. The config list goes into the shared
     * reportAdapter when the body view is created, and the is_select flags stay on those beans
     * until the OK button reads them.
     */
    public void setReportConfig(ReportConfigBean reportConfigBean, final String comment_id, final int user_id) {

        if (reportConfigBean.getStatus() == 200) {

            reportConfigBean.getResult().getConfig();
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
                            List<ReportConfigBean.ResultBean.ConfigBean> list = reportAdapter.getData();
                            String is_select = "";
                            for (int i = 0; i < list.size(); i++) {
                                ReportConfigBean.ResultBean.ConfigBean configBean = list.get(i);
                                if (configBean.getIs_select() == 1) {
                                    // Joins the selected keys with a comma before each one, so
                                    // keys a and b give ",a,b". An empty result means nothing is
                                    // selected, and the dialog stays open with a toast.
                                    is_select += (","+configBean.getKey());
                                }
                            }
                            if(TextUtils.isEmpty(is_select)){
                                Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Sends the report type and the id chosen when the sheet opened, the
                            // reporter-facing user id, the joined keys and reportRemark.
                            mAction.sendReport(report_type, comment_id, user_id + "", is_select, reportRemark);

                            reportDialog.dismiss();
                        }
                    });
                    RecyclerView rv_report_reason_item = (RecyclerView) view.findViewById(R.id.rv_report_item);
                    rv_report_reason_item.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                    rv_report_reason_item.setAdapter(reportAdapter);
                }
            }).setCancelable(false).create();
            reportDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * On status 200, flips the follow state according to its value before the request. Status 0
     * becomes 1 with the returned concern_id and the view is hidden; any other value becomes 0
     * with concern_id cleared and the view shown.
     */
    public void setFollowView(FollowBean bean, View view) {
        if (bean.getStatus() == 200) {
            if (user.getConcern_status() == 0) {
                user.setConcern_status(1);
                user.setConcern_id(bean.getResult().getConcern_id());
                view.setVisibility(View.GONE);
            } else {
                user.setConcern_status(0);
                user.setConcern_id(0);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the counters as the text currently shown, plus the follow state when the details
     * have loaded, under the extra "result" with result code 200. user is still null if finish
     * runs before refreshUi, in which case the follow fields are not set.
     */
    @Override
    public void finish() {
        ThumbsCommentForwardNumber number = new ThumbsCommentForwardNumber();
        number.setCommentNumber(tvComments.getText().toString());
        number.setThumbsNumber(tvPraise.getText().toString());
        number.setForwarding(tvForwardingNumber.getText().toString());
        if(user!=null){
            number.setConcern_id(user.getConcern_id());
            number.setConcern_status(user.getConcern_status());
        }
        Intent intent = new Intent();
        intent.putExtra("result", number);
        setResult(200, intent);
        super.finish();
    }

    public void getMoreComment(DynamicDetailsBean.ResultBean.CommentBean commentBean) {
        // Later pages go through the same path as the first; setComment appends them because page
        // is already past 1.
        setComment(commentBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered in onCreate.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that the base class inflates and that the view binder then searches
        // for every bound id.
        return R.layout.activity_dynamic_details;
    }
}
