/*
 * Wraps caller-supplied content in a dialog shell with a title, a content frame, a footer with
 * sure and cancel buttons, a phone edit box and a contacts button. Setters store settings in
 * fields that initView applies during onCreateView. Visibility, labels and cancelability therefore
 * take effect only if set before the view is created. The listener setters also update buttons
 * that already exist. onStart sets the width to the screen width minus a dimension, and onDestroy
 * detaches the content view from its parent.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * 通用dialog的外壳 温馨提示，以及确定取消按钮
 */


public class ShellDialogFragment extends DialogFragment {
    public static final String TAG = "ShellDialogFragment";
    private FrameLayout frameLayout;
    private View mContentView;
    private Button btn_sure;
    private Button btn_cancer;
    private TextView tv_title;
    private String title;
    private int footerVisible = View.VISIBLE;
    private int mCancerVisible = View.VISIBLE;
    /**
     * Defaults to false, so back presses and outside touches do not close the dialog unless
     * setCancer(true) is called before creation.
     */
    private boolean mCancerAble = false;
    /**
     * -1 keeps the label from the layout; any other value is used as a string resource id.
     */
    private int mSureLabelRes = -1;
    private int mCancerLabelRes = -1;
    private View view;
    /**
     * 0 means no fixed height, so onStart sizes the window instead of the frame.
     */
    private int height;
    private LinearLayout mFooterLayout;
    private View btn_inputBook;//通讯录输入按钮

    /**
     * Static, so it is shared by all instances, and each initView replaces it with its own box.
     * getEditText and InputBookText reach the most recently created shell's box.
     */
    static CommonEditBox editText;

    private OnClickListener mCancerClickListener;
    private OnClickListener mSureClickListener;
    private OnClickListener mInputBookListener;//通讯录按钮监听

    public ShellDialogFragment() {
    }

    /**
     * The passed view is stored as the content and added to the frame when the view is created.
     */
    public static ShellDialogFragment getInstance(String title ,View view) {
        ShellDialogFragment shellDialogFragment = new ShellDialogFragment();
        shellDialogFragment.title = title;
        shellDialogFragment.mContentView = view;
        return shellDialogFragment;
    }

    public static CommonEditBox getEditText(){
        return editText;

    }

    /**
     * Before the view exists this only stores the values, and initView adds the content later.
     * Afterwards it clears the frame and adds the new view. A null view just leaves the frame
     * empty. The title field is updated, but the title text view is not.
     */
    public void setContentView(String title,View view) {
        this.title = title;
        mContentView = view;
        if (frameLayout == null) {
            return;
        }
        frameLayout.removeAllViews();
        if (mContentView != null) {
            frameLayout.addView(mContentView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window!=null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view = inflater.inflate(R.layout.fra_shell_dialog, container, false);
        initView();
        return view;
    }

    /**
     * Writes into the shared static box, so a shell view must have been created first.
     */
    public void InputBookText(String phone_text) {
        editText.getEditText().setText(phone_text);
    }



    /**
     * Adds the stored content to the frame, then applies every stored setting to the freshly
     * inflated views.
     */
    private void initView() {
        frameLayout = (FrameLayout) view.findViewById(R.id.shell_dialog_framelayout);
        if (mContentView != null) {
            frameLayout.addView(mContentView);
        }
        btn_sure = (Button) view.findViewById(R.id.shell_dialog_btn_sure);
        btn_cancer     = (Button) view.findViewById(R.id.shell_dialog_btn_cancer);
        tv_title = (TextView) view.findViewById(R.id.shell_dialog_tv_title);
        mFooterLayout=(LinearLayout)view.findViewById(R.id.shell_dialog_footer);
        editText = (CommonEditBox)view.findViewById(R.id.phone);
        btn_inputBook=view.findViewById(R.id.iv_ibput_phone_book);


        mFooterLayout.setVisibility(footerVisible);
        btn_cancer.setVisibility(mCancerVisible);
        if (mCancerLabelRes != -1) {
            btn_cancer.setText(mCancerLabelRes);
        }
        if (mSureLabelRes != -1) {
            btn_sure.setText(mSureLabelRes);
        }

        // A null title shows as empty text.
        tv_title.setText(title == null ? "" : title);
        setCancelable(mCancerAble);



        // A custom sure listener replaces the default dismissal, so that listener must close the
        // dialog itself if needed.
        if (mSureClickListener != null) {
            btn_sure.setOnClickListener(mSureClickListener);
        } else {
            btn_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                dismiss();
                }
            });
        }
        if(null!=mCancerClickListener){
            btn_cancer.setOnClickListener(mCancerClickListener);
        }
        else {
            btn_cancer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // The contacts button gets no default action when no listener is set.
        if (mInputBookListener != null) {
            btn_inputBook.setOnClickListener(mInputBookListener);
        }


    }

    /**
     * Read only in initView, so it must be called before the view is created.
     */
    public void setCancer(boolean canceradble) {
        mCancerAble = canceradble;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With a fixed height, only the content frame is resized: width is screen width minus
        // ScreenUtils.getDimensionInt(getContext(), 32), and the height is used as pixels. On a
        // 1080-pixel screen, a call that returned 96 would give a width of 984.
        if (height != 0) {
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels - ScreenUtils.getDimensionInt(getContext(), 32), height));
        } else {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // 设置宽度
                    window.setLayout(
                            (displayMetrics.widthPixels - ScreenUtils.getDimensionInt(getContext(), 32)),
                            (window.getAttributes().height));
                }
            }
        }
    }

    /**
     * Updates the field, and the button too if it already exists. This replaces the default
     * dismissal.
     */
    public void setSureListener(OnClickListener listener) {
        mSureClickListener = listener;
        if (btn_sure != null) {
            btn_sure.setOnClickListener(mSureClickListener);
        }
    }
    public void setInputBookListener(OnClickListener listener) {
        mInputBookListener = listener;
        if (btn_inputBook != null) {
            btn_inputBook.setOnClickListener(mInputBookListener);
        }
    }

    public void setCancerListener(OnClickListener listener) {
        mCancerClickListener = listener;
        if (btn_cancer != null) {
            btn_cancer.setOnClickListener(mCancerClickListener);
        }
    }

    public void setCancerVisible(int cancerVisible) {
        mCancerVisible = cancerVisible;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // tv_title is assigned in initView, so this must be called after the view is created.
        this.title = title;
        tv_title.setText(title == null ? "" : title);
    }

    /**
     * 设置取消按钮的name
     *
     * @param resId
     */
    public void setCancerLabel(int resId) {
        mCancerLabelRes = resId;
    }

    /**
     * 设置确认按钮的文本
     *
     * @param resId
     */
    public void setSureLabel(int resId) {
        mSureLabelRes = resId;

    }

    /**
     * 设置弹框的高度
     */

    public void setHeight(int heightId) {
        // Stored as a pixel height for the content frame and applied in onStart.
        height = heightId;
    }

    /**
     * 设置底层是否显示
     */
    public void setFooterVisible(int Visibility) {
        // Takes a View visibility constant, applied to the footer only in initView.
        footerVisible = Visibility;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the caller's view from the frame so the same view object can be added to another
        // parent later.
        if(null!=mContentView&&mContentView.getParent()!=null){
            ViewGroup parent = (ViewGroup)mContentView.getParent();
            parent.removeView(mContentView);
        }
    }
}
