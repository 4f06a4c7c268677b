/*
 * Dialog fragment that fills a standard shell: optional title and subtitle, a content area, an ok
 * button, a cancel button with divider, a close icon and an optional middle icon. Callers
 * configure it through chained setters that only store values. onViewCreated reads them all at
 * once, so configuration must happen before the view is created. Int fields holding -1 mean "not
 * set" and keep the layout's defaults; color fields hold color resource ids resolved through
 * ResourcesCompat, and text fields hold string resource ids. Custom content comes from a layout id
 * inflated into the container or from a view given to setContentView, and dismiss events are
 * forwarded to an optional stored listener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;

/**
 * 统一模板的Dialog
 */
public class SgDialog extends BaseDialogFragment {

    protected TextView tvTitle;
    protected TextView tvSubTitle;

    /**
     * Assigned in onViewCreated; getEnsureView returns null before that.
     */
    private TextView btnOk;

    private CharSequence title;
    private CharSequence subTitle;
    private View contentView;
    private View mDivider;

    private boolean autoDismiss = true;
    private boolean mCancelVisible = true;
    private boolean isBoldTitle = false;

    /**
     * Color resource ids for the button backgrounds.
     */
    private int ensureBgColor = -1;
    private int cancelBgColor = -1;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * String resource ids passed to setText(int).
     */
    private int ensureStr = -1;
    private int cancelStr = -1;
    /**
     * Color resource ids, not color values.
     */
    private int ensureTextColor = -1;
    private int cancelTextColor = -1;
    private int titleColor = -1;
    /**
     * Sizes applied in sp units.
     */
    private int ensureTextSize = -1;
    private int titleTextSize = -1;
    /**
     * Drawable resource ids for the button backgrounds.
     */
    private int ensureTextBgRes = -1;
    private int cancelTextBgRes = -1;
    private boolean mCloseVisible = false;
    private boolean mEnsureVisible = true;
    private FrameLayout frameLayout;
    private int mShowMidIconRes;
    /**
     * The middle icon shows only when this flag is true and mShowMidIconRes is positive.
     */
    private boolean mShowMidIcon;
    private int iconClose = -1;
    private View.OnClickListener onSureClickListener;
    private View.OnClickListener onCancleClickListener;
    /**
     * Layout resource to inflate into the container; the default 0 means none, and contentView is
     * used instead.
     */
    private int layout;

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public int getLayoutId() {
        // Returns the shell layout; the layout given to setLayout goes into this shell's
        // container.
        return R.layout.dialog_base;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        frameLayout = (FrameLayout) view.findViewById(R.id.container);

        mDivider = view.findViewById(R.id.divider);
        btnOk = (TextView) view.findViewById(R.id.btn_ok);
        if (ensureStr != -1) {
            btnOk.setText(ensureStr);
        }
        if (ensureTextColor != -1) {
            btnOk.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ensureTextColor, getContext().getTheme()));
        }
        // The sure listener runs first, and the dialog closes only when autoDismiss is true; with
        // autoDismiss false the ok button leaves the dialog open.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    onSureClickListener.onClick(v);
                }
                if (autoDismiss) {
                    dismiss();
                }

            }
        });

        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvSubTitle = (TextView) view.findViewById(R.id.sub_title);

        if (titleColor != -1) {
            tvTitle.setTextColor(ResourcesCompat.getColor(getContext().getResources(), titleColor, getContext().getTheme()));
        }

        if (titleTextSize != -1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        }


        // A null or empty title hides its view instead of showing an empty line; the subtitle
        // below follows the same rule.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
        // Bold is applied only when there is a non-empty title.
        if (isBoldTitle && !TextUtils.isEmpty(title)) {
            tvTitle.getPaint().setFakeBoldText(true);//粗体
        }

        // The view is cast to TextView only when cancel text or text color is set; the background
        // setters work on any View.
        View viewCancle = view.findViewById(R.id.btn_cancel);
        if (cancelStr != -1) {
            ((TextView)viewCancle).setText(cancelStr);
        }
        if (cancelTextColor != -1) {
            ((TextView)viewCancle).setTextColor(ResourcesCompat.getColor(getContext().getResources(), cancelTextColor, getContext().getTheme()));
        }
        // When both a background resource and a background color are set, the color is applied
        // later and replaces the resource; the ok button below uses the same order.
        if (cancelTextBgRes != -1) {
            viewCancle.setBackgroundResource(cancelTextBgRes);
        }
        if (cancelBgColor != -1) {
            viewCancle.setBackgroundColor(ResourcesCompat.getColor(getResources(), cancelBgColor, getContext().getTheme()));
        }
        if (ensureTextSize != -1) {
            btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, ensureTextSize);
        }
        if (ensureTextBgRes != -1) {
            btnOk.setBackgroundResource(ensureTextBgRes);
        }
        if (ensureBgColor != -1) {
            btnOk.setBackgroundColor(ResourcesCompat.getColor(getResources(), ensureBgColor, getContext().getTheme()));
        }
        if (ensureTextColor != -1) {
            btnOk.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ensureTextColor, getContext().getTheme()));
        }

        // Cancel always dismisses after its listener, whatever autoDismiss is.
        viewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancleClickListener != null) {
                    onCancleClickListener.onClick(v);
                }

                dismiss();
            }
        });
        // Hiding cancel also hides the divider.
        if (!mCancelVisible) {
            viewCancle.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        ImageView close = (ImageView) view.findViewById(R.id.close);
        // The close icon shares the cancel listener and also always dismisses.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancleClickListener != null) {
                    onCancleClickListener.onClick(v);
                }
                dismiss();
            }
        });
        if (mCloseVisible) {
            // Only a positive id replaces the layout's icon, so the -1 default keeps it.
            if (iconClose > 0) {
                close.setImageResource(iconClose);
            }
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        if (mEnsureVisible) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        // With neither button visible, the whole button row is hidden. The lookup uses this
        // class's findViewById, which reads getView().
        if (!mEnsureVisible && !mCancelVisible) {
            findViewById(R.id.layout_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_btn).setVisibility(View.VISIBLE);
        }

        // setShowMidIcon(true) alone shows nothing without a positive resource;
        // setShowMidIcon(int) sets both values at once.
        if (mShowMidIcon && mShowMidIconRes > 0) {
            ImageView midIcon = (ImageView) view.findViewById(R.id.icon_dialog);
            midIcon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_top_dialog).setVisibility(View.VISIBLE);
            midIcon.setImageResource(mShowMidIconRes);
        }

        // A layout id takes priority over a view from setContentView: it replaces contentView and
        // clears the container before adding. Without a layout id, the stored contentView is added
        // without clearing.
        if (layout > 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layout, null, false);
            frameLayout.removeAllViews();
        }
        //设置自定义view
        if (contentView != null) {
            frameLayout.addView(contentView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists by now; its dismiss goes to this fragment, which forwards it to a stored listener.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Registration happens here only when a listener was stored before the dialog existed;
            // once the dialog exists, setOnDismissListener registers immediately.
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parent's dismiss handling runs first, then the stored listener, if any.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Takes a string resource id.
     */
    public SgDialog setEnsureText(int ensureStr) {
        this.ensureStr = ensureStr;
        return this;
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public SgDialog setEnsureTextColor(int ensureTextColor) {
        this.ensureTextColor = ensureTextColor;
        return this;
    }

    public SgDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public SgDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SgDialog setCancelText(int cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public SgDialog setBoldTitle(boolean isBoldTitle) {
        this.isBoldTitle = isBoldTitle;
        return this;
    }

    public SgDialog setEnsureTextSize(int ensureTextSize) {
        this.ensureTextSize = ensureTextSize;
        return this;
    }

    public SgDialog setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public SgDialog setEnsureBackgroundColor(int backgroundColor) {
        ensureBgColor = backgroundColor;
        return this;
    }

    public SgDialog setCancelBackgroundColor(int backgroundColor) {
        cancelBgColor = backgroundColor;
        return this;
    }

    public SgDialog setEnsureBackgroundRes(int backgroundRes) {
        ensureTextBgRes = backgroundRes;
        return this;
    }

    public SgDialog setCancelBackgroundRes(int backgroundRes) {
        cancelTextBgRes = backgroundRes;
        return this;
    }

    public SgDialog setCancelVisible(boolean value) {
        mCancelVisible = value;
        return this;
    }

    public TextView getEnsureView() {
        return btnOk;
    }

    public SgDialog setShowMidIcon(boolean show) {
        mShowMidIcon = show;
        return this;
    }

    /**
     * A positive id turns the icon on, and zero or a negative id turns it off.
     */
    public SgDialog setShowMidIcon(int showMidIconRes) {
        mShowMidIcon =  showMidIconRes > 0;
        mShowMidIconRes = showMidIconRes;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Centers the window and sets its width to the screen width minus
            // ScreenUtils.getDimensionInt(getContext(), 32). This runs on every onStart, and only
            // when both the dialog and its window exist.
            attributes.gravity = Gravity.CENTER;
            attributes.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext(), 32);
            window.setAttributes(attributes);
        }
    }

    /**
     * Returns null while the fragment has no view, for example before onViewCreated or after the
     * view is destroyed.
     */
    public View findViewById(int resID) {
        if (getView() != null) {
            return getView().findViewById(resID);
        }
        return null;
    }

    public SgDialog setSureClickedListener(View.OnClickListener onSureClickListener) {

        this.onSureClickListener = onSureClickListener;
        return this;
    }

    public SgDialog setOnCancleClickListener(View.OnClickListener onCancleClickListener) {
        this.onCancleClickListener = onCancleClickListener;
        return this;
    }

    public SgDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public SgDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }


    /**
     * Both values are read in onViewCreated, so call this before the view exists; a positive
     * layout id from setLayout replaces this view.
     */
    public void setContentView(String title, View contentView) {
        this.title = title;
        this.contentView = contentView;
    }

    /**
     * Can be called before or after the dialog exists; when called before, registration happens in
     * onActivityCreated.
     */
    public SgDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        // The dialog keeps this fragment as its dismiss listener; onDismiss forwards to the stored one.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
        }
        return this;
    }

    public SgDialog setCloseVisible(boolean visible) {
        mCloseVisible = visible;
        return this;
    }

    public SgDialog setEnsureVisible(boolean visible) {
        mEnsureVisible = visible;
        return this;
    }

    public SgDialog setIconClose(int res) {
        iconClose = res;
        return this;
    }

    public SgDialog setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }
}
