package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MessageCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;

import java.util.Collections;

import q.rorbin.badgeview.QBadgeView;

/** The community message centre (route message/center), the watch's messages and a pushed notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();
    private long me;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        me = rig.app.getUser_2().id;
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean hasBadge(View view) {
        if (view instanceof QBadgeView) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasBadge(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void theCentreShowsEachKindsNewestAndUnreadMessages() throws Exception {
        rig.get("__stub/record?table=user/msg_system&user_id=" + me + "&content=Welcome&ctime=2030-01-01+08:00");
        rig.get("__stub/record?table=user/msg_system&user_id=" + me + "&content=Update+ready&ctime=2030-01-02+09:30");
        rig.get("__stub/record?table=user/msg_content&user_id=" + me + "&content=Nice+post");
        final MessageCenterActivity centre = DeviceRig.open(MessageCenterActivity.class, "message/center");
        final RecyclerView kinds = (RecyclerView) centre.findViewById(R.id.rv_message_center);
        DeviceRig.until(() -> "Update ready".equals(text(kinds.getChildAt(0), R.id.tv_msg_content)));
        assertEquals("2030-01-02 09:30", text(kinds.getChildAt(0), R.id.tv_time));
        assertTrue(hasBadge(kinds.getChildAt(0)));
        assertFalse(hasBadge(kinds.getChildAt(1)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_comment).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tip_message_fans).getVisibility());

        kinds.getChildAt(0).findViewById(R.id.ll_msg_type).performClick();
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(SystemOrFeedbackActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(MessageCenterAction.SYSTEM, list.getIntExtra("PARAM", 0));
        centre.findViewById(R.id.rl_comment).performClick();
        assertEquals(MessageCenterAction.CONTENT, shadowOf(centre).getNextStartedActivity().getIntExtra("PARAM", 0));
        assertEquals(View.GONE, centre.findViewById(R.id.iv_comment).getVisibility());
    }

    @Test
    public void theWatchsMessagesFetchedByTheMeTabAreListedAndRead() throws Exception {
        rig.get("__stub/record?table=UserMessageInfo&user_id=" + me + "&content_type=4&title=Low+battery&content="
                + rig.server.baseUrl() + "notice/1");
        HomeActivity home = DeviceRig.open(HomeActivity.class, "home");
        home.getViewPager().setCurrentItem(2, false);
        DeviceRig.until(() -> SpUtils.getDefault(rig.app).getBoolean("NOT_READ_MESSAGE_" + me));

        Intent intent = new Intent(rig.app, MessageListActivity.class).putExtra("param", 4);
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) messages.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 1);
        assertEquals("Low battery", text(rows.getChildAt(0), R.id.tv_title_message_center));
        assertFalse(SpUtils.getDefault(rig.app).getBoolean("NOT_READ_MESSAGE_" + me));
        rows.getChildAt(0).findViewById(R.id.root_item_message).performClick();
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(rig.server.baseUrl() + "notice/1", page.getStringExtra("URL"));
    }

    @Test
    public void aPushedNoticeOpensTheNoticeScreen() throws Exception {
        Notify notify = new Notify();
        Notify.Message message = new Notify.Message();
        message.body = "{\"type\":4,\"noticeInfo\":\"Service pause tonight\"}";
        notify.messageList = Collections.singletonList(message);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(rig.app, HomeActivity.class)).setup();
        home.newIntent(new Intent(rig.app, HomeActivity.class).putExtra("data", notify));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), next.getComponent().getClassName());
        NotifyActivity notice = Robolectric.buildActivity(NotifyActivity.class, next).setup().get();
        assertEquals("Service pause tonight", text(notice.getWindow().getDecorView(), R.id.content));

        NotifyActivity empty = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        assertEquals(empty.getString(R.string.no_notify_yet), text(empty.getWindow().getDecorView(), R.id.content));
    }
}
