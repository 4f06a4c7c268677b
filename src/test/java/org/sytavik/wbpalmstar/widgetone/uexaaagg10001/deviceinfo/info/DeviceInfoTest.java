package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DeviceQrCodeFragment;

/** The wearer's profile (route device/babyInfo): shown from the server, edited and saved there; the watch's QR code. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private static final String PHONE = "13800138041";

    private final DeviceRig rig = new DeviceRig();
    private DeviceInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&phone=13912345678");
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        rig.record("HealthSet", "weight=27");
        activity = DeviceRig.open(DeviceInfoActivity.class, "device/babyInfo");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private BabyInfo serverProfile() {
        return SecuritySDK.findBabyInfo(rig.app.getCurrentDevice().didId, rig.app.getCurrentDevice().did).toBlocking().first().data.get(0);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theProfileShowsTheWatchAndSavesSchoolAndAddress() throws Exception {
        DeviceRig.until(() -> "13912345678".equals(((TextView) activity.findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.btn_edit_oth).performClick();
        DeviceRig.settle();
        ((EditText) shown().getView().findViewById(R.id.et_school)).setText("Sunny School");
        ((EditText) shown().getView().findViewById(R.id.et_address)).setText("Park Road 1");
        shown().getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> "Sunny School".equals(serverProfile().school));
        assertEquals("Park Road 1", serverProfile().address);

        activity.onBackPressed();
        DeviceRig.until(() -> "Sunny School".equals(((TextView) activity.findViewById(R.id.tv_school)).getText().toString()));

        // The star sign follows the birthday the watch keeps: 20 May is the last day of Taurus.
        rig.get("__stub/record?table=BadyInfo&did=" + rig.app.getCurrentDevice().did + "&birthday=2015-05-20");
        DeviceInfoActivity again = DeviceRig.open(DeviceInfoActivity.class, "device/babyInfo");
        DeviceRig.until(() -> "Taurus".equals(((TextView) again.findViewById(R.id.tv_constellation)).getText().toString()));
    }

    @Test
    public void theQrIconShowsTheWatchsRegistrationCode() throws Exception {
        activity.findViewById(R.id.titleBarMore).performClick();
        DeviceRig.settle();
        final DialogFragment qr = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(qr instanceof DeviceQrCodeFragment);
        DeviceRig.until(() -> ((TextView) qr.getView().findViewById(R.id.tv_content)).getText().toString().contains(DeviceRig.WATCH));
        assertNotNull(((ImageView) qr.getView().findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void chosenInterestsAreSaved() throws Exception {
        final String weight = activity.getString(R.string.format_weight, 27);
        DeviceRig.until(() -> weight.equals(((TextView) activity.findViewById(R.id.tv_weight)).getText().toString()));
        activity.findViewById(R.id.btn_edit_fav).performClick();
        DeviceRig.settle();
        shown().getView().findViewById(R.id.tv_fav1).performClick();
        ((EditText) shown().getView().findViewById(R.id.et_fav)).setText("Kites");
        shown().getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> (activity.getString(R.string.fav1) + "vxvxvxvKites").equals(serverProfile().interests));

        // Back brings the profile with a new view: the weight is shown with the other fields.
        activity.onBackPressed();
        DeviceRig.until(() -> weight.equals(((TextView) activity.findViewById(R.id.tv_weight)).getText().toString()));
    }
}
