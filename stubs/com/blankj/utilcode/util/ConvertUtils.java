// Stands in for blankj utilcode's ConvertUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static InputStream bytes2InputStream(byte[] bytes) {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
