package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Consent to the user agreement and the privacy policy. The caller fills tv_privacy_tips and
 * handles btn_exit and btn_enter; only those buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
