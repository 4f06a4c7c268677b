/*
 * Applies a set of popup options to a PopupWindow. PopupParams collects the content view or layout
 * id, title, size, touch, background level and animation settings. Its apply method pushes them
 * into a PopupController bound to that window. apply sets the title first, because installContent
 * writes the title only while installing content. It then sets the content, size and touch
 * behaviour, and applies the background level and animation only when their flags are on.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

class PopupController {
    View mPopupView;
    private String title;
    private Context context;
    private PopupWindow popupWindow;
    private Window mWindow;

    private int layoutResId;
    private View mView;


    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * Passing a layout id clears any stored view. installContent prefers a non-zero layoutResId,
     * so this id wins.
     */
    public void setView(int layoutResId) {
        mView = null;
        this.layoutResId = layoutResId;
        installContent();
    }

    public void setView(View view) {
        mView = view;
        // Resetting the id to 0 makes installContent use this view instead of a previously set
        // layout.
        layoutResId = 0;
        installContent();
    }

    private void installContent() {
        if (layoutResId != 0) {
            mPopupView = LayoutInflater.from(context).inflate(layoutResId, null);
        } else if (mView != null) {
            mPopupView = mView;
        }

        // The title goes into a TextView with id tv_tab_title if the content has one; otherwise it
        // is ignored.
        if (!TextUtils.isEmpty(title)) {
            TextView title_tv = (TextView) mPopupView.findViewById(R.id.tv_tab_title);
            if (title_tv != null) {
                title_tv.setText(title);
            }
        }

        popupWindow.setContentView(mPopupView);
    }

    private void setWidthAndHeight(int width, int height) {
        // If either dimension is 0, both become wrap content. For example, 300 by 0 gives wrap
        // content for width and height.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    void setBackGroundLevel(float level) {
        // The context must be an Activity. level sets the window's alpha; exactly 1.0f clears
        // FLAG_DIM_BEHIND, and any other value adds it.
        mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = level;
        if (level == 1.0f) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mWindow.setAttributes(lp);
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    private void setOutsideTouchable(boolean touchable) {
        // A transparent background is set each time, and focusability follows the same flag as
        // outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setFocusable(touchable);
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * UNSPECIFIED in both directions lets the view measure at its natural size, which can then be
     * read from its measured width and height.
     */
    public static void measureWidthAndHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    static class PopupParams {
        public Context mContext;

        public int layoutResId;
        public View mView;
        public String title;
        public int mWidth;
        public int mHeight;
        public int animationStyle;
        /**
         * Defaults to true, so popups close on outside touch and take focus unless this is turned
         * off.
         */
        public boolean isTouchable = true;
        public boolean isShowBg;
        /**
         * Used only when isShowBg is true. Its default of 0f would set the window alpha to zero.
         */
        public float bg_level;
        public int code = 0;
       public boolean isShowAnim;



        public PopupParams(Context context) {
            this.mContext = context;
        }


        public void apply(PopupController controller) {
            if (!TextUtils.isEmpty(title)) {
                controller.setTitle(title);
            }
            // A supplied view takes priority over a layout id. With neither, apply throws
            // IllegalArgumentException before touching the window size.
            if (mView != null) {
                controller.setView(mView);
            } else if (layoutResId != 0) {
                controller.setView(layoutResId);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.setWidthAndHeight(mWidth, mHeight);
            controller.setOutsideTouchable(isTouchable);
            if (isShowBg){
                controller.setBackGroundLevel(bg_level);
            }
            if (isShowAnim){
                controller.setAnimationStyle(animationStyle);
            }

        }

    }
}
