/*
 * Shows the message center list plus two entries, fans and comments, and passes their clicks to
 * MessageCenterAction. initViews looks up the RecyclerView and the two indicator images. The
 * action reaches them through the getters to fill the list or toggle the images. The getters
 * return null if they are called before initViews has run.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MessageCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMessageCenterView;

public class MessageCenterActivity extends BaseActivity<MessageCenterAction> implements IMessageCenterView, View.OnClickListener {

    private RecyclerView mRv;
    private ImageView tipMessage, ivComment;

    @Override
    public String getTitleString() {
        return getString(R.string.msg_center);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_message_center;
    }


    @Override
    protected void initViews() {
        super.initViews();
        mRv = (RecyclerView) findViewById(R.id.rv_message_center);
        // A LinearLayoutManager gives the list a vertical layout; no adapter is set here.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        TextView tvHead = (TextView) findViewById(R.id.titleBarBtnTitle);
        tvHead.setTextColor(getResources().getColor(R.color.text_color333));
        tipMessage = (ImageView) findViewById(R.id.tip_message_fans);
        ivComment = (ImageView) findViewById(R.id.iv_comment);

        ((RelativeLayout) findViewById(R.id.rl_fans)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_comment)).setOnClickListener(this);
    }

    /**
     * Returns a new action wired to this activity as its IMessageCenterView.
     */
    @Override
    public MessageCenterAction getAction() {
        return new MessageCenterAction(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than rl_fans and rl_comment fall through with no effect.
        switch (v.getId()) {
            case R.id.rl_fans:
                mAction.setFanClick();
                break;
            case R.id.rl_comment:
                mAction.setCommentClick();
                break;
        }
    }

    @Override
    public RecyclerView getRv() {
        return mRv;
    }

    @Override
    public ImageView getTipMessage() {
        return tipMessage;
    }

    @Override
    public ImageView getIvComment() {
        return ivComment;
    }
}
