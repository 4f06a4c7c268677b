package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.ArrayList;
import java.util.List;

/** Confirmations (delete device, unbind...) and one-line inputs (phone, Wi-Fi password) run their buttons' listeners. */
@RunWith(RobolectricTestRunner.class)
public class AlertAndPromptDialogTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(name);
            }
        };
    }

    @Test
    public void alertButtonsRunTheirListenerThenClose() {
        new AlertDialog(activity).builder().setTitle(R.string.delete).setMsg("m")
                .setNegativeButton(R.string.cancel, record("neg"))
                .setPositiveButton(R.string.ok, record("pos")).show();
        Dialog dialog = shown();
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());

        new AlertDialog(activity).builder().setMsg("m")
                .setNegativeButton(R.string.cancel, record("neg"))
                .setPositiveButton(R.string.ok, record("pos")).show();
        dialog = shown();
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[pos, neg]", calls.toString());

        // A message alone still gets a button that closes it.
        new AlertDialog(activity).builder().setMsg("m").show();
        dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_pos).getVisibility());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promptHandsOverTheTypedTextAndClosesOnlyWhenAsked() {
        final List<String> typed = new ArrayList<>();
        PromptDialog.PromptListener listener = new PromptDialog.PromptListener() {
            @Override
            public void prompt(String msg) {
                typed.add(msg);
            }
        };
        PromptDialog prompt = new PromptDialog(activity).builder().setTitle(R.string.phone)
                .setMsgMaxLength(5).setMsgDigitor("+0123456789").setMsg("13x9")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, listener);
        prompt.show();
        Dialog dialog = shown();
        EditText editText = prompt.getEditText().getEditText();
        assertEquals("139", editText.getText().toString());
        editText.append("1234");
        dialog.findViewById(R.id.btn_pos).performClick();
        // The two-argument form leaves closing to the listener (a bad number keeps the dialog up).
        assertTrue(prompt.isShowing());
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(prompt.isShowing());

        prompt = new PromptDialog(activity).builder().setMsg("home").setPositiveButton(listener, true);
        prompt.show();
        shown().findViewById(R.id.btn_pos).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("[13912, home]", typed.toString());
    }
}
