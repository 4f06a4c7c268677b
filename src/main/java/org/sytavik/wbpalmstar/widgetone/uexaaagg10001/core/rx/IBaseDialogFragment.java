/*
 * View contract for dialog fragments that adds an int stay-time id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IBaseDialogFragment extends IBaseView {
	int getStayTimeId();
}
