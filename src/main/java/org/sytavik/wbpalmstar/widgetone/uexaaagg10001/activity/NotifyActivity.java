/*
 * Notification detail screen whose only bound view is the content text view, exposed through
 * getContent so that NotifyAction can fill it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.NotifyAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.INotifyView;

public class NotifyActivity extends BaseActivity<NotifyAction> implements INotifyView{
    /**
     * Package-visible so the generated binder can assign it.
     */
    TextView content;

    @Override
    public int getLayoutId() {
        return R.layout.act_notify;
    }

    @Override
    public int getTitleRes() {
        return R.string.notify;
    }

    @Override
    public TextView getContent() {
        return content;
    }

    @Override
    public NotifyAction getAction() {
        return new NotifyAction(this);
    }
}
