package com.lanlerio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.lanlerio.im.activities.DialActivity;
import com.lanlerio.im.activities.VideoChatActivity;
import com.lanlerio.im.activities.VideoChatAnswerActivity;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.module.BabyInfoModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.concurrent.Callable;

/** Video calls: dialling from the dial screen, the incoming-call check, the answer screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private static final String PHONE = "13800138000";

    private final DeviceRig rig = new DeviceRig();
    private String did;
    private Intent next;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        did = rig.app.getCurrentDevice().did;
        // The call sounds (res/raw) play for a second each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A phone grants only what the manifest declares (READ_EXTERNAL_STORAGE comes with WRITE_EXTERNAL_STORAGE).
        shadowOf(rig.app).grantPermissions(rig.app.getPackageManager().getPackageInfo(rig.app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(rig.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private Intent started(final Class<?> cls) throws Exception {
        next = null;
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return is(next) || is(next = shadowOf(rig.app).getNextStartedActivity());
            }

            private boolean is(Intent intent) {
                return intent != null && intent.getComponent().getClassName().equals(cls.getName());
            }
        });
        return next;
    }

    @Test
    public void dialFetchesTheTokenAndOpensTheCallUntilHangUp() throws Exception {
        DialActivity dial = DeviceRig.open(DialActivity.class, "security/createVideoChatRoom");
        dial.findViewById(R.id.dial_act_ll_single_chat).performClick();

        Intent call = started(VideoChatActivity.class);
        String uid = "p_" + rig.app.getUser_2().uniqueid;
        assertEquals(did + "_" + PHONE, call.getStringExtra("lanlerio.io.RoomId"));
        assertEquals(uid, call.getStringExtra("lanlerio.io.DeviceId"));
        assertEquals("T_" + uid, call.getStringExtra("lanlerio.io.Token"));

        final VideoChatActivity chat = Robolectric.buildActivity(VideoChatActivity.class, call).setup().get();
        assertNull(shadowOf(chat).getLastRequestedPermission());      // the call starts: nothing left to ask for
        chat.findViewById(R.id.act_video_chat_iv_hangup).performClick();
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.isFinishing();  // once the hang-up sound has played
            }
        });
    }

    @Test
    public void anIncomingCallRingsOnceAndIsAnswered() throws Exception {
        String room = did + "_" + PHONE;
        rig.get("__stub/record?table=DidRoomCountInfo&did=" + did + "&type=0&count=1&room_num=" + room
                + "&start_man=13900139000&start_time=2024-05-01%2010:00:00");
        VideoRoomCheckService service = Robolectric.buildService(VideoRoomCheckService.class).create().get();
        service.onStartCommand(new Intent(VideoRoomCheckService.ACTION_ROOM_CHECK_NOW), 0, 1);

        Intent answer = started(VideoChatAnswerActivity.class);
        assertEquals(room, answer.getStringExtra("lanlerio.io.RoomId"));
        assertEquals("0", answer.getStringExtra("lanlerio.io.RoomType"));
        assertEquals("13900139000", answer.getStringExtra("lanlerio.io.start_man"));

        // Once checking resumes, the same call (same start_time) is not announced again.
        service.onStartCommand(new Intent(VideoRoomCheckService.ACTION_ROOM_CHECK_RESUME), 0, 2);
        for (int i = 0; i < 20; i++) {
            DeviceRig.settle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(rig.app).getNextStartedActivity());

        VideoChatAnswerActivity ringing = Robolectric.buildActivity(VideoChatAnswerActivity.class, answer).setup().get();
        ringing.findViewById(R.id.act_video_chat_iv_hand_up).performClick();
        Intent call = shadowOf(rig.app).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("lanlerio.act.action.Answer", call.getAction());
        assertEquals(room, call.getStringExtra("lanlerio.io.RoomId"));
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void aCallFromTheOtherWatchStoresThatWatchsProfile() throws Exception {
        rig.get("__stub/watch?did=1234567890");
        rig.bind(PHONE, "1234567890", "Amy");
        final String other = did.equals(rig.app.getCurrentDevice().did) ? "1234567890" : did;
        rig.get("__stub/record?table=BadyInfo&did=" + other + "&name=Amy&upload_time=2024-05-01%2010:00:00");
        Intent answer = new Intent(rig.app, VideoChatAnswerActivity.class)
                .putExtra("lanlerio.io.RoomId", other + "_" + PHONE).putExtra("lanlerio.io.RoomType", "0");
        Robolectric.buildActivity(VideoChatAnswerActivity.class, answer).setup();
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BabyInfo info = new BabyInfoModule().queryByDid(other);
                return info != null && "Amy".equals(info.name);
            }
        });
    }

    @Test
    public void theRoomCheckRestartedWithNoIntentDoesNotCrash() {
        VideoRoomCheckService service = Robolectric.buildService(VideoRoomCheckService.class).create().get();
        service.onStartCommand(null, 0, 1);   // how the system restarts a sticky service after the process died
    }

    @Test
    public void aGroupTileIsMeasuredToItsCell() {
        VideoViewLayout grid = new VideoViewLayout(rig.app, null);
        View tile = new View(rig.app);
        grid.addView(tile);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(540, tile.getMeasuredWidth());
        assertEquals(540, tile.getMeasuredHeight());
    }

    @Test
    public void theSeventhGroupTileIsCentredUnderTheOthers() {
        VideoViewLayout grid = new VideoViewLayout(rig.app, null);
        View seventh = null;
        for (int i = 0; i < 7; i++) {
            grid.addView(seventh = new View(rig.app));
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(360, seventh.getLeft());
        assertEquals(720, seventh.getTop());
    }

    @Test
    public void removingTheZoomedGroupTileShowsTheOthersAgain() {
        VideoViewLayout grid = new VideoViewLayout(rig.app, null);
        View zoomed = new View(rig.app);
        View other = new View(rig.app);
        grid.addView(zoomed);
        grid.addView(other);
        grid.setZoomInView(zoomed);
        grid.removeView(zoomed);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(270, other.getLeft());
        assertEquals(540, other.getWidth());
    }

    @Test
    public void theFrontVideoIsMeasuredToItsInset() {
        SingleVideoLayout layout = new SingleVideoLayout(rig.app);
        View front = new View(rig.app);
        layout.setFrontHolder(front);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(360, front.getMeasuredWidth());
        assertEquals(360, front.getMeasuredHeight());
    }
}
