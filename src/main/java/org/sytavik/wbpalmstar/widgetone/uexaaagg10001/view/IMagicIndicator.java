/*
 * Supplies the styled parts a MagicIndicator navigator needs: a title view for each tab index and
 * a single line indicator.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public interface IMagicIndicator {
    /**
     * Despite the set prefix, this method returns the title view for the given tab index.
     */
    ColorTransitionPagerTitleView setMagicIndicatorTextStyle(int index);
    LinePagerIndicator setMagicIndicatorLineStyle();
}
