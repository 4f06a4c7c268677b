/*
 * Edits one line of text supplied through intent extras and returns it as the activity result.
 * initViews fills the field from the KEY_ extras and wires the title-bar confirm button. The
 * activity is its own TextWatcher: beforeTextChanged snapshots the text so that onTextChanged can
 * strip spaces and roll back emoji input. Confirming sends the text back under KEY_CONTENT with
 * RESULT_OK.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;

public class SingleTextActivity extends BaseActivity implements TextWatcher{
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_HINT = "HINT";
    /**
     * Read as the starting text, and reused as the key under which the edited text is returned.
     */
    public static final String KEY_CONTENT = "CONTENT";
    public static final String KEY_MAX_LENGTH = "KEY_MAX_LENGTH";
    private EditText etContent;

    /**
     * True only between an emoji rollback and the next onTextChanged call, which clears it.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;

    @Override
    public int getLayoutId() {
        return R.layout.act_single_text_edit;
    }

    @Override
    public String getTitleString() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        etContent = (EditText) findViewById(R.id.et_content);

        Intent intent = getIntent();
        String hint = intent.getStringExtra(KEY_HINT);
        String content = intent.getStringExtra(KEY_CONTENT);
        // A missing extra gives 0, which leaves the field unlimited; a value of 10, for example,
        // installs a filter that cuts off input past 10 characters.
        int maxLength = intent.getIntExtra(KEY_MAX_LENGTH,0);
        if (maxLength > 0){
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        etContent.setHint(hint);
        // The text is set before the watcher is added, so the starting content is not checked for
        // spaces or emoji.
        etContent.setText(content);
        etContent.addTextChangedListener(this);

        final TextView tvRight = (TextView) findViewById(R.id.lib_tv_right);
        TextView titleBarBtnTitle = (TextView) findViewById(R.id.titleBarBtnTitle);
        titleBarBtnTitle.setTextColor(getResources().getColor(R.color.text_color333));
        tvRight.setTextColor(getResources().getColor(R.color.text_color333));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.ok);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = etContent.getText().toString();
                // Empty text stays on screen with an error instead of finishing.
                if (TextUtils.isEmpty(result)){
                    etContent.setError(getString(R.string.no_empty));
                    return;
                }
                KeyboardUtils.hideSoftInput(etContent);
                Intent intent = getIntent();
                // The launching intent is reused, so its other extras go back with the result.
                intent.putExtra(KEY_CONTENT,result);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!resetText) {
            cursorPos = etContent.getSelectionEnd();
            // 这里用s.toString()而不直接用s是因为如果用s，
            // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
            // inputAfterText也就改变了，那么表情过滤就失败了
            inputAfterText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("SingleTextActivity",start + "");
        // Drops every space by splitting and rejoining, so "a b c" becomes "abc", then moves the
        // cursor to the end.
        if(s.toString().contains(" ")){
            showShortMessage(R.string.nike_name_input_toast);
            String[] str = s.toString().split(" ");
            String str1 = "";
            for(int i = 0;i < str.length;i++){
                str1 += str[i];
            }
            etContent.setText(str1);
            etContent.setSelection(str1.length());

        }

        if (!resetText) {
            // Only edits that grew the text by two or more characters are checked; with nothing
            // replaced (before 0), typing two characters at start 3 checks s from index 3 up to 5.
            if (count - before >= 2) {//表情符号的字符长度最小为2
                CharSequence input = s.subSequence(before+start, start+count);
                if (PromptDialog.containsEmoji(input.toString())) {
                    // The flag is raised before setText, so the callbacks that setText fires keep
                    // the old snapshot and end by clearing the flag in the else branch.
                    resetText = true;
                    showShortMessage(R.string.nike_name_input_toast);
                    //是表情符号就将文本还原为输入表情符号之前的内容
                    etContent.setText(inputAfterText);
                    CharSequence text = etContent.getText();
                    if (text != null) {
                        // EditText content is an Editable, so the cast holds, and the cursor goes
                        // to the end of the restored text.
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            resetText = false;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher when the activity is destroyed.
        etContent.removeTextChangedListener(this);
    }
}
