package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * A user signed up and logged in against the stand-in server, with its simulated watch bound: the login
 * answer goes through the app's own login parse, so the app holds the session, user and current watch
 * as after a real login. Screens are opened by route or Intent and driven until the server shows the result.
 */
public class WatchSession {

    public static final String PHONE = "13800138010";
    private static final String PASSWORD = "abc12345";
    private static final String IMEI = "860123456789012";

    public final StubServer server = new StubServer(0);
    public final AQSHApplication app = (AQSHApplication) RuntimeEnvironment.getApplication();
    public Device device;

    public WatchSession() throws IOException {
        server.start();
        // the user has taken the privacy terms: the app starts as the consent dialog starts it
        SPSaveData.putValue(app, "sp_privacy", true);
        app.initApplicationonCreate();
        SecuritySDK.setSid(null);
        SpUtils.getDefault(app).putString("default_url", server.baseUrl());
        SecuritySDK.sendVerCode(PHONE, (byte) 2, 227).toBlocking().first();
        String code = (String) stub("vcode?to=" + PHONE).get("vcode");
        long userId = SecuritySDK.new_registerUserInfo(PHONE, code, PASSWORD, "2.1.1", 227, "aaagg11063", null)
                .toBlocking().first().user_id;
        SecuritySDK.new_addUserDeviceInfo(userId, "", IMEI, "Kid", "Mum", 1, "13900000000", PHONE, "aaagg11063")
                .toBlocking().first();
        UserLoginResponse login = SecuritySDK.newUserLogin(PHONE, PASSWORD, "aaagg11063", 227, "2.1.1", (byte) 1)
                .toBlocking().first();
        SpUtils.getDefault(app).putString("ACCOUNT", PHONE);
        LoginActionModule.getParseUserLoginResponse((IBaseActivity) Proxy.newProxyInstance(IBaseActivity.class.getClassLoader(),
                new Class[]{IBaseActivity.class}, (proxy, method, args) -> method.getName().equals("getApp") ? app : app)).call(login);
        device = app.getCurrentDevice();
    }

    public void stop() {
        server.stop();
        SecuritySDK.setSid(null);
    }

    /** The screen a route ("SecurityGuard://device/onoff?PARAM=1") opens, created, started and resumed. */
    public <T extends Activity> T open(String route) {
        return open(Routers.resolve(app, route));
    }

    /** The screen an Intent opens (the caller's own Intent, or one of the route's). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test route of the stand-in (/__stub/...), its JSON answer. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> stub(String route) {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "__stub/" + route).openStream(), "UTF-8")) {
            return new Gson().fromJson(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The commands the watch received so far, oldest first (each with its dev_id, com and parameters). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> commands() {
        return (List<Map<String, Object>>) stub("commands?did=" + device.did).get("data");
    }

    /** The "com" of each command the watch received, oldest first. */
    public List<String> commandCodes() {
        List<String> codes = new ArrayList<>();
        for (Map<String, Object> command : commands()) {
            codes.add((String) command.get("com"));
        }
        return codes;
    }

    /** The watch's settings row as the server holds it. */
    public Setting setting() {
        return SecuritySDK.findSetInfo(device.didId, device.did).toBlocking().first().data.get(0);
    }

    /** The last command's "com" once one has arrived, waiting for the screen's request. */
    public String lastCommand() {
        await(() -> !commands().isEmpty());
        List<Map<String, Object>> all = commands();
        return (String) all.get(all.size() - 1).get("com");
    }

    /** The dialog shown last (an alert, a confirmation, a sheet), after the looper ran. */
    public static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The watch sends a file to the server as it does with a photo or recording it took: a row of
     * the named table, the file kept under the row's "path". Returns the row's fields as stored.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> watchUploads(String table, byte[] file, String... fields) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("did", device.did)
                .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "S10APP/v2_add" + table).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds (5 s at most). */
    public static void await(Callable<Boolean> condition) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                if (condition.call()) return;
                Thread.sleep(50);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in 5 s");
    }

    public void awaitToast(int text) {
        String expected = app.getString(text);
        try {
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }
}
