/*
 * Builds small dialogs on the Context given to the constructor: a loading dialog with an animated
 * GIF and a caption, and a short message dialog that shows itself and closes after a delay. Each
 * instance holds at most one Dialog in mDialog. Every builder first dismisses and drops the
 * previous dialog, and closeDialog releases it. getInstance returns a new instance on each call,
 * so callers do not share that slot. The getLoadingDialog methods only build the dialog, so the
 * caller must call show() on the result.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DialogUtils {
    private Dialog mDialog;
    private Context mContext;

    public DialogUtils(Context context) {
        this.mContext = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /**
     * When isShowTip is false, the caption view is hidden. isCancelable sets both back-key
     * cancelling and outside-touch cancelling to the same value.
     */
    public Dialog getLoadingDialog(boolean isShowTip, boolean isCancelable) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getDimensionInt(mContext, 160), ScreenUtils.getDimensionInt(mContext, 100));
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        // The GIF is loaded through the application context. loading_01 is shown while it loads
        // and if loading fails.
        Glide.with(mContext.getApplicationContext()).load(R.raw.loading).asGif().placeholder(R.drawable.loading_01).error(R.drawable.loading_01).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        if (!isShowTip) {
            TextView loadingTip = (TextView) view.findViewById(R.id.loading_tip_bottom);
            loadingTip.setVisibility(View.GONE);
        }

        mDialog.setContentView(view,lp);
        if (isCancelable) {
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setCancelable(isCancelable);
        return mDialog;
    }

    public Dialog getLoadingDialog(){
        return getLoadingDialog(true, true);
    }

    /**
     * Unlike the two-flag overload, this one always shows the caption with key as its text, is
     * always cancelable, and does not give the window a transparent background.
     */
    public Dialog getLoadingDialog(String key) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getDimensionInt(mContext, 160), ScreenUtils.getDimensionInt(mContext, 100));
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        Glide.with(mContext.getApplicationContext()).load(R.raw.loading).asGif().placeholder(R.drawable.loading_01).error(R.drawable.loading_01).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        TextView loadingTip = (TextView) view.findViewById(R.id.loading_tip_bottom);
        loadingTip.setText(key);
        mDialog.setContentView(view,lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        return mDialog;
    }

    /**
     * 关闭加载圈提示
     */
    public void closeDialog(Context context) {
        // Does nothing when context is null, even if a dialog is held; context is only tested,
        // never used. Exceptions from dismiss or cancel are swallowed, and mDialog is cleared
        // either way.
        if (context != null && mDialog != null) {
            try {
                mDialog.dismiss();
                mDialog.cancel();
            } catch (Exception e) {
            }

            mDialog = null;
        }
    }

    /**
     * A resId of 0 hides the icon. A null or empty text returns before the content is set and
     * before show(), so nothing appears. Even so, the previous dialog has already been dismissed,
     * and mDialog now holds a new dialog that was never shown. Any exception is caught and only
     * logged.
     */
    public void showShortToast(String text, int resId) {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (mContext == null) {
                return;
            }
            mDialog = new Dialog(mContext, R.style.CustomDialog);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View view = View.inflate(mContext, R.layout.dialog_load_success, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getDimensionInt(mContext, 160), ScreenUtils.getDimensionInt(mContext, 100));
            if (resId != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.loaded_iv);
                imageView.setImageResource(resId);
            } else {
                view.findViewById(R.id.loaded_iv).setVisibility(View.GONE);
            }
            TextView loadingTip = (TextView) view.findViewById(R.id.loaded_tip_bottom);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            loadingTip.setVisibility(View.VISIBLE);
            loadingTip.setText(text);
            mDialog.setContentView(view, lp);

            // After 3000 ms this dismisses whatever dialog mDialog points to at that moment. That
            // may be a newer dialog if another builder ran in between, and mDialog itself is not
            // cleared.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }, 3000);
            mDialog.show();
        } catch (Exception e) {
            LogUtils.log("---------------");
        }

    }
}
