/*
 * Screen for language and city time zone that holds only its views and hands them to
 * LanguageAction through the ILanguageView getters. The four fields are filled by the generated
 * ViewBinder from the @Bind ids.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.LanguageAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILanguageView;

/**
 * 语言和城市时区
 */
public class LanguageActivity extends BaseActivity<LanguageAction> implements ILanguageView {
    /**
     * Fields are not private so the generated binder in the same package can assign them.
     */
    @Bind(R.id.spinner)
    Spinner mLanguageSpinner;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.submit)
    View mBtnSubmit;

    @Bind(R.id.check)
    SwitchCompat mCheckBox;

    /**
     * These getters are how LanguageAction reaches the bound views.
     */
    @Override
    public Spinner getLanguageSpinner() {
        return mLanguageSpinner;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public View getBtnSubmit() {
        return mBtnSubmit;
    }

    @Override
    public SwitchCompat getSwitchCompat() {
        return mCheckBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_language;
    }

    @Override
    public int getTitleRes() {
        return R.string.language_timezone;
    }

    /**
     * Builds a new LanguageAction tied to this view on every call.
     */
    @Override
    public LanguageAction getAction() {
        return new LanguageAction(this);
    }


}
