package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** The device list (route deviceList) and the home tab's watch picker: switch the current watch, unbind one, rename. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private static final String PHONE = "13800138011";
    private static final String SECOND = "1234567890";

    private final DeviceRig rig = new DeviceRig();
    private DeviceListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.get("__stub/watch?did=" + SECOND);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        rig.bind(PHONE, SECOND, "Amy");
        activity = DeviceRig.open(DeviceListActivity.class, "deviceList");
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private View row(String did) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (did.equals(((TextView) row.findViewById(R.id.did)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + did);
    }

    /** Picks an item of the title bar's menu (0 add, 1 unbind, 2 edit). */
    private void menu(int position) {
        activity.findViewById(R.id.titleBarMore).performClick();
        DeviceRig.settle();
        View items = shadowOf(rig.app).getLatestPopupWindow().getContentView();
        while (!(items instanceof ListView)) {
            items = ((ViewGroup) items).getChildAt(0);
        }
        ((ListView) items).performItemClick(null, position, position);
        DeviceRig.settle();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    private FindDeviceListByUserIdResponse serverList() {
        return SecuritySDK.findDeviceListByUserId(rig.app.getUser_2().id, PHONE).toBlocking().first();
    }

    @Test
    public void switchThenUnbind() throws Exception {
        String tom = rig.app.getCurrentDevice().did;
        assertEquals(1, list.getChildCount());
        row(SECOND).findViewById(R.id.function).performClick();
        confirm();
        DeviceRig.settle();
        assertEquals(SECOND, rig.app.getCurrentDevice().did);

        menu(1);
        row(tom).findViewById(R.id.function).performClick();
        confirm();
        DeviceRig.until(() -> rig.app.getDeviceList().size() == 1);
        assertFalse(serverList().total_did_id.contains(tom));
        assertTrue(serverList().total_did_id.contains(SECOND));
    }

    @Test
    public void renameSavesTheNicknameAndAnEmptyOneIsRefused() throws Exception {
        String tom = rig.app.getCurrentDevice().did;
        row(SECOND).findViewById(R.id.function).performClick();  // the account's second watch is the one renamed
        confirm();
        DeviceRig.settle();
        menu(2);
        String current = rig.app.getCurrentDevice().did;
        CommonEditBox nickname = (CommonEditBox) row(current).findViewById(R.id.nickname);
        nickname.getEditText().setText("");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());

        nickname.getEditText().setText("Tommy");
        ((CommonEditBox) row(tom).findViewById(R.id.nickname)).getEditText().setText("Amelia");     // a watch other than the current one
        Thread.sleep(600);  // the button takes one click in 500 ms
        activity.findViewById(R.id.submit).performClick();
        DeviceRig.until(() -> "Tommy".equals(rig.app.getCurrentDevice().nickname));
        assertTrue(serverList().didstr.contains(current + "-Tommy"));
        assertTrue(serverList().didstr.contains(tom + "-Amelia"));
    }

    @Test
    public void theHomeTabsPickerSwitchesAndUnbinds() throws Exception {
        String tom = rig.app.getCurrentDevice().did;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceRig.settle();
        home.findViewById(R.id.iv_ipone_message).performClick();
        RecyclerView rows = (RecyclerView) shadowOf(rig.app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        DeviceRig.settle();
        assertEquals(2, rows.getChildCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SECOND, rig.app.getCurrentDevice().did);

        home.findViewById(R.id.iv_ipone_message).performClick();
        View picker = shadowOf(rig.app).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.unbind_device).performClick();
        DeviceRig.settle();
        rows = (RecyclerView) picker.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_release_device).performClick();
        DeviceRig.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        DeviceRig.until(() -> rig.app.getDeviceList().size() == 1);
        assertFalse(serverList().total_did_id.contains(tom));
    }

    @Test
    public void theHomeTabsPickerMarksTheCurrentWatch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceRig.settle();
        home.findViewById(R.id.iv_ipone_message).performClick();
        RecyclerView rows = (RecyclerView) shadowOf(rig.app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        DeviceRig.settle();
        for (int i = 0; i < 2; i++) {
            ImageView mark = (ImageView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.is_select);
            boolean current = rig.app.getDeviceList().get(i).did.equals(rig.app.getCurrentDevice().did);
            assertEquals(current ? R.drawable.icon_device_select : R.drawable.icon_device_unselect, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }
}
