/*
 * View contract for the answer screen, giving the presenter the avatar, nickname and tip views,
 * the launching Intent, and finish to close the screen.
 */
package com.lanlerio.im.base;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IVideoChatAnswerView extends IBaseView {
    ImageView getIvAvatar();

    Intent getIntent();

    TextView getTvNickName();

    TextView getTvTips();

    @Override
    void finish();
}
