package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

/** The family members of the watch (route account/manager); the administrator removes one. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {
    private static final String ADMIN = "13800138031";
    private static final String MEMBER = "13800138032";

    private final DeviceRig rig = new DeviceRig();
    private String did;

    @Before
    public void setUp() throws Exception {
        rig.start().login(ADMIN);
        rig.bind(ADMIN, DeviceRig.WATCH, "Tom");
        did = rig.app.getCurrentDevice().did;
        rig.login(MEMBER);
        rig.bind(MEMBER, DeviceRig.WATCH, "Tommy");
        long member = rig.app.getUser_2().id;
        rig.login(ADMIN);
        assertEquals(1, SecuritySDK.new_upUserDeviceStatus(member, did, (byte) 2).toBlocking().first().status);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private int serverMembers() {
        return SecuritySDK.findFamilyById(rig.app.getUser_2().id, did, AppConfig.DEFAULT_SIGN_FLAG).toBlocking().first().data.size();
    }

    private static View delete(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_del_family);
    }

    @Test
    public void theAdministratorSeesTheMembersAndRemovesOne() throws Exception {
        FamilyMemberActivity activity = DeviceRig.open(FamilyMemberActivity.class, "account/manager");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> list.getChildCount() == 2);
        assertEquals(activity.getString(R.string.manager), ((TextView) list.getChildAt(0).findViewById(R.id.tv_family_section)).getText());
        assertEquals(View.GONE, delete(list, 0).getVisibility());     // the administrator is not removable
        assertEquals(View.VISIBLE, delete(list, 1).getVisibility());

        delete(list, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> list.getChildCount() == 1);
        assertEquals(1, serverMembers());
    }

    @Test
    public void aMemberMayRemoveNoOne() throws Exception {
        rig.login(MEMBER);
        FamilyMemberActivity activity = DeviceRig.open(FamilyMemberActivity.class, "account/manager?param=" + did);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, delete(list, 1).getVisibility());
    }
}
