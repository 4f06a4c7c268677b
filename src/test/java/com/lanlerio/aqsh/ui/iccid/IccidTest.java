package com.lanlerio.aqsh.ui.iccid;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** The watch's SIM (route device/iccid): its ICCID typed in, the number looked up, the lookups listed. */
@RunWith(RobolectricTestRunner.class)
public class IccidTest {
    private static final String PHONE = "13800138061";
    private static final String ICCID = "89860012345678901234";

    private final DeviceRig rig = new DeviceRig();
    private IccidActivity activity;

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
        activity = DeviceRig.open(IccidActivity.class, "device/iccid");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private View shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Types the ICCID into the scan screen's input dialog and looks its number up. */
    private void query(String iccid) {
        shown().findViewById(R.id.btn_input).performClick();
        DeviceRig.settle();
        DialogFragment input = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            input = f instanceof DialogFragment ? (DialogFragment) f : input;
        }
        ((EditText) input.getView().findViewById(R.id.et_prompt)).setText(iccid);
        input.getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.settle();
        shown().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void theWatchsNumberIsFoundAndListedInTheHistory() throws Exception {
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&phone=13912345678");
        query(ICCID);
        DeviceRig.until(() -> "13912345678".equals(((TextView) shown().findViewById(R.id.tv_phone)).getText().toString()));

        activity.onBackPressed();
        DeviceRig.settle();
        shown().findViewById(R.id.btn_history).performClick();
        DeviceRig.settle();
        final RecyclerView history = (RecyclerView) shown().findViewById(R.id.swipe_target);
        DeviceRig.until(() -> history.getChildCount() == 1);
        assertEquals("13912345678", ((TextView) history.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aNumberTheServerDoesNotKnowIsReported() throws Exception {
        query(ICCID);
        DeviceRig.until(() -> activity.getString(R.string.iccid_query_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) shown().findViewById(R.id.tv_phone)).getText().toString());
    }
}
