package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FallsOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordActivity;

import java.io.IOException;
import java.net.URL;

import stubserver.StubServer;

/**
 * The error paths every screen rests on, through a screen's action and BaseNetWorkSubscriber against
 * the stand-in server: a lapsed session, a watch that is off line, no connection.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellErrorPathsTest {

    private static final String DID = "1234567890";

    private StubServer server;
    private AQSHApplication app;

    @Before
    public void setUp() throws IOException {
        server = new StubServer(0);
        server.start();
        app = (AQSHApplication) RuntimeEnvironment.getApplication();
        ActiveAndroid.initialize(app);
        SecuritySDK.init(app);
        SecuritySDK.setSid(null);
        SpUtils.getDefault(app).putString("default_url", server.baseUrl());
        new URL(server.baseUrl() + "__stub/watch?did=" + DID + "&online=0").openStream().close();
        Device device = new Device();
        device.did = DID;
        device.model = "g36";
        app.setCurrentDevice(device);
    }

    @After
    public void tearDown() {
        server.stop();
        SecuritySDK.setSid(null);
    }

    @Test
    public void aLapsedSessionSaysSoAndOpensTheLoginRoute() {
        SecuritySDK.setSid("lapsed");
        Robolectric.buildActivity(FallsOldActivity.class).setup();

        waitForToast(R.string.login_time_out);
        Intent login = null;
        for (long end = System.currentTimeMillis() + 6000; login == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            login = shadowOf(app).getNextStartedActivity();
            sleep();
        }
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void anOffLineWatchAndNoConnectionShowTheirMessages() {
        RemoterecordActivity screen = Robolectric.buildActivity(RemoterecordActivity.class).setup().get();
        screen.findViewById(R.id.ok).performClick();
        waitForToast(R.string.device_off_online);

        server.stop();
        Robolectric.buildActivity(FallsOldActivity.class).setup();
        waitForToast(R.string.connect_failed);
    }

    private void waitForToast(int text) {
        String expected = app.getString(text);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (expected.equals(ShadowToast.getTextOfLatestToast())) return;
            sleep();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
