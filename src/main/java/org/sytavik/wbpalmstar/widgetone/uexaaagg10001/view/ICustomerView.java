/*
 * Receives answer results either as a list or as a single CustomerEntry; both overloads also take
 * an isPullUp flag.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.CustomerEntry;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ICustomerView extends IBaseActivity {

    void findOpinionAnswerResult(List<CustomerEntry> data, boolean isPullUp);

    void findOpinionAnswerResult(CustomerEntry data, boolean isPullUp);
}
