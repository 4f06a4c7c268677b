package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.RoleChooseAdapter;

/** The elder wearer's details (route security/babyinfo): shown from the server and saved there. */
@RunWith(RobolectricTestRunner.class)
public class ElderWearerTest {
    final DeviceRig rig = new DeviceRig();
    Device device;
    BabyInfoOldActivity screen;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
        device = rig.app.getCurrentDevice();
        SecuritySDK.upBabyInfo(device.didId, device.did, "", 1, 1, 170, "1950-03-04", "", "Old Street 1", "", null, -1)
                .toBlocking().first();
        screen = DeviceRig.open(BabyInfoOldActivity.class, "security/babyinfo");
        DeviceRig.until(() -> "170".equals(text(R.id.height)));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theDetailsShowTheServersAndSaveTheEdits() throws Exception {
        assertEquals("Grandpa", text(R.id.name));
        assertEquals("Old Street 1", text(R.id.address));
        ((EditText) screen.findViewById(R.id.height)).setText("165");
        ((EditText) screen.findViewById(R.id.address)).setText("Elm Street 2");
        ((EditText) screen.findViewById(R.id.name)).setText("Grandma");
        screen.findViewById(R.id.ok).performClick();
        DeviceRig.until(() -> server().height == 165 && "Grandma".equals(rig.app.getCurrentDevice().nickname));
        assertEquals("Elm Street 2", server().address);
    }

    @Test
    public void aHeightOutOfRangeIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.height)).setText("300");
        screen.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
        assertEquals(screen.getString(R.string.height_must_between_0_250), ShadowToast.getTextOfLatestToast());
        assertEquals(170, server().height);
    }

    @Test
    public void aClearedWeightStillSavesTheOtherEdits() throws Exception {
        ((EditText) screen.findViewById(R.id.weight)).setText("");
        ((EditText) screen.findViewById(R.id.address)).setText("Elm Street 2");
        screen.findViewById(R.id.ok).performClick();
        DeviceRig.until(() -> "Elm Street 2".equals(server().address));
    }

    @Test
    public void aDaughtersRoleIsShownChosen() throws Exception {
        String daughter = screen.getString(R.string.daughter);
        SecuritySDK.new_upUserDeviceInfo(rig.app.getUser_2().id, rig.app.getUser_2().loginname, device.did, "Grandpa", daughter)
                .toBlocking().first();
        rig.login(ElderHomeTest.PHONE);
        BabyInfoOldActivity again = DeviceRig.open(BabyInfoOldActivity.class, "security/babyinfo");
        RecyclerView roles = again.findViewById(R.id.recycler_view);
        RoleChooseAdapter.ViewHolder cell = (RoleChooseAdapter.ViewHolder) roles.getAdapter().createViewHolder(roles, 0);
        roles.getAdapter().bindViewHolder(cell, 13);
        assertEquals(daughter, cell.tv.getText().toString());
        assertEquals(1f, cell.iv.getAlpha(), 0f);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private BabyInfo server() {
        return SecuritySDK.findBabyInfo(device.didId, device.did).toBlocking().first().data.get(0);
    }
}
