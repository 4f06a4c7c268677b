/*
 * Exposes a MagicIndicator and the app's MyViewPager, so a presenter can bind the indicator to the
 * pager.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

public interface ICircleDynameView extends IBaseView {

     MagicIndicator getMagicIndicator();

     MyViewPager getViewPager();
}
