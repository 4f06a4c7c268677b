/*
 * Adds no members to IBaseView and serves only as a distinct type.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISleepOldView extends IBaseView {
}
