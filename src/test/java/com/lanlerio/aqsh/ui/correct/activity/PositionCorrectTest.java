package com.lanlerio.aqsh.ui.correct.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.CorrectEntry;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MapActivity;

import java.util.List;

/** Position correction: from the map's entry, the home slot is set to a point dragged under the map's centre. */
@RunWith(RobolectricTestRunner.class)
public class PositionCorrectTest {
    private static final String PHONE = "13800138008";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/config?app_config=wzjzszgn-1");
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        rig.get("__stub/position?did=" + rig.app.getCurrentDevice().did + "&lat=22.5&lng=114.0&lat_co=22.541&lng_co=114.052&datatype=2");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theHomeSlotTakesThePointDraggedUnderTheCentre() throws Exception {
        final MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent()).setup().get();
        DeviceRig.until(() -> map.findViewById(R.id.iv_correct_enter).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.iv_correct_enter).performClick();
        final PositionCorrectActivity slots = Robolectric.buildActivity(PositionCorrectActivity.class,
                shadowOf(rig.app).getNextStartedActivity()).setup().get();
        DeviceRig.until(() -> slots.getString(R.string.correct_type_home).contentEquals(((TextView) slots.findViewById(R.id.tv_type_1)).getText()));

        slots.findViewById(R.id.rl_home).performClick();
        final CorrectActivity correct = Robolectric.buildActivity(CorrectActivity.class,
                shadowOf(slots).getNextStartedActivityForResult().intent).setup().get();
        // The server's answer (the slot was never set) centres the map on the watch; a drag before it would be undone.
        DeviceRig.until(() -> correct.getString(R.string.correct_sure_position2)
                .contentEquals(((TextView) correct.findViewById(R.id.tv_change_position)).getText()));
        View mapView = correct.findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 180, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 150, 180, 0));
        DeviceRig.settle();
        correct.findViewById(R.id.tv_change_position).performClick();
        DeviceRig.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        Device device = rig.app.getCurrentDevice();
        DeviceRig.until(() -> !SecuritySDK.findPositionCorrectInfo(device.did, device.didId).toBlocking().first().data.isEmpty());
        CorrectEntry home = SecuritySDK.findPositionCorrectInfo(device.did, device.didId).toBlocking().first().data.get(0);
        assertEquals(1, home.num);
        assertTrue("dragged north of the watch", home.lat_correct > 22.541);
    }
}
