package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MessageCenterActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SystemOrFeedbackActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatBind2Activity;

import java.util.List;
import java.util.Map;

/** The "me" tab of the home screen (MyFragment2 with MeAction) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Home by its route, on the "me" tab. */
    private View openMeTab() {
        home = DeviceRig.open(HomeActivity.class, "home");
        home.getViewPager().setCurrentItem(2, false);
        DeviceRig.settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment2) return f.getView();
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void showsTheCommunityCountsAndUnreadMessagesAndOpensTheMessageCentre() throws Exception {
        long me = rig.app.getUser_2().id;
        rig.get("focuson/follow?user_id=99&follow_user_id=" + me + "&type=1");
        rig.get("index/follow?user_id=" + me + "&follow_user_id=99&type=1");
        rig.get("index/follow?user_id=" + me + "&follow_user_id=98&type=1");
        rig.get("index/follow?user_id=" + me + "&follow_user_id=98&type=2");
        rig.get("article/article_collection?user_id=" + me + "&art_id=5&type=1");
        rig.get("__stub/record?table=user/msg_system&user_id=" + me + "&title=Hello&content=Welcome");
        rig.get("__stub/record?table=UserMessageInfo&user_id=" + me + "&content_type=4&title=Low+battery");

        final View tab = openMeTab();
        DeviceRig.until(() -> tab.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
        // The counts come by a request of their own (user/home), all three in one answer.
        DeviceRig.until(() -> "1".equals(text(tab, R.id.tv_attention)));
        assertEquals("1", text(tab, R.id.tv_fans));
        assertEquals("1", text(tab, R.id.tv_collect));

        tab.findViewById(R.id.rl_my_message).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        tab.findViewById(R.id.rl_feedback).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemOrFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PARAM", 0));
        // The activity centre is a page of the mall host, resolved as its requests are (default_url).
        tab.findViewById(R.id.rl_activity).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rig.server.baseUrl() + "activity/index", next.getStringExtra("H5Url"));
    }

    @Test
    public void theMonitorNumberGoesToTheWatchAndAnEmptyOneIsRefused() throws Exception {
        View tab = openMeTab();
        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.recycler_view);
        String label = home.getString(R.string.setting_monitor);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(text(rows.getChildAt(i), R.id.label))) row = rows.getChildAt(i);
        }
        row.performClick();
        DeviceRig.settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        CommonEditBox phone = (CommonEditBox) dialog.findViewById(R.id.phone);
        phone.getEditText().setText("");
        dialog.findViewById(R.id.shell_dialog_btn_sure).performClick();
        assertTrue(phone.isError());

        phone.getEditText().setText("13912345678");
        dialog.findViewById(R.id.shell_dialog_btn_sure).performClick();
        DeviceRig.until(() -> home.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> commands = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + rig.app.getCurrentDevice().did).get("data");
        Map<String, Object> last = commands.get(commands.size() - 1);
        assertEquals("D18", last.get("com"));
        assertEquals("13912345678", last.get("param1"));
    }

    @Test
    public void anAccountWithoutLoginNameIsSentToBindOne() throws Exception {
        rig.app.setLoginStatus(6);
        View tab = openMeTab();
        assertEquals(home.getString(R.string.unbound_account), text(tab, R.id.tv_nickname));
        tab.findViewById(R.id.tv_account).performClick();
        assertEquals(home.getString(R.string.sign_or_bind_account), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WeChatBind2Activity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
