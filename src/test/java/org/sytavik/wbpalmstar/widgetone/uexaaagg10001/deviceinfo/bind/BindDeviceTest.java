package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** Binding a watch by its registration code, typed on the add screen (route device/bind). */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceTest {
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start().login("13800138001");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Opens the bind route and picks the watch kind: the add screen. */
    private BindDeviceActivity openAddScreen() {
        BindDeviceActivity activity = DeviceRig.open(BindDeviceActivity.class, "device/bind");
        RecyclerView kinds = (RecyclerView) activity.findViewById(R.id.recycler_view);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        DeviceRig.settle();
        return activity;
    }

    private static void typeAndBind(BindDeviceActivity activity, String code, String nickname) {
        ((EditText) activity.findViewById(R.id.et_reg_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_nickname)).setText(nickname);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void aTypedRegistrationCodeBindsTheWatch() throws Exception {
        final BindDeviceActivity activity = openAddScreen();
        RecyclerView roles = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(IBindDeviceConstruct.IBindDeviceAddView.class.getName()).getView().findViewById(R.id.recycler_view);
        roles.scrollToPosition(roles.getAdapter().getItemCount() - 1);
        DeviceRig.settle();
        roles.findViewHolderForAdapterPosition(roles.getAdapter().getItemCount() - 1).itemView.performClick();
        DeviceRig.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((CommonEditBox) prompt.findViewById(R.id.edit_box)).getEditText().setText("Godmother");
        prompt.findViewById(R.id.btn_pos).performClick();
        typeAndBind(activity, DeviceRig.WATCH, "Tom");

        DeviceRig.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, rig.app.getDeviceList().size());
        assertEquals("Tom", rig.app.getCurrentDevice().nickname);
        assertEquals(rig.app.getCurrentDevice().did + "-Godmother,",
                SecuritySDK.findDeviceListByUserId(rig.app.getUser_2().id, "13800138001").toBlocking().first().didrole);
    }

    @Test
    public void theDaughterRoleBindsAsDaughter() throws Exception {
        final BindDeviceActivity activity = openAddScreen();
        RecyclerView roles = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(IBindDeviceConstruct.IBindDeviceAddView.class.getName()).getView().findViewById(R.id.recycler_view);
        roles.scrollToPosition(13);
        DeviceRig.settle();
        roles.findViewHolderForAdapterPosition(13).itemView.performClick();
        typeAndBind(activity, DeviceRig.WATCH, "Tom");

        DeviceRig.until(() -> activity.isFinishing());
        assertEquals(rig.app.getCurrentDevice().did + "-Daughter,",
                SecuritySDK.findDeviceListByUserId(rig.app.getUser_2().id, "13800138001").toBlocking().first().didrole);
    }

    @Test
    public void aFailedBindRequestClosesTheLoadingMessage() throws Exception {
        BindDeviceActivity activity = openAddScreen();
        SpUtils.getDefault(rig.app).putString("default_url", "http://127.0.0.1:1/");
        typeAndBind(activity, DeviceRig.WATCH, "Tom");
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        DeviceRig.until(() -> !loading.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aScannedCodeFillsTheFieldAndAnUnknownCodeIsRefused() throws Exception {
        BindDeviceActivity activity = openAddScreen();
        activity.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("PARAM", "https://bind.example/watch?reg=" + DeviceRig.WATCH));
        assertEquals(DeviceRig.WATCH, ((EditText) activity.findViewById(R.id.et_reg_code)).getText().toString());

        typeAndBind(activity, "860999999999999", "Tom");
        DeviceRig.until(() -> "unknown registration code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, rig.app.getDeviceList().size());
    }

    @Test
    public void aSecondAccountWaitsForTheAdministrator() throws Exception {
        rig.bind("13800138001", DeviceRig.WATCH, "Tom");
        rig.login("13800138002");
        final BindDeviceActivity activity = openAddScreen();
        typeAndBind(activity, DeviceRig.WATCH, "Tommy");

        DeviceRig.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isBindSuccess", true));
        assertEquals(0, rig.app.getDeviceList().size());
    }
}
