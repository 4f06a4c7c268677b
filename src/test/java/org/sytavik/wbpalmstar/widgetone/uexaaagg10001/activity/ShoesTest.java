package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.util.concurrent.TimeUnit;

/** The BLE massage shoes: a scan (which finds nothing here: no shoes are near) and the shoes' controls. */
@RunWith(RobolectricTestRunner.class)
public class ShoesTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aScanRunsTenSecondsAndListsNothingWhenNoShoesAreNear() {
        BlueToothActivity screen = session.open(new Intent(session.app, BlueToothActivity.class));
        screen.findViewById(R.id.btn_scan).performClick();
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_devices)).getAdapter().getItemCount());
    }

    @Test
    public void theShoesScreenKeepsOneModeChosen() {
        Intent intent = new Intent(session.app, ControlShoesActivity.class)
                .putExtra("PARAM", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"));
        ControlShoesActivity screen = session.open(intent);
        RecyclerView modes = screen.findViewById(R.id.rv_massage_mode);
        modes.getChildAt(2).findViewById(R.id.ll_cotrol_bg).performClick();

        assertTrue(screen.massageModeList.get(2).isCheck);
        for (int i = 0; i < screen.massageModeList.size(); i++) {
            if (i != 2) assertFalse(screen.massageModeList.get(i).isCheck);
        }
    }
}
