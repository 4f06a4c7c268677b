/*
 * Declares, on IBaseView, getters for a TelBookX entry, nickname and tel-book EditTexts, a head
 * ImageButton, pick and OK views, and a string path for an updated head image.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanlerio.model.entity.TelBookX;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IEditFamilyNumOldView extends IBaseView {

    TelBookX getTelBookX();
    View getPickView();
    View getOk();
    ImageButton getHeadImageButton();
    EditText getEtNickname();
    EditText getEtTelBook();
    String getUpdatedHeadImgPath();
}
