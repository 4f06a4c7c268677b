/*
 * Hosts the love bonus screen. It looks up its buttons, count field and head image once in
 * initViews and hands them out through the view interface. getAction creates the LoveBonusAction
 * that holds the behaviour. The window opens with the keyboard hidden and pans, rather than
 * resizes, when the keyboard appears.
 */
package com.lanlerio.aqsh.ui.bonus;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirovan.guanailiao.R;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class LoveBonusActivity extends BaseActivity<LoveBonusAction> implements ILoveBonusView {


    private View btnOk;
    private View btnAdd;
    private View btnMin;
    private EditText etContent;
    private ImageView ivHeadImg;

    @Override
    public LoveBonusAction getAction() {
        return new LoveBonusAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.love_bonus);
    }

    @Override
    protected void setSoftInputMode() {
        // The hidden state keeps the keyboard closed on entry. Pan mode shifts the window so the
        // focused field stays visible without squeezing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//防止键盘把视图挤出的情况
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The OK button id comes from a different module's resource class than the other views'
        // ids.
        btnOk = findViewById(com.lanlerio.map.R.id.btn_ok);
        btnAdd = findViewById(R.id.btn_add);
        btnMin = findViewById(R.id.btn_min);
        etContent = (EditText) findViewById(R.id.value);
        ivHeadImg = (ImageView) findViewById(R.id.head_img);
    }

    @Override
    public View getBtnOk() {
        return btnOk;
    }

    @Override
    public View getBtnAdd() {
        return btnAdd;
    }

    @Override
    public View getBtnMin() {
        return btnMin;
    }

    @Override
    public EditText getEtContent() {
        return etContent;
    }

    @Override
    public ImageView getIvHeadImg() {
        return ivHeadImg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_love_bonus;
    }
}
