/*
 * A reminder screen exposes a single TextView for its content.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * 小米提醒
 */

public interface INotifyView extends IBaseView {

    TextView getContent();
}
