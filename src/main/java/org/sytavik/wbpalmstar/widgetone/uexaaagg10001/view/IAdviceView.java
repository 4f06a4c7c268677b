/*
 * View contract that hands a presenter the content, phone and email fields and the submit control
 * of an advice form.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.EditText;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IAdviceView extends IBaseView {

    public EditText getContent();

    public EditText getPhone();

    public EditText getEmail();

    public View getSubmit();
}
