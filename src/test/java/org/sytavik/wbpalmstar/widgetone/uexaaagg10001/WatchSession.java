package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The device-controls tests' session on top of DeviceRig: a user logged in with the simulated watch
 * bound, screens opened by route or Intent (and closed again at stop), and what the watch received.
 */
public class WatchSession {

    public static final String PHONE = "13800138010";

    public final DeviceRig rig = new DeviceRig();
    public final StubServer server;
    public final AQSHApplication app;
    public final Device device;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public WatchSession() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        server = rig.server;
        app = rig.app;
        device = app.getCurrentDevice();
    }

    /** Closes the screens opened (their polling ends with them), then the server. */
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        rig.stop();
        SecuritySDK.setSid(null);
    }

    /** The screen a route ("SecurityGuard://device/onoff") opens, created, started and resumed. */
    public <T extends Activity> T open(String route) {
        return open(Routers.resolve(app, route));
    }

    /** The screen an Intent opens (the caller's own Intent, or one of the route's). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            screens.add(screen);
            T activity = screen.setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test route of the stand-in (/__stub/...), its JSON answer. */
    public Map<String, Object> stub(String route) {
        try {
            return rig.get("__stub/" + route);
        } catch (Exception e) {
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
    public Map<String, Object> watchUploads(String table, byte[] file, String... fields) throws Exception {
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

    /** DeviceRig.until for test methods that throw nothing checked. */
    public static void await(Callable<Boolean> condition) {
        try {
            DeviceRig.until(condition);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
