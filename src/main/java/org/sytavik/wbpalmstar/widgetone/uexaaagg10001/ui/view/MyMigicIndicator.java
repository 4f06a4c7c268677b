/*
 * Sets up a MagicIndicator tab bar. A CommonNavigator's adapter takes its tab count from the list
 * size and asks the IMagicIndicator callback for each title view and for the indicator line. A
 * FragmentContainerHelper selects the starting page. Everything is built in the constructor, and
 * the getters and setters below only read or replace fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMagicIndicator;

public class MyMigicIndicator {

    /**
     * Created around the indicator passed to the constructor. Callers read it through
     * getFragmentContainerHelper.
     */
    FragmentContainerHelper fragmentContainerHelper;
    CommonNavigator commonNavigator;
    CommonNavigatorAdapter adapter;
    /**
     * Read by the adapter's getCount each time it is called. A null list makes that call throw a
     * NullPointerException.
     */
    List list;
    IMagicIndicator iMagicIndicator;

    /**
     * Fields are assigned before initMagicIndication, because the adapter built there reads list
     * and iMagicIndicator.
     */
    public MyMigicIndicator(MagicIndicator magicIndicator,List list, final Context context,IMagicIndicator iMagicIndicator,int Page) {
        this.iMagicIndicator = iMagicIndicator;
        this.list = list;
        initMagicIndication(magicIndicator,Page,context);
    }

    private void initMagicIndication(MagicIndicator magicIndicator,int page,final Context context) {
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        commonNavigator = new CommonNavigator(context);
        // The anonymous adapter reads the outer fields each time it is called, so setList and
        // setiMagicIndicator change what later calls return.
        adapter =new CommonNavigatorAdapter(){
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab's title view is built by the callback from its index. The context
                // passed in is not used.
                return  iMagicIndicator.setMagicIndicatorTextStyle(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return iMagicIndicator.setMagicIndicatorLineStyle();
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles. Their width comes from the drawable below.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable made without a color, used only for spacing. Its intrinsic width of 100
        // dp, converted by UIUtil.dip2px, sets the gap between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 100);
            }
        });
        // Runs last, after the navigator is attached to the indicator, to apply the initial page.
        fragmentContainerHelper.handlePageSelected(page);
    }



    public FragmentContainerHelper getFragmentContainerHelper() {
        return fragmentContainerHelper;
    }

    /**
     * Only replaces the field. The helper built in the constructor stays attached to the
     * indicator.
     */
    public void setFragmentContainerHelper(FragmentContainerHelper fragmentContainerHelper) {
        this.fragmentContainerHelper = fragmentContainerHelper;
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    public void setCommonNavigator(CommonNavigator commonNavigator) {
        this.commonNavigator = commonNavigator;
    }

    public IMagicIndicator getiMagicIndicator() {
        return iMagicIndicator;
    }

    public void setiMagicIndicator(IMagicIndicator iMagicIndicator) {
        this.iMagicIndicator = iMagicIndicator;
    }

    public CommonNavigatorAdapter getCommonNavigatorAdapter() {
        return adapter;
    }

    /**
     * Only replaces the field. The adapter already set on the navigator is not changed.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }




}
