/*
 * Animation resource ids for fragment transitions: entering and exiting slide on the right,
 * popping slides on the left.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public interface FragmentAnimConfig {

    int ENTER_ANIM = R.anim.slide_in_right;
    int EXIT_ANIM = R.anim.slide_out_right;
    int POP_IN_ANIM = R.anim.slide_in_left;
    int POP_OUT_ANIM = R.anim.slide_out_left;
}
