package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.ElderHomeTest;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.MapOldActivity;

import java.util.List;
import java.util.Map;

/** The elder map, opened from the home's position card: the watch's mark and battery, and locate-now. */
@RunWith(RobolectricTestRunner.class)
public class ElderLocationTest {
    final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
    }

    @After
    public void tearDown() {
        ElderHomeTest.leave(rig);
    }

    @Test
    public void theMapMarksTheWatchAndLocatesItNow() throws Exception {
        String did = rig.app.getCurrentDevice().did;
        rig.get("__stub/position?did=" + did + "&lat=22.5&lng=114.0&lat_co=22.541&lng_co=114.052&datatype=2&battery=64");
        HomeOldActivity home = ElderHomeTest.open(rig);
        ElderHomeTest.drain(rig);
        home.findViewById(R.id.layout_location).performClick();
        Intent intent = ElderHomeTest.next(rig);
        assertEquals(MapOldActivity.class.getName(), intent.getComponent().getClassName());

        final MapOldActivity map = Robolectric.buildActivity(MapOldActivity.class, intent).setup().get();
        final TextView battery = map.findViewById(R.id.tv_battery);
        final TextureMapView mapView = map.findViewById(R.id.map_view);
        DeviceRig.until(() -> "64%".contentEquals(battery.getText()) && !mapView.getMap().getMapScreenMarkers().isEmpty());
        assertEquals("Grandpa", ((TextView) map.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(22.541, mapView.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        map.findViewById(R.id.ll_positioning).performClick();
        DeviceRig.until(() -> map.getString(R.string.location_success).equals(ShadowToast.getTextOfLatestToast()));
        List<?> commands = (List<?>) rig.get("__stub/commands?did=" + did).get("data");
        assertEquals("D3", ((Map<?, ?>) commands.get(commands.size() - 1)).get("com"));
    }
}
