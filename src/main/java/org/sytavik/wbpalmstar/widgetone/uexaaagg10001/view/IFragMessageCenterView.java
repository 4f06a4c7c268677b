/*
 * A message center fragment lets a caller read its swipe-to-load layout, an integer type and its
 * current MessageCenterInfo list, and ask it to refresh.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.MessageCenterInfo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IFragMessageCenterView extends IBaseView{
    SwipeToLoadLayout getLayout();
    int getType();
    List<MessageCenterInfo> getDatas();

    void refreshLayout();
}
