package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * PopupWindow over a layout given by id. While it shows, the activity behind is dimmed to the
 * background level; the ViewInterface wires the layout's views once it is inflated. A title, when
 * set, goes into the layout's tv_title view.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    private float mBackGroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        mContext = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackGroundLevel(1.0f);
    }

    private void setBackGroundLevel(float level) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = level;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackGroundLevel(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId, int position);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width;
        private int height;
        private float backGroundLevel = 1.0f;
        private int animationStyle = -1;
        private ViewInterface listener;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** 1.0 leaves the activity as it is; 0.5 dims it to half. */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            if (titleView != null && title != null) {
                titleView.setText(title);
            }
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.mBackGroundLevel = backGroundLevel;
            if (listener != null) {
                listener.getChildView(view, layoutResId, 0);
            }
            return popupWindow;
        }
    }
}
