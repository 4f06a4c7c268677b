/*
 * View contract giving FindWatchAction the submit button to wire up.
 */
package com.lanlerio.aqsh.ui.findwatch;

import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

interface IFindWatchView extends IBaseActivity {
    View getSubmit();
}
