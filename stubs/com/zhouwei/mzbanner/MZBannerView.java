// Stand-in for MZBannerView (com.zhouwei.mzbanner): only what this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app only places this view; it sets no pages on it. */
public class MZBannerView extends FrameLayout {

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
