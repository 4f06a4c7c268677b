package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.IMapTypeChangedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.RelativeLayoutEx;

import java.util.ArrayList;
import java.util.List;

/** Map type picker, opened as the location screen opens it: it marks the current type and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MapTypeSelectFragmentTest {

    @Test
    public void thePickerMarksTheCurrentTypeAndReportsTheTappedOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        MapTypeSelectFragment.getFragment(MapTypeSelectFragment.MAP_TYPE_TRAFFIC, new IMapTypeChangedListener() {
            @Override
            public void onMapTypeSelected(int type) {
                picked.add(type);
            }
        }).show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RelativeLayoutEx) dialog.findViewById(R.id.map_type_rl_traffic)).isChecked());

        dialog.findViewById(R.id.map_type_rl_real).performClick();
        assertTrue(((RelativeLayoutEx) dialog.findViewById(R.id.map_type_rl_real)).isChecked());
        assertFalse(((RelativeLayoutEx) dialog.findViewById(R.id.map_type_rl_traffic)).isChecked());
        assertEquals("[2, 1]", picked.toString());

        dialog.findViewById(R.id.map_type_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
