package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.SleepOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;

/**
 * The elder health pager opened from the home's steps row: the day's steps from the server, day by day; the
 * blood pressure row opens the page of that title, the sleep row opens the sleep page.
 */
@RunWith(RobolectricTestRunner.class)
public class ElderHealthTest {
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
        ElderHomeTest.leave(rig);
    }

    @Test
    public void theStepsTabShowsTheDaysStepsAndGoesBackADayAndTheBloodPressureAndSleepRowsOpenTheirPages() throws Exception {
        rig.record("HealthInfo", "step=1234&createtime=" + DeviceRig.at(1, 12, 0, false));
        rig.record("HealthInfo", "step=4321");
        HomeOldActivity home = ElderHomeTest.open(rig);
        final RecyclerView rows = home.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> rows.getChildCount() > 3);
        ElderHomeTest.drain(rig);
        rows.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent intent = ElderHomeTest.next(rig);

        HealthOldActivity health = Robolectric.buildActivity(HealthOldActivity.class, intent).setup().get();
        final TextView steps = health.findViewById(R.id.tv_data);
        DeviceRig.until(() -> "4321".contentEquals(steps.getText()));
        health.findViewById(R.id.pre_date).performClick();
        DeviceRig.until(() -> "1234".contentEquals(steps.getText()));
        assertEquals(DeviceRig.at(1, 0, 0, false).substring(0, 10), ((TextView) health.findViewById(R.id.tv_date)).getText().toString());

        ElderHomeTest.drain(rig);
        rows.getChildAt(3).findViewById(R.id.detail).performClick();
        HealthOldActivity pressure = Robolectric.buildActivity(HealthOldActivity.class, ElderHomeTest.next(rig)).setup().get();
        ViewPager pages = pressure.findViewById(R.id.view_pager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pages.getAdapter();
        assertEquals(pressure.getString(R.string.blood_pressure), adapter.getPageTitle(pages.getCurrentItem()));
        assertTrue(adapter.getItem(2) instanceof SleepOldFragment);
        assertEquals(pressure.getString(R.string.sleep), adapter.getPageTitle(2));

        ElderHomeTest.drain(rig);
        rows.getChildAt(2).findViewById(R.id.detail).performClick();
        HealthOldActivity sleep = Robolectric.buildActivity(HealthOldActivity.class, ElderHomeTest.next(rig)).setup().get();
        assertEquals(2, ((ViewPager) sleep.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
