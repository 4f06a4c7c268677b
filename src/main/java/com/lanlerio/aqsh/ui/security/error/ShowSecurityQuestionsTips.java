/*
 * Shows a short toast for the numeric status of a security-question request. Unlike the other
 * status tables, it also takes the raw response text, and only status 5 uses it.
 */
package com.lanlerio.aqsh.ui.security.error;

import android.content.Context;
import android.widget.Toast;

import com.mirovan.guanailiao.R;

public class ShowSecurityQuestionsTips {

    /**
     * response is read only for status 5. Callers may pass anything, including null, for other
     * statuses, since no other branch touches it.
     */
    public static void show(Context context, int status, String response) {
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
                // The message is built at run time rather than from resources: response is spliced
                // between fixed text, so response "3" puts 3 into the shown count. A null response
                // would print as the word null.
                Toast.makeText(context, "验证错误" + response + "次,超过6次,账号将被锁定,第2天将自动解除锁定", Toast.LENGTH_SHORT).show();
                break;
            // Unlisted statuses, including 1 and 6, show the unknow text.
            default:
                Toast.makeText(context, R.string.unknow, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
