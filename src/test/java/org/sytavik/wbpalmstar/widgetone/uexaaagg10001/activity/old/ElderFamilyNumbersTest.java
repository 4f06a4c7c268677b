package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.TelBookX;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;

/** The elder family numbers: the watch's list from the server, and adding a number through the editor. */
@RunWith(RobolectricTestRunner.class)
public class ElderFamilyNumbersTest {
    final DeviceRig rig = new DeviceRig();
    Device device;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
        device = rig.app.getCurrentDevice();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theListShowsTheWatchsNumbersAndTheEditorAddsOne() throws Exception {
        rig.record("TelbookXInfo", "snum=1&name=Son&tel=13900000001");
        final FamilyNumOldActivity list = Robolectric.buildActivity(FamilyNumOldActivity.class,
                new Intent(rig.app, FamilyNumOldActivity.class)).setup().get();
        final RecyclerView rows = list.findViewById(R.id.srv_recycle);
        DeviceRig.until(() -> rows.getChildCount() == 1 && "Son".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText()));

        list.findViewById(R.id.titleBarMore3).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditFamilyNumOldActivity.class.getName(), add.intent.getComponent().getClassName());
        final EditFamilyNumOldActivity editor = edit(add.intent, "Daughter", "13900000002");
        DeviceRig.until(editor::isFinishing);
        List<TelBookX> stored = SecuritySDK.findTelbookXInfo(device.didId, device.did).toBlocking().first().data;
        assertEquals(2, stored.size());
        assertEquals("13900000002", stored.get(1).tel);

        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        DeviceRig.until(() -> rows.getChildCount() == 2 && "Daughter".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText()));
    }

    @Test
    public void theEditorRefusesAnEmptyNameASpacedNameAndAShortNumber() throws Exception {
        Intent intent = new Intent(rig.app, EditFamilyNumOldActivity.class);
        assertRefused(edit(intent, "", "13900000002"), R.string.no_empty);
        assertRefused(edit(intent, " Son", "13900000002"), R.string.no_space_trim);
        assertRefused(edit(intent, "Son", "1"), R.string.phone_hint);
        assertEquals(0, SecuritySDK.findTelbookXInfo(device.didId, device.did).toBlocking().first().data.size());
    }

    @Test
    public void theEditorClosesItsLoadingDialogAndSaysSoWhenTheServerCannotBeReached() throws Exception {
        rig.server.stop();
        final EditFamilyNumOldActivity editor = edit(new Intent(rig.app, EditFamilyNumOldActivity.class), "Daughter", "13900000002");
        DeviceRig.until(() -> editor.getString(R.string.no_net_connected).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    private static EditFamilyNumOldActivity edit(Intent intent, String name, String tel) {
        EditFamilyNumOldActivity editor = Robolectric.buildActivity(EditFamilyNumOldActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText(name);
        ((EditText) editor.findViewById(R.id.et_phone)).setText(tel);
        editor.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
        return editor;
    }

    private static void assertRefused(EditFamilyNumOldActivity editor, int message) {
        assertEquals(editor.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
