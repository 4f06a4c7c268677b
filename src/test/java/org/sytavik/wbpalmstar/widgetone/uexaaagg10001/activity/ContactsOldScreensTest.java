package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Screens of the older pages: the phone book by slots, the white list, the affection numbers, the friends how-to page. */
@RunWith(RobolectricTestRunner.class)
public class ContactsOldScreensTest {
    private static final String PHONE = "13800138084";
    private final DeviceRig rig = new DeviceRig();
    private Device device;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        device = rig.app.getCurrentDevice();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private <T extends Activity> T open(Class<T> cls) {
        T screen = Robolectric.buildActivity(cls, new Intent(rig.app, cls)).setup().get();
        DeviceRig.settle();
        return screen;
    }

    private static EditText field(RecyclerView rows, int row, int id) {
        return ((CommonEditBox) rows.getChildAt(row).findViewById(id)).getEditText();
    }

    private List<Map<String, Object>> commands() throws Exception {
        return (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
    }

    @Test
    public void phoneBookSlotsNeedANameAndANumberAndAreSent() throws Exception {
        rig.record("TelbookInfo", "name1=Mum&tel1=13900000001");
        Activity screen = open(PhoneBookActivity.class);
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        DeviceRig.until(() -> "Mum".equals(field(rows, 0, R.id.name).getText().toString()));

        field(rows, 1, R.id.name).setText("Gran");
        screen.findViewById(R.id.ok).performClick();
        assertEquals(screen.getString(R.string.phone_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(commands().isEmpty());

        field(rows, 1, R.id.phone).setText("13900000003");
        Thread.sleep(600);  // the button takes one click in 500 ms
        screen.findViewById(R.id.ok).performClick();
        DeviceRig.until(() -> "Gran".equals(SecuritySDK.findPhoneBookInfo(device.did, device.didId).toBlocking().first().data.get(0).name2));
        assertEquals("D54", commands().get(0).get("com"));
        assertEquals("D55", commands().get(1).get("com"));
    }

    @Test
    public void whiteListNumbersAreSentAndSaved() throws Exception {
        rig.record("WhiteInfo", "white1=13900000009");
        Activity screen = DeviceRig.open(BabyContactsActivity.class, "babyContacts");
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        DeviceRig.until(() -> "13900000009".equals(field(rows, 0, R.id.phone).getText().toString()));

        field(rows, 1, R.id.phone).setText("13900000010");
        screen.findViewById(R.id.ok).performClick();
        DeviceRig.until(() -> "13900000010".equals(SecuritySDK.findWhiteListInfo(device.did, device.didId).toBlocking().first().data.get(0).white2));
        assertEquals("D24", commands().get(0).get("com"));
        assertEquals("13900000010", commands().get(0).get("param2"));
    }

    @Test
    public void cachedWhiteListNumbersReachTheListOnlyOnTheMainThread() throws Exception {
        rig.record("WhiteInfo", "white1=13900000009");
        final RecyclerView shown = (RecyclerView) DeviceRig.open(BabyContactsActivity.class, "babyContacts").findViewById(R.id.recyclerView);
        DeviceRig.until(() -> "13900000009".equals(field(shown, 0, R.id.phone).getText().toString()));

        // a second visit reads the ten cached numbers on an io thread; until the main looper runs, the slots stay blank
        RecyclerView rows = (RecyclerView) Robolectric.buildActivity(BabyContactsActivity.class, new Intent(rig.app, BabyContactsActivity.class))
                .create().get().findViewById(R.id.recyclerView);
        RecyclerView.Adapter slots = rows.getAdapter();
        RecyclerView.ViewHolder slot = slots.createViewHolder(rows, 0);
        EditText phone = ((CommonEditBox) slot.itemView.findViewById(R.id.phone)).getEditText();
        for (int i = 0; i < 50 && phone.getText().length() == 0; i++) {
            Thread.sleep(20);
            slots.bindViewHolder(slot, 0);
        }
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void affectionNumbersShowThreeRows() {
        Activity screen = DeviceRig.open(SosAffectionActivity.class, "sos/affection");
        for (int id : new int[]{R.id.tv_number_one, R.id.tv_number_two, R.id.tv_number_three}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        assertTrue(screen.findViewById(R.id.sos_more_three).isShown());
    }

    @Test
    public void friendsPageShowsTheHowToUntilTheWatchHasFriends() throws Exception {
        FriendsActivity screen = open(FriendsActivity.class);
        WebView page = screen.getWebView();
        assertEquals("file:///android_asset/content/gif_touch_friends.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = rig.app.getAssets().open("content/gif_touch_friends.html")) {
            assertTrue(new Scanner(html, "UTF-8").useDelimiter("\\A").next().contains("friends"));
        }
        assertEquals(View.VISIBLE, page.getVisibility());

        rig.get("__stub/record?table=FriendInfo&of=" + device.did + "&did=6011223344&relationid=7");
        screen.getRefreshLayout().autoRefresh();
        final RecyclerView list = screen.getRecyclerView();
        DeviceRig.until(() -> list.getChildCount() == 1);
        assertEquals("6011223344", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals(View.GONE, page.getVisibility());
    }
}
