package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.view.View;

/**
 * SgDialog that shows only the given content view and a close icon, without buttons.
 */
public class SgDeleteDialog extends SgDialog {

    public void setContentView(View contentView) {
        setContentView(null, contentView);
        setCloseVisible(true);
        setEnsureVisible(false);
        setCancelVisible(false);
    }
}
