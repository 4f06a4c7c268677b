/*
 * Inflates activity_sos_affection and binds its six views onto the fields below with ButterKnife.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SosAffectionAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISOSAffectionView;

public class SosAffectionActivity extends BaseActivity<SosAffectionAction> implements ISOSAffectionView {
    /**
     * Package-private so the binder can assign them; they are null until bind runs.
     */
    TextView tvNumberOne;
    ImageView sosMore;
    TextView tvNumberTwo;
    ImageView sosMoreTwo;
    TextView tvNumberThree;
    ImageView sosMoreThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks the views up in the content
        // view and fails when they are absent.
        setContentView(R.layout.activity_sos_affection);
        ButterKnife.bind(this);
    }
}
