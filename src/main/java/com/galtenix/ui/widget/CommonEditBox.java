/*
 * Builds a form field from view_common_edittext: an optional left icon, an optional label, a text
 * field, a status icon and an error line, all configured from CommonEditBox attributes in init.
 * setError moves between a valid state and an error state, and type decides how an error looks:
 * normal mode replaces the field with the message, no_msg mode turns the field text red and keeps
 * its earlier colour for restoring. mIsError holds the current state and also decides whether
 * no_msg mode saves that colour. Only the field text is carried through saved instance state.
 */
package com.galtenix.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenix.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CommonEditBox extends LinearLayout {
    /**
     * 字段检验错误类型
     * normal           显示不正确图标并显示错误信息（隐藏输入框）
     * no_msg           text颜色为红色并显示不正确图标不显示错误信息
     */
    public ErrorType type = ErrorType.normal;

    public enum ErrorType {
        normal,no_msg
    };
    private ImageView mIcon;
    private TextView mLabel;
    private android.widget.EditText mEditText;
    private ImageView mIconDone;
    private TextView mErrorLabel;
    /**
     * Shown in mIconDone for the valid and error states; they stay null when their attributes are
     * absent, so the icon then shows no image.
     */
    private Drawable mDrawableDone;
    private Drawable mDrawableFalse;

    public CommonEditBox(Context context) {
        this(context, null);
    }

    public CommonEditBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonEditBox(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_common_edittext, this);
        mIcon = (ImageView) findViewById(R.id.icon);
        mLabel = (TextView) findViewById(R.id.label);
        mEditText = (android.widget.EditText) findViewById(R.id.text);
        mIconDone = (ImageView) findViewById(R.id.ic_done);
        mErrorLabel = (TextView) findViewById(R.id.error);
        // Gives each inner field its own id in place of the layout's shared R.id.text, so several
        // boxes on one screen don't share it; the value is random and can differ between runs.
        mEditText.setId((int) (Math.random() * Integer.MAX_VALUE));
        TypedArray a =
                getContext()
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.CommonEditBox,
                                defStyleAttr, 0);
        // An absent icon attribute yields 0, which hides the icon.
        int iconRes = a.getResourceId(R.styleable.CommonEditBox_t_CommonEditBoxIcon,
                0);
        if (iconRes != 0) {
            mIcon.setImageResource(iconRes);
        } else {
            mIcon.setVisibility(GONE);
        }
        // Filters from the input type and max length are gathered here and installed together
        // below.
        List<InputFilter> filters = new ArrayList<InputFilter>();
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxLabel)) {
            String labelTxt = a.getString(R.styleable.CommonEditBox_t_CommonEditBoxLabel);
            mLabel.setText(labelTxt);
            if (TextUtils.isEmpty(labelTxt)) {
                mLabel.setVisibility(GONE);
            }
        } else {
            mLabel.setVisibility(GONE);
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxHint)) {
            mEditText.setHint(a.getString(R.styleable.CommonEditBox_t_CommonEditBoxHint));
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxDone)) {
            mDrawableDone = a.getDrawable(R.styleable.CommonEditBox_t_CommonEditBoxDone);
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxError)) {
            mDrawableFalse = a.getDrawable(R.styleable.CommonEditBox_t_CommonEditBoxError);
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxInputType)) {
            final int inputType = a.getInteger(R.styleable.CommonEditBox_t_CommonEditBoxInputType, 0);
            // 1: 密码, 3: 电话号码, 2: 数字
            if (inputType == 1) {
                mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The transformation method is what masks the typed characters.
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if (inputType == 3) {
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                // Phone fields take at most 19 characters, and only '+' and digits; the
                // DigitsKeyListener serves here as an InputFilter.
                filters.add(new InputFilter.LengthFilter(19));
                filters.add(DigitsKeyListener.getInstance("+0123456789"));
            } else if (inputType == 2) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxMaxLength)) {
            // Added after the phone filters, so both limits apply and the smaller wins, e.g.
            // maxLength 11 on a phone field allows 11.
            filters.add(new InputFilter.LengthFilter(a.getInteger(R.styleable.CommonEditBox_t_CommonEditBoxMaxLength, Integer.MAX_VALUE)));
        }
        if (a.hasValue(R.styleable.CommonEditBox_t_CommonEditBoxMaxLines)) {
            mEditText.setMaxLines(a.getInteger(R.styleable.CommonEditBox_t_CommonEditBoxMaxLines, Integer.MAX_VALUE));
        }
        // The status icon starts hidden until setError shows it.
        mIconDone.setVisibility(GONE);
        // The field's filters are replaced only when at least one was collected; otherwise its own
        // filters stay.
        if (!filters.isEmpty()) {
            InputFilter[] fArray = new InputFilter[filters.size()];
            for (int i = 0, len = filters.size(); i < len; i++) {
                fArray[i] = filters.get(i);
            }
            mEditText.setFilters(fArray);
        }
        a.recycle();
    }
    public void setErrorType(ErrorType errorType){
        type = errorType;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tapping the box clears the error with done false, focusing the field with the cursor at
        // the end; onFinishInflate runs only for XML inflation, so a box built in code gets no
        // listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setError(null, false);
            }
        });
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public TextView getLabel() {
        return mLabel;
    }

    public android.widget.EditText getEditText() {
        return mEditText;
    }

    public ImageView getIconDone() {
        return mIconDone;
    }

    /**
     * Looks up the message text for errorId and shows it as an error.
     */
    public void setError(int errorId) {
        setError(errorId, true);
    }

    public void setError(int errorId, boolean done) {
        setError(getContext().getString(errorId), done);
    }

    /**
     * done defaults to true, so setError(null) clears the error and shows the done drawable.
     */
    public void setError(String msg) {
        setError(msg, true);
    }
    public  void setIconLeft(int id){
        mIcon.setImageResource(id);
    }
    /**
     * Integer.MAX_VALUE means no colour saved yet; no_msg mode fills it on entering error and
     * reads it when clearing.
     */
    private int mTextColorTmp = Integer.MAX_VALUE;
    private String mMsgTmp;

    /**
     * 设置错误信息
     *
     * @param msg  为null时清除错误状态；否则进入错误状态并显示不正确的图标
     * @param done 清除错误时，为true显示正确的图标；
     *             为false时隐藏图标并使输入框获取焦点
     */
    public void setError(String msg, boolean done) {
        if (type == ErrorType.normal) {//普通情况
            if (msg == null) {
                this.mIsError = false;
                // Normal clear: empty and hide the message and show the field again.
                mErrorLabel.setText("");
                mErrorLabel.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
                if (done) {
                    mIconDone.setImageDrawable(mDrawableDone);
                    mIconDone.setVisibility(View.VISIBLE);
                } else {
                    // done false: focus the field, put the cursor after the last character and
                    // hide the status icon.
                    mEditText.requestFocus();
                    mEditText.setSelection(mEditText.getText().length());
                    mIconDone.setVisibility(View.GONE);
                }
            } else {

                mIsError = true;
                mIconDone.setImageDrawable(mDrawableFalse);
                mIconDone.setVisibility(View.VISIBLE);
                mErrorLabel.setText(msg);
                mErrorLabel.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the field keeps its place in the layout while the
                // message shows.
                mEditText.setVisibility(View.INVISIBLE);

            }
        }else{//no_msg 情况
            if(msg == null){
                // Restores only a colour an earlier error saved; clearing before any error leaves
                // the colour untouched.
                if(mTextColorTmp!=Integer.MAX_VALUE)
                mEditText.setTextColor(mTextColorTmp);
                if(done) {
                    mIconDone.setImageDrawable(mDrawableDone);
                    mIconDone.setVisibility(VISIBLE);
                }else{
                    mEditText.requestFocus();
                    mEditText.setSelection(mEditText.getText().length());
                    mIconDone.setVisibility(View.GONE);
                }
                mIsError = false;
            }else {
                // Saves only when entering error: black text saves black and turns red; a second
                // error while red keeps black saved instead of red.
                if(!mIsError){//记录之前的颜色及文本
                    mTextColorTmp = mEditText.getCurrentTextColor();
                    mMsgTmp = mEditText.getText().toString();
                }
                mIsError = true;
                mIconDone.setImageDrawable(mDrawableFalse);
                mIconDone.setVisibility(VISIBLE);
                mEditText.setTextColor(Color.RED);
            }
        }
    }
    /**
     * Set only by setError in the code here; isError returns it.
     */
    public boolean mIsError = false;

    public boolean isError() {
        return mIsError;
    }
    /**************************************状态保存相关******************************************************/
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state with the field text; the framework calls this only for a box
        // with an id.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.stateToSave = mEditText.getText().toString();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try{
            //恢复存储的状态
            if (state != null && state instanceof SavedState) {
                mEditText.setText(((SavedState) state).stateToSave);
            }
            super.onRestoreInstanceState(state);
        }catch (Exception e){

        }

    }

    /**
     * Empty: calling save or restoreHierarchyState directly on the box reads or writes nothing in
     * the container.
     */
    @Override
    public void restoreHierarchyState(SparseArray<Parcelable> container) {
    }

    @Override
    public void saveHierarchyState(SparseArray<Parcelable> container) {
    }

    /**
     * Holds the field text, written after the parent's state and read back in that same order.
     */
    static class SavedState extends BaseSavedState {
        String stateToSave;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            stateToSave = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(stateToSave);
        }

        /**
         * Parcelable requires this creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
