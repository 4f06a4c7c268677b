package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.module.ECGHistoryModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.BloodPressureHistoryFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.BloodPressureOldFragment2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.BpmBloodPressureFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.ECGHistoryFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureEcgView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * The elder blood pressure histories: the day's readings from the server, a high one in red; the combined
 * pulse and pressure history; the blood pressure and ECG history and the ECG upload switch of the second blood
 * pressure page; the ECG tab's newest trace of the day, saved with its record.
 */
@RunWith(RobolectricTestRunner.class)
public class ElderBloodPressureHistoryTest {
    final DeviceRig rig = new DeviceRig();
    ServiceController<RxBusService> bus;
    ActivityController<BaseActivity> host;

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
        // the second blood pressure page asks for the day's reading every 20 s until it is destroyed
        if (host != null) host.pause().stop().destroy();
        bus.destroy();
        ElderHomeTest.leave(rig);
    }

    @Test
    public void onlyTheDaysReadingsShowAndAHighOneIsRed() throws Exception {
        rig.record("BpxyInfo", "pcp=150&pdp=80&createtime=" + DeviceRig.at(0, 9, 0, true));
        rig.record("BpxyInfo", "pcp=120&pdp=70&createtime=" + DeviceRig.at(1, 8, 30, true));
        // as the blood pressure tab's history button opens it
        BloodPressureHistoryActivity screen = Robolectric.buildActivity(BloodPressureHistoryActivity.class,
                new Intent(rig.app, BloodPressureHistoryActivity.class)).setup().get();
        final RecyclerView rows = screen.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 1 && "150".contentEquals(cell(rows, 0, R.id.tv_max_pressure).getText()));
        assertEquals("09:00", cell(rows, 0, R.id.date).getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.red_400), cell(rows, 0, R.id.tv_max_pressure).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.oldThemeColor), cell(rows, 0, R.id.tv_min_pressure).getCurrentTextColor());
    }

    @Test
    public void theCombinedPagesHistoryShowsTheDaysPulseAndPressure() throws Exception {
        Map<String, Object> watch = (Map<String, Object>) rig.get("__stub/watch?imei=" + DeviceRig.WATCH).get("data");
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&config=" + String.valueOf(watch.get("config")).replace("XY:1", "XY:2"));
        rig.login(ElderHomeTest.PHONE);
        rig.record("BpInfo", "pm=72&pcp=150&pdp=80&createtime=" + DeviceRig.at(0, 9, 0, true));
        rig.record("BpInfo", "pm=66&pcp=120&pdp=70&createtime=" + DeviceRig.at(1, 8, 30, true));
        HomeOldActivity home = ElderHomeTest.open(rig);
        final RecyclerView items = home.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> items.getChildCount() > 1);
        ElderHomeTest.drain(rig);
        // the heart rate row opens the combined pulse and pressure page, whose history button opens the screen
        items.getChildAt(1).findViewById(R.id.detail).performClick();
        HealthOldActivity health = Robolectric.buildActivity(HealthOldActivity.class, ElderHomeTest.next(rig)).setup().get();
        DeviceRig.settle();
        page(health, BpmBloodPressureFragment.class).findViewById(R.id.setting).performClick();
        BpmBloodPressureActivity screen = Robolectric.buildActivity(BpmBloodPressureActivity.class, ElderHomeTest.next(rig)).setup().get();

        final RecyclerView rows = screen.findViewById(R.id.swipe_target);
        // row 0 is the column header
        DeviceRig.until(() -> rows.getChildCount() == 2 && "72".contentEquals(cell(rows, 1, R.id.tv_bpm).getText()));
        assertEquals("09:00", cell(rows, 1, R.id.date).getText().toString());
        assertEquals("150", cell(rows, 1, R.id.tv_max_pressure).getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.red_400), cell(rows, 1, R.id.tv_max_pressure).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.oldThemeColor), cell(rows, 1, R.id.tv_min_pressure).getCurrentTextColor());
    }

    @Test
    public void theSecondPagesHistoryShowsTheDaysPressureReadings() throws Exception {
        rig.record("BpxyInfo", "pcp=135&pdp=85&createtime=" + DeviceRig.at(0, 7, 15, true));
        View pressure = page(history(), BloodPressureHistoryFragment.class);
        final RecyclerView rows = pressure.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 1 && "135".contentEquals(cell(rows, 0, R.id.tv_max_pressure).getText()));
        assertEquals("07:15", cell(rows, 0, R.id.date).getText().toString());
        assertEquals("85", cell(rows, 0, R.id.tv_min_pressure).getText().toString());
    }

    @Test
    public void theEcgTabSavesTheDaysNewestTraceAndKeepsItsRecord() throws Exception {
        String day = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
        long t = System.currentTimeMillis();
        rig.get("__stub/file?path=ecg_old&data=0.1");
        rig.get("__stub/file?path=ecg_new&data=0.2,0.3");
        rig.record("xdt", "t=" + (t - 60000) + "&d=" + day + "&path=ecg_old");
        rig.record("xdt", "t=" + t + "&d=" + day + "&path=ecg_new");
        ((ViewPager) history().findViewById(R.id.view_pager)).setCurrentItem(1);
        final long user = rig.app.getUser_2().id;
        DeviceRig.until(() -> new ECGHistoryModule().query(user, String.valueOf(t)).savePath != null);
        File saved = new File(FileUtils.getFilePath(rig.app, "USER_HEADIMG_DIR_KEY") + "/" + user + "/" + day + "/xdt.txt");
        assertEquals(saved.getPath(), new File(new ECGHistoryModule().querySingle(user, day).savePath).getPath());
        assertEquals("0.2,0.3", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theEcgTabsRateScaleIsDrawnInsideItsView() throws Exception {
        BPAndECGHistoryActivity screen = history();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        DeviceRig.settle();
        View bar = page(screen, ECGHistoryFragment.class).findViewById(R.id.layout_heart_rate).findViewById(R.id.view_bp_ecg);
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // the scale's first (orange) stretch runs 15dp to 20dp down the view
        assertEquals(ContextCompat.getColor(screen, R.color.orange_250), shot.getPixel(bar.getWidth() / 8, ScreenUtils.dip2px(screen, 17)));
    }

    @Test
    public void theEcgTabsTraceIsDrawnAtItsLabelledValue() throws Exception {
        BPAndECGHistoryActivity screen = history();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        DeviceRig.settle();
        BpPressureEcgView ecg = page(screen, ECGHistoryFragment.class).findViewById(R.id.view_ecg);
        ecg.setECGData(Arrays.asList(200.0, 200.0));
        Bitmap shot = Bitmap.createBitmap(ecg.getWidth(), ecg.getHeight(), Bitmap.Config.ARGB_8888);
        ecg.draw(new Canvas(shot));
        // the "200" label sits one 24dp step below the 12dp top margin
        int top = ScreenUtils.dip2px(screen, 12);
        int step = (ScreenUtils.dip2px(screen, 200) - top - ScreenUtils.dip2px(screen, 20)) / 7;
        assertEquals(ContextCompat.getColor(screen, R.color.indigo_a300), shot.getPixel(ScreenUtils.dip2px(screen, 50), top + step));
    }

    @Test
    public void anEmptyEcgListIsAFailedConnection() throws Exception {
        final BPAndECGHistoryActivity screen = history();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        DeviceRig.until(() -> screen.getString(R.string.connect_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theEcgSwitchShowsAndFlipsTheServersState() throws Exception {
        BpSettingOldActivity screen = openEcgSwitch();
        final SwitchCompat upload = screen.findViewById(R.id.sc_upload_data);
        long now = SystemClock.uptimeMillis();
        upload.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        DeviceRig.until(() -> !upload.isChecked());
        assertEquals(0, SecuritySDK.commitXDTStatus(rig.app.getUser_2().id, rig.app.getCurrentDevice().did, BpSettingOldActivity.QUERY_GET_ON_OFF, null, null).toBlocking().first().data);
        assertEquals(screen.getString(R.string.bp_old_commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEcgSwitchStaysAsItWasWhenTheServerCannotBeReached() throws Exception {
        final BpSettingOldActivity screen = openEcgSwitch();
        SwitchCompat upload = screen.findViewById(R.id.sc_upload_data);
        rig.stop();
        long now = SystemClock.uptimeMillis();
        upload.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        upload.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        DeviceRig.until(() -> screen.getString(R.string.connect_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(upload.isChecked());
    }

    /** The ECG upload switch, on at the server, as the second blood pressure page's setting button opens it. */
    private BpSettingOldActivity openEcgSwitch() throws Exception {
        SecuritySDK.commitXDTStatus(rig.app.getUser_2().id, rig.app.getCurrentDevice().did, "open", null, null).toBlocking().first();
        pressurePage().findViewById(R.id.setting_switch).performClick();
        BpSettingOldActivity screen = Robolectric.buildActivity(BpSettingOldActivity.class, ElderHomeTest.next(rig)).setup().get();
        final SwitchCompat upload = screen.findViewById(R.id.sc_upload_data);
        DeviceRig.until(upload::isChecked);
        return screen;
    }

    /** The blood pressure and ECG history, as the second blood pressure page's history button opens it. */
    private BPAndECGHistoryActivity history() throws Exception {
        pressurePage().findViewById(R.id.setting).performClick();
        return Robolectric.buildActivity(BPAndECGHistoryActivity.class, ElderHomeTest.next(rig)).setup().get();
    }

    /** The second blood pressure page of an ECG watch (nothing in the app places it yet), in a screen over the elder home. */
    private View pressurePage() throws Exception {
        ElderHomeTest.open(rig);
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        BloodPressureOldFragment2 page = BloodPressureOldFragment2.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DeviceRig.settle();
        ElderHomeTest.drain(rig);
        return page.getView();
    }

    /** The view of a screen's pager page. */
    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TextView cell(RecyclerView rows, int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }
}
