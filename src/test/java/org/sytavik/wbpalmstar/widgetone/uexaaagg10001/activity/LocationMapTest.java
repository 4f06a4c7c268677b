package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Map screen: the watch's position from the stand-in server, locate-now, call and navigate. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapTest {
    private static final String PHONE = "13800138005";
    private final DeviceRig rig = new DeviceRig();
    private String did;
    private ActivityController<MapActivity> controller;
    private MapActivity screen;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        did = rig.app.getCurrentDevice().did;
        // A base-station fix: the map takes lat_co/lng_co as they are.
        rig.get("__stub/position?did=" + did + "&lat=22.5&lng=114.0&lat_co=22.541&lng_co=114.052&datatype=2&battery=64");
        controller = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
        screen = controller.get();
        DeviceRig.until(() -> "64%".contentEquals(text(R.id.tv_battery)));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private CharSequence text(int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMapShowsTheLastPositionAndLocatesTheWatchNow() throws Exception {
        assertEquals(screen.getString(R.string.data_type_base_station), text(R.id.tv_location_type).toString());
        assertTrue(text(R.id.tv_station_time).toString().contains(text(R.id.info_window_date)));

        screen.findViewById(R.id.ll_positioning).performClick();
        DeviceRig.until(() -> screen.getString(R.string.location_success).equals(ShadowToast.getTextOfLatestToast()));
        List<?> commands = (List<?>) rig.get("__stub/commands?did=" + did).get("data");
        assertEquals("D3", ((Map<?, ?>) commands.get(0)).get("com"));

        // The watch answers with a GPS fix; back on the map, its poll fetches it and both the panel and the window show it.
        rig.get("__stub/position?did=" + did + "&lat=22.55&lng=114.06&datatype=1&battery=30");
        controller.pause().stop().restart().start().resume();
        DeviceRig.until(() -> "30%".contentEquals(text(R.id.tv_battery)) && "30%".contentEquals(text(R.id.info_window_tv_battery)));
        assertEquals(screen.getString(R.string.data_type_gps), text(R.id.tv_location_type).toString());
        assertTrue(text(R.id.info_window_address).length() > 0);
    }

    @Test
    public void theInfoWindowCallsTheWatchAndNavigatesToIt() throws Exception {
        screen.findViewById(R.id.info_window_phone).performClick();
        DeviceRig.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        editText(prompt.getWindow().getDecorView()).setText("13912345678");
        prompt.findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> "13912345678".equals(SecuritySDK.findDevicePhoneByMore(PHONE, did + ",", did)
                .toBlocking().first().data.get(0).phone));
        assertEquals("tel:13912345678", shadowOf(rig.app).getNextStartedActivity().getDataString());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(rig.app.getPackageManager()).installPackage(gaode);
        screen.findViewById(R.id.ll_navigation).performClick();
        DeviceRig.settle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        String uri = shadowOf(rig.app).getNextStartedActivity().getDataString();
        assertTrue(uri, uri.contains("lat=22.541&lon=114.052"));

        // Baidu's app is not installed: the screen says so.
        screen.findViewById(R.id.ll_navigation).performClick();
        DeviceRig.settle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        assertEquals(screen.getString(R.string.baidu_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
