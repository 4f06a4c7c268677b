package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

/**
 * SgDialog with one edit box, made like SgAlertDialog. The sure button hands the typed text to the
 * PromptListener; with setAutoDismiss(false) the listener decides when the dialog closes.
 */
public class SgPromptDialog extends SgDialog {
    private CharSequence text;
    private CharSequence hint;
    private PromptListener promptListener;
    private InitEditListener initEditListener;

    public static SgPromptDialog newInstance(CharSequence text, PromptListener listener) {
        final SgPromptDialog dialog = new SgPromptDialog();
        dialog.setLayout(R.layout.dialog_prompt);
        dialog.text = text;
        dialog.promptListener = listener;
        return dialog;
    }

    public SgPromptDialog setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    /** Lets the caller set input type, filters and lines on the edit box before it is shown. */
    public SgPromptDialog setInitEditListener(InitEditListener initEditListener) {
        this.initEditListener = initEditListener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText editText = (EditText) view.findViewById(R.id.et_prompt);
        if (initEditListener != null) {
            initEditListener.initEditText(editText);
        }
        editText.setHint(hint);
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        setSureClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptListener != null) {
                    promptListener.onPromptCallback(SgPromptDialog.this, editText.getText().toString());
                }
            }
        });
    }

    public interface PromptListener {
        void onPromptCallback(SgPromptDialog dialog, String inputStr);
    }

    public interface InitEditListener {
        void initEditText(EditText editText);
    }
}
