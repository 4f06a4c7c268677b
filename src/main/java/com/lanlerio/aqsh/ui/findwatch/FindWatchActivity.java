/*
 * Lays out the find-watch screen. initViews stores the submit view that FindWatchAction wires up
 * through getSubmit, colours the title text, and fills the tip with the current device's nickname
 * after passing it through StringUtils.getMaxLengthString.
 */
package com.lanlerio.aqsh.ui.findwatch;

import android.view.View;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class FindWatchActivity extends BaseActivity<FindWatchAction> implements IFindWatchView {

    /**
     * Null until initViews has run.
     */
    private View submit;

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.find_watch);
    }

    @Override
    public FindWatchAction getAction() {
        return new FindWatchAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        submit = findViewById(R.id.submit);
        ((TextView) findViewById(R.id.titleBarBtnTitle)).setTextColor(getResources().getColor(R.color.text_color333));
        ((TextView) findViewById(R.id.tv_tip)).setText(getString(R.string.find_device_tip_format, StringUtils.getMaxLengthString(getApp().getCurrentDevice().nickname)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_find_watch2;
    }
}
