/*
 * Shows a text with an optional "#tag#" prefix, collapsed to mCollapsedLines lines, with a
 * clickable suffix that switches between collapsed and expanded. setFullString stores the full
 * text, shows it hidden and clipped, and flags the next layout. onLayout then records the line
 * count and calls applyState, which trims the text to fit with the suffix, rebuilds the spans, and
 * posts the final maxLines and text, making the view visible. A click on the whole view toggles
 * the state, or a click on the suffix span when mSuffixTrigger is set. Tag and body clicks go to
 * an ItemListern.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

/**
 * Auto collapsed/expanded states TextView.
 *
 */
public class CollapsibleTextView extends EmojiconTextView {

    private int mSuffixColor = Color.BLUE;

    private int mTextColor = Color.BLUE;

    private int mCollapsedLines = 1;//text maxLines

    private boolean mSuffixTrigger = false;//Whether triggers state when click suffix text

    private String mText;//The complete text

    /**
     * Line count of the full text, captured in onLayout. It is 0 until then, which makes
     * applyState return, and it becomes maxLines when expanded.
     */
    private int lineCount;

    private boolean mShouldInitLayout = false;//Whether needs init initial layout

    private boolean mExpanded = false;//The initial state is default false



    private String mCollapsedText = " Show All";

    private String mExpandedText = " Hide";

    private View.OnClickListener mCustomClickListener;

    /**
     * Gets tag taps, and body taps when mSuffixTrigger is set; may be null.
     */
    ItemListern listern;

    /**
     * suffix holds the suffix from the last applyState call and is read later by its posted
     * runnable; str holds the spannable that call built.
     */
    String suffix;
    SpannableString str;

public void setListern(ItemListern listern){
    this.listern=listern;
    }


    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CollapsibleTextView, defStyleAttr, 0);

        // Emoji size defaults to the text size.
        setEmojiconSize((int) a.getDimension(R.styleable.CollapsibleTextView_emojicon_size, getTextSize()));


        mSuffixColor = a.getColor(R.styleable.CollapsibleTextView_suffix_color,
                Color.BLUE);

        mCollapsedLines = a.getInt(R.styleable.CollapsibleTextView_max_collapsed_lines, 1);
        mCollapsedText = a.getString(R.styleable.CollapsibleTextView_max_collapsed_suffix_text);
        if(TextUtils.isEmpty(mCollapsedText))
            mCollapsedText = " Show All";
        mExpandedText = a.getString(R.styleable.CollapsibleTextView_max_expanded_suffix_text);
        if(TextUtils.isEmpty(mExpandedText))
            mExpandedText = " Hide";
        mSuffixTrigger = a.getBoolean(R.styleable.CollapsibleTextView_suffix_trigger, false);

        mText = getText() == null ? null : getText().toString();
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(mClickListener);
    }
    /**
     * With mSuffixTrigger false, a tap anywhere toggles the state; the custom listener, if set,
     * runs either way.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mSuffixTrigger){
                mExpanded = !mExpanded;
                applyState(mExpanded);
            }
            if(mCustomClickListener != null){
                mCustomClickListener.onClick(v);
            }
        }
    };

    private ClickableSpan mClickSpanListener = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            if(mSuffixTrigger){
                mExpanded = !mExpanded;
                applyState(mExpanded);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Skipping super keeps ClickableSpan's link colour off, so the body keeps the colour of its
     * ForegroundColorSpan or the view's text colour.
     */
    private ClickableSpan mItemClickSpanListener = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            if(listern != null){
                listern.itemListern("");
            };
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }


    };
    private ClickableSpan mTagClickSpanListener = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if(listern != null){
            listern.TagListern();
            };
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Builds the displayed text for the given state. Collapsing reads getLayout(), so it must run
     * after the view is laid out. Fewer than one collapsed line throws. A text that fits in the
     * collapsed lines is left as it is.
     */
    private void applyState(boolean isExpanded){
        // lineCount is 0 until onLayout stores it, so any call before the first overflowing layout
        // does nothing.
        if(TextUtils.isEmpty(mText) || lineCount <= mCollapsedLines)
            return;

        String text = mText;

        if(isExpanded){
            //We need show all text
            suffix = mExpandedText;
        }
        else{
            //We need collapse the text
            if(mCollapsedLines - 1 >=0) {
                int lineEndIndex = getLayout().getLineEnd(mCollapsedLines - 1);
                suffix = mCollapsedText;
                // Backs off by the suffix length minus 2: a line end of 60 with " Show All" (9
                // characters) gives 53. If that would not be positive, the line end is kept.
                lineEndIndex = lineEndIndex - suffix.length() + 2 > 0 ? lineEndIndex - suffix.length() + 2 : lineEndIndex;
                text = mText.substring(0, lineEndIndex);
                //We need reset the lineEndIndex according the fact the suffix text always suffix the displayed text
                TextPaint paint = getPaint();
                // The fit check treats the collapsed lines as one line of the inner width times
                // mCollapsedLines. It removes one character per pass until the text plus the
                // suffix measures within that width.
                int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                availableWidth *= mCollapsedLines ;
                while (paint.measureText(text + suffix) > availableWidth) {
                    text = text.substring(0, --lineEndIndex);
                }
            }
            else
                throw new RuntimeException("CollapsedLines must equal or greater than 1");
        }

        //Set the suffix text style
        text = text + suffix;

        // With a search key, the spannable comes from Utils.matcherSearchTitle, given the text,
        // the key and a colour resource; otherwise it is plain.
        if (TextUtils.isEmpty(key)) {
            str = new SpannableString(text);
        } else {
            str = Utils.matcherSearchTitle(getContext(), R.color.new_title_tip_color, text, key);
        }
        // The tag spans 0 to tagname.length(), the body runs from there to the suffix start, and
        // the suffix is the last suffix.length() characters. Body and suffix are clickable only
        // when mSuffixTrigger is set, and with an empty tagname the tag spans cover nothing.
        if(mSuffixTrigger){
            str.setSpan(mClickSpanListener, text.length() - suffix.length(),
                    text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(mItemClickSpanListener, tagname.length(), text.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        str.setSpan(mTagClickSpanListener, 0, tagname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(mSuffixColor), 0, tagname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(mSuffixColor), text.length() - suffix.length(),
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Posting moves the text change out of the current call, which may be onLayout. The
        // runnable picks the line limit by whether suffix is the expanded text, and passes 13/10
        // of the text size to Utils.getImageString, so 40 px gives 52.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);

                if(suffix.equals(mExpandedText)){
                    CollapsibleTextView.this.setMaxLines(lineCount);
                }else{
                    CollapsibleTextView.this.setMaxLines(mCollapsedLines);
                }
                setText(Utils.getImageString(getContext(),str,((int)getTextSize()*13)/10));
            }
        });




    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared only when the text overflows the collapsed lines, so this runs once
        // per setFullString. A text that fits leaves the flag set and the view as setFullString
        // left it.
        if(mShouldInitLayout && getLineCount() > mCollapsedLines){
            lineCount = getLineCount();

            mShouldInitLayout = false;
            applyState(mExpanded);
        }
    }
    /**
     * key is kept when setFullString gets null, and tagname is kept when the tag is empty.
     */
    String key = "";
    String tagname = "";
    public void setFullString(String tag,String text,String key){
        if(key != null){
            this.key = key;
        }
        if(!TextUtils.isEmpty(tag)) {
            tagname = "#"+ tag+"#";
        }
        // mText includes the tag, so span offsets start the body at tagname.length().
        mText = tagname+text;
        // Resetting lineCount stops applyState using the previous text's count until onLayout
        // measures this one. Hiding the view keeps the untrimmed text from showing before then.
        lineCount = 0;
        mShouldInitLayout = true;
        setVisibility(View.INVISIBLE);

        SpannableString str = new SpannableString(mText);
        str.setSpan(mTagClickSpanListener, 0, tagname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(mSuffixColor), 0, tagname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same body spans as in applyState, plus a fixed body colour.
        if(mSuffixTrigger) {
            str.setSpan(mItemClickSpanListener, tagname.length(), mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#313131")), tagname.length(), mText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        setMaxLines(mCollapsedLines);
        setEmjoyText(str);
        // mShouldInitLayout is true at this point, so the view is shown only when the current line
        // count is within the collapsed lines.
        if(!mShouldInitLayout || getLineCount() <= mCollapsedLines)
            setVisibility(View.VISIBLE);
    }
    private void setEmjoyText(SpannableString spannableStr){
        setText(Utils.getImageString(getContext(), spannableStr,((int)getTextSize()*13)/10));
    }
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Only a change of state triggers applyState.
     */
    public void setExpanded(boolean mExpanded) {
        if(this.mExpanded != mExpanded){
            this.mExpanded = mExpanded;
            applyState(mExpanded);
        }
    }

    public int getSuffixColor() {
        return mSuffixColor;
    }

    /**
     * This setter and the trigger and suffix-text setters below reapply the current state at once.
     * Before onLayout sets lineCount, they change only the field.
     */
    public void setSuffixColor(int mSuffixColor) {
        this.mSuffixColor = mSuffixColor;
        applyState(mExpanded);
    }

    public int getCollapsedLines() {
        return mCollapsedLines;
    }

    /**
     * Makes the next layout recompute the collapsed text. The full text is set again with its tag
     * style, through setFullString with the current tag and key.
     */
    public void setCollapsedLines(int mCollapsedLines) {
        this.mCollapsedLines = mCollapsedLines;
        mShouldInitLayout = true;
        // mText must be non-null here; the tag is cut off because setFullString adds the kept
        // tagname again.
        setFullString(null, mText.substring(tagname.length()), null);
    }

    public boolean isSuffixTrigger() {
        return mSuffixTrigger;
    }

    public void setSuffixTrigger(boolean mSuffixTrigger) {
        this.mSuffixTrigger = mSuffixTrigger;
        applyState(mExpanded);
    }

    public String getCollapsedText() {
        return mCollapsedText;
    }

    public void setCollapsedText(String mCollapsedText) {
        this.mCollapsedText = mCollapsedText;
        applyState(mExpanded);
    }

    public String getExpandedText() {
        return mExpandedText;
    }

    public void setExpandedText(String mExpandedText) {
        this.mExpandedText = mExpandedText;
        applyState(mExpanded);
    }

    /**
     * Span tap callbacks: itemListern gets an empty string from the body span, and TagListern
     * fires from the tag span.
     */
    public interface ItemListern{
        public void itemListern(String key1);
        public void TagListern();


    }
}
