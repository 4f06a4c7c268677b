// Stands in for the RongCloud RTC SDK (cn.rongcloud.rtc): a video surface; nothing is rendered into it here.
package cn.rongcloud.rtc.engine.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RongRTCVideoView extends FrameLayout {
    public RongRTCVideoView(Context context) {
        super(context);
    }
}
