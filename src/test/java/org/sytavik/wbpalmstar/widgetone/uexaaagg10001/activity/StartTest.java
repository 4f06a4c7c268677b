package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.StartApp;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.PrivacyDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** The program's start from the launcher: guide, consent on the login page, notice, saved-account login to home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String PHONE = "13900139000";
    private static final String PASSWORD = "abc12345";

    private StubServer server;
    private AQSHApplication app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        server.start();
        app = (AQSHApplication) RuntimeEnvironment.getApplication();
        SpUtils.getDefault(app).putString("default_url", server.baseUrl());
        // SPSaveData keeps one preferences object for the process, so each test sets the consent it needs.
        SPSaveData.putValue(app, "sp_privacy", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launchNext(Class<?> expected) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return StartApp.launch(intent);
    }

    private void launchApp() throws Exception {
        StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstLaunchShowsTheGuideThenConsentAndAcceptStaysOnLogin() throws Exception {
        launchApp();
        Activity guide = launchNext(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        StartApp.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View next = pager.getChildAt(i).findViewById(R.id.next);
            if (next.getVisibility() == View.VISIBLE) {
                next.performClick();
            }
        }
        assertEquals(10, SpUtils.getDefault(app).getInt("LAST_VERSION_SHOW_GUIDER"));

        Activity login = launchNext(LoginActivity2.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyDialog && consent.isShowing());
        consent.findViewById(R.id.btn_enter).performClick();
        assertTrue(SPSaveData.getValue(app, "sp_privacy", false));
        assertSame(app, AQSHApplication.get());  // the app's held-back start ran
        assertFalse(consent.isShowing() || login.isFinishing());
    }

    @Test
    public void aSavedAccountLogsInAtTheServerAndOpensHome() throws Exception {
        signUpAndSave(PASSWORD);
        get("__stub/config?notice=Service%20notice&noticeid=7");
        launchApp();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Service notice", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        notice.findViewById(R.id.submit).performClick();
        StartApp.settle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PHONE, app.getUser_2().loginname);
        assertEquals(1, SpUtils.getDefault(app).getInt("LOGIN_TYPE"));
        assertTrue(SecuritySDK.getSid().startsWith("S"));
    }

    @Test
    public void aRotatedNoticeIsShownOnceAndStillLeadsHome() throws Exception {
        signUpAndSave(PASSWORD);
        get("__stub/config?notice=Service%20notice&noticeid=7");
        StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).recreate();
        StartApp.settle();
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) shown.add(dialog);
        assertEquals(1, shown.size());
        shown.get(0).findViewById(R.id.submit).performClick();
        StartApp.settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSavedLoginOpensLoginAndDeclinedConsentClosesIt() throws Exception {
        signUpAndSave("wrong999");
        launchApp();
        launchNext(LoginActivity2.class);

        SPSaveData.putValue(app, "sp_privacy", false);
        Activity login = StartApp.launch(Routers.resolve(app, "SecurityGuard://login"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(SPSaveData.getValue(app, "sp_privacy", true));
        assertTrue(login.isFinishing());
    }

    private String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().string();
    }

    /** A later start: consent given and the guide seen, the account signed up, its password saved. */
    private void signUpAndSave(String savedPassword) throws Exception {
        SPSaveData.putValue(app, "sp_privacy", true);
        app.initApplicationonCreate();
        SecuritySDK.sendVerCode(PHONE, (byte) 2, AppConfig.FLAG).toBlocking().first();
        String code = new Gson().fromJson(get("__stub/vcode?to=" + PHONE), Map.class).get("vcode").toString();
        SecuritySDK.new_registerUserInfo(PHONE, code, PASSWORD, AppConfig.VERSION, AppConfig.FLAG, AppConfig.APP_ID, null)
                .toBlocking().first();
        SpUtils spUtils = SpUtils.getDefault(app);
        spUtils.putInt("LAST_VERSION_SHOW_GUIDER", 10);
        spUtils.putString("ACCOUNT", PHONE);
        spUtils.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(savedPassword, AppConfig.DECODE_KEY));
        spUtils.putBoolean("AUTO_LOGIN", true);
    }
}
