/*
 * View contract for the dial chat screen, giving the presenter the text views and layouts of its
 * single and group chat options.
 */
package com.lanlerio.im.base;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IDialChatView  extends IBaseView {


    TextView getTvSingleChat();

    TextView getTvGroupChat();

    LinearLayout getLlSingleChat();

    LinearLayout getLlGroupChat();

}
