/*
 * A language settings screen exposes a switch, a language spinner, a RecyclerView and a submit
 * button for a controller to wire up; it declares no callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

/**
 * 语言设置
 */
public interface ILanguageView extends IBaseActivity {
    SwitchCompat getSwitchCompat();

    Spinner getLanguageSpinner();
    RecyclerView getRecyclerView();

    View getBtnSubmit();
}
