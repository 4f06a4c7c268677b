package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QrDetailActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * The device part's tests: the backend stand-in on a loopback port, the app started with consent
 * given and pointed at it, accounts signed up and logged in through the app's own login module.
 */
public class DeviceRig {
    public static final String WATCH = "860123456789012";
    public static final String PASSWORD = "abc12345";

    public final StubServer server = new StubServer(0);
    public AQSHApplication app;

    public DeviceRig start() throws Exception {
        server.start();
        app = (AQSHApplication) RuntimeEnvironment.getApplication();
        SpUtils.getDefault(app).putString("default_url", server.baseUrl());
        // SPSaveData keeps the first test's preferences in a static: once consent is kept there, the app initialised
        // itself in onCreate, as on a restart. Initialising again would close the database under a thread in a
        // transaction (left from an earlier test), whose lock then stays and every later open is "database is locked".
        if (!SPSaveData.getValue(app, "sp_privacy", false)) {
            SPSaveData.putValue(app, "sp_privacy", true);
            app.initApplicationonCreate();
        }
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Signs the phone number up at the server and logs it in as the login screen does. */
    public void login(String phone) throws Exception {
        if (SecuritySDK.sendVerCode(phone, (byte) 2, AppConfig.FLAG).toBlocking().first().status == 1) {
            String code = (String) get("__stub/vcode?to=" + phone).get("vcode");
            SecuritySDK.new_registerUserInfo(phone, code, PASSWORD, AppConfig.VERSION, AppConfig.FLAG, AppConfig.APP_ID, null)
                    .toBlocking().first();
        }
        app.setUser(null);
        Activity view = Robolectric.buildActivity(QrDetailActivity.class).create().get();
        int status = LoginActionModule.loginAction((QrDetailActivity) view, phone, PASSWORD).toBlocking().first().status;
        assertEquals(true, status == 1 || status == 4);
        SpUtils.getDefault(app).putString("ACCOUNT", phone);
    }

    /** Binds the watch to the logged-in account at the server, then logs in again to take it in. */
    public void bind(String phone, String code, String nickname) throws Exception {
        assertEquals(1, SecuritySDK.new_addUserDeviceInfo(app.getUser_2().id, null, code, nickname, "Dad", 1, null,
                phone, AppConfig.APP_ID).toBlocking().first().status);
        login(phone);
    }

    public Map<String, Object> get(String path) throws Exception {
        String json = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().string();
        return new Gson().fromJson(json, Map.class);
    }

    /** The current watch reports a row of a table (a reading, a setting) to the server, fields as a query. */
    public void record(String table, String fields) throws Exception {
        get("__stub/record?table=" + table + "&did=" + app.getCurrentDevice().did + "&" + fields);
    }

    /**
     * A moment as a watch's reading carries it: the phone's midnight {@code daysAgo} days back plus hh:mm, in UTC;
     * {@code utc} false gives the phone's own date and time.
     */
    public static String at(int daysAgo, int hour, int minute, boolean utc) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DATE, -daysAgo);
        c.add(Calendar.MINUTE, hour * 60 + minute);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (utc) format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(c.getTime()).replace(" ", "%20");
    }

    /** Opens the screen by its route, with the extras its caller puts in: key, value (an int or a string), ... */
    public static <T extends Activity> T open(Class<T> cls, String route, Object... extras) {
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), "SecurityGuard://" + route);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], String.valueOf(extras[i + 1]));
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on io threads), at most 5 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            settle();
            Thread.sleep(50);
        }
        assertEquals(true, condition.call());
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
