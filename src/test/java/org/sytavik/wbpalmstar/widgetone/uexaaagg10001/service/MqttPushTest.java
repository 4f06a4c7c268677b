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

import com.lanlerio.model.entity.User;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Push over MQTT: CoreService (the MQTT client) and NotifyReceiver.NotifyService (topics, decryption, rebroadcast),
 * bound to each other as the app binds them, against a mosquitto broker started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    private Process mBroker;
    private String mBrokerUrl;

    @Before
    public void startBroker() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        mBroker = new ProcessBuilder("mosquitto", "-v", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
        mBrokerUrl = "tcp://127.0.0.1:" + port;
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

    @After
    public void stopBroker() throws Exception {
        mBroker.destroy();
        mBroker.waitFor();
    }

    @Test
    public void messageOnTheUsersTopicIsDecryptedAndRebroadcast() throws Exception {
        AQSHApplication app = (AQSHApplication) RuntimeEnvironment.getApplication();
        SpUtils.getDefault(app).putString("mqtt_url", mBrokerUrl);
        User user = new User();
        user.loginname = "13800000000";
        app.setUser(user);

        // a screen listens as BaseActivity does: the message action, under the app's permission
        final Intent[] received = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter(NotifyReceiver.NotifyService.getMsgAction()), NotifyReceiver.NotifyService.getMsgPermission(app), null);

        // the app starts both services; each binds the other
        ServiceController<NotifyReceiver.NotifyService> notify = Robolectric.buildService(NotifyReceiver.NotifyService.class);
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class);
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotifyReceiver.NotifyService.class),
                new ComponentName(app, NotifyReceiver.NotifyService.class), notify.get().onBind(null));
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CoreService.class),
                new ComponentName(app, CoreService.class), core.get().onBind(null));
        notify.create();
        core.create();
        shadowOf(Looper.getMainLooper()).idle();
        notify.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // the server publishes to the user's own topic, RC4-encrypted with the app id, once the broker has acknowledged
        // the app's subscription to it; not retained, as a later resubscription (any ACTION_SUBSCRIBE) would deliver it again
        String json = "{\"messageList\":[{\"body\":\"{\\\"upConfig\\\":0}\",\"title\":\"SOS\"}]}";
        String topic = "push/" + AccessUtils.getSoftToken(app, "YOUR_APP_ID", user.loginname);
        for (int i = 0; !subscribed(topic) && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the app never subscribed to " + topic, subscribed(topic));
        MqttClient server = new MqttClient(mBrokerUrl, "server", new MemoryPersistence());
        server.connect();
        server.publish(topic, Rc4Encrypt.encry_RC4_string(json, "YOUR_APP_ID").getBytes(), 1, false);
        server.disconnect();
        server.close();

        for (int i = 0; received[0] == null && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no rebroadcast of the pushed message", received[0]);
        assertEquals(json, received[0].getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey()));
        core.destroy();
        notify.destroy();
    }

    /** The broker's log (verbose) shows the topic in a SUBSCRIBE it has acknowledged. */
    private static boolean subscribed(String topic) throws IOException {
        String log = new String(Files.readAllBytes(Paths.get("target/mosquitto.log")), StandardCharsets.UTF_8);
        int at = log.indexOf("\t" + topic + " (QoS");
        return at >= 0 && log.indexOf("Sending SUBACK", at) >= 0;
    }
}
