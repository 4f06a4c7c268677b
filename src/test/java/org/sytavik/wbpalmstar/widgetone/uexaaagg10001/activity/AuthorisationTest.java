package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.AccountManagerFragment2;

/** The watch's administrator allows or refuses family members' requests to bind it. */
@RunWith(RobolectricTestRunner.class)
public class AuthorisationTest {
    private static final String ADMIN = "13800138021";
    private static final String MEMBER = "13800138022";

    private final DeviceRig rig = new DeviceRig();
    private String did;

    @Before
    public void setUp() throws Exception {
        rig.start().login(ADMIN);
        rig.bind(ADMIN, DeviceRig.WATCH, "Tom");
        did = rig.app.getCurrentDevice().did;
        rig.login(MEMBER);
        rig.bind(MEMBER, DeviceRig.WATCH, "Tommy");   // waits for the administrator
        rig.login(ADMIN);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The member's binding as the administrator's request list has it. */
    private int memberStatus() {
        for (UserDeviceInfo info : SecuritySDK.new_findUserDeviceInfo(rig.app.getUser_2().id, ADMIN, (byte) 1).toBlocking().first().data) {
            if (MEMBER.equals(info.login_name)) {
                return info.status;
            }
        }
        return 0;
    }

    @Test
    public void allowingOnTheAuthorisationScreenMakesTheRequesterAMember() throws Exception {
        AuthorDeviceInfoActivity activity = DeviceRig.open(AuthorDeviceInfoActivity.class, "author/device");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_author_devices);
        DeviceRig.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_allow).performClick();

        DeviceRig.until(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(2, memberStatus());
        boolean member = false;
        for (FamilyMemberEntry entry : SecuritySDK.findFamilyById(rig.app.getUser_2().id, did, AppConfig.DEFAULT_SIGN_FLAG).toBlocking().first().data) {
            member |= MEMBER.equals(entry.login_name);
        }
        assertTrue(member);
    }

    @Test
    public void theRequestCardOnHomeRefusesTheRequest() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceRig.until(() -> card(home) != null);
        card(home).getView().findViewById(R.id.btn_refuse).performClick();

        DeviceRig.until(() -> card(home) == null);
        assertEquals(3, memberStatus());
    }

    private static AccountManagerFragment2 card(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountManagerFragment2 && fragment.isAdded()) {
                return (AccountManagerFragment2) fragment;
            }
        }
        return null;
    }
}
