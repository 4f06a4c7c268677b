/*
 * Picks a short toast from the numeric status of a security request. Its table matches
 * ShowSecurityQuestionsTips, except that status 5 shows the fixed email_error5 string instead of a
 * message built from response text.
 */
package com.lanlerio.aqsh.ui.security.error;

import android.content.Context;
import android.widget.Toast;

import com.mirovan.guanailiao.R;

public class ShowSecurityTips {
    /**
     * Status 3 uses security_error3, while 2 and 4 reuse the e-mail strings. Statuses 1 and 6, and
     * any other unlisted value, fall to the unknow text.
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
                Toast.makeText(context, R.string.security_error3, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, R.string.email_error4, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, R.string.email_error5, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, R.string.unknow, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
