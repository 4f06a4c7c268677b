package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.amap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * The turn-by-turn navigation screen (extras "des", a NaviLatLng, and "drivenMode"). The AMap
 * navigation engine is not part of this build, so the screen only says that navigation is not
 * available.
 */
public class GPSNaviActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.navi_unavailable);
        setContentView(message);
    }
}
