package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;

/** P14: the elder blood pressure history: the day's readings from the server, a high one in red. */
@RunWith(RobolectricTestRunner.class)
public class ElderBloodPressureHistoryTest {
    final DeviceRig rig = new DeviceRig();
    ServiceController<RxBusService> bus;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
        bus = ElderHomeTest.startBus();
    }

    @After
    public void tearDown() {
        bus.destroy();
        rig.stop();
    }

    @Test
    public void onlyTheDaysReadingsShowAndAHighOneIsRed() throws Exception {
        rig.record("BpxyInfo", "pcp=150&pdp=80&createtime=" + DeviceRig.at(0, 9, 0, true));
        rig.record("BpxyInfo", "pcp=120&pdp=70&createtime=" + DeviceRig.at(1, 8, 30, true));
        // as the blood pressure tab's history button opens it
        BloodPressureHistoryActivity screen = Robolectric.buildActivity(BloodPressureHistoryActivity.class,
                new Intent(rig.app, BloodPressureHistoryActivity.class)).setup().get();
        final RecyclerView rows = screen.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 1 && "150".contentEquals(cell(rows, R.id.tv_max_pressure).getText()));
        assertEquals("09:00", cell(rows, R.id.date).getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.red_400), cell(rows, R.id.tv_max_pressure).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.oldThemeColor), cell(rows, R.id.tv_min_pressure).getCurrentTextColor());
    }

    private static TextView cell(RecyclerView rows, int id) {
        return rows.getChildAt(0).findViewById(id);
    }
}
