/*
 * A login activity exposes its account and password fields, its auto-login checkbox and its login
 * button, and navigates onward when asked.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ILoginView extends IBaseActivity{
    /**
     * The flag selects whether navigation lands on the index page.
     */
    void toMainActivity(boolean isToIndex);
    EditText getEtAccount();

    EditText getEtPassword();

    CheckBox getCbAutoLogin();

    View getBtnLogin();
}
