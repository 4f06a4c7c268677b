/*
 * Exposes the trail screen's map, filter switch, date and time buttons, and trail and replay
 * controls. It also exposes its record data: a map of Records keyed by string, a map of addresses
 * keyed by string and a record list. Other code can read these containers and set the last device
 * position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.Button;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.DevicePosition;

import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;

public interface ITrailView extends IBaseView {

    com.lanlerio.sgmaplibrary.iview.IMapView getMapView();

    SwitchButton getCBFilter();

    Button getBtnDate();

    Button getBtnEndTime();

    Button getBtnBeginTime();

    View getTrail();

    View getReplay();

    Map<String, Record> getRecordArray();

    Map<String, SgAddress> getAddressArray();

    List<Record> getRecordList();

    void setLastPosition(DevicePosition position);
}
