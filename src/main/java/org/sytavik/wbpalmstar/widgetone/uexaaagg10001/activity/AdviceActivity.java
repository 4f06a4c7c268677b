/*
 * Serves as the feedback screen, exposing the bound content, phone, email and submit views to
 * AdviceAction through the IAdviceView getters. It also supplies the layout and title resources.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.EditText;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AdviceAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAdviceView;

public class AdviceActivity extends BaseActivity<AdviceAction> implements IAdviceView {

    /**
     * These fields are package-private so that the generated binder can assign them; they are null
     * until bind runs and again after unbind.
     */
    EditText content;
    View submit;
    EditText phone;
    EditText email;


    @Override
    public EditText getContent() {
        return content;
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public EditText getPhone() {
        return phone;
    }


    @Override
    public EditText getEmail() {
        return email;
    }


    /**
     * Builds a new AdviceAction on every call.
     */
    @Override
    public AdviceAction getAction() {
        return new AdviceAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_advice;
    }

    @Override
    public int getTitleRes() {
        return R.string.advices;
    }

}
