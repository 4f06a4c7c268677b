/*
 * Screen for system messages, feedback or content. The intent's "PARAM" extra picks the title, and
 * the chosen value is kept in a field that getIntExtra returns.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.SystemOrFeedbackAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MessageCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonMallRefreshActivity;

/**
 * 系统消息/反馈界面
 */
public class SystemOrFeedbackActivity extends BaseCommonMallRefreshActivity<SystemOrFeedbackAction> {
    /**
     * Holds the chosen mode only after getTitleRes has run; before that it is 0.
     */
    private int intExtra;

    @Override
    public SystemOrFeedbackAction getAction() {
        return new SystemOrFeedbackAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * get the title res id
     *
     * @return res id
     */
    @Override
    public int getTitleRes() {
        // A missing PARAM defaults to FEEDBACK. Any value other than SYSTEM, FEEDBACK or CONTENT
        // falls back to the system message title.
        intExtra = getIntent().getIntExtra("PARAM", MessageCenterAction.FEEDBACK);
        if (intExtra == MessageCenterAction.SYSTEM) {
            return R.string.sys_message;
        } else if (intExtra == MessageCenterAction.FEEDBACK) {
            return R.string.tv_feedback;
        }else if(intExtra==MessageCenterAction.CONTENT){
            return R.string.tv_content;
        }else {
            return R.string.sys_message;
        }

    }

    /**
     * Returns 0 if called before getTitleRes, since the field is set only there.
     */
    public int getIntExtra() {
        return intExtra;
    }
}
