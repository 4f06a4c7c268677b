package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlerio.util.AccessUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;

/**
 * Opened from the home page's night-mode icon: tells that the watch is in night mode and offers
 * to call it on its own number.
 */
public class NightModeDialog {
    private Context mContext;

    /**
     * Keeps the context for later showDialog calls and shows the dialog at once. The icon is the
     * one tapped; the dialog itself is centred.
     */
    public void initNightModeDialog(Context context, View nightModeIv, String devicePhone) {
        mContext = context;
        showDialog(devicePhone);
    }

    /** Without a device number only the message and OK are shown. */
    public void showDialog(final String devicePhone) {
        AlertDialog dialog = new AlertDialog(mContext).builder()
                .setTitle(R.string.night_mode)
                .setMsg(R.string.night_mode_tip)
                .setSingleLine(false);
        if (!TextUtils.isEmpty(devicePhone)) {
            dialog.setNegativeButton(null).setPositiveButton(R.string.night_mode_call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccessUtils.callPhoneNumberWithDial(mContext, devicePhone);
                }
            });
        }
        dialog.show();
    }
}
