/*
 * Builds a report dialog on top of SgDialog with the dialog_report layout: an edit box prefilled
 * with tip, a live "n/30" counter, and an ensure button enabled only while the text length is 1 to
 * 30. Every edit is also forwarded as a string to an optional ReportContentChangeListener. For
 * example, 31 characters shows "31/30", disables the button and gives it the hint color.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;

public class SgReportDialog extends SgDialog {
    private EditText etTip;
    private TextView mTvCount;
    private TextView mBtnEnsure;

    private int gravity = Gravity.CENTER;
    private CharSequence tip;

    /**
     * -1 means the layout's own text size is kept; any other value is applied in dip.
     */
    private int tipSize = -1;

    /**
     * left becomes the cancel handler and right the sure handler.
     */
    public static SgReportDialog newInstance(CharSequence tip, View.OnClickListener left, View.OnClickListener right) {
        SgReportDialog dialog = new SgReportDialog();
        dialog.setLayout(R.layout.dialog_report);
        dialog.tip = tip;
        dialog.setOnCancleClickListener(left);
        dialog.setSureClickedListener( right);

        return dialog;
    }

    public static SgReportDialog newInstance(CharSequence tip, View.OnClickListener sureListener) {
        SgReportDialog dialog = new SgReportDialog();
        dialog.setLayout(R.layout.dialog_report);
        dialog.tip = tip;
        dialog.setSureClickedListener(sureListener);

        return dialog;
    }

    public SgReportDialog setTextGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SgReportDialog setTipSize(int size) {
        tipSize = size;
        return this;
    }

    private ReportContentChangeListener l;

    /**
     * The watcher reads this field on every change, so the listener may be set before or after the
     * view exists.
     */
    public void setListener(ReportContentChangeListener l) {
        this.l = l;
    }

    public interface ReportContentChangeListener {
        void reportContentChange(String content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etTip = (EditText) view.findViewById(R.id.et_tip);
        mTvCount = (TextView) view.findViewById(R.id.tv_text_count);
        mBtnEnsure = getEnsureView();
        etTip.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (l != null) {
                    l.reportContentChange(s.toString());
                }
                mTvCount.setText(s.length() + "/30");
                // An empty box and anything over 30 characters both disable the button.
                if (s.length() > 0 && s.length() <= 30) {
                    mBtnEnsure.setEnabled(true);
                    mBtnEnsure.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.textColorDefault, getContext().getTheme()));
                } else {
                    mBtnEnsure.setEnabled(false);
                    mBtnEnsure.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.textHintColor, getContext().getTheme()));
                }
            }
        });

        // The watcher is attached first, so this setText runs it once and sets the starting
        // counter and button state from tip. An empty tip gives "0/30" and a disabled button.
        etTip.setText(tip);
        if (tipSize != -1) {
            etTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipSize);
        }
    }
}
