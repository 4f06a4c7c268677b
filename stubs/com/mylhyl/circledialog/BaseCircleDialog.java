// Stand-in for CircleDialog 3.x: only what this app calls.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog a CircleDialog.Builder makes: title, text, body view, input and the negative and
 * positive buttons, top to bottom, each only when set. A button click calls its listener and then
 * closes the dialog (the positive input button not when manual close is set).
 */
public class BaseCircleDialog extends DialogFragment {

    CircleDialog.Builder builder;
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // Re-created by the FragmentManager (e.g. the Activity was recreated): the Builder and its
            // listeners did not survive, so there is nothing to show and the dialog closes itself.
            builder = new CircleDialog.Builder();
            dismissAllowingStateLoss();
        }
        setCancelable(builder.cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (builder.inputShowKeyboard && input != null) {
                    input.requestFocus();
                    ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                if (builder.onShowListener != null) {
                    builder.onShowListener.onShow(d);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.dialogParams.backgroundColor);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        if (builder.title != null) {
            TextView title = addText(root, builder.title, padding);
            title.getPaint().setFakeBoldText(true);
            if (builder.titleParams.textSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleParams.textSize);
            }
        }
        if (builder.text != null) {
            TextView text = addText(root, builder.text, padding);
            if (builder.textColor != 0) {
                text.setTextColor(builder.textColor);
            }
        }
        if (builder.bodyLayoutId != 0) {
            View body = inflater.inflate(builder.bodyLayoutId, root, false);
            root.addView(body);
            if (builder.bodyViewListener != null) {
                builder.bodyViewListener.onCreateBodyView(body);
            }
        }
        if (builder.inputText != null || builder.inputHint != null) {
            input = new EditText(context);
            input.setText(builder.inputText);
            input.setHint(builder.inputHint);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(padding, 0, padding, 0);
            root.addView(input, lp);
        }
        if (builder.negativeText != null || builder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            if (builder.negativeText != null) {
                addButton(buttons, builder.negativeText, padding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.negativeListener != null) {
                            builder.negativeListener.onClick(v);
                        }
                        dismiss();
                    }
                });
            }
            if (builder.positiveText != null) {
                addButton(buttons, builder.positiveText, padding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.positiveInputListener != null) {
                            builder.positiveInputListener.onClick(input == null ? "" : input.getText().toString(), v);
                            if (!builder.inputManualClose) {
                                dismiss();
                            }
                            return;
                        }
                        if (builder.positiveListener != null) {
                            builder.positiveListener.onClick(v);
                        }
                        dismiss();
                    }
                });
            }
        }
        return root;
    }

    private TextView addText(LinearLayout parent, String value, int padding) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding / 2);
        parent.addView(view);
        return view;
    }

    private TextView addButton(LinearLayout parent, String value, int padding) {
        TextView view = addText(parent, value, padding);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.setTextColor(Color.rgb(0x00, 0x7a, 0xff));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * builder.dialogParams.width);
        lp.gravity = builder.dialogParams.gravity;
        if (!builder.dialogParams.isDimEnabled) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        window.setAttributes(lp);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (builder.onCancelListener != null) {
            builder.onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(dialog);
        }
    }
}
