/*
 * An empty marker for the reminder view beyond IBaseView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IReminderView extends IBaseView {
}
