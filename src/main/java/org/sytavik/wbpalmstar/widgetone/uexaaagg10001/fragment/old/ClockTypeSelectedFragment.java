/*
 * Shows a centered dialog for choosing when something repeats: once, daily, or on chosen weekdays.
 * The caller passes the starting type and a weekday string to newInstance. onCreateView binds the
 * views, checks the radio button for that type, and ticks the weekday boxes from the string. It
 * also wires a radio listener that updates type and shows or hides the footer. Pressing OK hands
 * the caller the current type and, for the weekday choice only, a seven-character string of 1s and
 * 0s. Both OK and Cancel close the dialog.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

/**
 * 执行时间选择对话框
 */
public class ClockTypeSelectedFragment extends BaseDialogFragment {

    RadioButton once;
    RadioButton daily;
    RadioButton diy;
    RadioGroup radioGroup;
    CheckBox monday;
    CheckBox tuesday;
    CheckBox wednesday;
    CheckBox thursday;
    CheckBox friday;
    CheckBox saturday;
    CheckBox sunday;

    View footer;
    View ok;
    View cancel;
    private int type;
    private OnTypeSelected listener;

    /**
     * Weekday boxes in the order used by the weeks string: index 0 is Sunday and index 6 is
     * Saturday. onCreateView fills this array, and the OK handler reads it.
     */
    private final CheckBox[] WEEKCBS = new CheckBox[7];
    private String weeks;

    /**
     * The values are stored directly on the instance rather than in arguments, and onCreateView
     * reads them from there.
     */
    public static ClockTypeSelectedFragment newInstance(int type, String weeks, OnTypeSelected listener) {
        ClockTypeSelectedFragment fragment = new ClockTypeSelectedFragment();
        fragment.type = type;
        fragment.listener = listener;
        fragment.weeks = weeks;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = LayoutInflater.from(getContext());

        View view = localInflater.inflate(getLayoutId(), container, false);
        setStyle(STYLE_NO_TITLE, 0);
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // A fully transparent background, so only the inflated layout's own background
                // shows around the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        ButterKnife.bind(this, view);
        mDialogUtils = DialogUtils.getInstance(getContext());
        // type 1 checks once, 2 checks daily and 3 checks diy. Only type 3 shows the footer. Any
        // other value leaves every radio button and the footer in their layout state.
        switch (type) {
            case 1:
                once.setChecked(true);
                footer.setVisibility(View.GONE);
                break;
            case 2:
                daily.setChecked(true);
                footer.setVisibility(View.GONE);
                break;
            case 3:
                diy.setChecked(true);
                footer.setVisibility(View.VISIBLE);
                break;
        }
        WEEKCBS[0] = sunday;
        WEEKCBS[1] = monday;
        WEEKCBS[2] = tuesday;
        WEEKCBS[3] = wednesday;
        WEEKCBS[4] = thursday;
        WEEKCBS[5] = friday;
        WEEKCBS[6] = saturday;

        // The string is applied only for type 3 and only when it has exactly seven characters.
        // Each '1' ticks the box at that index, and any other character leaves it unchanged. For
        // example, "0111110" ticks Monday to Friday.
        if (!TextUtils.isEmpty(weeks) && type == 3 && (weeks.length() == WEEKCBS.length)) {
            for (int i = 0; i < WEEKCBS.length; i++) {
                if (weeks.charAt(i) == '1') {
                    WEEKCBS[i].setChecked(true);
                }
            }
        }


        // With no listener, the radio group is never observed, so type keeps its starting value,
        // and OK only dismisses.
        if(listener != null){
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch(checkedId){
                        case R.id.once:
                            type = 1;
                            footer.setVisibility(View.GONE);
                            break;
                        case R.id.daily:
                            type = 2;
                            footer.setVisibility(View.GONE);
                            break;
                        case R.id.diy:
                            type = 3;
                            footer.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // w stays null unless type is 3. In that case it is rebuilt from the boxes in
                // Sunday-first order, so ticking only Monday and Sunday gives "1100000".
                String w = null;
                // 自定义，获取七天数值
                if (type == 3) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < 7; i++) {
                        if (WEEKCBS[i].isChecked()) {
                            builder.append(1);
                        } else {
                            builder.append(0);
                        }
                    }
                    w = builder.toString();
                }
                if (listener != null) {
                    listener.onTypeSelected(type, w);
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The width becomes the screen width minus ScreenUtils.getDimensionInt(context,
                // 32), while the dialog keeps its current height. This runs in onStart, after
                // super.onStart(), on each start of the dialog.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext
                        (), 32), layoutParams.height);
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_clocktype_select;
    }


    /**
     * Receives the chosen type (1, 2 or 3) and, only for type 3, the seven-character weekday
     * string; otherwise weeks is null.
     */
    public interface OnTypeSelected {
        void onTypeSelected(int type, String weeks);
    }

}
