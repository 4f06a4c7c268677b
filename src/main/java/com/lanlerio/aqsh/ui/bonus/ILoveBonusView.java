/*
 * Exposes the love bonus screen's buttons, count field and head image to its action.
 */
package com.lanlerio.aqsh.ui.bonus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

interface ILoveBonusView extends IBaseActivity {

    View getBtnOk();

    View getBtnAdd();

    View getBtnMin();

    EditText getEtContent();

    ImageView getIvHeadImg();
}
