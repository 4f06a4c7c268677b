package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanlerio.im.activities.DialActivity;
import com.lanlerio.im.utils.VideoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** A push message no open screen took becomes a notification that opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiverTest {
    private static final String PHONE = "13800138000";

    private final DeviceRig rig = new DeviceRig();
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        notifications = (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void push(String title, Map<String, Object> body) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("title", title);
        message.put("body", new Gson().toJson(body));
        Map<String, Object> notify = new LinkedHashMap<>();
        notify.put("messageList", new Object[]{message});
        Intent intent = new Intent(NotifyReceiver.NotifyService.getMsgAction())
                .putExtra(NotifyReceiver.NotifyService.getMsgDataKey(), new Gson().toJson(notify));
        new ChatReceiver().onReceive(rig.app, intent);
    }

    private Notification shown(final int id) throws Exception {
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getNotification(id) != null;
            }
        });
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void aMessageShowsItsSummaryAndAVideoCallOpensTheDialScreenUntilCancelled() throws Exception {
        ChatReceiver.setId(0);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("type", 1);
        chat.put("summary", "Kid sent a voice message");
        push("Kid", chat);
        Notification message = shown(0);
        assertEquals("Kid", shadowOf(message).getContentTitle().toString());
        assertEquals("Kid sent a voice message", shadowOf(message).getContentText().toString());
        Intent home = shadowOf(message.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // the open home is handed the message (onNewIntent), not made anew
        int handOver = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(handOver, home.getFlags() & handOver);

        VideoConfig.getInstance().setToken("T1");
        String room = rig.app.getCurrentDevice().did + "_group";
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("type", 38);
        call.put("room_num", room);
        push("Kid", call);
        Intent dial = shadowOf(shown(ChatReceiver.VIDEO_CHAT_NOTIFY_ID).contentIntent).getSavedIntent();
        assertEquals(DialActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(room, dial.getStringExtra("lanlerio.io.RoomId"));
        assertEquals("1", dial.getStringExtra("lanlerio.io.RoomType"));
        assertEquals("T1", dial.getStringExtra("lanlerio.io.Token"));

        Map<String, Object> hangUp = new LinkedHashMap<>();
        hangUp.put("type", 39);
        push("Kid", hangUp);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getNotification(ChatReceiver.VIDEO_CHAT_NOTIFY_ID) == null;
            }
        });
        assertNull(shadowOf(notifications).getNotification(ChatReceiver.VIDEO_CHAT_NOTIFY_ID));
    }
}
