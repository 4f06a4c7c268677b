/*
 * Turns the numeric status of an e-mail code check into one short toast, chosen per status from
 * string resources, and returns nothing. Unlike ShowEmailTips, statuses 5 and 6 map to the
 * check_error strings.
 */
package com.lanlerio.aqsh.ui.security.error;

import android.content.Context;
import android.widget.Toast;

import com.mirovan.guanailiao.R;

public class ShowEmailCheckTips {


    /**
     * Each branch shows exactly one short toast. Toast.makeText needs a thread with a Looper,
     * normally the main thread, so callers must call this from there.
     */
    public static void show(Context context,int status) {
        switch (status) {
            case -4:
                Toast.makeText(context, R.string.allow_error, Toast.LENGTH_SHORT).show();
                break;
            case -3:
                Toast.makeText(context, R.string.sign_error, Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(context, R.string.parameter_error, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(context, R.string.unknow, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(context, R.string.net_error1, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, R.string.email_error2, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, R.string.email_error3, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, R.string.email_error4, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, R.string.check_error5, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(context, R.string.check_error6, Toast.LENGTH_SHORT).show();
                break;
            // Status 1, anything above 6 and anything below -4 land here and show the same unknow
            // text as -1.
            default:
                Toast.makeText(context, R.string.unknow, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
