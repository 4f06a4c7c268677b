/*
 * An account screen exposes its email and code fields, its submit and send-code controls and a
 * uid, and receives image-code responses.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * 找回密码/忘记密码
 */
public interface IModifyAccountView extends IBaseView{
    EditText getEtEmail();
    EditText getEtVCode();
    View getBtnSubmit();
    TextView getTvSendVCode();
    String getUid();
    /**
     * Tells the caller whether the code field expects an image code rather than a sent code.
     */
    boolean isImgCode();
    /**
     * Called with the response to an image check-code request.
     */
    void onImgVCodeCallback(CreateImgCheckCodeInfoResponse response);
}
