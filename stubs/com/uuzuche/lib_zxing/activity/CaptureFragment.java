// Stands in for zxing-library's CaptureFragment (com.uuzuche.lib_zxing): the scan view; no camera here, so nothing is decoded.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private final Handler mHandler = new Handler();
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    /**
     * Shows the layout named by the "layout_id" argument, else an empty frame.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt("layout_id");
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    /**
     * Takes the scan's control messages (a restart of the preview); with no camera they do nothing.
     */
    public Handler getHandler() {
        return mHandler;
    }
}
