package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.PrivacyDialog;

import stubserver.StubServer;

/**
 * README "Start": the host's part. Starts the backend stand-in, points the app's default_url at
 * it and opens the launcher Activity the way a phone's launcher does (or, like am start, the route
 * or Activity named by -Dstart.route), then each Activity the app starts in turn, writing a PNG of
 * every screen and dialog shown to target/screens/. After each step it creates and starts the services
 * the app has started, as Android does. Not a test: Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private static final List<Object> SHOT = new ArrayList<>();
    private static boolean sShooting;
    private static int sStartId;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("start.port", 0));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.getDefault(app).putString("default_url", server.baseUrl());
        SpUtils.getDefault(app).putString("mqtt_url", System.getProperty("start.mqtt", "tcp://127.0.0.1:1883"));
        server.backend.broker = System.getProperty("start.mqtt", "tcp://127.0.0.1:1883");     // the server publishes its notices there
        String target = System.getProperty("start.route", "");
        Intent intent;
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.contains(".") && !target.contains("://")) {
            intent = new Intent().setClassName(app, target.startsWith(".") ? app.getPackageName() + target : target);
        } else {
            intent = Routers.resolve(app, target.contains("://") ? target : "SecurityGuard://" + target);
        }
        sShooting = SCREENS.mkdirs() || SCREENS.isDirectory();
        Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
        startServices(app, services);  // those the Application started
        for (Intent next = intent; next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                launch(next);  // what is not the app's own, such as the system's permission prompt, is left alone
                Dialog consent = ShadowDialog.getLatestDialog();
                if (Boolean.getBoolean("start.consent") && consent instanceof PrivacyDialog && consent.isShowing()) {
                    consent.findViewById(R.id.btn_enter).performClick();  // the user's yes, when asked for
                    settle();
                }
                startServices(app, services);
            }
        }
        server.stop();
    }

    /**
     * Creates each service the app has started since the last call, once per class, then hands each
     * start to its onStartCommand, as Android does; a bind to a created service (the app's services
     * bind each other) gets the binder its onBind returns.
     */
    private static void startServices(Application app, Map<Class<?>, ServiceController<? extends Service>> services) throws Exception {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                started.add(next);
            }
        }
        List<ServiceController<? extends Service>> fresh = new ArrayList<>();
        for (Intent next : started) {
            Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            if (!services.containsKey(cls)) {
                ServiceController<? extends Service> service = Robolectric.buildService(cls, next);
                services.put(cls, service);
                fresh.add(service);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(next.getComponent()),
                        next.getComponent(), new Binder() {
                            @Override
                            public IInterface queryLocalInterface(String descriptor) {  // asked when bound, not before
                                IBinder binder = service.get().onBind(next);
                                return binder == null ? null : binder.queryLocalInterface(descriptor);
                            }
                        });
            }
        }
        for (ServiceController<? extends Service> service : fresh) {
            service.create();
        }
        for (Intent next : started) {
            services.get(Class.forName(next.getComponent().getClassName())).withIntent(next).startCommand(0, ++sStartId);
        }
        if (!started.isEmpty()) {
            settle();
        }
    }

    /** Creates and shows the Activity the intent names, lets the app run, and shoots what it shows. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        if (!activity.isFinishing()) {
            shoot(activity, activity.getWindow().getDecorView(), cls.getSimpleName());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shoot(dialog, dialog.getWindow().getDecorView(), cls.getSimpleName() + "-" + dialog.getClass().getSimpleName());
            }
        }
        return activity;
    }

    /** Runs the main looper for about two seconds, so answers from the server get handled. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void shoot(Object shown, View view, String name) throws Exception {
        if (!sShooting || SHOT.contains(shown)) {
            return;
        }
        SHOT.add(shown);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", SHOT.size(), name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + file);
    }
}
