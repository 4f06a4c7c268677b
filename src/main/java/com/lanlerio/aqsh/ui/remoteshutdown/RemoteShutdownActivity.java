/*
 * Shows one screen for three remote device commands, chosen by the integer intent extra PARAM. A
 * value of 1 means factory reset and 2 means remote open; any other value, including a missing
 * extra (0), means shutdown. The title, button image, tip text and confirmation dialog all branch
 * on that value. Confirming the dialog calls the matching method on the action built by getAction.
 */
package com.lanlerio.aqsh.ui.remoteshutdown;

import android.view.View;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.remoteshutdown.IRemoteShutdownConstruct.IRemoteShutdownAction;
import com.lanlerio.aqsh.ui.remoteshutdown.IRemoteShutdownConstruct.IRemoteShutdownView;
import com.lanlerio.library.ui.widget.ImageButton;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;

public class RemoteShutdownActivity extends BaseActivity<IRemoteShutdownAction> implements IRemoteShutdownView {
    /**
     * Command variant. It is only assigned in getTitleString, so code that reads it before that
     * call sees 0 and takes the shutdown branch.
     */
    private int type;

    @Override
    protected void initViews() {
        super.initViews();

        // The button id comes from another module's resources. The view is cast to ImageButton
        // only for variants 1 and 2, so shutdown keeps the image from the layout.
        View btnOk = findViewById(com.lanlerio.map.R.id.btn_ok);
        if(type == 1){
            ((ImageButton)btnOk).setImageResource(R.drawable.factory_default_btn);
        }else if(type == 2){
            ((ImageButton)btnOk).setImageResource(R.drawable.app_remote_open_btn);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int tipRes = R.string.remote_shutdown_tip;
                if(type == 2){
                    tipRes = R.string.app_remote_open_tip;
                } else if(type == 1){
                    tipRes = R.string.factory_default_tip;
                }
                // The command is sent only from the dialog's confirm click, so tapping the button
                // alone sends nothing. The dialog hides cancel, shows a close icon and has an
                // empty title for reset and open.
                SgAlertDialog.newInstance(getString(tipRes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1){
                            mAction.factoryDefaultAction(getApp().getCurrentDevice());
                        }else if(type == 2){
                            mAction.remoteOpenAction(getApp().getCurrentDevice());
                        }else{
                            mAction.remoteShutdownAction(getApp().getCurrentDevice());
                        }
                    }
                })
                        .setCancelVisible(false)
                        .setCloseVisible(true)
                        .setEnsureTextColor(R.color.themeTextColor2).setIconClose(R.drawable.dialog_ic_close2)
                        .setTitle(type ==2 || type==1 ? "" : getString(R.string.remote_shutdown))
                        .show(getSupportFragmentManager(), null);
            }
        });

        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        if (type == 1)
            tvTip.setText(R.string.format_factory_default);
        else if (type == 2)
            tvTip.setText(R.string.app_format_remote_open);
        else
            tvTip.setText(getString(R.string.format_remote_shutdown,
                    StringUtils.getMaxLengthString(getApp().getCurrentDevice().nickname)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_remote_shutdown;
    }

    @Override
    public String getTitleString() {
        // The variant is read here, which is why the branches in initViews depend on this method
        // having run first.
        type = getIntent().getIntExtra("PARAM",0);
        if(type == 1){
            return getString(R.string.factory_default1);
        }else if(type == 2){
            return getString(R.string.app_remote_open);
        }else{
            return getString(R.string.remote_shutdown);
        }
    }

    @Override
    public IRemoteShutdownAction getAction() {
        return new RemoteShutdownAction(this);
    }
}
