package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** Language and time zone, volume, alert push, the settings list and the alert log. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, y, 0));
    }

    @Test
    public void languageAndTimeZoneGoToTheWatchOnceAZoneIsChosen() throws InterruptedException {
        LanguageActivity screen = session.open(new Intent(session.app, LanguageActivity.class));
        screen.findViewById(R.id.submit).performClick();
        assertEquals(session.app.getString(R.string.select_a_timezone_first), ShadowToast.getTextOfLatestToast());
        assertTrue(session.commands().isEmpty());

        Thread.sleep(600);  // taps closer than 500 ms count once
        RecyclerView zones = screen.findViewById(R.id.recycler_view);
        touch(zones.getChildAt(0).findViewById(R.id.check), MotionEvent.ACTION_DOWN, 0);
        screen.findViewById(R.id.submit).performClick();
        assertEquals("D35", session.lastCommand());
    }

    @Test
    public void theVolumeDraggedToTheTopIsSent() {
        VoiceSettingActivity screen = session.open("SecurityGuard://setting/video");
        touch(screen.findViewById(R.id.bsb), MotionEvent.ACTION_DOWN, 0);
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
        screen.findViewById(R.id.btn_ok).performClick();

        assertEquals("D164", session.lastCommand());
        assertTrue(((String) session.commands().get(0).get("param1")).startsWith("7"));
        WatchSession.await(() -> "7".equals(session.app.getCurrentDevice().VL));
    }

    @Test
    public void alertPushIsTurnedOnOnTheServer() {
        PushSwitchActivity screen = session.open(new Intent(session.app, PushSwitchActivity.class));
        WatchSession.await(() -> session.setting().id > 0);
        touch(screen.getPush(), MotionEvent.ACTION_DOWN, 0);

        WatchSession.await(() -> screen.getPush().isChecked());
        assertEquals(2, session.setting().pushopen);
    }

    @Test
    public void theSettingsListShowsTheServersWorkModeAndOpensItsScreen() {
        SecuritySDK.upWorkModeInfo(-1, session.device.didId, session.device.did, 60).toBlocking().first();
        SettingActivity screen = session.open(new Intent(session.app, SettingActivity.class));
        RecyclerView rows = screen.findViewById(R.id.swipe_target);
        String follow = session.app.getString(R.string.workmode_follow);
        View[] workMode = new View[1];
        WatchSession.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (follow.equals(((TextView) rows.getChildAt(i).findViewById(R.id.data)).getText().toString())) {
                    workMode[0] = rows.getChildAt(i);
                }
            }
            return workMode[0] != null;
        });
        workMode[0].performClick();
        assertEquals(com.lanlerio.aqsh.ui.workmode.WorkModeActivity.class.getName(),
                shadowOf(session.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlertLogListsEachAlertTheWatchRaised() {
        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=0001");
        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=0004&message=Zoo");
        AlarmInfoActivity screen = session.open(new Intent(session.app, AlarmInfoActivity.class));
        RecyclerView alerts = screen.findViewById(R.id.swipe_target);
        WatchSession.await(() -> alerts.getChildCount() == 2);

        // newest first: leaving the "Zoo" zone, then the SOS
        assertTrue(((TextView) alerts.getChildAt(0).findViewById(R.id.label)).getText().toString().contains("Zoo"));
        assertEquals(session.app.getString(R.string.remind_sos), ((TextView) alerts.getChildAt(1).findViewById(R.id.label)).getText());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aRefreshedAlertJoinsTheListOnlyOnTheMainThread() throws InterruptedException {
        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=0001");
        AlarmInfoActivity screen = session.open(new Intent(session.app, AlarmInfoActivity.class));
        RecyclerView alerts = screen.findViewById(R.id.swipe_target);
        WatchSession.await(() -> alerts.getChildCount() == 1);
        Thread.sleep(500);  // the refresh that follows the first load ends
        ShadowLooper.idleMainLooper();

        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=0002");
        screen.getRefreshLayout().setRefreshing(true);
        // the answer (on the loopback server, in ms) is handed to the main thread: until that runs, the list keeps its row
        for (int i = 0; i < 50 && alerts.getAdapter().getItemCount() == 1; i++) Thread.sleep(20);
        assertEquals(1, alerts.getAdapter().getItemCount());
        WatchSession.await(() -> alerts.getChildCount() == 2);
    }
}

