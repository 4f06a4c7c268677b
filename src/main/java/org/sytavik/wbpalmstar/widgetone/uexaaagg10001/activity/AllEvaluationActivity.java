/*
 * Screen that shows one comment with its replies. The header holds the author's avatar, name,
 * time, follow label and text, with a paged reply list under it that loads more on demand. The
 * bottom bar opens a reply dialog that has an emoji pager. User actions go through mAction, while
 * public methods such as refreshView, setFollowView, setReportConfig, deleteCommentView and
 * refreshAddComment take response beans and update the views. Deletes and new replies are also
 * posted on RxBus as AllEvalutionEvent. The fields comment, host and page are shared state filled
 * by refreshView, and most click handlers do nothing until comment is set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.DialogInterface;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanlerio.securitysdk.mallBean.AllEvalutionBean;
import com.lanlerio.securitysdk.mallBean.ArticleDetailsBean;

import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AllEvalutionAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyGridViewAdpter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyViewPagerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AllEvalutionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;

public class AllEvaluationActivity extends BaseActivity<AllEvalutionAction> implements KeyboardUtils.OnSoftInputChangedListener, MyGridViewAdpter.ItemClickListener {


    com.galtenix.ui.ripple.widget.ImageView titleBarMore3;
    ImageView ivHeadPic;
    TextView tvUserName;
    TextView tvCreateTime;
    TextView tvConcernStatus;
    EmojiconTextView tvDetail;
    RecyclerView childCommentList;
    SmartRefreshLayout srlData;
    TextView tvInput;
    //举报理由
    private String reportRemark;
    //举报的类型
    private String report_type = "3";
    //子评论集合
    private List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> child_comment_list;
    /**
     * Next page of child comments to request. It starts at 1 and refreshView increments it after
     * each response.
     */
    private int page = 1;
    /**
     * The comment shown in the header. It stays null until refreshView gets a non-null comment,
     * and later responses without one keep the previous value.
     */
    private AllEvalutionBean.ResultBean.CommentBean comment;
    /**
     * URL prefix that is joined to relative avatar paths for both the header and each reply row.
     */
    private String host;
    private DialogFragment dialogFragment1;
    private DialogFragment reportInputDialog;
    //输入框布局
    EmojiconMultiAutoCompleteTextView emojiconEditText;
    //输入框布局
    private View InputView;
    //外层布局
    private View llInput;
    //表情键盘布局
    ViewPager diyExpression;
    private int screenHeight;
    /**
     * Navigation bar height subtracted when sizing the input spacer. It is only updated when a nav
     * bar is detected, otherwise it keeps its last value, starting at 0.
     */
    private int bottomKeyboardHeight = 0;
    /**
     * True while the reply dialog is in keyboard mode and false while the emoji pager is shown. It
     * is a field toggled by iv_switch and is not reset when a new dialog opens.
     */
    private boolean isinput2 = true;
    private EmojiXBean emojiXBean;
    private List<EmojiXBean.EmojiBean> emoji;
    //弹框
    private DialogFragment dialogFragment2;
    //底部弹窗
    DialogFragment dialogFragment;
    private View mView;
    /**
     * Passed as commentType for a reply to the header comment itself, as the javadoc of
     * showDiyInput describes for -1.
     */
    private int NEWCOMMENT = -1;
    //举报弹框
    private DialogFragment reportDialog;
    //举报
    private ReportAdapter reportAdapter;
    /**
     * Replies added on this screen, newest first. The whole list is sent with every add event.
     */
    private List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> resultBeanslist = new ArrayList<>();


    @Override
    public AllEvalutionAction getAction() {
        // Creates a new AllEvalutionAction tied to this activity.
        return new AllEvalutionAction(this);
    }


    /**
     * Renders one child-comment row: avatar, name, time, an optional reply prefix and the text
     * with emoji turned into images.
     */
    class ChildCommentAdapter extends BaseQuickAdapter<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment, BaseViewHolder> {

        public ChildCommentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment item) {
            String head_pic = item.getHead_pic();
            ImageView ivHeadPic = helper.getView(R.id.iv_head_pic);
            // The avatar is only loaded when a path exists; it is prefixed with host and cropped
            // to a circle, with ic_old_head_img shown on error.
            if (!TextUtils.isEmpty(head_pic)) {
                Glide.with(getContext()).load(host + head_pic).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_old_head_img).transform(new GlideCircleTransform(mContext)).into(ivHeadPic);
            }

            helper.setText(R.id.user_name, item.getUser_name())
                    .setText(R.id.create_time, item.getCreate_time());

            TextView tv_reply = helper.getView(R.id.tv_reply);

            TextView reply_user_name = helper.getView(R.id.tv_reply_user_name);

            EmojiconTextView detail = helper.getView(R.id.tv_detail);

            reply_user_name.setText(item.getReply_user_name());

            // For a reply to someone, the row shows the reply label and the target's name ahead of
            // the text. Both views are measured with UNSPECIFIED specs to get their natural
            // widths. The first line of the detail span is indented by their sum, and later lines
            // by 10 px.
            if (!TextUtils.isEmpty(item.getReply_user_name())) {
                tv_reply.setText(getString(R.string.detail_reply));
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                reply_user_name.measure(w, h);
                tv_reply.measure(w, h);
                int widthone = reply_user_name.getMeasuredWidth();
                int widgetwo = tv_reply.getMeasuredWidth();


                SpanUtils utils = new SpanUtils();
                SpannableString spannableString = new SpannableString(" : " + item.getDetail());
                // The emoji image size is the text size truncated to int, times 13, divided by 10
                // in integer math; a text size of 42.0 gives 42 * 13 / 10 = 54.
                detail.setText(utils.append(Utils.getImageString(getContext(), spannableString, (int) tv_reply.getTextSize() * 13 / 10)).setLeadingMargin(widthone + widgetwo, 10).create());
            } else {
                // Clears the reply label so that a recycled row does not keep the text from an
                // earlier reply row.
                tv_reply.setText("");
                SpannableString string = new SpannableString(item.getDetail());
                detail.setText(Utils.getImageString(getContext(), string, (int) tv_reply.getTextSize() * 13 / 10));
            }
        }
    }

    private ChildCommentAdapter childCommentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity so onSoftInputChanged gets keyboard height changes, which size
        // the reply dialog.
        KeyboardUtils.registerSoftInputChangedListener(this, this);

        childCommentAdapter = new ChildCommentAdapter(R.layout.child_comment_list_layout);
        childCommentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        childCommentList.setAdapter(childCommentAdapter);


        //初始化表情
        String json = ResourceUtils.readAssets2String("emoji.json");
        Gson gson = new Gson();
        // Parses the emoji list from the emoji.json asset once. setImageView pages through it each
        // time a reply dialog is built.
        emojiXBean = gson.fromJson(json, EmojiXBean.class);
        emoji = emojiXBean.getEmoji();

        //举报
        titleBarMore3.setVisibility(View.VISIBLE);
        titleBarMore3.setBackgroundResource(R.drawable.navigation_bar_points);
        //举报理由
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        // The more button opens the delete/report sheet with type 1, which setReportDialog passes
        // on to deleteComment.
        titleBarMore3.setOnClickListener(new View.OnClickListener() {//评论的举报
            @Override
            public void onClick(View v) {
                //举报评论
                if (comment == null) {
                    return;
                }
                setReportDialog(1);
            }
        });

        // Tapping a reason row toggles its is_select flag between 0 and 1 and swaps the check
        // icon. Selecting a row whose is_input is 1 also opens the remark dialog for that
        // position. btn_ok in setReportConfig later collects the selected keys.
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportConfigBean.ResultBean.ConfigBean configBean = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView iv_select = view.findViewById(R.id.iv_select);
                switch (view.getId()) {
                    case R.id.ll_report_config:
                        if(configBean.getIs_select() == 0){
                            configBean.setIs_select(1);
                            iv_select.setImageResource(R.drawable.icon_y_report_item);
                            if(configBean.getIs_input() == 1){
                                //其他选项 需要输入理由
                                setInputDialog(position,iv_select);
                            }
                        }else{
                            configBean.setIs_select(0);
                            iv_select.setImageResource(R.drawable.icon_report_item);
                        }
                        break;
                }
                return false;
            }
        });

        tvConcernStatus.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View view) {
                if (comment == null) {
                    return;
                }
                // Follows directly only when the label reads exactly "关注". Any other text first
                // asks for confirmation through setCancleConcernDialog.
                if (tvConcernStatus.getText().toString().equals("关注")) {
                    mAction.setFollow(comment, tvConcernStatus);
                } else {
                    setCancleConcernDialog();
                }
            }
        });


        srlData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page stored in page. refreshView advances page once the data
                // arrives.
                mAction.getChildComment(page, 1);
            }
        });


        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment == null) {
                    return;
                }
                // Replies target the header comment and its author, with NEWCOMMENT as the type.
                showDiyInput(comment.getComment_id() + "", comment.getUser_id() + "", comment.getUser_name(), NEWCOMMENT);
            }
        });

    }

    /**
     * @param comment_id    评论id
     * @param reply_user_id 回复的用户id
     * @param username      用户名称
     * @param commentType   文章评论还是回复的评论 标识 文章评论-1 回复评论了解是那一条回复 index
     */
    private void showDiyInput(String comment_id, String reply_user_id, String username, int commentType) {
        // Builds a full-width bottom dialog with no dimming. Its body has a spacer (v_input), an
        // emoji edit box, a send button, a switch icon and an emoji ViewPager. The views are
        // stored in fields because onSoftInputChanged and itemListen use them later. The keyboard
        // is shown once the dialog appears.
        dialogFragment = new CircleDialog.Builder()
                .setBodyView(R.layout.show_input_edit, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        ImageView iv_switch = view.findViewById(R.id.iv_switch);
                        AllEvaluationActivity.this.diyExpression = view.findViewById(R.id.rl_diy_expression);
                        emojiconEditText = view.findViewById(R.id.eet_emojicon);
                        InputView = view.findViewById(R.id.v_input);
                        llInput = view.findViewById(R.id.ll_input);
                        emojiconEditText.setHint(getString(R.string.reply) + " " + username);
                        // The spacer fills the screen above the input bar, so tapping it hides the
                        // keyboard and closes the dialog.
                        InputView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //隐藏键盘
                                KeyboardUtils.hideSoftInput(emojiconEditText);
                                dialogFragment.dismiss();
                            }
                        });

                        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                StringBuilder builder = new StringBuilder(emojiconEditText.getText().toString());
                                SpannableString ss = new SpannableString(builder);

                                // Sends the plain text of the edit box, so span styling is
                                // dropped, along with the ids captured when the dialog was opened.
                                mAction.sendComment(ss.toString(), comment_id, reply_user_id);
                                dialogFragment.dismiss();

                            }
                        });
                        diyExpression.setOffscreenPageLimit(3);

                        // Builds fresh emoji pages for this dialog's pager. Emoji taps go to
                        // itemListen, because this activity is passed as the listener.
                        AllEvaluationActivity.this.setImageView(diyExpression);
                        emojiconEditText.setFocusable(true);
                        iv_switch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In keyboard mode, a tap hides the keyboard and shows the emoji
                                // pager. In emoji mode it reopens the keyboard; the pager itself
                                // is not hidden here.
                                if (isinput2) {//显示表情
                                    KeyboardUtils.hideSoftInput(emojiconEditText);
                                    iv_switch.setImageResource(R.drawable.keyboard_switch);
                                    diyExpression.setVisibility(View.VISIBLE);
                                    isinput2 = !isinput2;

                                } else {//显示软键盘
                                    iv_switch.setImageResource(R.drawable.icon_expression);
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
                        params.width = 1f;
                        params.isDimEnabled = false;

                        // Context.getColor(int) exists only from API 23 (M), so older devices keep
                        // the dialog's default background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            params.backgroundColor = getColor(R.color.white);
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        KeyboardUtils.showSoftInput(emojiconEditText);
                    }
                })
                .create();
        dialogFragment.show(getSupportFragmentManager(), "1");
    }


    /**
     * Splits emoji into four GridView pages of up to 31 entries each. Page i covers the index
     * range [i*31, (i+1)*31), and the end is clamped to emoji.size(). With 100 emoji, pages hold
     * 0–30, 31–61 and 62–92, and the last holds 93–99, which is 7 items. At most 124 emoji are
     * shown.
     */
    private void setImageView(ViewPager diyExpression) {
        List<View> pagerview = new ArrayList<>();

        //总共多少页
        for (int i = 0; i < 4; i++) {
            List<EmojiXBean.EmojiBean> sublist;

            //判断如果是最后一页 emoji 不够一页 取多少个添加多少个
            if ((i + 1) * 30 + i + 1 > emoji.size()) {
                sublist = emoji.subList(i * 30 + i, emoji.size());
            } else {
                sublist = emoji.subList(i * 30 + i, (i + 1) * 30 + i + 1);
            }
            View inflate = View.inflate(this, R.layout.item_gridview, null);
            GridView gridView = (GridView) inflate;
            MyGridViewAdpter myGridViewAdpter = new MyGridViewAdpter(this, sublist, this, 10);

            gridView.setAdapter(myGridViewAdpter);
            pagerview.add(gridView);
        }

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(pagerview);
        diyExpression.setAdapter(myViewPagerAdapter);


    }

    //取消关注
    private void setCancleConcernDialog() {
        // Bottom sheet that confirms unfollowing. tv_attention calls the same mAction.setFollow
        // used for following, and setFollowView then flips the label back to "关注".
        dialogFragment1 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {

                        view.findViewById(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAction.setFollow(comment, tvConcernStatus);
                                dialogFragment1.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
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

    public void setFollowView(FollowBean followBean) {
        // Only status 200 changes the label, and the new state depends on the label's current
        // text. Following stores the returned concern_id on comment, while unfollowing just
        // restores the "关注" label and its badge. The message toast is shown whatever the status.
        if (followBean.getStatus() == 200) {
            //关注成功 修改布局显示状态
            if (tvConcernStatus.getText().toString().equals("关注")) {
                comment.setConcern_id(followBean.getResult().getConcern_id());
                tvConcernStatus.setText("已关注");
                tvConcernStatus.setBackgroundResource(0);
            } else {
                tvConcernStatus.setText("关注");
                tvConcernStatus.setBackgroundResource(R.drawable.concern_bage);
            }
        }
        Toast.makeText(this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a free-text reason for the reason item at postion. An empty confirm only shows a
     * toast and leaves reportRemark unchanged. When the dialog is cancelled while reportRemark is
     * still empty, the item is deselected again and its icon reset. There is only one remark
     * field, shared by every item that needs input.
     */
    private void setInputDialog(int postion, ImageView imageView) {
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
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(getContext(), "请输入举报理由", Toast.LENGTH_SHORT).show();
                        }else{
                            reportRemark = text;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if(TextUtils.isEmpty(reportRemark)){
                            reportAdapter.getData().get(postion).setIs_select(0);
                            imageView.setImageResource(R.drawable.icon_report_item);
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

    //举报
    private void setReportDialog(int type) {
        // Bottom sheet with delete, report and cancel actions for the header comment. Delete is
        // visible only when comment's is_delete is 1. Report clears reportRemark, so no reason
        // from an earlier report carries over, and then requests the report configuration for this
        // comment and author.
        dialogFragment2 = new CircleDialog.Builder(this)
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        View deleteComment = view.findViewById(R.id.tv_delete);
                        View line = view.findViewById(R.id.line);
                        if (comment.getIs_delete() == 1) {//可以删除评论
                            deleteComment.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            deleteComment.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        deleteComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//删除
                                mAction.deleteComment(comment.getComment_id(), type);

                                dialogFragment2.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //举报评论
                                reportRemark = "";
                                mAction.getReportConfig(comment.getComment_id(), comment.getUser_id());
                                dialogFragment2.dismiss();
                            }
                        });
                        view.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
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
     * On status 200 it posts a delete event on RxBus, shows the message and closes the screen. Any
     * other status leaves the screen unchanged with no feedback.
     */
    public void deleteCommentView(MessageBean messageBean, int type) {
        if (messageBean.getStatus() == 200) {
            AllEvalutionEvent rxBusEvent = new AllEvalutionEvent();
            rxBusEvent.setCode(AllEvalutionEvent.CODE_DETELE_EVALUTION);
            RxBus.getInstance().post(rxBusEvent);
            Toast.makeText(getContext(), messageBean.getMsg(), Toast.LENGTH_LONG).show();

            finish();
        }
    }

    //设置举报配置
    public void setReportConfig(ReportConfigBean reportConfigBean, int comment_id, int user_id) {
        // On status 200 it shows a non-cancelable dialog listing the reasons through the shared
        // reportAdapter, which replaces any earlier data. Nothing is shown for other statuses.
        if (reportConfigBean.getStatus() == 200) {

            List<ReportConfigBean.ResultBean.ConfigBean> config = reportConfigBean.getResult().getConfig();


            reportDialog = new CircleDialog.Builder(this)
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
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
                                public void onClick(View view) {
                                    List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                                    // Joins the keys of selected reasons, each with a leading
                                    // comma; selecting keys a and c gives ",a,c". An empty result
                                    // means nothing is selected, so the report is not sent.
                                    String key = "";
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getIs_select() == 1) {
                                            key += "," + data.get(i).getKey();
                                        }
                                    }
                                    if (TextUtils.isEmpty(key)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    mAction.sendReport(report_type, String.valueOf(comment_id), String.valueOf(user_id), key, reportRemark);
                                    reportDialog.dismiss();
                                }
                            });
                            RecyclerView recyclerView = view.findViewById(R.id.rv_report_item);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            recyclerView.setAdapter(reportAdapter);
                        }
                    }).setCancelable(false).create();
            reportDialog.show(getSupportFragmentManager(), "");
        }

    }

    //刷新界面 子评论
    public void refreshView(AllEvalutionBean.ResultBean result, int type) {

        // Ends the load-more animation first, then allows further load-more only while the
        // response's pull_up is not 0.
        srlData.finishLoadMore();

        if (result.getPull_up() == 0) {
            srlData.setEnableLoadMore(false);
        } else {
            srlData.setEnableLoadMore(true);
        }

        host = result.getHost();

        child_comment_list = result.getChild_comment_list();


        // New child comments are appended and never replace the list, so each response adds one
        // page.
        childCommentAdapter.addData(child_comment_list);

        page++;

        if (result.getComment() != null) {
            comment = result.getComment();
        }

        // Type 0 also fills the input hint and the header. This assumes comment is set by now,
        // either from this response or from an earlier one.
        if (type == 0) {
            tvInput.setText(getString(R.string.detail_reply) + comment.getUser_name());
            setComment();
        }


    }

    /**
     * Fills the header from comment. concern_status 0 shows the follow badge, 1 shows the followed
     * text with no background, and -1 hides the label; other values leave the label as it was.
     */
    private void setComment() {
        if (comment != null) {
            Glide.with(AllEvaluationActivity.this)
                    .load(host + comment.getHead_pic())
                    .error(R.drawable.ic_old_head_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivHeadPic);

            if (comment.getConcern_status() == 0) {    //0可以关注 1已关注 -1不显示
                tvConcernStatus.setVisibility(View.VISIBLE);
                tvConcernStatus.setText(getString(R.string.not_concern));
                tvConcernStatus.setBackgroundResource(R.drawable.concern_bage);
            } else if (comment.getConcern_status() == 1) {
                tvConcernStatus.setVisibility(View.VISIBLE);
                tvConcernStatus.setText(getString(R.string.have_attention));
                tvConcernStatus.setBackgroundResource(0);
            } else if (comment.getConcern_status() == -1) {
                tvConcernStatus.setVisibility(View.GONE);
            }
            tvUserName.setText(comment.getUser_name());
            tvCreateTime.setText(comment.getCreate_time());
            SpannableString ss = new SpannableString(comment.getDetail());
            tvDetail.setText(Utils.getImageString(getContext(), ss, 50));
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        // A positive height means the keyboard is up. The spacer is sized to fill the screen above
        // the input bar: screen height minus input bar, keyboard, nav bar and status bar. For
        // example 1920 − 150 − 800 − 0 − 60 gives a 910 px spacer.
        if (height > 0) {//表示键盘弹出
            //让键盘布局设置高度
            if (emojiconEditText != null) {
                //底部导航栏高度
                if (Utils.hasNavBar(this)) {
                    bottomKeyboardHeight = Utils.getBottomKeyboardHeight(this);
                }
                screenHeight = ScreenUtils.getScreenHeight();

                LinearLayout.LayoutParams diyInputViewgroupParams = (LinearLayout.LayoutParams) InputView.getLayoutParams();
                diyInputViewgroupParams.height = screenHeight - SizeUtils.getMeasuredHeight(llInput) - height - bottomKeyboardHeight - BarUtils.getStatusBarHeight();
                InputView.setLayoutParams(diyInputViewgroupParams);
                InputView.setVisibility(View.VISIBLE);
            }
        } else {//表示键盘收起
            // When the keyboard closes and the emoji pager is not on screen, the reply dialog is
            // dismissed. When the keyboard closes because the pager is being shown, the dialog
            // stays open.
            if (diyExpression != null && !diyExpression.isShown()){
                if(dialogFragment != null){
                    dialogFragment.dismiss();
                }
            }
        }
    }

    /**
     * Puts the new reply at the top of both the local list and the adapter. It then posts an add
     * event that carries every reply added on this screen so far.
     */
    public void refreshAddComment(ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment p_comment) {
        resultBeanslist.add(0, p_comment);
        childCommentAdapter.addData(0, p_comment);
        childCommentAdapter.notifyDataSetChanged();
        AllEvalutionEvent rxBusEvent = new AllEvalutionEvent();
        rxBusEvent.setCode(AllEvalutionEvent.CODE_ADD_EVALUTION);
        rxBusEvent.setListBeans(resultBeanslist);
        RxBus.getInstance().post(rxBusEvent);
    }

    @Override
    public void itemListen(EmojiXBean.EmojiBean emoji) {
        // Type -1 is the delete entry: it sends a DEL key-down to the edit box, which removes the
        // character before the cursor.
        if (emoji.getType() == -1) {
            emojiconEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {

            // Inserts the emoji code at the cursor, re-renders the whole text with images sized
            // 50, and moves the cursor past the insert. With text "ab", cursor 1 and a 4-character
            // code, the new cursor is 5. The rebuild starts from plain text, so getImageString
            // recreates all images.
            StringBuilder builder = new StringBuilder(emojiconEditText.getText().toString());

            String code = emoji.getCode();

            int selectionStart = emojiconEditText.getSelectionStart();

            builder.insert(selectionStart, code);

            SpannableString ss = new SpannableString(builder);

            emojiconEditText.setText(Utils.getImageString(getContext(), ss, 50));

            emojiconEditText.setSelection(selectionStart + code.length());

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_evaluation;
    }

    @Override
    public int getTitleRes() {
        return R.string.comment;
    }

}
