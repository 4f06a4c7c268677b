/*
 * Screen that offers group and single video chat entries. initViews runs the base setup and then
 * binds two row layouts and their two labels from R.layout.activity_pre_video_chat. The four
 * IDialChatView getters hand those views out and return null until initViews has run.
 */
package com.lanlerio.im.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.im.action.DialAction;
import com.lanlerio.im.base.IDialChatAction;
import com.lanlerio.im.base.IDialChatView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class DialActivity extends BaseActivity<IDialChatAction> implements IDialChatView {

    private LinearLayout llGroupChat;
    private LinearLayout llSingleChat;
    private TextView tvGroupChat;
    private TextView tvSingleChat;

    @Override
    protected void initViews() {
        super.initViews();

        llGroupChat = (LinearLayout) findViewById(R.id.dial_act_ll_group_chat);
        llSingleChat = (LinearLayout) findViewById(R.id.dial_act_ll_single_chat);
        tvGroupChat = (TextView) findViewById(R.id.dial_act_tv_group_chat);
        tvSingleChat = (TextView) findViewById(R.id.dial_act_tv_single_chat);
    }

    @Override
    public int getTitleRes() {
        return R.string.video_chat_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_video_chat;
    }

    /**
     * Each call creates a new DialAction and passes this activity to it as the IDialChatView.
     */
    @Override
    public IDialChatAction getAction() {
        return new DialAction(this);
    }

    @Override
    public LinearLayout getLlGroupChat() {
        return llGroupChat;
    }

    @Override
    public LinearLayout getLlSingleChat() {
        return llSingleChat;
    }

    @Override
    public TextView getTvGroupChat() {
        return tvGroupChat;
    }

    @Override
    public TextView getTvSingleChat() {
        return tvSingleChat;
    }
}
