/*
 * A centered, untitled dialog that lets the user pick a gender and hands the choice back when it
 * closes. newInstance stores the starting code and the callback. onCreateView inflates and binds
 * the views, checks the matching button and, only when a callback exists, keeps type in step with
 * the radio group. onDismiss then passes the final type to that callback.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

public class GenderSelectedFragment extends BaseDialogFragment{
    RadioButton male;
    RadioButton female;
    RadioGroup radioGroup;

    // 1 = male, 2 = female
    private int type=1;
    private OnTypeSelected listener;

    public static GenderSelectedFragment newInstance(int type,OnTypeSelected listener){
        GenderSelectedFragment fragment= new GenderSelectedFragment();
        fragment.type=type;
        fragment.listener=listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_gender_select;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);

        setStyle(STYLE_NO_TITLE,0);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        ButterKnife.bind(this, v);
        mDialogUtils= DialogUtils.getInstance(getContext());

        // For codes other than 1 or 2, neither button is checked here.
        switch (type){
            case 1:
                male.setChecked(true);
                break;
            case 2:
                female.setChecked(true);
                break;
        }
        if(listener!=null){
            // Without a callback the radio group is left unwatched and type keeps its starting
            // value.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.female:
                            type=2;
                            break;
                        case R.id.male:
                            type=1;
                            break;
                    }
                }
            });
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width becomes the screen width minus the value ScreenUtils derives from 32, while the
        // height already set on the window is kept.
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getContext())
                -ScreenUtils.getDimensionInt(getContext(),32), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener!=null){
            // Fires on every dismissal, so closing the dialog in any way still reports the last
            // checked code, for example 2 after tapping female.
            listener.onTypeSelected(type);
        }
    }

    public interface OnTypeSelected{
        void onTypeSelected(int type);
    }
}
