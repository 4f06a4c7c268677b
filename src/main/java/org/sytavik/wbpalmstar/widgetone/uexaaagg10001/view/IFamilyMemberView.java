/*
 * An activity exposes its adapter, swipe-to-load container and RecyclerView so another object can
 * drive loading, and takes new FamilyMemberEntry data through setData and refreshLayout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.FamilyMemberEntry;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.FamilyMemberAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IFamilyMemberView extends IBaseActivity{
    FamilyMemberAdapter getAdapter();
    SwipeToLoadLayout getLayout();
    RecyclerView getRecyclerView();

    void refreshLayout();

    /**
     * Takes the whole list at once; this contract offers no per-item update.
     */
    void setData(List<FamilyMemberEntry> entries);
}
