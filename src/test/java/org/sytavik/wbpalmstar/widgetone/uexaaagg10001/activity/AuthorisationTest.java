package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.AccountManagerFragment2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.MqttPushTest;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.AccountApplyTipFragment;

/** The watch's administrator allows or refuses family members' requests to bind it. */
@RunWith(RobolectricTestRunner.class)
public class AuthorisationTest {
    private static final String ADMIN = "13800138021";
    private static final String MEMBER = "13800138022";

    private final DeviceRig rig = new DeviceRig();
    private String did;
    private long memberId;
    private MqttPushTest.Push push;
    private ServiceController<RxBusService> bus;

    @Before
    public void setUp() throws Exception {
        rig.start().login(ADMIN);
        rig.bind(ADMIN, DeviceRig.WATCH, "Tom");
        did = rig.app.getCurrentDevice().did;
        rig.login(MEMBER);
        rig.bind(MEMBER, DeviceRig.WATCH, "Tommy");   // waits for the administrator
        memberId = rig.app.getUser_2().id;
        rig.login(ADMIN);
    }

    @After
    public void tearDown() throws Exception {
        if (push != null) push.stop();
        if (bus != null) bus.destroy();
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
        DeviceRig.until(() -> shown(home, AccountManagerFragment2.class) != null);
        shown(home, AccountManagerFragment2.class).getView().findViewById(R.id.btn_refuse).performClick();

        DeviceRig.until(() -> shown(home, AccountManagerFragment2.class) == null);
        assertEquals(3, memberStatus());
    }

    /** The server's push notices reach whatever screen is open: a request brings up its card, an answer is told to the requester. */
    @Test
    public void pushedNoticesShowTheRequestAndTellTheAnswer() throws Exception {
        push = new MqttPushTest.Push(rig.server);
        String adminSid = SecuritySDK.getSid();
        push.listen(rig.app, register(ADMIN));
        register(MEMBER);
        final QrDetailActivity admin = DeviceRig.open(QrDetailActivity.class, "device/qrCode");
        SecuritySDK.new_addUserDeviceInfo(memberId, null, DeviceRig.WATCH, "Tommy", "Dad", 1, null, MEMBER, AppConfig.APP_ID)
                .toBlocking().first();                   // the member asks again on their phone
        DeviceRig.until(() -> shown(admin, AccountManagerFragment2.class) != null);

        rig.login(MEMBER);
        NotifyReceiver.resubscribePushService(rig.app);
        push.awaitSubscribed(AccessUtils.getSoftToken(rig.app, AppConfig.APP_ID, MEMBER));
        final QrDetailActivity member = DeviceRig.open(QrDetailActivity.class, "device/qrCode");
        rig.get("app/" + adminSid + "/S10APP/v2_new_upUserDeviceStatus?user_id=" + memberId + "&did=" + did + "&status=3");    // the administrator refuses
        DeviceRig.until(() -> shown(member, AccountApplyTipFragment.class) != null);
        TextView tip = (TextView) shown(member, AccountApplyTipFragment.class).getView().findViewById(R.id.tv_tip);
        assertEquals(member.getString(R.string.refuse_tip), tip.getText().toString());

        shown(member, AccountApplyTipFragment.class).dismiss();
        assertTrue(rig.app.getDeviceList().isEmpty());
        bus = Robolectric.buildService(RxBusService.class).create();   // reloads the watches on an answer
        rig.get("app/" + adminSid + "/S10APP/v2_new_upUserDeviceStatus?user_id=" + memberId + "&did=" + did + "&status=2");    // then allows
        DeviceRig.until(() -> shown(member, AccountApplyTipFragment.class) != null && rig.app.getDeviceList().size() == 1);
        TextView name = (TextView) shown(member, AccountApplyTipFragment.class).getView().findViewById(R.id.tv_name);
        assertEquals(member.getString(R.string.format_device, "Tommy"), name.getText().toString());
        assertEquals(did, rig.app.getDeviceList().get(0).did);    // the screens' watch list has it without a new login
    }

    /** Registers the user's push token at the server as RxBusService.bindUser does; returns it. */
    private String register(String loginname) {
        String token = AccessUtils.getSoftToken(rig.app, AppConfig.APP_ID, loginname);
        SecuritySDK.bindUser(loginname, loginname, AppConfig.APP_ID, "mqtt", (byte) 1, token, token).toBlocking().first();
        return token;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isAdded()) {
                return cls.cast(fragment);
            }
        }
        return null;
    }
}
