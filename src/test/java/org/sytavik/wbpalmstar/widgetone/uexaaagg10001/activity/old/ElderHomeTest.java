package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver.ChatReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The elder home a g601x watch's account lands on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ElderHomeTest {
    public static final String PHONE = "13800000014";
    final DeviceRig rig = new DeviceRig();
    ServiceController<RxBusService> bus;
    String did;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Grandpa");
        did = rig.app.getCurrentDevice().did;
        bus = startBus();
    }

    @After
    public void tearDown() {
        bus.destroy();
        leave(rig);
    }

    @Test
    public void homeShowsTheWearerItsBatteryAndTodaysStepsAndOpensTheHealthAndMapScreens() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        rig.get("__stub/position?did=" + did + "&lat=22.55&lng=114.06&battery=60");
        rig.get("__stub/record?table=HealthInfo&did=" + did + "&step=4321&currentday=" + today);
        final HomeOldActivity home = open(rig);
        final TextView battery = home.findViewById(R.id.tv_battery);
        final RecyclerView health = home.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> "60%".contentEquals(battery.getText()) && health.getChildCount() > 0
                && "4321 steps".contentEquals(((TextView) health.getChildAt(0).findViewById(R.id.data)).getText()));
        assertEquals("Grandpa", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());

        drain(rig);
        health.getChildAt(0).findViewById(R.id.detail).performClick();
        assertEquals(HealthOldActivity.class.getName(), next(rig).getComponent().getClassName());
        home.findViewById(R.id.gaode_map).performClick();
        assertEquals(MapOldActivity.class.getName(), next(rig).getComponent().getClassName());
    }

    /** Opens home by its route as the start screen does; a g601x watch's home hands over to the elder home. */
    public static HomeOldActivity open(DeviceRig rig) throws Exception {
        Robolectric.buildActivity(HomeActivity.class, Routers.resolve(rig.app, "SecurityGuard://home")).create().start();
        Intent old = next(rig);
        assertEquals(HomeOldActivity.class.getName(), old.getComponent().getClassName());
        HomeOldActivity home = Robolectric.buildActivity(HomeOldActivity.class, old).setup().get();
        DeviceRig.settle();
        return home;
    }

    /** Runs the service the Application starts to serve the screens' RxBus requests (Robolectric starts no service itself). */
    static ServiceController<RxBusService> startBus() {
        return Robolectric.buildService(RxBusService.class).create().startCommand(0, 1);
    }

    /**
     * Stops the server and puts back the statics the elder home sets (the theme, the chat receiver's home) as a
     * fresh process has them: later tests' screens would otherwise take the night theme and recreate endlessly.
     */
    public static void leave(DeviceRig rig) {
        BaseActivity.theme = -1;
        ChatReceiver.oldOrChild = 0;
        rig.stop();
    }

    /** Forgets the screens started so far. */
    public static void drain(DeviceRig rig) {
        shadowOf(rig.app).clearNextStartedActivities();
    }

    /** The next Activity started, past permission requests. */
    public static Intent next(DeviceRig rig) {
        Intent next;
        do {
            next = shadowOf(rig.app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertTrue("no screen opened", next != null);
        return next;
    }
}
