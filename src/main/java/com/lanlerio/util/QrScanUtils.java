/*
 * Opens the zxing CaptureActivity for a result, so the scan comes back to the caller's
 * onActivityResult under the requestCode it passed.
 */
package com.lanlerio.util;

import android.app.Activity;
import android.content.Intent;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class QrScanUtils {

    public final static String RESULT = "PARAM";

    public static void requestQrScan(Activity activity, int requestCode){
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
