/*
 * View contract that exposes a map, zoom-in and zoom-out controls, a name field, a range SeekBar
 * with its current-value label, and a confirm button, so a presenter can wire them directly.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlerio.map.core.IMapView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IAddSafeZoneView extends IBaseView {

    public IMapView getMapView();

    public View getScaleUp();

    public EditText getEtName();

    public TextView getTvCurrent();

    public SeekBar getSBRange();

    public View getScaleDown();

    public View getBtnOk();
}
