/*
 * Screen that verifies an account through answers to its security questions before a password
 * change. onCreate reads the login name and a show-email flag from the intent, loads the catalogue
 * of known questions, asks the action for this account's question numbers, and registers for
 * changes to the email option. showSecurityQuestions matches the returned numbers against the
 * catalogue, then reveals the rows chosen by a random index array. Submit sends each number/answer
 * pair to checkSecQuestionInfo, and a non-null validateResult opens ModifyPwdBySecurityActivity
 * with the login name and the answers.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.SecurityData;
import com.lanlerio.aqsh.ui.security.action.AuthenticationAction;
import com.lanlerio.aqsh.ui.security.view.IAuthenticationContact;
import com.lanlerio.model.entity.SecurityQuestions;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.response.SecurityQuestionResponse;
import com.lanlerio.util.RandomNumUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

/**
 * 安全密保验证
 */
public class ValidateSecurityQuestionActivity extends BaseActivity<IAuthenticationContact.IAuthenticationAction>
        implements IAuthenticationContact.IAuthenticationView {
    protected TextView mQuestionTxt1;
    protected EditText mAnswerTxt1;
    protected TextView mQuestionTxt2;
    protected EditText mAnswerTxt2;
    protected TextView mQuestionTxt3;
    protected EditText mAnswerTxt3;
    protected TextView mUseEmail;

    protected View parent_ll;

    private String mLoginName = "";
    private boolean isShowMBEmail = false;//显示使用邮箱验证

    @Override
    protected ImmersionBar createImmersionBar() {
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the answer fields
        // stay reachable.
        return super.createImmersionBar()
                .keyboardEnable(true);
    }

    @Override
    public IAuthenticationContact.IAuthenticationAction getAction() {
        return new AuthenticationAction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showEmailValidate touches mUseEmail, so the views must already be bound when
        // super.onCreate returns.
        mLoginName = getIntent().getStringExtra("param2");
        isShowMBEmail = getIntent().getBooleanExtra("param", false);
        showEmailValidate();
        // The catalogue must be filled before the lookup is started, because showSecurityQuestions
        // matches the account's numbers against it.
        mList = SecurityData.getInstance().getSecurityQuestions();

        mAction.findSecQuestionInfo(mLoginName);
        // After this, mBChangeResult can change the email link's visibility while the screen is
        // open.
        mAction.registerMBChangeListener();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_validate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_authentication_question;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Answers are capped at 32 characters; the three fields share one filter array.
        InputFilter[] filter = {new InputFilter.LengthFilter(32)};
        mAnswerTxt1.setFilters(filter);
        mAnswerTxt2.setFilters(filter);
        mAnswerTxt3.setFilters(filter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                //获取答案
                String number1 = mListQuestions.get(0).securityNum;
                // The three numbers are read before any check, so mListQuestions must already hold
                // three entries, which happens only after showSecurityQuestions has matched them.
                String number2 = mListQuestions.get(1).securityNum;
                String number3 = mListQuestions.get(2).securityNum;
                String questionTxt1 = mAnswerTxt1.getText().toString();
                String questionTxt2 = mAnswerTxt2.getText().toString();
                String questionTxt3 = mAnswerTxt3.getText().toString();

                // && binds tighter than ||, so the tap is rejected when any two answers are empty;
                // e.g. "a", "", "b" passes, while "a", "", "" fails.
                if ((TextUtils.isEmpty(questionTxt1)) && (TextUtils.isEmpty(questionTxt2)) ||
                        (TextUtils.isEmpty(questionTxt1)) && TextUtils.isEmpty(questionTxt3) ||
                        (TextUtils.isEmpty(questionTxt2)) && TextUtils.isEmpty(questionTxt3)) {
                    showShortToast(R.string.security_anwswers);
                    return;
                }
                if (mListQuestions == null) {
                    showShortToast(R.string.security_anwswers_wrong);
                    return;
                }

                // A blank answer is sent as null, but its question number is still sent when set;
                // a number is nulled only when it is itself empty.
                mAction.checkSecQuestionInfo(mLoginName, TextUtils.isEmpty(number1) ? null : mListQuestions.get(0).securityNum, TextUtils.isEmpty(questionTxt1) ? null : mAnswerTxt1.getText().toString(),
                        TextUtils.isEmpty(number2) ? null : mListQuestions.get(1).securityNum, TextUtils.isEmpty(questionTxt2) ? null : mAnswerTxt2.getText().toString(),
                        TextUtils.isEmpty(number3) ? null : mListQuestions.get(2).securityNum, TextUtils.isEmpty(questionTxt3) ? null : mAnswerTxt3.getText().toString());
                break;
            case R.id.use_email:
                // Switches to the email path with param true, so that screen offers the link back,
                // and finishes this one so toggling does not stack screens.
                open(UriUtils.builder().addPath("security/modifyPwdValidate")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", mLoginName)
                        .build());
                finish();
                break;
        }
    }

    @Override
    public void mBChangeResult(boolean isShow) {
        //保存是否有使用邮箱验证方式
        isShowMBEmail = isShow;
        showEmailValidate();
    }

    /**
     * mList holds the whole catalogue; mListQuestions holds this account's questions, indexed 0 to
     * 2 by the three rows.
     */
    private List<SecurityQuestions> mList = new ArrayList<>();
    private List<SecurityQuestions> mListQuestions = new ArrayList<>();
    /**
     * Kept so validateResult can check whether question data was loaded before copying numbers
     * into the bundle.
     */
    private SecurityQuestionResponse mSecurityQuestionsInfo;

    @Override
    public void showSecurityQuestions(SecurityQuestionResponse securityQuestionResponse) {

        //保存问题
        mSecurityQuestionsInfo = securityQuestionResponse;
        //随机数字0-2,
        int[] randoms = RandomNumUtils.randomArray(0, 2, 2);

        // A null response or null data does nothing, leaving parent_ll and the loading message as
        // they were.
        if (mSecurityQuestionsInfo != null && mSecurityQuestionsInfo.data != null) {
            // An empty data list means there is no question record to ask, so the screen shows a
            // message and closes.
            if (mSecurityQuestionsInfo.data.size() < 1) {
                showShortMessage(R.string.unknow);
                finish();
                return;
            }
            // Only the first data entry is used. Catalogue items matching q1_num, q2_num or q3_num
            // are added as the catalogue is walked, so mListQuestions follows catalogue order, not
            // q1 to q3 order.
            for (SecurityQuestions item : mList) {
                if (item.securityNum.equals(mSecurityQuestionsInfo.data.get(0).q1_num)) {
                    mListQuestions.add(item);
                }

                if (item.securityNum.equals(mSecurityQuestionsInfo.data.get(0).q2_num)) {
                    mListQuestions.add(item);
                }
                if (item.securityNum.equals(mSecurityQuestionsInfo.data.get(0).q3_num)) {
                    mListQuestions.add(item);
                }
            }

            // All six views are hidden first, so only the rows named in randoms end up visible.
            mQuestionTxt1.setVisibility(View.GONE);
            mAnswerTxt1.setVisibility(View.GONE);
            mQuestionTxt2.setVisibility(View.GONE);
            mAnswerTxt2.setVisibility(View.GONE);
            mQuestionTxt3.setVisibility(View.GONE);
            mAnswerTxt3.setVisibility(View.GONE);

            // 确定密保问题显示
            if (randoms != null) {
                // Index 0 shows row 1 with entry 0, index 1 shows row 2 with entry 1, and index 2
                // shows row 3 with entry 2; e.g. randoms {0, 2} shows rows 1 and 3 and leaves row
                // 2 hidden.
                for (int question : randoms) {
                    if (question == 0) {
                        SecurityQuestions item = mListQuestions.get(0);
                        mQuestionTxt1.setText(item.securityQustion);
                        mQuestionTxt1.setVisibility(View.VISIBLE);
                        mAnswerTxt1.setVisibility(View.VISIBLE);
                    } else if (question == 1) {
                        SecurityQuestions item = mListQuestions.get(1);
                        mQuestionTxt2.setText(item.securityQustion);
                        mQuestionTxt2.setVisibility(View.VISIBLE);
                        mAnswerTxt2.setVisibility(View.VISIBLE);
                    } else if (question == 2) {
                        SecurityQuestions item = mListQuestions.get(2);
                        mQuestionTxt3.setText(item.securityQustion);
                        mQuestionTxt3.setVisibility(View.VISIBLE);
                        mAnswerTxt3.setVisibility(View.VISIBLE);
                    }

                }
            }
            // The loading message is closed and the content is shown only after the rows are
            // configured.
            closeLoadingMsg();
            parent_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void validateResult(EmailQuestionResponse emailQuestionResponse) {
        // A null response is ignored, leaving the user on this screen.
        if (emailQuestionResponse != null) {
            showShortToast(R.string.security_validate_success);
            //返回忘记密码界面
            finish();
            Bundle bundle = new Bundle();
            bundle.putString(ValidateByEmailActivity.LOGINACCOUT, mLoginName);
            // q1 to q3 take the numbers in row order, and a1 to a3 take the text of the matching
            // fields, including rows that stayed hidden.
            if (mSecurityQuestionsInfo != null && mSecurityQuestionsInfo.data != null && mSecurityQuestionsInfo.data.size() > 0) {
                bundle.putString("q1", mListQuestions.get(0).securityNum);
                bundle.putString("a1", mAnswerTxt1.getText().toString());
                bundle.putString("q2", mListQuestions.get(1).securityNum);
                bundle.putString("a2", mAnswerTxt2.getText().toString());
                bundle.putString("q3", mListQuestions.get(2).securityNum);
                bundle.putString("a3", mAnswerTxt3.getText().toString());
            }
            toActivity(ModifyPwdBySecurityActivity.class, bundle, true);
        }
    }

    //显示使用邮箱验证
    private void showEmailValidate() {
        if (isShowMBEmail) {
            mUseEmail.setVisibility(View.VISIBLE);
        } else
            mUseEmail.setVisibility(View.GONE);
    }
}
