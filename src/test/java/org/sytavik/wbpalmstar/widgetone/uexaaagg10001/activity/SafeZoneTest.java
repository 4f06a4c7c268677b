package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.SafeZone;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;

/** Safe zones: the list from the stand-in server, adding one on the map, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SafeZoneTest {
    private static final String PHONE = "13800138007";
    private final DeviceRig rig = new DeviceRig();
    private Device device;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        device = rig.app.getCurrentDevice();
        zone(1, "School", 200);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void zone(int number, String name, int radii) throws Exception {
        rig.get("__stub/record?table=RailInfo&did=" + device.did + "&number=" + number + "&name=" + name
                + "&status=1&lat=22.55&lng=114.06&radii=" + radii);
    }

    private List<SafeZone> serverZones() {
        return SecuritySDK.new_findRailInfo(device.didId, device.did, PHONE).toBlocking().first().data;
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    private static CharSequence row(Activity screen, int position) {
        return ((TextView) list(screen).getChildAt(position).findViewById(R.id.tv_name)).getText();
    }

    /** The add screen has drawn the one zone it keeps: its camera is on School and a tap is taken as a new zone. */
    private static boolean drawsSchool(Activity add) {
        List<Marker> markers = ((TextureMapView) add.findViewById(R.id.map_view)).getMap().getMapScreenMarkers();
        return markers.size() == 1 && "School".equals(markers.get(0).getSnippet());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void ok(Activity add, int message) {
        add.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.settle();
        assertEquals(add.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zonesAreAddedOnTheMapRenamedAndDeleted() throws Exception {
        final SafeZoneActivity screen = open();
        screen.findViewById(R.id.btn_add).performClick();
        Intent addIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        final Activity add = Robolectric.buildActivity(AddSafeZoneActivity.class, addIntent).setup().get();
        // The map centres on School once the kept zones are drawn; a tap at the corner is then about 500 m off it.
        DeviceRig.until(() -> drawsSchool(add));
        tap(add.findViewById(R.id.map_view), 10, 10);
        ((EditText) add.findViewById(R.id.et_name)).setText("Park");
        for (int i = 0; i < 4; i++) {
            add.findViewById(R.id.btnScaleDown).performClick();
        }
        add.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.until(add::isFinishing);
        assertEquals(2, serverZones().size());
        assertEquals(100, serverZones().get(1).radii);

        shadowOf(screen).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        DeviceRig.until(() -> list(screen).getChildCount() == 2 && "Park".contentEquals(row(screen, 1)));

        // A row opens the same screen on its zone: renaming School.
        list(screen).getChildAt(0).performClick();
        Intent editIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(AddSafeZoneActivity.class, editIntent).setup().get();
        DeviceRig.until(() -> "School".contentEquals(((EditText) edit.findViewById(R.id.et_name)).getText()));
        ((EditText) edit.findViewById(R.id.et_name)).setText("Old school");
        edit.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.until(edit::isFinishing);
        assertEquals("Old school", serverZones().get(0).name);

        list(screen).getChildAt(0).findViewById(R.id.slide_hide_panel).performClick();
        DeviceRig.until(() -> list(screen).getChildCount() == 1);
        assertEquals("Park", serverZones().get(0).name);
    }

    @Test
    public void aZoneNeedsAPointANameAndRoomAndThereAreAtMostThree() throws Exception {
        SafeZoneActivity screen = open();
        screen.findViewById(R.id.btn_add).performClick();
        final Activity add = Robolectric.buildActivity(AddSafeZoneActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        DeviceRig.until(() -> drawsSchool(add));
        ok(add, R.string.safe_area_set_point_first);
        tap(add.findViewById(R.id.map_view), 10, 10);
        ok(add, R.string.no_empty);
        ((EditText) add.findViewById(R.id.et_name)).setText("Park");
        // 500 m around a point 500 m from School (200 m) overlaps it.
        add.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.until(() -> add.getString(R.string.safe_zone_error_area).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverZones().size());

        zone(2, "Home", 200);
        zone(3, "Gym", 200);
        final SafeZoneActivity full = Robolectric.buildActivity(SafeZoneActivity.class, new Intent()).setup().get();
        DeviceRig.until(() -> list(full).getChildCount() == 3);
        full.findViewById(R.id.btn_add).performClick();
        assertEquals(full.getString(R.string.safe_zone_fulled), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(full).getNextStartedActivityForResult() == null);
    }

    @Test
    public void aStoredZoneOpensWithItsRadiusOnTheBar() throws Exception {
        zone(2, "Home", 700);
        final SafeZoneActivity screen = Robolectric.buildActivity(SafeZoneActivity.class, new Intent()).setup().get();
        DeviceRig.until(() -> list(screen).getChildCount() == 2);
        list(screen).getChildAt(1).performClick();
        Activity edit = Robolectric.buildActivity(AddSafeZoneActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        DeviceRig.until(() -> "Home".contentEquals(((EditText) edit.findViewById(R.id.et_name)).getText()));
        // The bar's 0..1800 stands for 200..2000 m, as a drag reads it.
        assertEquals(500, ((SeekBar) edit.findViewById(R.id.seekbar)).getProgress());
    }

    private SafeZoneActivity open() throws Exception {
        final SafeZoneActivity screen = Robolectric.buildActivity(SafeZoneActivity.class, new Intent()).setup().get();
        DeviceRig.until(() -> list(screen).getChildCount() == 1 && "School".contentEquals(row(screen, 0)));
        return screen;
    }
}
