/*
 * Shows a full-screen dialog whose background is a blurred snapshot of the host activity's window,
 * with an optional caller view on top. In onViewCreated the activity's decor view is captured
 * through its drawing cache and blurred by BitmapUtils.getBulrBitmap with the value 25. The result
 * goes into the bulr image, and any stored contentView is then added to the container frame.
 * setContentView must therefore be called before the view is created. onStart stretches the dialog
 * window to fill the screen.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.BitmapUtils;

public class SgGroundGlassDialog extends BaseDialogFragment {

    private ImageView img;
    private View contentView = null;

    public ImageView getImg() {
        return img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout     frameLayout = (FrameLayout) view.findViewById(R.id.container);
        ImageView bulr        = (ImageView) view.findViewById(R.id.bulr);
        // The blurred image view is kept so callers can reach it through getImg after creation.
        img = bulr;
        Bitmap screenWindow = captureScreenWindow();
        if (screenWindow != null) {
            bulr.setImageBitmap(BitmapUtils.getBulrBitmap(getContext(), screenWindow, 25));
        }
        if (contentView != null) {
            frameLayout.addView(contentView);
        }
    }

    /**
     * Destroys any existing cache first so getDrawingCache rebuilds the bitmap from what is on
     * screen now. Returns the view's cache bitmap, or null when there is no decor view.
     */
    public Bitmap captureScreenWindow() {
        View view = getActivity().getWindow().getDecorView();
        if (view != null) {
            if (view.isDrawingCacheEnabled()) {
                view.destroyDrawingCache();
            }
            view.setDrawingCacheEnabled(true);
            Bitmap screenshot;
            screenshot = view.getDrawingCache();
            return screenshot;
        }
        return null;
    }

    /**
     * Only stores the view, which onViewCreated adds once, so a call made after creation does not
     * change the shown dialog. Returns this for chaining.
     */
    public SgGroundGlassDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * 设置对话框图层宽度，高度
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                // 消除系统默认对话框边距
                window.getDecorView().setPadding(0, 0, 0, 0);
                // The edited attributes take effect only once they are written back to the window.
                window.setAttributes(params);
            }
        }
    }
}
