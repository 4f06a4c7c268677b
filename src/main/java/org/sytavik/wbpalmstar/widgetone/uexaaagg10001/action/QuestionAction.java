/*
 * Binds a QuestionActivity as the view of a BaseAction and adds nothing beyond the base class.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QuestionActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;

public class QuestionAction extends BaseAction<QuestionActivity> {

    public QuestionAction(QuestionActivity activity) {
        super(activity);
    }
}
