package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.QuestionAndHelpItem;

/**
 * 问题帮助的分类：登录注册、设备使用、设备功能，点选后进入该类的问题列表
 */
public class QuestionAndHelp1Fragment extends BaseFragment {

    TextView tvLogin;
    TextView tvDeviceUser;
    TextView tvDeviceFuntion;

    public static QuestionAndHelp1Fragment newInstance() {
        return new QuestionAndHelp1Fragment();
    }

    public void onClick(View v) {
        byte id;
        switch (v.getId()) {
            case R.id.tv_device_user:
                id = QuestionAndHelpItem.ITEM_DEVICE_USE;
                break;
            case R.id.tv_device_funtion:
                id = QuestionAndHelpItem.ITEM_DEVICE_FUNCTION;
                break;
            default:
                id = QuestionAndHelpItem.ITEM_LOGIN;
                break;
        }
        toFragment(R.id.container, QuestionAndHelp2Fragment.newInstance(QuestionAndHelpItem.getInstance(id)));
    }

    @Override
    public String getTitleString() {
        return getString(R.string.question_and_help);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_question_and_help1;
    }
}
