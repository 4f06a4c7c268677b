package com.lanlerio.aqsh.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.health.bp.BPFragment;
import com.lanlerio.aqsh.ui.health.bpm.BpmFragment;
import com.lanlerio.aqsh.ui.health.bpmbp.BpmBpFragment;
import com.lanlerio.aqsh.ui.health.sleep.SleepFragment;
import com.lanlerio.aqsh.ui.health.step.StepFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Health tabs: the watch's readings (steps, sleep, heart rate, blood pressure) as the tabs show them, measuring on demand. */
@RunWith(RobolectricTestRunner.class)
public class HealthTabsTest {
    private static final String PHONE = "13800138061";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        rig.record("HealthSet", "targetstep=6000");
        steps(1, 3000, 20);
        steps(0, 4500, 30);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The day's totals as the watch reports them: currentday is the day of the month. */
    private void steps(int daysAgo, int step, int turnover) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        rig.record("HealthInfo", "step=" + step + "&turnover=" + turnover + "&currentday=" + day.get(Calendar.DAY_OF_MONTH)
                + "&createtime=" + DeviceRig.at(daysAgo, 12, 0, false));
    }

    private static <T extends Fragment> T tab(HealthActivity screen, Class<T> cls) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /** A list row's text (the blood pressure list has a caption row first), null while the row is not laid out. */
    private static String row(Fragment tab, int position, int id) {
        View row = ((RecyclerView) tab.getView().findViewById(R.id.swipe_target)).getChildAt(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> commands() throws Exception {
        return (List<Map<String, Object>>) rig.get("__stub/commands?did=" + rig.app.getCurrentDevice().did).get("data");
    }

    @Test
    public void theTabsShowTheWatchsReadings() throws Exception {
        rig.record("BpmInfo", "bpm=72&createtime=" + DeviceRig.at(0, 8, 10, true));
        rig.record("BpxyInfo", "pcp=120&pdp=80&createtime=" + DeviceRig.at(0, 9, 0, true));
        final HealthActivity screen = DeviceRig.open(HealthActivity.class, "device/health");
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(screen.getString(R.string.health_step_title), tabs.getTabAt(0).getText());
        assertEquals(screen.getString(R.string.health_bp_title), tabs.getTabAt(3).getText());

        final StepFragment step = tab(screen, StepFragment.class);
        DeviceRig.until(() -> "4500".equals(text(step, R.id.tv_value)));
        final SleepFragment sleep = tab(screen, SleepFragment.class);
        DeviceRig.until(() -> screen.getString(R.string.health_sleep_quality_b).equals(text(sleep, R.id.tv_value)));
        // The week's list reads today as the top does (its first row).
        RecyclerView week = sleep.getView().findViewById(R.id.recycler_view);
        DeviceRig.until(() -> week.getAdapter().getItemCount() == 7 && week.getChildCount() > 0);
        assertEquals(screen.getString(R.string.health_sleep_quality_b), ((TextView) week.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        final BpmFragment bpm = tab(screen, BpmFragment.class);
        DeviceRig.until(() -> "72".equals(text(bpm, R.id.tv_value)));
        // The day's list comes by a request of its own.
        DeviceRig.until(() -> "08:10".equals(row(bpm, 0, R.id.tv_date)));
        assertEquals(screen.getString(R.string.health_bpm_value_format, 72), row(bpm, 0, R.id.tv_data));
        final BPFragment bp = tab(screen, BPFragment.class);
        DeviceRig.until(() -> "120/80".equals(text(bp, R.id.tv_value)));
        DeviceRig.until(() -> screen.getString(R.string.health_bcpbdp_value_format, 120, 80).equals(row(bp, 1, R.id.tv_data)));
    }

    @Test
    public void theStepTabStepsThroughTheDaysButNotPastToday() throws Exception {
        HealthActivity screen = DeviceRig.open(HealthActivity.class, "device/health");
        final StepFragment step = tab(screen, StepFragment.class);
        DeviceRig.until(() -> "4500".equals(text(step, R.id.tv_value)));
        assertFalse(step.getView().findViewById(R.id.btn_next).isEnabled());
        assertFalse(step.getView().findViewById(R.id.btn_pick).isEnabled());

        step.getView().findViewById(R.id.btn_pre).performClick();
        DeviceRig.until(() -> "3000".equals(text(step, R.id.tv_value)));
        assertTrue(step.getView().findViewById(R.id.btn_next).isEnabled());
        assertEquals(screen.getString(R.string.health_step_back_to_today), text(step, R.id.btn_pick));

        step.getView().findViewById(R.id.btn_pick).performClick();
        DeviceRig.until(() -> "4500".equals(text(step, R.id.tv_value)));
        assertFalse(step.getView().findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void measuringAsksTheWatchUnlessItIsOffline() throws Exception {
        HealthActivity screen = DeviceRig.open(HealthActivity.class, "device/health");
        tab(screen, BPFragment.class).getView().findViewById(R.id.btn_send).performClick();
        DeviceRig.until(() -> screen.getString(R.string.send_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D95", commands().get(0).get("com"));

        rig.get("__stub/watch?did=" + rig.app.getCurrentDevice().did + "&online=0");
        tab(screen, BpmFragment.class).getView().findViewById(R.id.btn_send).performClick();
        DeviceRig.until(() -> screen.getString(R.string.device_off_online).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, commands().size());
    }

    @Test
    public void aWatchMeasuringBothTogetherGetsOneTab() throws Exception {
        String config = (String) ((Map<String, Object>) rig.get("__stub/watch?imei=" + DeviceRig.WATCH).get("data")).get("config");
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&config=" + config.replace("XY:1", "XY:2"));
        rig.login(PHONE);
        rig.record("BpInfo", "pcp=118&pdp=78&pm=66&createtime=" + DeviceRig.at(0, 7, 30, true));
        HealthActivity screen = DeviceRig.open(HealthActivity.class, "device/health");
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(screen.getString(R.string.health_bp_bpm_title), tabs.getTabAt(1).getText());
        final BpmBpFragment both = tab(screen, BpmBpFragment.class);
        DeviceRig.until(() -> "118/78".equals(text(both, R.id.tv_value)) && "66".equals(text(both, R.id.tv_value2)));
        DeviceRig.until(() -> screen.getString(R.string.health_bpm_value_format, 66).equals(row(both, 1, R.id.tv_data1)));
    }
}
