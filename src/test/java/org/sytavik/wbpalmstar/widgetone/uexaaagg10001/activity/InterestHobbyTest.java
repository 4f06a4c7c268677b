package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** The interests editor of the old-style profile (route interest/hobby, opened once logged in) hands the choice back on the bus. */
@RunWith(RobolectricTestRunner.class)
public class InterestHobbyTest {
    private static final String PHONE = "13800138071";

    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void chosenAndTypedInterestsAreHandedBack() throws Exception {
        final List<String> got = new ArrayList<>();
        Subscription s = RxBus.getInstance().toObserverable(InterestHobbyActivity.interesthobbyBean.class)
                .subscribe(bean -> got.add(bean.sb));
        InterestHobbyActivity activity = DeviceRig.open(InterestHobbyActivity.class, "interest/hobby");
        activity.findViewById(R.id.tv_fav2).performClick();
        ((EditText) activity.findViewById(R.id.et_fav)).setText("Kites");
        activity.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> got.size() == 1);
        s.unsubscribe();
        assertEquals(activity.getString(R.string.fav2) + "Kites", got.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedInterestsAreKeptWhenSavedUnchanged() throws Exception {
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        Device device = rig.app.getCurrentDevice();
        String stored = rig.app.getString(R.string.fav3);
        SecuritySDK.upBabyInfo(device.didId, device.did, "", 1, 1, 120, "2015-03-04", "", "", stored, null, -1)
                .toBlocking().first();
        BabyInfoOldActivity profile = DeviceRig.open(BabyInfoOldActivity.class, "security/babyinfo");
        DeviceRig.until(() -> stored.equals(((TextView) profile.findViewById(R.id.hobby)).getText().toString()));
        final List<String> got = new ArrayList<>();
        Subscription s = RxBus.getInstance().toObserverable(InterestHobbyActivity.interesthobbyBean.class)
                .subscribe(bean -> got.add(bean.sb));
        InterestHobbyActivity activity = DeviceRig.open(InterestHobbyActivity.class, "interest/hobby");
        activity.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> got.size() == 1);
        s.unsubscribe();
        assertEquals(stored, got.get(0));
    }
}
