package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.ConnentCloseInternActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.ElderHomeTest;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

import java.util.List;
import java.util.Map;

/** The elder device grid asks the watch whether it is online and opens the network-state screen in that state. */
@RunWith(RobolectricTestRunner.class)
public class ElderDeviceGridTest {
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
    public void anOnlineWatchOffersToCloseItsNetwork() throws Exception {
        HomeOldActivity home = grid();
        final View online = home.findViewById(R.id.rl_online);
        DeviceRig.until(() -> online.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.tv_online), ((TextView) home.findViewById(R.id.tv_line)).getText().toString());
        home.findViewById(R.id.ll_connect_Internet).performClick();
        DeviceRig.settle();
        Intent next = ElderHomeTest.next(rig);
        assertEquals(ConnentCloseInternActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("param", false));
    }

    @Test
    public void aWatchThatDoesNotAnswerShowsOfflineAndOffersTheSms() throws Exception {
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&online=0");
        HomeOldActivity home = grid();
        final View offline = home.findViewById(R.id.rl_offline);
        DeviceRig.until(() -> offline.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_online).getVisibility());
        home.findViewById(R.id.ll_connect_Internet2).performClick();
        DeviceRig.settle();
        Intent next = ElderHomeTest.next(rig);
        assertEquals(ConnentCloseInternActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("param", true));
    }

    @Test
    public void findWatchSendsD12() throws Exception {
        HomeOldActivity home = grid();
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquipmentManagementOldFragment) tab = f.getView();
        }
        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (home.getString(R.string.find_watch2).equals(((TextView) row.findViewById(R.id.label)).getText().toString())) row.performClick();
        }
        DeviceRig.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        DeviceRig.until(() -> {
            List<Map<String, Object>> commands = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + rig.app.getCurrentDevice().did).get("data");
            return !commands.isEmpty() && "D12".equals(commands.get(commands.size() - 1).get("com"));
        });
    }

    /** The elder home's device tab. */
    private HomeOldActivity grid() throws Exception {
        HomeOldActivity home = ElderHomeTest.open(rig);
        ((MyViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        DeviceRig.settle();
        ElderHomeTest.drain(rig);
        return home;
    }
}
