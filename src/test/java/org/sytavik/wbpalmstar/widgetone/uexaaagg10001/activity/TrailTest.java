package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.github.mzule.activityrouter.router.Routers;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Trail screen: one day's track from the stand-in server's position records. */
@RunWith(RobolectricTestRunner.class)
public class TrailTest {
    private static final String PHONE = "13800138006";
    private final DeviceRig rig = new DeviceRig();
    private TrailActivity screen;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        String did = rig.app.getCurrentDevice().did;
        // Three GPS fixes this morning, 550 m apart at 20 km/h; the server keeps times in UTC.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < 3; i++) {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, 0);
            at.set(Calendar.MINUTE, 5 + 5 * i);
            at.set(Calendar.SECOND, 0);
            rig.get("__stub/position?did=" + did + "&lat=22.54" + (i * 5) + "&lng=114.05&datatype=1&speed=20&positiondate="
                    + utc.format(at.getTime()).replace(" ", "%20"));
        }
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void open(String begin, String end) {
        SpUtils.getDefault(rig.app).putString("TRAIL_START_TIME", begin);
        SpUtils.getDefault(rig.app).putString("TRAIL_END_TIME", end);
        screen = Robolectric.buildActivity(TrailActivity.class, Routers.resolve(rig.app, "SecurityGuard://device/trail")).setup().get();
        DeviceRig.settle();
    }

    private AMap map() {
        return ((TextureMapView) screen.findViewById(R.id.map_view)).getMap();
    }

    @Test
    public void theDaysTrackIsDrawnAndAPointShowsItsTime() throws Exception {
        open("00:00", "23:59");
        // The watch's last position is marked first; the trail then replaces it (were it late, it would sit among the points).
        DeviceRig.until(() -> map().getMapScreenMarkers().size() == 1);
        screen.findViewById(R.id.trail).performClick();
        DeviceRig.until(() -> map().getMapScreenMarkers().size() >= 3);

        Marker second = map().getMapScreenMarkers().get(1);
        Point point = map().getProjection().toScreenLocation(second.getPosition());
        View mapView = screen.findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_content).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()) + " 00:10:00",
                ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());

        // The replay draws the same points again, one a second.
        screen.findViewById(R.id.replay).performClick();
        DeviceRig.until(() -> map().getMapScreenMarkers().size() >= 3);

        // The base-station switch turns the watch's setting on at the server, then flips.
        View lbs = screen.findViewById(R.id.lbs_switch);
        now = SystemClock.uptimeMillis();
        lbs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        lbs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        DeviceRig.until(() -> ((SwitchButton) lbs).isChecked());
        Device device = rig.app.getCurrentDevice();
        assertEquals(2, SecuritySDK.findSetInfo(device.didId, device.did).toBlocking().first().data.get(0).lbsopen);
    }

    @Test
    public void anEmptyWindowOrABeginAfterTheEndFindsNoTrack() throws Exception {
        open("00:00", "00:01");
        screen.findViewById(R.id.trail).performClick();
        DeviceRig.until(() -> screen.getString(R.string.trail_no_data).equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) screen.findViewById(R.id.begin_time)).setText("00:20");
        Thread.sleep(600);  // the button takes one click in 500 ms
        screen.findViewById(R.id.trail).performClick();
        assertEquals(screen.getString(R.string.begin_time_later_than_end_time), ShadowToast.getTextOfLatestToast());
    }
}
