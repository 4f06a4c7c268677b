// Stands in for blankj utilcode's SpanUtils (com.blankj.utilcode.util): builds styled text piece by piece.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /**
     * Indents the last appended piece: its first line by first px, the others by rest px.
     */
    public SpanUtils setLeadingMargin(int first, int rest) {
        mBuilder.setSpan(new LeadingMarginSpan.Standard(first, rest), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
