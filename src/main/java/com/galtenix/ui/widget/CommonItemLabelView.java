/*
 * A horizontal row view that inflates view_common_textview into itself, then fills its icon, label
 * and data views from the CommonItemLabelView XML attributes. The three child views are looked up
 * once in init and kept, so the getters and setData all act on the same inflated children. setData
 * also makes the data view visible, and getData reads its current text back as a String.
 */
package com.galtenix.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenix.ui.R;

/**
 * 通用的item view
 */
public class CommonItemLabelView extends LinearLayout {
    private ImageView mIcon;
    private TextView mLabel;
    private TextView mDataLabel;

    public CommonItemLabelView(Context context) {
        this(context, null);
    }

    public CommonItemLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public CommonItemLabelView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle);
    }

    /**
     * Runs from the three- and four-argument constructors; inflating with this as root attaches
     * the layout's children directly, so the findViewById lookups must come after it.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_common_textview, this);
        mIcon = findViewById(R.id.icon);
        mLabel = findViewById(R.id.label);
        mDataLabel = findViewById(R.id.data);

        final Resources.Theme theme = getContext().getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.CommonItemLabelView, defStyle, 0);

        // An icon resource id of 0 means the attribute is absent, and the icon view is then
        // removed from layout with GONE instead of leaving an empty gap.
        int icon = attributes.getResourceId(R.styleable.CommonItemLabelView_t_CommonItemLabelViewIcon, 0);
        if (icon != 0) {
            mIcon.setImageResource(icon);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        // The hasValue checks keep whatever text the inflated layout already holds when an
        // attribute is not set, instead of replacing it with an empty value.
        if (attributes.hasValue(R.styleable.CommonItemLabelView_t_CommonItemLabelViewLabel)) {
            String label = attributes.getString(R.styleable.CommonItemLabelView_t_CommonItemLabelViewLabel);
            mLabel.setText(label);
        }
        if (attributes.hasValue(R.styleable.CommonItemLabelView_t_CommonItemLabelViewData)) {
            String data = attributes.getString(R.styleable.CommonItemLabelView_t_CommonItemLabelViewData);
            mDataLabel.setText(data);
        }
        attributes.recycle();
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public TextView getLabel() {
        return mLabel;
    }

    public TextView getDataLabel() {
        return mDataLabel;
    }

    public void setData(int label) {
        mDataLabel.setText(label);
        mDataLabel.setVisibility(VISIBLE);
    }

    public void setData(String label) {
        mDataLabel.setText(label);
        mDataLabel.setVisibility(VISIBLE);
    }

    public String getData() {
        return mDataLabel.getText().toString();
    }
}
