package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Formats a text like String.format and shows the values put into it in the highlight colour.
 */
public class FormatSpan {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mHighLightColor;

    public FormatSpan highLightTextColor(int color) {
        mHighLightColor = color;
        return this;
    }

    public FormatSpan text(String format, String... values) {
        String text = String.format(Locale.getDefault(), format, (Object[]) values);
        int start = mBuilder.length();
        mBuilder.append(text);
        for (String value : values) {
            int i = value == null || value.isEmpty() ? -1 : text.indexOf(value);
            if (i >= 0) {
                mBuilder.setSpan(new ForegroundColorSpan(mHighLightColor), start + i, start + i + value.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public Spannable spannable() {
        return mBuilder;
    }
}
