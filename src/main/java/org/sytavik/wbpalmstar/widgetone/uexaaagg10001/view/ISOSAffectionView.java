package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * sos情景模式
 */
public interface ISOSAffectionView extends IBaseView{
}
