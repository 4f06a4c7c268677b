// Stands in for the Tencent GDT ad SDK (com.qq.e): delivers no ad.
package com.qq.e.ads.nativ;

import java.util.List;

import com.qq.e.comm.util.AdError;

public class NativeExpressAD {
    /** The error reported for every request: no ad. */
    public static final int ERROR_NO_AD = 5004;

    private final NativeExpressADListener mListener;

    public NativeExpressAD(NativeExpressADListener listener) {
        mListener = listener;
    }

    public void loadAD(int count) {
        mListener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);
    }
}
