package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChatContactsFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChatMessageFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.FamilyGroupFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.InviteMemberFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.ChatService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound.AmrEncoder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound.MessageComplete;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.functions.Action1;

/** Chat: the chat list, the family group and one-to-one chats with the watch, voice, the family page and invites. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String PHONE = "13800138000";

    private final DeviceRig rig = new DeviceRig();
    private ChatActivity2 activity;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
    }

    @After
    public void tearDown() {
        if (activity != null && shown() instanceof ChatMessageFragment) {
            ((ChatMessageFragment) shown()).onInvisible();   // as leaving the chat: it stops asking for new messages
        }
        rig.stop();
        BaseActivity.theme = -1;
    }

    /** The chat service the chat screen starts, run as the system would. */
    private void runStartedChatService() {
        for (Intent started; (started = shadowOf(rig.app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(ChatService.class.getName())) {
                Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void waitFor(final Class<? extends Fragment> cls) throws Exception {
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(shown());
            }
        });
    }

    private RecyclerView list(int id) {
        RecyclerView list = shown().getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the chat route; with a WL watch the chat list shows, and row 0 (family group) or 1 (the watch) is opened. */
    private void openChat(int row) throws Exception {
        activity = DeviceRig.open(ChatActivity2.class, "device/chat");
        if (row >= 0) {
            waitFor(ChatContactsFragment.class);
            list(R.id.recycler_view).getChildAt(row).performClick();
        }
        waitFor(ChatMessageFragment.class);
        runStartedChatService();
    }

    /** A tap on a row's view, as a finger gives it: the list reads it through its touch listener. */
    private static void tap(RecyclerView list, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
    }

    private int listed() {
        return list(R.id.swipe_target).getChildCount();
    }

    @Test
    public void theChatListCountsTheWatchsNewMessageAndOpensThatChat() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        String did = rig.app.getCurrentDevice().did;
        rig.get("__stub/record?table=TalkNewInfo&did=" + did + "&flag=1&type=1&file_type=3&path=hello");

        activity = DeviceRig.open(ChatActivity2.class, "device/chat");
        waitFor(ChatContactsFragment.class);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(list(R.id.recycler_view).getChildAt(0), R.id.unread));
            }
        });
        RecyclerView contacts = list(R.id.recycler_view);
        assertEquals(2, contacts.getChildCount());  // the family group and, with WL, the watch itself
        assertEquals(rig.app.getString(R.string.chat_family_info, "Kid"), text(contacts.getChildAt(0), R.id.tv_name));
        assertEquals(View.VISIBLE, contacts.getChildAt(0).findViewById(R.id.unread).getVisibility());

        openChat(0);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listed() > 0;
            }
        });
        assertEquals("hello", text(list(R.id.swipe_target).getChildAt(0), R.id.content));
    }

    @Test
    public void aTextReachesTheWatchWhileAnEmptyOrLongOneIsRefused() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        openChat(1);
        View chat = shown().getView();
        chat.findViewById(R.id.chat_cb_type).performClick();  // from talking to typing
        EditText input = chat.findViewById(R.id.chat_et_content);

        chat.findViewById(R.id.chat_btn_send).performClick();
        assertEquals(rig.app.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
        input.setText("0123456789012345678901234567890");
        chat.findViewById(R.id.chat_btn_send).performClick();
        assertEquals(rig.app.getString(R.string.chat_msg_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals(0, listed());

        input.setText("hi");
        chat.findViewById(R.id.chat_btn_send).performClick();
        final String did = rig.app.getCurrentDevice().did;
        final long userId = rig.app.getUser_2().id;
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ChatMessage sent = new ChatMessageModule().queryLastChatMessage(did, userId, 0);
                return sent != null && sent.status == 1;
            }
        });
        List<ChatRecordResponse.MessageData> atServer = SecuritySDK.findTalkNewInfo(rig.app.getCurrentDevice().didId,
                did, userId, null).toBlocking().first().data;
        assertEquals(1, atServer.size());
        assertEquals("hi", atServer.get(0).message);
        assertEquals(0, atServer.get(0).flag);  // the one-to-one chat
    }

    @Test
    public void anOldWatchsVoiceIsDecodedAndPlayedToTheEnd() throws Exception {
        rig.get("__stub/watch?imei=860000000000017&model=g601x&config=RY:0_WL:0");
        rig.bind(PHONE, "860000000000017", "Kid");
        BaseActivity.theme = BaseActivity.THEME_OLD;  // the dark theme the old watches' home screen sets
        // A second of tone as the watch records it: AMR-NB 12.2 kbit/s frames after "#!AMR\n".
        ByteArrayOutputStream amr = new ByteArrayOutputStream();
        amr.write("#!AMR\n".getBytes("US-ASCII"));
        AmrEncoder.init(0);
        short[] pcm = new short[160];
        byte[] frame = new byte[32];
        for (int f = 0; f < 50; f++) {
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 160 + i) / 8000.0));
            }
            amr.write(frame, 0, AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), pcm, frame));
        }
        AmrEncoder.exit();
        // The voice the watch left on the server and its row: the chat service downloads it (and reads its length).
        String voice = "voice/2024-05-01-10-00-00.amr";
        rig.get("__stub/file?path=" + voice + "&base64=" + URLEncoder.encode(Base64.getEncoder().encodeToString(amr.toByteArray()), "UTF-8"));
        rig.record("audiorecord", "path=" + voice + "&size=1000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final AtomicBoolean finished = new AtomicBoolean();
        RxBus.getInstance().toObserverable(MessageComplete.class).subscribe(new Action1<MessageComplete>() {
            @Override
            public void call(MessageComplete complete) {
                finished.set(complete.isFinsh);
            }
        });

        openChat(-1);  // one watch without WL: its family chat opens at once
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listed() > 0;    // chat services earlier tests started also report the download
            }
        });
        RecyclerView messages = list(R.id.swipe_target);
        tap(messages, messages.getChildAt(0).findViewById(R.id.container));
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.get();
            }
        });
    }

    @Test
    public void aPictureTheWatchSendsIsDownloaded() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        final String did = rig.app.getCurrentDevice().did;
        final long userId = rig.app.getUser_2().id;
        byte[] picture = {1, 2, 3};
        // The watch uploads it to the family chat as the server keeps it.
        new OkHttpClient().newCall(new Request.Builder().url(rig.server.baseUrl() + "S10APP/v2_addTalkNewInfo").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("did", did).addFormDataPart("flag", "1").addFormDataPart("type", "1").addFormDataPart("file_type", "2")
                .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("application/octet-stream"), picture)).build()).build()).execute().close();
        openChat(0);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<ChatMessage> kept = new ChatMessageModule().queryAllChatRecord(userId, did, 1);
                return kept.size() == 1 && kept.get(0).status == 1;
            }
        });
        assertArrayEquals(picture, Files.readAllBytes(new File(new ChatMessageModule().queryAllChatRecord(userId, did, 1).get(0).content).toPath()));
    }

    @Test
    public void aBrokenVoiceFromTheWatchIsKeptAsFailed() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        final String did = rig.app.getCurrentDevice().did;
        final long userId = rig.app.getUser_2().id;
        rig.get("__stub/file?path=voice/broken.amr&data=x");  // no player opens it
        rig.get("__stub/record?table=TalkNewInfo&did=" + did + "&flag=1&type=1&file_type=1&path=voice/broken.amr");
        openChat(0);
        DeviceRig.until(() -> {
            List<ChatMessage> kept = new ChatMessageModule().queryAllChatRecord(userId, did, 1);
            return kept.size() == 1 && kept.get(0).status == 2;  // the row's reload button downloads it again
        });
    }

    @Test
    public void aPictureSentFromThisPhoneReachesTheFamilyAsAPicture() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        final String did = rig.app.getCurrentDevice().did;
        final long userId = rig.app.getUser_2().id;
        openChat(0);
        TImage image = TImage.of(File.createTempFile("picture", ".jpg").getPath(), TImage.FromType.OTHER);
        Files.write(new File(image.getOriginalPath()).toPath(), new byte[]{1, 2, 3});
        image.setCompressPath(image.getOriginalPath());
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        ((ChatMessageFragment) shown()).takeSuccess(TResult.of(images));
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ChatMessage sent = new ChatMessageModule().queryLastChatMessage(did, userId, 1);
                return sent != null && sent.status == 1;
            }
        });

        new ChatMessageModule().clearByDid(did);  // read back as another phone of the family, which has none of it
        openChat(0);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listed() > 0;
            }
        });
        View row = list(R.id.swipe_target).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void theFamilyPageClearsTheChatAndInvitesWithTheRegistrationCode() throws Exception {
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        final String did = rig.app.getCurrentDevice().did;
        final long userId = rig.app.getUser_2().id;
        rig.get("__stub/record?table=TalkNewInfo&did=" + did + "&flag=1&type=1&file_type=3&path=hello");
        openChat(0);
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new ChatMessageModule().queryAllChatRecord(userId, did, 1).size() == 1;
            }
        });

        shown().getView().findViewById(R.id.titleBarMore).performClick();
        waitFor(FamilyGroupFragment.class);
        shown().getView().findViewById(R.id.btn_clear).performClick();
        DeviceRig.settle();
        ((SgDialog) activity.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new ChatMessageModule().queryAllChatRecord(userId, did, 1).isEmpty();
            }
        });

        DeviceRig.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(R.id.recycler_view).getChildCount() >= 2;
            }
        });
        RecyclerView family = list(R.id.recycler_view);
        family.getChildAt(family.getChildCount() - 2).performClick();  // the invite tile, before the delete tile
        waitFor(InviteMemberFragment.class);
        assertEquals(DeviceRig.WATCH, text(shown().getView(), R.id.tv_registration_code));
    }
}
