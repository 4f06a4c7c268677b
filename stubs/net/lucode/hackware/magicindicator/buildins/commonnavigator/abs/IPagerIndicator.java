// Stand-in for MagicIndicator 1.x: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Marks the selected title; the indicator lies over the title row, in the same coordinates. */
public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}
