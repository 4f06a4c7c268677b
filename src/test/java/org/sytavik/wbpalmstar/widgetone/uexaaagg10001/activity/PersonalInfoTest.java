package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;

import java.util.Map;

/** The personal info screen (route account/personal) and the editors it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        info = DeviceRig.open(PersonalInfoActivity.class, "account/personal");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Taps a row, runs the editor it opens for a result and hands the result back. */
    private <T extends Activity> T edit(int row, Class<T> editor, String text) {
        info.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(editor.getName(), request.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(editor, request.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.lib_tv_right).performClick();
        return screen;
    }

    /** Waits for the editor to close and hands its result to the info screen. */
    private void handBack(Activity screen) throws Exception {
        DeviceRig.until(screen::isFinishing);
        shadowOf(info).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private Map<String, Object> user() throws Exception {
        return (Map<String, Object>) rig.get("__stub/user?loginname=" + PHONE).get("data");
    }

    @Test
    public void nicknameDescriptionAndGenderAreSavedAtTheServer() throws Exception {
        handBack(edit(R.id.layout_nickname, SingleTextActivity.class, "Granny"));
        DeviceRig.until(() -> "Granny".equals(user().get("guardian")));
        assertEquals("Granny", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        handBack(edit(R.id.layout_desc, PersonalDescActivity.class, "Gardening"));
        assertEquals("Gardening", user().get("descr"));
        assertEquals("Gardening", ((TextView) info.findViewById(R.id.tv_desc)).getText().toString());

        info.findViewById(R.id.rb_male).performClick();
        DeviceRig.until(() -> rig.app.getUser_2().sex == 1);
        assertEquals("1", String.valueOf(user().get("sex")));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndTheAreaAsksForLocation() throws Exception {
        SingleTextActivity nickname = edit(R.id.layout_nickname, SingleTextActivity.class, "");
        assertFalse(nickname.isFinishing());
        assertNotNull(((EditText) nickname.findViewById(R.id.et_content)).getError());

        info.findViewById(R.id.layout_area).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, request.intent).setup().get();
        DeviceRig.settle();
        assertTrue(area.getSupportFragmentManager().getFragments().get(0) instanceof SgAlertDialog);
        assertEquals("", ((TextView) area.findViewById(R.id.tv_area)).getText().toString());
    }
}
