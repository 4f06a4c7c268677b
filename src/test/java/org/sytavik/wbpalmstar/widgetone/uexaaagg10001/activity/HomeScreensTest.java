package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.location.AMapLocation;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlerio.aqsh.ui.dnd.DndActivity1;
import com.lanlerio.securitysdk.config.SignUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWebView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChildRaffleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.AdvertisementActionModule;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The home shell reached from the start screen's auto-login, its home page and device grid,
 * and the web pages, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String PHONE = "13800000001";
    private static final String IMEI = "860123456789012";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        SpUtils sp = SpUtils.getDefault(app);
        sp.putString("default_url", server.baseUrl());
        sp.putInt("LAST_VERSION_SHOW_GUIDER", 10);
        SPSaveData.putValue(app, "sp_privacy", true);
        ((AQSHApplication) app).initApplicationonCreate();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homePageShowsTheWearerAndOpensAnActivityInTheWebContainer() throws Exception {
        get("__stub/record?table=index/activity&describe=Spring+walk&image=&is_end=0");
        final HomeActivity home = loginToHome();
        final TextView name = home.findViewById(R.id.tv_nickname);
        final RecyclerView activities = home.findViewById(R.id.rv_new_activyt);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Tom".contentEquals(name.getText()) && activities.getChildCount() == 1;
            }
        });
        assertEquals("80%", ((TextView) home.findViewById(R.id.tv_battery)).getText().toString());
        View item = activities.getChildAt(0);
        assertEquals("Spring walk", ((TextView) item.findViewById(R.id.tv_describe)).getText().toString());
        // the ad slot: five banners of the app's own, no third-party ad from the ad stand-ins
        ViewPager ads = home.findViewById(R.id.banner_viewPager);
        assertEquals(5, ads.getAdapter().getCount());
        assertEquals(View.GONE, ads.findViewById(R.id.viewgroup_gdtadv).getVisibility());

        item.performClick();
        Intent web = nextScreen();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("H5Url").startsWith(server.baseUrl() + "activity/detail?id="));
    }

    @Test
    public void moreActivitiesOpensTheFindListInTheWebContainer() throws Exception {
        get("__stub/record?table=index/activity&describe=Spring+walk&image=&is_end=0");
        final HomeActivity home = loginToHome();
        final RecyclerView activities = home.findViewById(R.id.rv_new_activyt);
        waitFor(() -> activities.getChildCount() == 1);
        home.findViewById(R.id.tv_new_activity_look).performClick();
        idle();
        Intent web = nextScreen();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "activity/index", web.getStringExtra("H5Url"));
    }

    @Test
    public void deviceGridOpensTheDndScreenByItsRoute() throws Exception {
        HomeActivity home = loginToHome();
        home.getViewPager().setCurrentItem(1, false);
        final RecyclerView grid = home.findViewById(R.id.recycler_view);
        final String dnd = app.getString(SettingItem.getInstance(SettingItem.ITEM_ID_DND).label);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return labels(grid).contains(dnd);
            }
        });
        cell(grid, dnd).performClick();
        Intent next = nextScreen();
        assertEquals(DndActivity1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyTileOfTheDeviceTabOpensAScreenOrADialog() throws Exception {
        // the stand-in's full config, on the model whose grid also shows the pet lamp
        get("__stub/watch?imei=" + IMEI + "&model=g72gra");
        HomeActivity home = loginToHome();
        home.getViewPager().setCurrentItem(1, false);
        final RecyclerView basic = home.findViewById(R.id.recycler_view);
        final RecyclerView special = home.findViewById(R.id.specific_recycler_view);
        waitFor(() -> !labels(basic).isEmpty() && !labels(special).isEmpty());
        for (RecyclerView grid : new RecyclerView[]{basic, special}) {
            for (int i = 0; i < labels(grid).size(); i++) {
                while (nextScreen() != null) {
                    // screens opened before this tap
                }
                Dialog before = ShadowDialog.getLatestDialog();
                grid.getChildAt(i).performClick();
                idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                boolean shown = dialog != null && dialog != before && dialog.isShowing();
                assertTrue(labels(grid).get(i), shown || nextScreen() != null);
                if (shown) dialog.dismiss();
            }
        }
    }

    @Test
    public void gridFollowsTheWatchCapabilitiesAndHomeSwitchesForOldModelsAndNoLogin() throws Exception {
        Intent noLogin = Routers.resolve(app, "SecurityGuard://home");
        Robolectric.buildActivity(HomeActivity.class, noLogin).setup();
        assertEquals(LoginActivity2.class.getName(), nextScreen().getComponent().getClassName());

        get("__stub/watch?imei=" + IMEI + "&config=SO:2_FD:2_DC:1");
        HomeActivity home = loginToHome();
        home.getViewPager().setCurrentItem(1, false);
        final RecyclerView grid = home.findViewById(R.id.recycler_view);
        final String work = app.getString(SettingItem.getInstance(SettingItem.ITEM_ID_WORK).label);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return labels(grid).contains(work);
            }
        });
        List<String> labels = labels(grid);
        assertFalse(labels.contains(app.getString(SettingItem.getInstance(SettingItem.ITEM_ID_SOS).label)));
        assertFalse(labels.contains(app.getString(SettingItem.getInstance(SettingItem.ITEM_ID_FIND).label)));

        get("__stub/watch?imei=" + IMEI + "&model=g601x");
        Intent again = login();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "g601x".equals(((AQSHApplication) app).getCurrentDevice().model);
            }
        });
        HomeActivity old = Robolectric.buildActivity(HomeActivity.class, again).create().start().get();
        assertTrue(old.isFinishing());
        assertEquals(HomeOldActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsTheStandInsUrl() throws Exception {
        String url = server.baseUrl() + "protocol/index.html";
        Intent intent = Routers.resolve(app, "SecurityGuard://webView").putExtra("URL", url).putExtra("TITLE", "Help");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.titleBarBtnTitle)).getText().toString());
    }

    @Test
    public void aPagesConfirmClosedWithBackStaysClosedWhenThePageComesBack() throws Exception {
        Intent intent = Routers.resolve(app, "SecurityGuard://webView").putExtra("URL", server.baseUrl() + "protocol/index.html");
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.container)).getChildAt(0);
        JsResult answer = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "Leave?", answer);
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        page.pause().stop().restart().start().resume();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(answer).wasCancelled());
    }

    @Test
    public void webContainerSendsTheUserToThePageAndItsBridge() throws Exception {
        loginToHome();
        String url = server.baseUrl() + "activity/detail?id=1";
        Intent intent = new Intent(app, SPCommonWebActivity.class).putExtra("H5Url", url);
        SPCommonWebActivity page = Robolectric.buildActivity(SPCommonWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(PHONE, web.getLastAdditionalHttpHeaders().get("loginname"));
        SPCommonWebActivity.JsInteration bridge = (SPCommonWebActivity.JsInteration) web.getJavascriptInterface("android");
        JsonObject params = new JsonParser().parse(bridge.publicParameters2()).getAsJsonObject();
        assertEquals(PHONE, params.get("loginname").getAsString());
    }

    @Test
    public void findPageTakesAGoodsLinkWithoutAGoodsId() throws Exception {
        HomeActivity home = loginToHome();
        home.getSupportFragmentManager().beginTransaction().add(new ChildRaffleFragment(), "find").commitNow();
        WebView web = home.getSupportFragmentManager().findFragmentByTag("find").getView().findViewById(R.id.web);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/mobile/goods/goodsinfo/item_id/3"));
    }

    @Test
    public void findPageKeepsOneLocationRequestGivesItsPageTheFixAndDropsItWithThePage() throws Exception {
        HomeActivity home = loginToHome();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ChildRaffleFragment find = findPage(home);
        WebView web = find.getView().findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        ChildRaffleFragment.JsInteration bridge = (ChildRaffleFragment.JsInteration) shadowOf(web).getJavascriptInterface("android");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // asked twice before the first fix comes
        assertEquals("0", bridge.toSendLocationInfo());
        assertEquals("0", bridge.toSendLocationInfo());
        assertEquals(1, locations.getLocationUpdateListeners().size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        find.mLocationListener.onLocationChanged(new AMapLocation(fix) {
            @Override
            public String getCity() {
                return "Hangzhou";
            }
        });
        JsonObject info = new JsonParser().parse(bridge.toSendLocationInfo()).getAsJsonObject();
        assertEquals("Hangzhou", info.get("City").getAsString());
        assertEquals(120.15, info.get("Longitude").getAsDouble(), 0);
        assertEquals(PHONE, info.get("LoginName").getAsString());
        home.getSupportFragmentManager().beginTransaction().remove(find).commitNow();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void findPageSendsTheUserToItsPageOnTheMainThread() throws Exception {
        HomeActivity home = loginToHome();
        WebView web = findPage(home).getView().findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        String start = shadowOf(web).getLastLoadedUrl();
        ChildRaffleFragment.JsInteration bridge = (ChildRaffleFragment.JsInteration) shadowOf(web).getJavascriptInterface("android");
        // a page's call comes on the bridge's own thread; the WebView may be used on the main thread only
        Thread page = new Thread(bridge::toSendUserInfo);
        page.start();
        page.join();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getUserInfo_app("));
    }

    @Test
    public void findPageLoadsItsPageAgainWhenItComesBackFromAGoodsList() throws Exception {
        HomeActivity home = loginToHome();
        WebView web = findPage(home).getView().findViewById(R.id.web);
        String start = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/mobile/goods/goodslist/cat_id/2");
        pauseAndResume(home);
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        assertEquals(PHONE, shadowOf(web).getLastAdditionalHttpHeaders().get("loginname"));
    }

    @Test
    public void findPageShakePageAnswersAShakeButNotAPhoneAtRestAndStopsListeningWhilePaused() throws Exception {
        HomeActivity home = loginToHome();
        WebView web = findPage(home).getView().findViewById(R.id.web);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.example/mobile/turntable/shaken");
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.3f, 0.2f, 9.8f}).build());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{24f, 6f, 9.8f}).build());
        assertEquals("app()", shadowOf(web).getLastEvaluatedJavascript());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(sensors.getListeners().isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void webContainerLoadsThePageAgainAfterTheLoginItAskedFor() throws Exception {
        loginToHome();
        String url = server.baseUrl() + "Mobile/user/login";
        SPCommonWebActivity page = Robolectric.buildActivity(SPCommonWebActivity.class,
                new Intent(app, SPCommonWebActivity.class).putExtra("H5Url", url)).setup().get();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(login, 1, new Intent().putExtra("contentInfo", "token1"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anAdOrderOfOneKindShowsThatKind() throws Exception {
        SpUtils sp = SpUtils.getDefault(app);
        sp.putString("ggqhzsyxj", "2");
        sp.putBoolean("gdtgg", true);
        Field turns = AdvertisementActionModule.class.getDeclaredField("sAdvIndexTurns");
        turns.setAccessible(true);
        turns.set(null, null);  // the order is read once a process: have it read this one, and again after
        final List<Integer> shown = new ArrayList<>();
        try {
            AdvertisementActionModule.pickAdvShow(app, null, AdvertisementActionModule.POSITION_BANNER_1, new AdvertisementActionModule.IShowAdvCallback() {
                public void showDefault() { shown.add(0); }
                public void showSgAdv(int index) { shown.add(1); }
                public void showThirdPartAdv(int advIndex) { shown.add(advIndex); }
            });
        } finally {
            turns.set(null, null);
        }
        assertEquals(Collections.singletonList(2), shown);
    }

    /** Signs up with a code, binds the stand-in's watch, saves the account as the login screen does and lets the start screen log in. */
    private HomeActivity loginToHome() throws Exception {
        get("S10APP/v2_sendVerCode?type=2&tel=" + PHONE);
        String code = get("__stub/vcode?to=" + PHONE).get("vcode").getAsString();
        get("S10APP/v2_new_registerUserInfo?loginname=" + PHONE + "&password=" + SignUtils.getSignPwd("123456") + "&vcode=" + code);
        String sid = get("S10APP/v2_new_userLogin2?loginname=" + PHONE + "&password=" + SignUtils.getSignPwd("123456")).get("sid").getAsString();
        get("app/" + sid + "/S10APP/v2_new_addUserDeviceInfo?did=" + IMEI + "&rolename=Dad&nickname=Tom");
        SpUtils sp = SpUtils.getDefault(app);
        sp.putString("ACCOUNT", PHONE);
        sp.putString("PASSWORD", Rc4Encrypt.encry_RC4_string("123456", AppConfig.DECODE_KEY));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login()).setup().get();
        idle();
        return home;
    }

    /** The start screen's auto-login; returns the home Intent it opens. */
    private Intent login() throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the earlier login and home started: the next one is this login's
        }
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = nextScreen();
                }
                return next[0] != null;
            }
        });
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Adds a find page to home. */
    private static ChildRaffleFragment findPage(HomeActivity home) {
        ChildRaffleFragment find = new ChildRaffleFragment();
        home.getSupportFragmentManager().beginTransaction().add(find, "find").commitNow();
        return find;
    }

    /** Home goes to the background and comes back, as it does when a screen opened from it is closed. */
    private static void pauseAndResume(HomeActivity home) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
    }

    /** The next Activity started, past the permission requests. */
    private Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static List<String> labels(RecyclerView grid) {
        // the pager's page may not have been laid out yet in a long run: lay the grid out whole
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    private static View cell(RecyclerView grid, String label) {
        int i = labels(grid).indexOf(label);
        assertTrue(label, i >= 0);
        return grid.getChildAt(i);
    }

    private JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }
}
