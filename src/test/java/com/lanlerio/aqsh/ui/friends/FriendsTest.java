package com.lanlerio.aqsh.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Watch friends: the watch's friends from the server, one deleted at the server and on both watches. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private static final String PHONE = "13800138083";
    private static final String FRIEND = "6011223344";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aFriendIsListedAndDeleted() throws Exception {
        final String did = rig.app.getCurrentDevice().did;
        rig.get("__stub/watch?did=" + FRIEND);
        // The two watches touched: each keeps the other as a friend.
        rig.get("__stub/record?table=FriendInfo&of=" + did + "&did=" + FRIEND + "&relationid=7");
        final FriendsActivity screen = DeviceRig.open(FriendsActivity.class, "device/friends");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> list.getChildCount() == 1);
        assertEquals(FRIEND, ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn).performClick();
        DeviceRig.settle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_data).getVisibility());
        assertTrue(SecuritySDK.findFriendsInfo(did).toBlocking().first().data.isEmpty());
        for (String watch : new String[]{did, FRIEND}) {
            DeviceRig.until(() -> !((List<?>) rig.get("__stub/commands?did=" + watch).get("data")).isEmpty());
            assertEquals("D67", ((List<Map<String, Object>>) rig.get("__stub/commands?did=" + watch).get("data")).get(0).get("com"));
        }
    }
}
