/*
 * Alert dialog that shows one block of tip text inside the shared SgDialog shell, with
 * dialog_alert as the shell's content layout. The factory methods set the layout, the tip and the
 * button listeners. The style setters only store values, which onViewCreated applies after the
 * parent has built the shell, so they must be called before the view exists. Int fields holding -1
 * mean "not set" and keep the layout's own styling.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SgAlertDialog extends SgDialog {

    private CharSequence tip;
    private int gravity = Gravity.CENTER;
    private int lineSpacingExtra = -1;
    private int lineSpacingMultiplier = -1;
    private int tipSize = -1;
    private TextView tvTip;

    /**
     * The single-argument form installs a sure listener that only dismisses.
     */
    public static SgAlertDialog newInstance(final CharSequence tip) {
        final SgAlertDialog dialog = newInstance(tip, null);
        dialog.setSureClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static SgAlertDialog newInstance(CharSequence tip, View.OnClickListener onSureClickListener) {
        SgAlertDialog dialog = new SgAlertDialog();
        dialog.setLayout(R.layout.dialog_alert);
        dialog.tip = tip;

        // A null listener leaves the ok button with just the parent's autoDismiss behaviour.
        dialog.setSureClickedListener(onSureClickListener);
        return dialog;
    }

    public static SgAlertDialog newInstance(CharSequence tip, View.OnClickListener onSureClickListener,
                                            View.OnClickListener onCancleClickListener) {
        SgAlertDialog dialog = new SgAlertDialog();
        dialog.setLayout(R.layout.dialog_alert);
        dialog.tip = tip;

        dialog.setSureClickedListener(onSureClickListener);
        dialog.setOnCancleClickListener(onCancleClickListener);
        return dialog;
    }

    public SgAlertDialog setTextGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SgAlertDialog setTipSize(int tipSize) {
        this.tipSize = tipSize;
        return this;
    }


    public int getLineSpacingExtra(){
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(int lineSpacingExtra){
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public int getLineSpacingMultiplier(){
        return lineSpacingMultiplier;
    }

    public void setLineSpacingMultiplier(int lineSpacingMultiplier){
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first because it inflates dialog_alert into the shell's container, and tv_tip
        // is found inside that content.
        super.onViewCreated(view, savedInstanceState);

        tvTip = (TextView) view.findViewById(R.id.tv_tip);

        if (tvTip != null) {
            tvTip.setText(tip);

            // The extra spacing goes through ScreenUtils.dip2px before use, and the multiplier
            // passed alongside it is fixed at 1.0.
            if(lineSpacingExtra != -1){
                tvTip.setLineSpacing(ScreenUtils.dip2px(getContext(), lineSpacingExtra), 1.0f);
            }
            tvTip.setGravity(gravity);
            if(tipSize != -1){
                // tipSize is applied in sp units.
                tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tipSize);
            }
        }

    }

    public SgAlertDialog setTip(CharSequence tip) {
        this.tip = tip;
        return this;
    }

}
