/*
 * Shows a tip dialog from the dialog_wechat_bind_pwd_tip layout that lists a phone number and a
 * code. Each value is passed through the format_phone and format_password string formats.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class WeChatBindPwdTipDialog extends SgDialog {
    private String mPhone;
    private String mVCode;

    private TextView mTvPhone;
    private TextView mTvVCode;

    public static WeChatBindPwdTipDialog newInstance(String phone, String vCode) {
        WeChatBindPwdTipDialog dialog = new WeChatBindPwdTipDialog();
        // The values are kept in fields until onViewCreated reads them.
        dialog.setLayout(R.layout.dialog_wechat_bind_pwd_tip);
        dialog.mPhone = phone;
        dialog.mVCode = vCode;

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvVCode = (TextView) view.findViewById(R.id.tv_vcode);
        // getString fills each format with its single stored value; a null value is passed to the
        // format as is.
        mTvPhone.setText(getString(R.string.format_phone, mPhone));
        mTvVCode.setText(getString(R.string.format_password, mVCode));
    }
}
