package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Centred alert with a title, a message and up to two buttons. builder() must be called before the
 * setters. Each button runs its listener (which may be null) and then closes the dialog; with no
 * button set, show() adds an OK button that only closes it.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View imgLine;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null, false);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.GONE);
        txtMsg = (TextView) view.findViewById(R.id.txt_msg);
        txtMsg.setVisibility(View.GONE);
        btnNeg = (TextView) view.findViewById(R.id.btn_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos = (TextView) view.findViewById(R.id.btn_pos);
        btnPos.setVisibility(View.GONE);
        imgLine = view.findViewById(R.id.img_line);
        imgLine.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        view.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setTitle(int title) {
        return setTitle(context.getString(title));
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(int msg) {
        return setMsg(context.getString(msg));
    }

    public AlertDialog setSingleLine(boolean singleLine) {
        txtMsg.setSingleLine(singleLine);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(int text, View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        btnPos.setOnClickListener(dismissAfter(listener));
        return this;
    }

    public AlertDialog setPositiveButton(View.OnClickListener listener) {
        return setPositiveButton(R.string.ok, listener);
    }

    public AlertDialog setNegativeButton(int text, View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        btnNeg.setOnClickListener(dismissAfter(listener));
        return this;
    }

    public AlertDialog setNegativeButton(View.OnClickListener listener) {
        return setNegativeButton(R.string.cancel, listener);
    }

    private View.OnClickListener dismissAfter(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    public void show() {
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton(null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        imgLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
