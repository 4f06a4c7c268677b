/*
 * Incoming-call screen that lets the user accept or reject. initViews binds the avatar, nickname
 * and tips views, which the IVideoChatAnswerView getters expose, and routes both call buttons to
 * onClick. Rejecting, by button or by an ACTION_SHUT_UP intent sent to the running instance, calls
 * handOff on the action; accepting calls handUp.
 */
package com.lanlerio.im.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.im.action.VideoChatAnswerAction;
import com.lanlerio.im.base.IVideoChatAnswerAction;
import com.lanlerio.im.base.IVideoChatAnswerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class VideoChatAnswerActivity extends BaseActivity<IVideoChatAnswerAction> implements IVideoChatAnswerView, View.OnClickListener {

    /**
     * Read only in onNewIntent, which the system calls when an instance that already exists
     * receives a new intent, so it lets other code reject the call on an open screen.
     */
    public static final String ACTION_SHUT_UP = "3gtelec.act.action.shut_up";
    private ImageView ivAvatar;
    private ImageView ivHandUp;
    private ImageView ivHandOff;
    private TextView tvNickName;
    private TextView tvTips;

    @Override
    protected void initViews() {
        super.initViews();

        ivAvatar = (ImageView) findViewById(R.id.act_video_chat_iv_answer_avatar);
        ivHandOff = (ImageView) findViewById(R.id.act_video_chat_iv_hand_off);
        ivHandUp = (ImageView) findViewById(R.id.act_video_chat_iv_hand_up);
        tvNickName = (TextView) findViewById(R.id.act_video_chat_tv_nickname);
        tvTips = (TextView) findViewById(R.id.act_video_chat_tv_tips);

        ivHandUp.setOnClickListener(this);
        ivHandOff.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (ACTION_SHUT_UP.equals(action)) {
            mAction.handOff();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two call buttons register this listener, and any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.act_video_chat_iv_hand_off://挂断
                mAction.handOff();
                break;
            case R.id.act_video_chat_iv_hand_up://接听
                mAction.handUp();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_chat_answer_layout;
    }

    @Override
    public IVideoChatAnswerAction getAction() {
        return new VideoChatAnswerAction(this);
    }

    @Override
    public TextView getTvNickName() {
        return tvNickName;
    }

    @Override
    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    @Override
    public TextView getTvTips() {
        return tvTips;
    }
}
