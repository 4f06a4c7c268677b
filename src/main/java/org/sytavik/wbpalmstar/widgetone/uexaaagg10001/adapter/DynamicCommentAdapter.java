/*
 * Binds one comment per row: avatar, name, time, like and reply counts, the comment text with
 * inline images, and up to two reply previews below it. The host set through setHost is prepended
 * to each avatar path. Both preview rows are filled by setFirstComment, which measures the reply
 * names and uses their total width as a leading margin so the reply text starts after them. A
 * "more replies" label appears when the reply count is above two. Taps on likes, reply,
 * delete/report, the label and the reply names go to the base adapter's child click listener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicDetailsBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicDetailsBean.ResultBean.CommentBean.ListBean, BaseViewHolder> {

    /**
     * Prefix for avatar URLs: the loaded address is host + head_pic, so setHost must be called
     * before rows bind.
     */
    private String host;
    public void setHost(String host) {

        this.host = host;
    }

    public DynamicCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean.ResultBean.CommentBean.ListBean item) {
       ImageView iv_head_pic = helper.getView(R.id.head_pic);
       ImageView iv_thumbs = helper.getView(R.id.iv_thumbs);
       TextView tv_child_comment = (TextView) helper.getView(R.id.tv_child_comment);
        TextView tv_user_name_first = helper.getView(R.id.tv_user_name_first);
        TextView tv_detail_first = helper.getView(R.id.tv_detail_first);
        TextView tv_reply_user_name_first = helper.getView(R.id.tv_reply_user_name_first);
        TextView tv_reply_first = helper.getView(R.id.tv_reply_first);


        TextView tv_user_name_second = helper.getView(R.id.tv_user_name_second);
        TextView tv_detail_second = helper.getView(R.id.tv_detail_second);
        TextView tv_reply_user_name_second = helper.getView(R.id.tv_reply_user_name_second);
        TextView tv_reply_second = helper.getView(R.id.tv_reply_second);

       // 0 gives the grey thumb; any other value gives the normal thumb.
       if (item.getIs_praise() == 0) iv_thumbs.setImageResource(R.drawable.icon_small_thumbs_grey);
       else iv_thumbs.setImageResource(R.drawable.icon_small_thumbs);
            // Circle-cropped avatar with DiskCacheStrategy.ALL, which in Glide caches both the
            // source and the transformed image.
            Glide.with(mContext).load(host + item.getHead_pic()).transform(new GlideCircleTransform(mContext)).error(R.drawable.ic_old_head_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head_pic);

        // The cast applies to getTextSize() before the multiply, so a 42.5f text size becomes 42,
        // then 42 * 13 / 10 = 54; this size is passed to Utils.getImageString for the inline
        // images.
        int size = (int) ((TextView) (helper.getView(R.id.tv_detail))).getTextSize() * 13 / 10;

        RecyclerView rv_p_comment = helper.getView(R.id.rv_p_comment);
        helper.setText(R.id.user_name, item.getUser_name()).setText(R.id.create_time, item.getCreate_time()).
                setText(R.id.thumbs_number, item.getThumbs_num() + "").setText(R.id.tv_reply, item.getReply_num() + "").
                setText(R.id.tv_detail, Utils.getImageString(mContext, new SpannableString(item.getDetail()), size));


        helper.addOnClickListener(R.id.ll_thumbs).addOnClickListener(R.id.ll_reply).addOnClickListener(R.id.iv_delete_report)
                .addOnClickListener(R.id.tv_child_comment)
                .addOnClickListener(R.id.tv_user_name_first)
                .addOnClickListener(R.id.tv_reply_user_name_first)
                .addOnClickListener(R.id.tv_user_name_second)
                .addOnClickListener(R.id.tv_reply_user_name_second)
        ;
        View rl_comment_first = helper.getView(R.id.rl_comment_first);
        View rl_comment_second = helper.getView(R.id.rl_comment_second);
        // The preview rows and the "more replies" label are hidden when the reply list is null.
        if (item.getP_comment() != null) {
            // Exactly one reply: only the first preview row is shown and the second is hidden.
            if (item.getP_comment().size() == 1) {
                rl_comment_first.setVisibility(View.VISIBLE);
                setFirstComment(item.getP_comment().get(0),tv_user_name_first,tv_reply_user_name_first,tv_reply_first,tv_detail_first);

                rl_comment_second.setVisibility(View.GONE);
            } else if (item.getP_comment().size() == 2) {
                rl_comment_first.setVisibility(View.VISIBLE);
                rl_comment_second.setVisibility(View.VISIBLE);
                setFirstComment(item.getP_comment().get(0),tv_user_name_first,tv_reply_user_name_first,tv_reply_first,tv_detail_first);
                setFirstComment(item.getP_comment().get(1),tv_user_name_second,tv_reply_user_name_second,tv_reply_second,tv_detail_second);
            } else if (item.getP_comment().size() == 0) {
                rl_comment_first.setVisibility(View.GONE);
                rl_comment_second.setVisibility(View.GONE);
            } else{
                setFirstComment(item.getP_comment().get(0),tv_user_name_first,tv_reply_user_name_first,tv_reply_first,tv_detail_first);
                setFirstComment(item.getP_comment().get(1),tv_user_name_second,tv_reply_user_name_second,tv_reply_second,tv_detail_second);
                rl_comment_first.setVisibility(View.VISIBLE);
                rl_comment_second.setVisibility(View.VISIBLE);
            }
            // The label depends on reply_num, not on the list size; e.g. reply_num 5 shows the
            // label formatted with 5, while 2 hides it.
            if (item.getReply_num() > 2) {
                tv_child_comment.setVisibility(View.VISIBLE);
                tv_child_comment.setText(mContext.getString(R.string.account_comment_number, item.getReply_num()));
            } else {
                tv_child_comment.setVisibility(View.GONE);
            }

        } else {
            rl_comment_first.setVisibility(View.GONE);
            rl_comment_second.setVisibility(View.GONE);
            tv_child_comment.setVisibility(View.GONE);
        }

    }

    /**
     * Fills one preview row; the same method serves both the first and the second row.
     */
    private void setFirstComment(DynamicDetailsBean.ResultBean.CommentBean.ListBean.PCommentBean first, TextView tv_user_name_first, TextView tv_reply_user_name_first, TextView tv_reply_first, TextView tv_detail_first) {
        tv_user_name_first.setText(first.getUser_name());
        tv_reply_user_name_first.setText(first.getTo_user_name());
        // With no target user, the connector text between the two names is cleared.
        if (TextUtils.isEmpty(first.getTo_user_name())) {
            tv_reply_first.setText("");
        } else
        {tv_reply_first.setText(R.string.detail_reply);}

        // An UNSPECIFIED spec lets each TextView measure the natural width of the text just set on
        // it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_user_name_first.measure(w, h);
        tv_reply_user_name_first.measure(w,h);
        tv_reply_first.measure(w,h);
        int width_user_name = tv_user_name_first.getMeasuredWidth();
        int width_to_user_name = tv_reply_user_name_first.getMeasuredWidth();
        int width_user_reply = tv_reply_first.getMeasuredWidth();
        SpanUtils spanUtils = new SpanUtils();
        // Same truncating scale as the main text, but based on the reply name's text size.
        int size = (int) (tv_user_name_first.getTextSize()) * 13 / 10;
        SpannableString spannableString = new SpannableString(" : "+first.getDetail());
        // The first line is indented by the sum of the three widths so the detail starts after the
        // names, e.g. 60 + 40 + 30 = 130 px, while later lines are indented 10 px.
        tv_detail_first.setText(spanUtils.append(Utils.getImageString(mContext, spannableString, size)). setLeadingMargin(width_user_name+width_to_user_name+width_user_reply, 10).create());
    }
}
