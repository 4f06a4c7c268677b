package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.security.activity.SecurityCenterActivity;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;

/** Account settings (route device/setting) with logout, the quiet hours and about screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();
    private AccountSettingActivity settings;
    private ServiceController<RxBusService> bus;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        settings = DeviceRig.open(AccountSettingActivity.class, "device/setting");
        for (int i = 0; i < 5; i++) {   // the security centre query answers
            Thread.sleep(50);
            DeviceRig.settle();
        }
    }

    @After
    public void tearDown() {
        rig.stop();
        if (bus != null) bus.destroy();   // it stays subscribed to the RxBus singleton, which outlives the test
    }

    /** Taps the settings row showing the text and returns the screen it opens. */
    private Activity tapRow(int text) {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler_view);
        String label = settings.getString(text);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            DeviceRig.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView shown = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.label);
            if (shown != null && label.contentEquals(shown.getText())) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                Intent next = shadowOf(settings).getNextStartedActivity();
                return next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logoutClosesTheScreensAndOpensTheAccountLogin() throws Exception {
        bus = Robolectric.buildService(RxBusService.class).create();   // the app runs it from its start: it tells the server
        long id = rig.app.getUser_2().id;
        HomeActivity home = DeviceRig.open(HomeActivity.class, "home");
        Activity login = tapRow(R.string.login_out);
        assertTrue(home.isFinishing() && settings.isFinishing());
        assertTrue(login instanceof AccountLoginActivity);
        DeviceRig.until(() -> SecuritySDK.findUserInfo(id, null, null, PHONE).toBlocking().first().status == 605);  // session ended
    }

    @Test
    public void anAccountWithoutSecuritySetupIsSentToTheSecurityCentre() {
        assertTrue(tapRow(R.string.account_bind) instanceof SecurityCenterActivity);
    }

    @Test
    public void quietHoursAreKeptOnThePhone() {
        NotificationSettingActivity quiet = (NotificationSettingActivity) tapRow(R.string.notification);
        View time = quiet.findViewById(R.id.tv_time);
        assertEquals(View.GONE, time.getVisibility());
        ((SwitchCompat) quiet.findViewById(R.id.switch_compat)).setChecked(true);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(SpUtils.getDefault(quiet).getBoolean("NOTIFICATION_OPEN", false));
        assertEquals("23:00-08:00", ((TextView) time).getText().toString());

        time.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("23:00-08:00", SpUtils.getDefault(quiet).getString("NOTIFICATION_CLOSE_TIME", ""));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheRulePages() {
        AboutActivity about = (AboutActivity) tapRow(R.string.setting_about);
        assertEquals(about.getString(R.string.about_version, "2.1.1"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_privacy_rule).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/protocol/privacy.html", page.getStringExtra("URL"));
    }
}
