/*
 * Password change screen with fields for the old password, the new password and its confirmation.
 * Butter Knife fills the three edit boxes and the submit view, and ModifyPwdAction reaches them
 * through the getters. The three eye buttons are looked up in initViews and are toggled together,
 * so one click shows or hides all three fields through onCheckChanged. onPause ends editing on
 * every field.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.design.widget.CheckableImageButton;
import android.text.InputType;
import android.view.View;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.util.AccessUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ModifyPwdAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IModifyPwdView;

public class ModifyPwdActivity extends BaseActivity<ModifyPwdAction> implements View.OnClickListener, IModifyPwdView {
    CommonEditBox pwdOri;
    CommonEditBox pwdNew;
    CommonEditBox pwdConfirm;
    View submit;
    /**
     * These buttons are found by id in initViews, not by the binder, so they stay null until
     * initViews runs.
     */
    private CheckableImageButton mVisible;
    private CheckableImageButton mVisible1;
    private CheckableImageButton mVisible2;

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_pwd;
    }

    @Override
    public int getTitleRes() {
        return R.string.modify_pwd;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mVisible = (CheckableImageButton) findViewById(R.id.btn_password_mode);
        mVisible1 = (CheckableImageButton) findViewById(R.id.btn_password_mode1);
        mVisible2 = (CheckableImageButton) findViewById(R.id.btn_password_mode2);
        mVisible.setOnClickListener(this);
        mVisible1.setOnClickListener(this);
        mVisible2.setOnClickListener(this);
        // Every field starts masked, whatever input type the layout declares.
        onCheckChanged(false);
    }

    @Override
    public ModifyPwdAction getAction() {
        return new ModifyPwdAction(this);
    }

    @Override
    public CommonEditBox getPwdOri() {
        return pwdOri;
    }

    @Override
    public CommonEditBox getPwdNew() {
        return pwdNew;
    }

    @Override
    public CommonEditBox getPwdConfirm() {
        return pwdConfirm;
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    /**
     * 当activity不在前台时，我们需要关闭软键盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Each box is ended separately, so focus in any of the three fields is released.
        AccessUtils.endEdit(this, pwdOri);
        AccessUtils.endEdit(this, pwdNew);
        AccessUtils.endEdit(this, pwdConfirm);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_password_mode || v.getId() == R.id.btn_password_mode1
                || v.getId() == R.id.btn_password_mode2 ){
            // All three buttons flip together, so their checked states always match; mVisible
            // alone then decides the new mode.
            mVisible.toggle();
            mVisible1.toggle();
            mVisible2.toggle();
            onCheckChanged(mVisible.isChecked());
        }
    }

    /**
     * For example, checked = true makes all three fields show plain text, and false masks them
     * again.
     */
    private void onCheckChanged(boolean checked) {
        if(checked){
            pwdOri.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);// 显示密码
            pwdNew.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);// 显示密码
            pwdConfirm.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);// 显示密码
        } else{
            pwdOri.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 隐藏密码
            pwdNew.getEditText().setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 隐藏密码
            pwdConfirm.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 隐藏密码
        }
    }
}
