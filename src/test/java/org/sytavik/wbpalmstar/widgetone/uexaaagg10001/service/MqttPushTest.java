package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

/**
 * Push over MQTT: CoreService (the MQTT client) and NotifyReceiver.NotifyService (topics, decryption, rebroadcast),
 * bound to each other as the app binds them, against a mosquitto broker started on a free loopback port, to which
 * the backend stand-in publishes its notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    private static final String PHONE = "13800138031";
    private final DeviceRig rig = new DeviceRig();
    private Push mPush;

    @After
    public void tearDown() throws Exception {
        if (mPush != null) mPush.stop();
        rig.stop();
    }

    @Test
    public void theServersNoticeOnTheRegisteredTopicIsDecryptedAndRebroadcast() throws Exception {
        rig.start().login(PHONE);
        AQSHApplication app = rig.app;
        mPush = new Push(rig.server);

        // a screen listens as BaseActivity does: the message action, under the app's permission
        final Intent[] received = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter(NotifyReceiver.NotifyService.getMsgAction()), NotifyReceiver.NotifyService.getMsgPermission(app), null);

        // home asks RxBusService for the push token; it registers it at the server 30 s later
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        ServiceController<RxBusService> bus = Robolectric.buildService(RxBusService.class).create();
        PushEvent.sendMQTTTokenRequest();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        RxJavaHooks.reset();
        DeviceRig.until(() -> !SpUtils.getDefault(app).getString("SOFT_TOKEN", "").isEmpty());
        mPush.listen(app, SpUtils.getDefault(app).getString("SOFT_TOKEN", ""));

        // the same account logs in on another phone: the server tells this one it was put offline
        String sid = SecuritySDK.newUserLogin(PHONE, DeviceRig.PASSWORD, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first().sid;
        for (int i = 0; received[0] == null && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no rebroadcast of the server's notice", received[0]);
        Notify notify = GsonUtil.jsonString2Obj(received[0].getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey()), Notify.class);
        Notify.MessageBody body = GsonUtil.jsonString2Obj(notify.messageList.get(0).body, Notify.MessageBody.class);
        assertEquals(19, body.type);
        assertEquals(sid, body.sid);
        bus.destroy();
    }

    @Test
    public void thePushServiceAskingBeforeCoreServiceIsBoundBackStillGetsTheTopicsSubscribed() throws Exception {
        rig.start().login(PHONE);
        mPush = new Push(rig.server);
        mPush.prepare(rig.app);
        // the push service's bind to CoreService comes through, and it asks for the topics, before CoreService's own bind back
        mPush.mNotify.create();
        mPush.mNotify.get().onStartCommand(null, 0, 1);
        mPush.mCore.get().onCreate();
        shadowOf(Looper.getMainLooper()).runOneTask();
        for (int i = 0; i < 100 && !Push.log().contains("New client connected"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        mPush.awaitSubscribed(AppConfig.APP_ID);
    }

    @Test
    public void loggingOutUnsubscribesTheTopicsAtTheBroker() throws Exception {
        rig.start().login(PHONE);
        mPush = new Push(rig.server);
        mPush.listen(rig.app, AppConfig.APP_ID);
        NotifyReceiver.sendUnSubscribePushService(rig.app);  // as logging out does
        DeviceRig.until(() -> Push.log().contains("\tpush/" + AppConfig.APP_ID + "\n") && Push.log().contains("Sending UNSUBACK"));
    }

    /** A mosquitto broker on a free loopback port, the server publishing its notices there, and the app's push services on it. */
    public static class Push {
        private final Process mBroker;
        private final String mBrokerUrl;
        private ServiceController<NotifyReceiver.NotifyService> mNotify;
        private ServiceController<CoreService> mCore;

        public Push(StubServer server) throws Exception {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            mBroker = new ProcessBuilder("mosquitto", "-v", "-p", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
            mBrokerUrl = "tcp://127.0.0.1:" + port;
            server.backend.broker = mBrokerUrl;
            for (int i = 0; ; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    return;
                } catch (IOException e) {
                    if (i == 100) {
                        throw e;
                    }
                    Thread.sleep(50);
                }
            }
        }

        /** The app starts both services, each binding the other; waits until the broker acknowledged the token's topic. */
        public void listen(AQSHApplication app, String token) throws Exception {
            prepare(app);
            mNotify.create();
            mCore.create();
            shadowOf(Looper.getMainLooper()).idle();
            mNotify.startCommand(0, 1);
            awaitSubscribed(token);
        }

        /** Builds both services on the broker, each bound to the other's binder. */
        void prepare(AQSHApplication app) {
            SpUtils.getDefault(app).putString("mqtt_url", mBrokerUrl);
            mNotify = Robolectric.buildService(NotifyReceiver.NotifyService.class);
            mCore = Robolectric.buildService(CoreService.class);
            ShadowApplication shadowApp = shadowOf(app);
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotifyReceiver.NotifyService.class),
                    new ComponentName(app, NotifyReceiver.NotifyService.class), mNotify.get().onBind(null));
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CoreService.class),
                    new ComponentName(app, CoreService.class), mCore.get().onBind(null));
        }

        /** Waits until the broker's log (verbose) shows the token's topic in a SUBSCRIBE it has acknowledged. */
        public void awaitSubscribed(String token) throws Exception {
            String topic = "push/" + token;
            for (int i = 0; !subscribed(topic) && i < 200; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the app never subscribed to " + topic, subscribed(topic));
        }

        private static boolean subscribed(String topic) throws IOException {
            String log = log();
            int at = log.indexOf("\t" + topic + " (QoS");
            return at >= 0 && log.indexOf("Sending SUBACK", at) >= 0;
        }

        static String log() throws IOException {
            return new String(Files.readAllBytes(Paths.get("target/mosquitto.log")), StandardCharsets.UTF_8);
        }

        public void stop() throws Exception {
            if (mCore != null) {
                mCore.destroy();
                mNotify.destroy();
            }
            mBroker.destroy();
            mBroker.waitFor();
        }
    }
}
