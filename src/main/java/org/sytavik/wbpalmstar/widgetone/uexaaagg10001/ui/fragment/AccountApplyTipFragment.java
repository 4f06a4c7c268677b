package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;

/**
 * 家人账号申请被批准、拒绝或移除后的提示对话框
 */

public class AccountApplyTipFragment extends BaseDialogFragment {

    /**
     * These values are the ones newInstance accepts as type.
     */
    public final static int TYPE_ALLOW = 0;
    public final static int TYPE_REFUSE = 1;
    public final static int TYPE_REMOVE = 2;

    private int    mType;
    private String mNickname;

    /**
     * @param type 0 批准 1 拒绝 2 移除
     */
    public static AccountApplyTipFragment newInstance(int type, String nickname) {
        AccountApplyTipFragment fragment = new AccountApplyTipFragment();
        fragment.mType = type;
        fragment.mNickname = nickname;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
        TextView  tvName  = (TextView) view.findViewById(R.id.tv_name);
        TextView  tvTip   = (TextView) view.findViewById(R.id.tv_tip);
        TextView  tvTip1  = (TextView) view.findViewById(R.id.tv_tip1);
        TextView  btnOk   = (TextView) view.findViewById(R.id.btn_ok);

        // The name line is filled in for every type.
        tvName.setText(getString(R.string.format_device,mNickname));
        // Any other type leaves the icon, both tips and the button text at their layout defaults.
        if (mType == TYPE_ALLOW) {
            headImg.setImageResource(R.drawable.icon_author_pass);
            tvTip.setText(R.string.allow_tip);
            tvTip1.setText(R.string.allow_tip1);
            btnOk.setText(R.string.use_now);
        } else if(mType == TYPE_REFUSE) {
            headImg.setImageResource(R.drawable.icon_author_refuse);
            tvTip.setText(R.string.refuse_tip);
            tvTip1.setText(R.string.refuse_tip1);
            btnOk.setText(R.string.know_yet);
        } else if (mType == TYPE_REMOVE) {
            headImg.setImageResource(R.drawable.icon_author_cancle);
            tvTip.setText(R.string.remove_tip);
            tvTip1.setText(R.string.remove_tip1);
            btnOk.setText(R.string.know_yet);
        }

        // The button only dismisses, for every type.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_apply_tip1;
    }
}
