/*
 * Applies one fixed configuration to a WebSettings: zoom with built-in controls, a single-column
 * overview layout, JavaScript, DOM storage, app cache and default caching.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView;

import android.os.Build;
import android.webkit.WebSettings;

public class WebViewUtils {

    public static void setWebSetting(WebSettings setting) {
        setting.setSupportZoom(true); /*设置支持缩放*/
        setting.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 默认为MEDIUM (中等), FAR：远
        setting.setBuiltInZoomControls(true); // 使用内部控件
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 纵向页面尺寸加宽,满屏显示
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older versions keep their platform
        // default; newer ones block HTTP subresources on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
    }
}
