/*
 * Screen on the shared mall refresh base that supplies a CommentAction bound to itself and the
 * comment title resource. onCreate adds no behavior beyond the base class.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CommentAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonMallRefreshActivity;

public class CommentActivity extends BaseCommonMallRefreshActivity<CommentAction> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public CommentAction getAction() {
        return new CommentAction(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.comment;
    }
}
