package com.lanlerio.model.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The local database the app keeps its user, devices, baby info and chat messages in (ActiveAndroid). */
@RunWith(RobolectricTestRunner.class)
public class ModelDatabaseTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    @Test
    public void userIsSavedUpdatedAndReplacedByANewAccountOfTheSameLoginName() {
        UserModule module = new UserModule();
        User user = new User();
        user.id = 7;
        user.loginname = "13800000000";
        user.nickname = "Dad";
        module.insertOrUpdate(user);

        User stored = module.queryByLoginname("13800000000");
        assertEquals(7, stored.id);
        assertEquals("Dad", stored.nickname);
        stored.nickname = "Mum";
        module.insertOrUpdate(stored);
        assertEquals("Mum", module.queryById(7).nickname);
        assertEquals(1, module.queryCount());

        // the same phone number signs up again under a new user id: the old account row goes
        User again = new User();
        again.id = 8;
        again.loginname = "13800000000";
        module.insertOrUpdate(again);
        assertNull(module.queryById(7));
        assertEquals(1, module.queryCount());

        module.delete(module.queryById(8));
        assertNull(module.queryFirst());
    }

    @Test
    public void devicesOfAUserAreReplacedByDidAndDeletedTogether() {
        DeviceModule module = new DeviceModule();
        module.insertOrUpdate(Arrays.asList(device("D1", "Tom"), device("D2", "Grandpa")));
        assertEquals(2, module.queryByUid(7).size());

        // a device list refresh saves new objects for the same watches
        module.insertOrUpdate(device("D1", "Tommy"));
        assertEquals(2, module.queryCount());
        assertEquals("Tommy", module.queryByDid("D1").nickname);

        module.deleteByUid(7);
        assertTrue(module.queryByUid(7).isEmpty());
    }

    @Test
    public void babyInfoIsReadBackUpdatedAndDeletedByDid() {
        BabyInfoModule module = new BabyInfoModule();
        BabyInfo info = new BabyInfo();
        info.did = "D1";
        info.name = "Tom";
        info.height = 120;
        module.insertOrUpdate(info);

        BabyInfo stored = module.queryByDid("D1");
        assertEquals("Tom", stored.name);
        stored.height = 125;
        module.insertOrUpdate(stored);
        assertEquals(1, module.queryCountByDid("D1"));
        assertEquals(125, module.queryByDid("D1").height);

        module.deleteByDid("D1");
        assertNull(module.queryByDid("D1"));
    }

    @Test
    public void chatMessagesPageNewestFirstAndChangeStatus() {
        ChatMessageModule module = new ChatMessageModule();
        module.insertOrUpdate(Arrays.asList(message(1, "D1", "7", ChatMessage.FLAG.VOICE, 1000),
                message(2, "7", "D1", ChatMessage.FLAG.TEXT, 2000),
                message(3, "D1", "7", ChatMessage.FLAG.PICTURE, 3000),
                message(4, "D2", "7", ChatMessage.FLAG.VOICE, 4000)));

        List<ChatMessage> page = module.queryOldChatMessageList(2, null, 7, "D1");
        assertEquals(Arrays.asList(3L, 2L), Arrays.asList(page.get(0).id, page.get(1).id));
        page = module.queryOldChatMessageList(10, new Date(3000), 7, "D1");
        assertEquals(2, page.size());
        assertEquals(ChatMessage.FLAG.TEXT, page.get(0).flag);
        assertTrue(page.get(1).isUnRead);
        assertEquals(1000, page.get(1).date.getTime());
        assertEquals(101, module.queryMaxVoiceIdByDid("D1"));

        module.upStatus(ChatMessage.STATUS_FAILED, ChatMessage.STATUS_UPLOADING);
        assertEquals(ChatMessage.STATUS_FAILED, module.queryLastChatMessage("D1", 7).status);
        module.deleteById(3);
        assertEquals(2, module.queryLastChatMessage("D1", 7).id);
        module.clearByDid("D1");
        assertEquals(1, module.queryCount());
        assertFalse(module.queryAll().get(0).isUnRead);
    }

    private static Device device(String did, String nickname) {
        Device device = new Device();
        device.did = did;
        device.nickname = nickname;
        device.userId = 7;
        return device;
    }

    private static ChatMessage message(long id, String from, String to, ChatMessage.FLAG flag, long time) {
        ChatMessage message = new ChatMessage();
        message.id = id;
        message.message_id = 100 + id;
        message.from = from;
        message.to = to;
        message.flag = flag;
        message.date = new Date(time);
        message.status = ChatMessage.STATUS_UPLOADING;
        message.isUnRead = !"D2".equals(from);
        return message;
    }
}
