/*
 * Shows one comment with its replies. The header holds the author's avatar, name, time, follow
 * state and text, and below it is a paged reply list with pull-to-refresh and load-more. A bottom
 * dialog with an emoji keyboard is used to write a reply. Requests go out through mAction, and the
 * public methods refreshView, addCommentRefresh and setFollowView apply server results to the
 * header, the list and the follow label. page tracks which page to request next, and host, taken
 * from each result, prefixes the image paths used by both the header and the list adapter. The
 * input dialog fills the diyExpression and emojiconEditText fields, which itemListen later edits
 * when an emoji cell is tapped.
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
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DynamicCommentMoreAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyGridViewAdpter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyViewPagerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAllCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;

public class DynamicCommentMoreActivity extends BaseActivity<DynamicCommentMoreAction> implements MyGridViewAdpter.ItemClickListener {
    /**
     * Next page number to request. It is 1 at start and after a pull-to-refresh, and
     * setCommentList adds one after each page arrives, so load-more asks for the page after the
     * last one shown.
     */
    int page = 1;
    //新评论
    private int NEWCOMMENT = -1;
    com.galtenix.ui.ripple.widget.ImageView titleBarMore3;
    ImageView ivHeadPic;
    TextView tvUserName;
    TextView tvCreateTime;
    TextView tvConcernStatus;
    EmojiconTextView tvDetail;
    RecyclerView childCommentList;
    public SmartRefreshLayout srlData;
    TextView tvInput;
    /**
     * The header comment from the latest result. It stays null until the first result arrives,
     * which is why onClick ignores taps before then.
     */
    private DynamicAllCommentBean.ResultBean.CommentBean comment;
    private DynamicCommentMoreAdapter dynamicCommentMoreAdapter;
    /**
     * Holds only the replies of the most recent page, not the whole list shown.
     */
    private List<DynamicAllCommentBean.ResultBean.ChildCommentListBean> child_comment_list;
    /**
     * Prefix from the server that is joined to relative head_pic paths before Glide loads them.
     */
    private String host;
    private View InputView;
    private View llInput;
    private EmojiXBean emojiXBean;
    private List<EmojiXBean.EmojiBean> emoji;
    //选择表情键盘控件
    ViewPager diyExpression;
    //输入框
    EmojiconMultiAutoCompleteTextView emojiconEditText;
    /**
     * The reply input dialog; its send and close handlers dismiss it through this field.
     */
    DialogFragment dialogFragment;
    /**
     * The unfollow confirmation dialog, dismissed from its own buttons through this field.
     */
    private DialogFragment dialogFragment1;

    /**
     * Creates the action object for this screen, constructed with this activity.
     */
    @Override
    public DynamicCommentMoreAction getAction() {
        return new DynamicCommentMoreAction(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load uses type 0, so refreshView also fills the header and the reply hint.
        // Refresh and load-more below use type 1, which updates only the list.
        mAction.getComment(page, 0);
        dynamicCommentMoreAdapter = new DynamicCommentMoreAdapter(R.layout.child_comment_list_layout);
        childCommentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        childCommentList.setAdapter(dynamicCommentMoreAdapter);
        srlData.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAction.getComment(page, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes setCommentList replace the list instead of appending to it.
                page = 1;
                mAction.getComment(page, 1);
            }
        });
        // Loads the emoji table from assets once; setImageView pages it into grids each time the
        // input dialog is built.
        String emoji_content = ResourceUtils.readAssets2String("emoji.json");
        emojiXBean = new Gson().fromJson(emoji_content, EmojiXBean.class);
        emoji = emojiXBean.getEmoji();
    }

    /**
     * Applies a page of comment data. host is stored before setCommentList so the rows bound by
     * setNewData or addData build their image URLs with it. A pull_up of 0 turns load-more off and
     * any other value turns it on. With type 0 the header is shown and the input label reads the
     * reply prefix plus the author's name; with type 1 only the list changes, though comment is
     * still replaced.
     */
    public void refreshView(DynamicAllCommentBean.ResultBean resultBean, int type) {
        host = resultBean.getHost();
        if (resultBean.getPull_up() == 0) {
            srlData.setEnableLoadMore(false);
        } else {
            srlData.setEnableLoadMore(true);
        }
        setCommentList(resultBean);
        comment = resultBean.getComment();
        if (type == 0) {
            tvInput.setText(getString(R.string.detail_reply) + comment.getUser_name() + "");
            setComment();
        }
    }

    /**
     * With page 1 the result replaces the adapter data and ends the refresh animation; otherwise
     * it is appended and the load-more animation ends. page is then incremented, so after the
     * first load it goes from 1 to 2 and the next load-more requests page 2.
     */
    private void setCommentList(DynamicAllCommentBean.ResultBean resultBean) {
        child_comment_list = resultBean.getChild_comment_list();
        if (page == 1) {
            dynamicCommentMoreAdapter.setNewData(resultBean.getChild_comment_list());
            srlData.finishRefresh();
        } else {
            srlData.finishLoadMore();
            dynamicCommentMoreAdapter.addData(child_comment_list);
        }
        if(resultBean.getPull_up()==0){
            srlData.setEnableLoadMore(false);
        }else {
            srlData.setEnableLoadMore(true);
        }
        page++;
    }

    private void setComment() {
        if (comment != null) {
            // The avatar URL is host plus the relative path, cropped to a circle.
            Glide.with(this).load(host + comment.getHead_pic()).transform(new GlideCircleTransform(getContext())).into(ivHeadPic);

            // A concern_status of 0 shows a follow button with the badge background, and 1 shows
            // the followed label with no background. A value of -1 hides the control, and any
            // other value leaves the label as it was.
            if (comment.getConcern_status() == 0) {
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
            // The detail goes through Utils.getImageString with the same argument 50 that
            // itemListen uses for the input box.
            SpannableString spannableString=new SpannableString(comment.getDetail());
            tvDetail.setText(Utils.getImageString(getContext(),spannableString,50));
        }
    }


    /**
     * Click target for the two views wired in the binder. Both branches do nothing until the
     * header comment has loaded.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_concern_status:
                if (comment == null) {
                    break;
                }
                // The branch keys on the label text. The literal "关注" follows at once, and any
                // other text opens a confirmation before unfollowing.
                if (tvConcernStatus.getText().toString().equals("关注")) {
                    mAction.setFollow(comment, tvConcernStatus);
                } else {
                    //取消关注
                    setCancleConcernDialog();
                }
                break;
            case R.id.tv_input:
                if (comment == null) {
                    break;
                }
                // Replies to the header comment by passing its ID and author to the dialog, with
                // type NEWCOMMENT and an empty reply_id.
                showDiyInput("" + comment.getComments_id(), "" + comment.getUser_id(), comment.getUser_name(), NEWCOMMENT, "");
                break;
        }
    }

    /**
     * 取消关注
     */
    private void setCancleConcernDialog() {
        // Full-width bottom dialog whose confirm button calls the same setFollow as a follow tap.
        // setFollowView then uses the label text to decide which way the state changed.
        dialogFragment1 = new CircleDialog.Builder(this).setBodyView(R.layout.article_details_dialog, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                View tv_attention = view.findViewById(R.id.tv_attention);
                tv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAction.setFollow(comment, tvConcernStatus);
                        dialogFragment1.dismiss();
                    }
                });
                View tv_cancle = view.findViewById(R.id.tv_cancle);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFragment1.dismiss();
                    }
                });

            }
        }).setGravity(Gravity.BOTTOM)
                .setWidth(1.0f).create();
        // Shown with tag "1", the same tag the input dialog uses.
        dialogFragment1.show(getSupportFragmentManager(), "1");
    }

    /**
     * 文章评论底部弹窗
     */
    private void showDiyInput(String comment_id, String heard_id, String heard_name, int type, String reply_id) {
        // Builds the reply dialog. The views found in onCreateBodyView are stored in activity
        // fields so itemListen can edit the same text box, and each new dialog replaces them. The
        // parameters are handed unchanged to sendComment when Send is tapped.
        dialogFragment = new CircleDialog.Builder()
                .setBodyView(R.layout.show_input_edit, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        final ImageView switchKeyboad = (ImageView) view.findViewById(R.id.iv_switch);
                        diyExpression = (ViewPager) view.findViewById(R.id.rl_diy_expression);
                        emojiconEditText = (EmojiconMultiAutoCompleteTextView) view.findViewById(R.id.eet_emojicon);
                        InputView = (View) view.findViewById(R.id.v_input);
                        llInput = (View) view.findViewById(R.id.ll_input);
                        emojiconEditText.setHint(getString(R.string.reply) + " " + heard_name);
                        InputView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //收起软键盘
                                KeyboardUtils.hideSoftInput(emojiconEditText);
                                // The keyboard is hidden before dismissing so it does not stay
                                // open over the activity.
                                dialogFragment.dismiss();
                            }
                        });
                        //发送按钮
                        View send = view.findViewById(R.id.tv_send);
                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only characters are sent: the StringBuilder and SpannableString
                                // copies both reduce to the edit text's string, so any spans are
                                // dropped.
                                StringBuilder builder = new StringBuilder(emojiconEditText.getText().toString());
                                SpannableString spannableString = new SpannableString(builder);
                                mAction.sendComment(spannableString.toString(), reply_id, comment_id, heard_id, heard_name, type);
                                KeyboardUtils.hideSoftInput(emojiconEditText);
                                dialogFragment.dismiss();
                            }
                        });
                        // With a limit of three, all four emoji pages built by setImageView stay
                        // alive while the user swipes between them.
                        diyExpression.setOffscreenPageLimit(3);
                        setImageView(diyExpression);
                        emojiconEditText.setFocusable(true);
                        switchKeyboad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When isinput2 is true the keyboard is up, so the tap hides it
                                // and shows the emoji pager. When it is false the tap brings the
                                // keyboard back. The flag is an activity field, so it keeps its
                                // value when a new dialog is opened.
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

                }).
                        configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                //弹窗宽度 0~1
                                params.width = 1.0f;
                                params.isDimEnabled = false;
                                // Context.getColor(int) exists only from API 23, so older devices
                                // keep the default background.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    params.backgroundColor = getColor(R.color.white);
                                }
                            }
                        }).
                        setGravity(Gravity.BOTTOM)
                        .setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // Opens the keyboard as soon as the dialog appears so typing can
                                // start at once.
                                KeyboardUtils.showSoftInput(emojiconEditText);
                            }
                        }).
                        create();
        dialogFragment.show(getSupportFragmentManager(), "1");
    }

    /**
     * Splits the emoji list into four pages of up to 31 entries, each shown as a GridView inside
     * the pager. Page i covers indices 31*i up to 31*i+31. With 100 emoji, page 2 is 62..92, and
     * page 3, whose end of 124 passes the size, is cut to 93..99. The list needs at least 93
     * entries, or subList throws at the last page's start.
     */
    private void setImageView(ViewPager diyExpression) {
        List<List<EmojiXBean.EmojiBean>> timeLists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<EmojiXBean.EmojiBean> filterTimeLists = null;
            if (i * 30 + 30 + i + 1 > emoji.size()) {
                filterTimeLists = emoji.subList(i * 30 + i, emoji.size());
            } else {
                filterTimeLists = emoji.subList(i * 30 + i, i * 30 + 30 + i + 1);
            }
            timeLists.add(filterTimeLists);
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < timeLists.size(); i++) {
            // Each grid adapter reports taps back to this activity through itemListen.
            MyGridViewAdpter adapter1 = new MyGridViewAdpter(this, timeLists.get(i), this, 10);
            GridView gv = (GridView) View.inflate(this, R.layout.item_gridview, null);
            gv.setAdapter(adapter1);
            views.add(gv);
        }
        diyExpression.setAdapter(new MyViewPagerAdapter(views));
    }

    /**
     * Handles a tap on an emoji cell in the open dialog's pager, so it relies on emojiconEditText
     * having been set by showDiyInput.
     */
    @Override
    public void itemListen(EmojiXBean.EmojiBean emoji) {
        // Type -1 is the delete cell. Sending a DEL key-down to the edit box removes the character
        // before the cursor, as the soft keyboard's backspace would.
        if (emoji.getType() == -1) {
            // 控制android后退键（删除按钮）
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            emojiconEditText.dispatchKeyEvent(event);
        } else {
            // Inserts the emoji code at the cursor, rebuilds the whole text, then places the
            // cursor right after the insertion. For example, a cursor at 4 and a 6-character code
            // give a selection of 10.
            StringBuilder builder = new StringBuilder(emojiconEditText.getText().toString());
            String compileString = emoji.getCode();
            //得到光标位置 然后在光标位置插入文字
            int index = emojiconEditText.getSelectionStart();

            builder.insert(index, compileString);
            SpannableString spannableString = new SpannableString(builder);
            //处理表情占位符匹配问题
            emojiconEditText.setText(Utils.getImageString(getContext(), spannableString, 50));
            emojiconEditText.setSelection(index + compileString.length());
        }

    }

    /**
     * Shows a reply that was just sent without reloading the page. It copies the add result's
     * fields into a list row and inserts that row at position 0, the top of the list.
     */
    public void addCommentRefresh(DynamicAddCommentBean.ResultBean resultBean, int number) {
        DynamicAllCommentBean.ResultBean.ChildCommentListBean child_comment_listBean = new DynamicAllCommentBean.ResultBean.ChildCommentListBean();
        child_comment_listBean.setCreate_time(resultBean.getCreate_time());
        child_comment_listBean.setDetail(resultBean.getDetail());
        child_comment_listBean.setHead_pic(resultBean.getHead_pic());
        child_comment_listBean.setReply_id(resultBean.getReply_id());
        child_comment_listBean.setTo_user_id(resultBean.getTo_user_id());
        child_comment_listBean.setTo_user_name(resultBean.getTo_user_name());
        child_comment_listBean.setUser_id(resultBean.getUser_id());
        dynamicCommentMoreAdapter.addData(0, child_comment_listBean);
        dynamicCommentMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Only status 200 changes the label. If it read "关注", the new concern_id is stored and the
     * label becomes "已关注" with no background; otherwise it goes back to "关注" with the badge. The
     * server message is shown in a toast either way.
     */
    public void setFollowView(FollowBean followBean) {
        if (followBean.getStatus() == 200) {
            if (tvConcernStatus.getText().toString().equals("关注")) {
                comment.setConcern_id(followBean.getResult().getConcern_id());
                tvConcernStatus.setText("已关注");
                tvConcernStatus.setBackgroundResource(0);
            } else {
                //取消关注设置数据
                tvConcernStatus.setText("关注");
                tvConcernStatus.setBackgroundResource(R.drawable.concern_bage);
            }
        }
        Toast.makeText(this,followBean.getMsg(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_comment_more;
    }

    /**
     * Input toggle state shared by every reply dialog; it is true while the soft keyboard, not the
     * emoji pager, is the active input.
     */
    private boolean isinput2 = true;

    /**
     * Binds each reply row, reading host from the enclosing activity for the avatar URLs.
     */
    private class DynamicCommentMoreAdapter extends BaseQuickAdapter<DynamicAllCommentBean.ResultBean.ChildCommentListBean, com.chad.library.adapter.base.BaseViewHolder> {
        public DynamicCommentMoreAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicAllCommentBean.ResultBean.ChildCommentListBean item) {
            String head_pic = item.getHead_pic();
            ImageView ivHeadPic = helper.getView(R.id.iv_head_pic);
            // An empty head_pic shows the default head image instead.
            if (!TextUtils.isEmpty(head_pic)) {
                // Caches both the original and the transformed image on disk, and falls back to
                // the default head image if loading fails.
                Glide.with(DynamicCommentMoreActivity.this.getContext()).load(host + head_pic).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_old_head_img).transform(new GlideCircleTransform(mContext)).into(ivHeadPic);
            } else {
                Glide.with(DynamicCommentMoreActivity.this.getContext()).load(R.drawable.ic_old_head_img).transform(new GlideCircleTransform(mContext)).into(ivHeadPic);
            }
            helper.setText(R.id.user_name, item.getUser_name())
                    .setText(R.id.create_time, item.getCreate_time());
            TextView tvReply = helper.getView(R.id.tv_reply);
            TextView tvReplyUserName = helper.getView(R.id.tv_reply_user_name);
            EmojiconTextView tvDetail = helper.getView(R.id.tv_detail);
            tvReplyUserName.setText(item.getTo_user_name());
            // A non-empty target name marks a reply to another user, shown as the reply label,
            // then the name, then the text.
            if (!TextUtils.isEmpty(item.getTo_user_name())) {
                tvReply.setText(getString(R.string.detail_reply));
                //计算textview宽度

                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // UNSPECIFIED specs measure each label at its natural width, so the widths are
                // known before the row has been laid out.
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tvReplyUserName.measure(width, height);
                tvReply.measure(width, height);
                int ReplynameWidth = tvReplyUserName.getMeasuredWidth();
                int ReplyWidth = tvReply.getMeasuredWidth();
                SpanUtils spanUtils = new SpanUtils();
                SpannableString spannableString=new SpannableString(" : " + item.getDetail());
                // The detail's first line is indented by the combined width of the reply label and
                // name to leave room for them, and later lines are indented by 10. For example,
                // widths of 40 and 60 give a 100 px first-line margin. The emoji size is the
                // label's text size times 1.3 in integer math, so 42.0 px gives 42*13/10 = 54.
                tvDetail.setText(spanUtils.append(Utils.getImageString(DynamicCommentMoreActivity.this.getContext(),spannableString, (int) tvReply.getTextSize()*13/10)).setLeadingMargin(ReplynameWidth + ReplyWidth, 10).create());
            } else {
                // With no target, the reply label is cleared and the detail is shown without the "
                // : " prefix or the indent.
                tvReply.setText("");
                SpannableString spannableString=new SpannableString(item.getDetail());
                tvDetail.setText(Utils.getImageString(DynamicCommentMoreActivity.this.getContext(),spannableString, (int) tvReply.getTextSize()*13/10));
            }
        }
    }
}
