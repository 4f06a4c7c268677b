/*
 * A password change screen exposes original, new and confirm CommonEditBox fields and a submit
 * view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;

import com.galtenix.ui.widget.CommonEditBox;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IModifyPwdView extends IBaseView {
    CommonEditBox getPwdOri();
    CommonEditBox getPwdNew();
    CommonEditBox getPwdConfirm();
    View getSubmit();

}
