/*
 * Shows a notice that cannot be cancelled, has no title bar, and shows the given text with one
 * submit button. newInstance stores the text and click listener in fields. Pressing submit
 * dismisses the notice first and then calls the listener if one is set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class NoticeDialog extends DialogFragment {

    private View          submit;
    private String        text;
    private View.OnClickListener onClickListener;
    private TextView      content;

    public static NoticeDialog newInstance(String text, View.OnClickListener onClickListener) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.text = text;
        dialog.onClickListener = onClickListener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without text and listener: the host asks for the notice again
        // and shows a new one, so this empty copy goes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, which is why this runs
        // here before the layout is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close it, so submit is the only way out.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = (TextView) view.findViewById(R.id.content);
        submit = view.findViewById(R.id.submit);
        content.setText(text);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is requested before the callback, so the notice is already closing
                // when the listener runs.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }
}
