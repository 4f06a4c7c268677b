/*
 * Lets the user edit a personal description. The field starts with the current user's descr,
 * typing is filtered, and the title bar's right button saves. Saving passes the text, the user and
 * the current device to the action's upDesc, which reports back through onUpDescSuccess or
 * onUpDescFailed. On success the text goes back to the caller as the PARAM extra with RESULT_OK.
 * beforeTextChanged and onTextChanged share resetText and inputAfterText to undo rejected input.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.PersonalDescAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPersonDescConstruct;

/**
 * 用户信息-简介
 */
public class PersonalDescActivity extends BaseActivity<IPersonDescConstruct.IPersonalDescAction>
        implements IPersonDescConstruct.IPersonalDescView, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener{
    private EditText mEtContent;
    /**
     * Set just before the field is restored in code, so the change callback that restore causes
     * skips filtering once; onTextChanged clears it on that next call.
     */
    private boolean resetText;
    private int cursorPos;
    /**
     * Snapshot of the text before the latest edit, used to restore the field when emoji are
     * rejected.
     */
    private String inputAfterText;

    @Override
    public IPersonDescConstruct.IPersonalDescAction getAction() {
        return new PersonalDescAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personal_desc;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.descr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEtContent = (EditText)findViewById(R.id.et_content);
        // The text is set before the watcher is attached, so the initial description is not
        // filtered.
        mEtContent.setText(getApp().getUser_2().descr);
        mEtContent.addTextChangedListener(this);
        mEtContent.setOnEditorActionListener(this);
        TextView tv_right = (TextView)findViewById(R.id.lib_tv_right);
        TextView tv_mid = (TextView)findViewById(R.id.titleBarBtnTitle);
        tv_mid.setTextColor(getResources().getColor(R.color.text_color333));
        tv_right.setTextColor(getResources().getColor(R.color.text_color333));
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        LogUtils.i("------------保存用户个人简介-----------");
        String content=mEtContent.getText().toString();
        mAction.upDesc(getApp().getUser_2(), getApp().getCurrentDevice(), content);
    }


    @Override
    public void onUpDescSuccess(String content, int c, String status) {
        showShortMessage(R.string.setting_successed);
        Intent i = getIntent();
        // Reuses the launching intent so the caller gets the saved text under PARAM.
        i.putExtra("PARAM", content);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onUpDescFailed(int c, String status) {
        showShortMessage(status);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Skipped during a restore so the snapshot keeps the text from before the emoji.
        if (!resetText) {
            cursorPos = mEtContent.getSelectionEnd();
            inputAfterText = charSequence.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Spaces are removed: "a b c" splits into a, b and c and is rejoined as "abc", and the
        // cursor is placed at the edit's start offset.
        if (charSequence.toString().contains(" ")) {
            showShortMessage(R.string.nike_name_input_toast);
            String[] str = charSequence.toString().split(" ");
            String newStr = "";
            for (int i = 0; i < str.length; i++) {
                newStr += str[i];
            }
            mEtContent.setText(newStr);
            mEtContent.setSelection(start);
        }
        if (!resetText) {
            // Only edits that grow the text by two or more characters are checked, such as a
            // surrogate-pair emoji, so typing single characters passes through.
            int size=count - before;
            if (size>=2) {
                // Takes the inserted slice: with start 3, before 0 and count 2 it is characters 3
                // to 5.
                CharSequence input = charSequence.subSequence(before + start, start + count);
                // Emoji input is rejected and the previous text restored
                if (PromptDialog.containsEmoji(input.toString())) {
                    resetText = true;
                    showShortMessage(R.string.nike_name_input_toast);
                    // This setText fires the watcher again, and resetText makes that call skip the
                    // snapshot and the emoji check.
                    mEtContent.setText(inputAfterText);
                    CharSequence text = mEtContent.getText();
                    if (text != null) {
                        Spannable spanText = (Spannable)text;
                        // Puts the cursor at the end of the restored text.
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            resetText = false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event is not consumed, so default handling goes on.
        if (event == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Enter is consumed and answered with a toast.
        if(keyCode==KeyEvent.KEYCODE_ENTER){
            showShortMessage(R.string.nike_name_input_toast);
            return true;
        }else{
            return false;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher when the screen is destroyed.
        mEtContent.removeTextChangedListener(this);
    }
}
