package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

/**
 * Shows a notice layout as a dialog: the layout is "param" in the "param" bundle that
 * toActivity hands on ("param2" and "param3" are the notice's data and kind).
 */
public class DialogActivity extends BaseActivity<IBaseAction> {

    @Override
    public int getLayoutId() {
        return getIntent().getBundleExtra("param").getInt("param");
    }
}
