/*
 * View contract for a collection list with tabs, SmartRefreshLayout paging, a check-all row, a
 * delete action and no-data and no-more-data views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlerio.library.ui.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ICollectionView extends IBaseView {


    MagicIndicator getMagicIndicator();

    RecyclerView getRecylerView();

    SmartRefreshLayout getSrlLayout();

    /**
     * Returns the library TextView imported above.
     */
    TextView getRight();

    RelativeLayout getRlCheckButton();

    ImageView getIvAllCheck();

    RelativeLayout getAllCheck();

    /**
     * Written fully qualified because the import already claims the simple name TextView.
     */
    android.widget.TextView getTvDetele();

    android.widget.TextView getTvNomore();

    LinearLayout getNoData();
}
