/*
 * Screen laid out by R.layout.act_question and titled R.string.problems. Its behaviour lives in a
 * QuestionAction that getAction creates with this activity as its host.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.QuestionAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class QuestionActivity extends BaseActivity<QuestionAction> {
    @Override
    public QuestionAction getAction() {
        return new QuestionAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_question;
    }

    @Override
    public int getTitleRes() {
        return R.string.problems;
    }
}
