package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.content.Context;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgActionSheetDialog;

/**
 * The same sheet as SgActionSheetDialog, under the name the map screens use.
 */
public class ActionSheetDialog extends SgActionSheetDialog {
    public ActionSheetDialog(Context context) {
        super(context);
    }
}
