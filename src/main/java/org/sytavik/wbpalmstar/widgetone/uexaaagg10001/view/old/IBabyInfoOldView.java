/*
 * Declares, on top of IBaseView, getters for one screen's widgets: layout views paired with the
 * TextViews that show each field, a head ImageView and an OK view. It holds no state or logic of
 * its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IBabyInfoOldView extends IBaseView {

    View getLayoutName();
    View getLayoutGender();
    TextView getTvGender();
    TextView getTvName();
    View getLayoutBirthday();
    TextView getTvBirthday();
    View getLayoutAddress();
    TextView getTvAddress();
    View getLayoutHeight();
    TextView getTvHeight();
    View getOk();
    ImageView getHeadImg();
    View getDeviceIdLayout();
    RelativeLayout getLayoutHobby();
    TextView getHobby();
    /**
     * Weight and school come back as TextViews, while their layouts come from getLayoutWeight and
     * getLayoutSchool.
     */
    TextView getWeight();
    TextView getSchool();
    RelativeLayout getLayoutDeviceId();
   TextView getDeviceId_2();
    RelativeLayout getLayoutWeight();
    RelativeLayout getLayoutSchool();
    TextView getRelation();
}
