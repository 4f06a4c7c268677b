package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * AlertDialog's input sibling: a title, one edit box and two buttons. OK hands the typed text to
 * the PromptListener; it closes the dialog only when asked to (dismiss true), so a listener can
 * keep it open on bad input. Cancel always closes it.
 */
public class PromptDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private CommonEditBox editBox;
    private TextView btnNeg;
    private TextView btnPos;
    private int maxLength = -1;
    private String digits;

    public PromptDialog(Context context) {
        this.context = context;
    }

    public PromptDialog builder() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.view_prompt_dialog, null, false);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        editBox = (CommonEditBox) view.findViewById(R.id.edit_box);
        btnNeg = (TextView) view.findViewById(R.id.btn_neg);
        btnPos = (TextView) view.findViewById(R.id.btn_pos);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        view.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
        return this;
    }

    public PromptDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public PromptDialog setTitle(int title) {
        return setTitle(context.getString(title));
    }

    /** The text the box starts with, the cursor after it. */
    public PromptDialog setMsg(String msg) {
        EditText editText = editBox.getEditText();
        editText.setText(msg);
        editText.setSelection(editText.getText().length());
        return this;
    }

    public PromptDialog setMsgHint(String hint) {
        editBox.getEditText().setHint(hint);
        return this;
    }

    public PromptDialog setMsgHint(int hint) {
        return setMsgHint(context.getString(hint));
    }

    public PromptDialog setMsgMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
        return this;
    }

    /** Only these characters can be typed, e.g. "0123456789". */
    public PromptDialog setMsgDigitor(String digits) {
        this.digits = digits;
        applyFilters();
        return this;
    }

    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (maxLength >= 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        if (digits != null) {
            filters.add(DigitsKeyListener.getInstance(digits));
        }
        editBox.getEditText().setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public PromptDialog setInputType(int inputType) {
        editBox.getEditText().setInputType(inputType);
        return this;
    }

    public PromptDialog setNegativeButton(int text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public PromptDialog setPositiveButton(int text, final PromptListener listener, final boolean dismiss) {
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.prompt(editBox.getEditText().getText().toString());
                }
                if (dismiss) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /** The dialog stays open; the listener closes it through getDialog(). */
    public PromptDialog setPositiveButton(int text, PromptListener listener) {
        return setPositiveButton(text, listener, false);
    }

    public PromptDialog setPositiveButton(PromptListener listener, boolean dismiss) {
        return setPositiveButton(R.string.ok, listener, dismiss);
    }

    public CommonEditBox getEditText() {
        return editBox;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane
     * (surrogate pairs) or from the symbol and dingbat blocks U+2600 to U+27BF.
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public interface PromptListener {
        void prompt(String msg);
    }
}
