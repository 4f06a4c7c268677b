// Stands in for blankj utilcode's KeyboardUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public final class KeyboardUtils {
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    private KeyboardUtils() {
    }

    public interface OnSoftInputChangedListener {
        /**
         * @param height the soft keyboard's height in px, 0 when it is hidden
         */
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Calls the listener whenever the keyboard's height changes. The height is how far the visible
     * frame ends above the window's bottom, less the smallest such gap seen (a navigation bar).
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mBase = Integer.MAX_VALUE;
            private int mLast;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int gap = Math.max(0, decorView.getBottom() - rect.bottom);
                mBase = Math.min(mBase, gap);
                int height = gap - mBase;
                if (height != mLast) {
                    mLast = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        unregisterSoftInputChangedListener(activity);
        LISTENERS.put(activity, layoutListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * adjustResize does nothing in a full-screen window: the content is cut to the part above the
     * keyboard by hand.
     */
    public static void fixAndroidBug5497(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mLastUsable;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                child.getWindowVisibleDisplayFrame(rect);
                int usable = rect.bottom;
                if (usable == mLastUsable) {
                    return;
                }
                mLastUsable = usable;
                int full = child.getRootView().getHeight();
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
            }
        });
    }
}
