/*
 * A ClickableSpan that draws its text bold, in a chosen colour, with an optional underline and no
 * shadow. Its own onClick only writes a log line.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlerio.util.LogUtils;

public class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    private boolean underlineText = true;
    private int textColor;

    /**
     * With no colour given, the span uses a fixed grey-blue.
     */
    public SpannableClickable() {
        this.textColor = Color.parseColor("#8290AF");
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }


    @Override
    public void onClick(View v) {
        LogUtils.i("-------------------------");
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public SpannableClickable setUnderlineText(boolean underlineText) {
        this.underlineText = underlineText;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so that the colour, bold and underline set below replace what the base
        // class set.
        super.updateDrawState(ds);
        // 设置文本的颜色
        ds.setColor(textColor);
        ds.setFakeBoldText(true);
        // 超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
        ds.setUnderlineText(underlineText);
        ds.clearShadowLayer();
    }
}
