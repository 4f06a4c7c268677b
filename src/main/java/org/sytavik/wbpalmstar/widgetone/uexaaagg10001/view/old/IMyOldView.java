/*
 * Declares, on IBaseFragment, a RecyclerView getter and two callbacks that receive a
 * VipCenterEntry and an EducationEntry.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.support.v7.widget.RecyclerView;

import com.lanlerio.model.entity.EducationEntry;
import com.lanlerio.model.entity.VipCenterEntry;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

public interface IMyOldView extends IBaseFragment {
    RecyclerView getRecyclerView();

    void vipCenterDataListener(VipCenterEntry vipCenterEntry);
    void onQueryEduCallback(EducationEntry entry);
}
