/*
 * Declares, on IBaseView, getters for time and content TextViews, hour and minute WheelViews,
 * repeat RadioButtons, voice and play CheckBoxes, record controls, a StringBuilder and a
 * VoiceTMClockInfo.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.VoiceTMClockInfo;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;

public interface ITMClockInfoSettingView extends IBaseView {
    TextView getTvTime();
    TextView getTvContent();
    /**
     * Button here is the project's own ui.widget.Button, per the import, not
     * android.widget.Button.
     */
    Button getBtnOk();
    TextView getTvRepeat();
    View getOk();
    View getRepeat();
    View getDelete();
    RadioButton geteveryDay();
    RadioButton getdiy();
    RadioButton getrbOne();
    WheelView getHour();
    WheelView getMin();
    CheckBox getCbVoice();
    CheckBox getCbPlay();
    ImageView getIvVoiceSignal();
    View getBtnRecord();
    StringBuilder getStringBuilder();
    VoiceTMClockInfo getClock();
}
