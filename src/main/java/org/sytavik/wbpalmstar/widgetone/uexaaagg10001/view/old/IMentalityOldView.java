/*
 * Adds to IBaseView one callback, queryHrv, that takes a MentalityOldEntry and returns nothing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import com.lanlerio.model.entity.MentalityOldEntry;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IMentalityOldView extends IBaseView {

    void queryHrv(MentalityOldEntry clock);
}
