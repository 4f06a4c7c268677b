package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlerio.model.entity.UserDeviceInfo;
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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info.DeviceInfoActivity;

/** The relation picker (route device/relation), opened from the wearer's basic profile. */
@RunWith(RobolectricTestRunner.class)
public class RelationTest {
    private static final String PHONE = "13800138051";

    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private String serverRole() {
        UserDeviceInfo mine = SecuritySDK.new_findUserDeviceInfo(rig.app.getUser_2().id, PHONE, (byte) 2).toBlocking().first().data.get(0);
        return mine.rolename;
    }

    @Test
    public void thePickedRelationIsSavedWithTheProfile() throws Exception {
        DeviceInfoActivity info = DeviceRig.open(DeviceInfoActivity.class, "device/babyInfo");
        info.findViewById(R.id.btn_edit).performClick();
        DeviceRig.settle();
        info.findViewById(R.id.layout_relation).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;

        RelationActivity relation = Robolectric.buildActivity(RelationActivity.class, pick).setup().get();
        RecyclerView grid = (RecyclerView) relation.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon).performClick();
        relation.findViewById(R.id.btn_ok).performClick();
        assertTrue(relation.isFinishing());
        assertEquals(Relation.TYPE_MUM, shadowOf(relation).getResultIntent().getIntExtra("PARAM", -1));

        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(relation).getResultIntent());
        String mother = info.getString(R.string.mother);
        assertEquals(info.getString(R.string.format_relation2, mother), ((TextView) info.findViewById(R.id.tv_relation)).getText().toString());
        info.findViewById(R.id.lib_tv_right).performClick();
        DeviceRig.until(() -> mother.equals(serverRole()));
    }

    @Test
    public void savingWithNoRelationPickedIsRefused() {
        RelationActivity relation = DeviceRig.open(RelationActivity.class, "device/relation");
        relation.findViewById(R.id.btn_ok).performClick();
        assertEquals(relation.getString(R.string.device_relation_pick_error), ShadowToast.getTextOfLatestToast());
        assertFalse(relation.isFinishing());
    }
}
