/*
 * Runs the security-question check for the logged-in user. onCreate reads the "param" extra, which
 * decides whether the email-validation option shows, and the "param2" extra, which is the entry
 * type. It then loads the question catalog, asks the action for this login name's questions and
 * registers for changes to the email option. showSecurityQuestions picks the user's questions out
 * of the catalog and shows two of the three at random. Submit sends the answers through
 * checkSecQuestionInfo, and validateResult opens the next screen chosen by the entry type.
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
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.RandomNumUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class AuthenticationActivity extends BaseActivity<IAuthenticationContact.IAuthenticationAction> implements IAuthenticationContact.IAuthenticationView {


    @Override
    public IAuthenticationContact.IAuthenticationAction getAction() {
        return new AuthenticationAction(this);
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        // keyboardEnable(true) lets the immersion bar adjust the layout when the soft keyboard
        // opens, so the answer fields stay reachable.
        return super.createImmersionBar().keyboardEnable(true);
    }

    protected TextView mQuestionTxt1;
    protected EditText mAnswerTxt1;
    protected TextView mQuestionTxt2;
    protected EditText mAnswerTxt2;
    protected TextView mQuestionTxt3;
    protected EditText mAnswerTxt3;
    protected TextView mUseEmail;
    protected View parent_ll;
    /**
     * 0 means no entry type was passed. The value later picks the screen opened after validation
     * and is forwarded when switching to email validation.
     */
    private int typeEnter = 0;
    /**
     * Starts from the "param" extra and is updated by mBChangeResult.
     */
    private boolean isShowMBEmail = false;
    private List<SecurityQuestions> mList = new ArrayList<>();
    /**
     * The user's own questions in catalog order, not in q1/q2/q3 order.
     */
    private List<SecurityQuestions> mListQuestions = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowMBEmail = getIntent().getBooleanExtra("param", false);
        showEmailValidate();
        //1:安全中心  2:修改帐号  3:忘记密码
        typeEnter = getIntent().getIntExtra("param2", 0);
        if (typeEnter == 0) finish();
        mList = SecurityData.getInstance().getSecurityQuestions();
        // Asks the action for this login name's question numbers; showSecurityQuestions is the
        // view method that takes a SecurityQuestionResponse and fills mListQuestions.
        mAction.findSecQuestionInfo(getApp().getUser_2().loginname);
        mAction.registerMBChangeListener();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_validate);
    }

    @Override
    protected void initViews() {
        super.initViews();
        InputFilter[] filters1 = {new InputFilter.LengthFilter(32)};
        mAnswerTxt1.setFilters(filters1);
        InputFilter[] filters2 = {new InputFilter.LengthFilter(32)};
        mAnswerTxt2.setFilters(filters2);
        InputFilter[] filters3 = {new InputFilter.LengthFilter(32)};
        mAnswerTxt3.setFilters(filters3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_authentication;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Indices 0 to 2 are read before any check, so submit requires at least three
                // matched entries in mListQuestions.
                String id1 = mListQuestions.get(0).securityNum;
                String id2 = mListQuestions.get(1).securityNum;
                String id3 = mListQuestions.get(2).securityNum;
                String answerTxt1 = mAnswerTxt1.getText().toString();
                String answerTxt2 = mAnswerTxt2.getText().toString();
                String answerTxt3 = mAnswerTxt3.getText().toString();
                // The check fails whenever any pair of answers is empty, so at least two must be
                // filled. Only two fields are visible, so both of them must be filled; for
                // example, answers "x", "", "" fail on the pair 2 and 3.
                if ((TextUtils.isEmpty(answerTxt1) && TextUtils.isEmpty(answerTxt2)) || (TextUtils.isEmpty(answerTxt1) && TextUtils.isEmpty(answerTxt3)) || (TextUtils.isEmpty(answerTxt2) && TextUtils.isEmpty(answerTxt3))) {
                    showShortToast(R.string.security_anwswers);
                    return;
                }
                if (mListQuestions == null) {
                    showShortToast(R.string.security_anwswers_wrong);
                    return;
                }

                // Each question number goes through unless empty, while an empty answer goes as
                // null; with question 2 hidden, its number is still sent with a null answer.
                mAction.checkSecQuestionInfo(
                        getApp().getUser_2().loginname,
                        TextUtils.isEmpty(id1) ? null : mListQuestions.get(0).securityNum,
                        TextUtils.isEmpty(answerTxt1) ? null : mAnswerTxt1.getText().toString(),
                        TextUtils.isEmpty(id2) ? null : mListQuestions.get(1).securityNum,
                        TextUtils.isEmpty(answerTxt2) ? null : mAnswerTxt2.getText().toString(),
                        TextUtils.isEmpty(id3) ? null : mListQuestions.get(2).securityNum,
                        TextUtils.isEmpty(answerTxt3) ? null : mAnswerTxt3.getText().toString());
                break;
            // Reopens validation by email with param set to true and the same entry type, and
            // finish removes this screen from the back stack.
            case R.id.use_email:
                //使用邮箱验证
                open(UriUtils.builder()
                        .addPath("security/validate")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", typeEnter)
                        .build());
                finish();
                break;
        }
    }

    /**
     * Called in onCreate after super.onCreate, so mUseEmail must already be bound by then.
     */
    private void showEmailValidate() {
        if (isShowMBEmail) {
            mUseEmail.setVisibility(View.VISIBLE);
        } else {
            mUseEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public void mBChangeResult(boolean isMb) {
        isShowMBEmail = isMb;
        showEmailValidate();
    }

    /**
     * 随机题数
     */
    @Override
    public void showSecurityQuestions(SecurityQuestionResponse data) {
        // Only the values 0, 1 and 2 reveal a question; any other value in array reveals nothing.
        int[] array = RandomNumUtils.randomArray(0, 2, 2);
        // A null response or null list does nothing, so the loading message stays and parent_ll
        // stays hidden. An empty list shows a message and closes the screen. Only the first entry
        // of the list is used.
        if (data != null && data.data != null) {
            if (data.data.size() < 1) {
                showShortMessage(R.string.unknow);
                finish();
            } else {
                // Each catalog entry is compared with all three numbers, so the list follows
                // catalog order. For catalog numbers "5", "7", "9" with q1_num "9", q2_num "5" and
                // q3_num "7", index 0 holds "5" and index 2 holds "9". A number named in two slots
                // adds the same entry twice.
                for (SecurityQuestions sq : mList) {
                    if (sq.securityNum.equals(data.data.get(0).q1_num)) {
                        LogUtils.d("num1 " + sq.securityNum);
                        mListQuestions.add(sq);
                    }
                    if (sq.securityNum.equals(data.data.get(0).q2_num)) {
                        LogUtils.d("num2 " + sq.securityNum);
                        mListQuestions.add(sq);
                    }
                    if (sq.securityNum.equals(data.data.get(0).q3_num)) {
                        LogUtils.d("num3 " + sq.securityNum);
                        mListQuestions.add(sq);
                    }
                }
                // All six views are hidden first so that only the picked questions show.
                mQuestionTxt1.setVisibility(View.GONE);
                mAnswerTxt1.setVisibility(View.GONE);
                mQuestionTxt2.setVisibility(View.GONE);
                mAnswerTxt2.setVisibility(View.GONE);
                mQuestionTxt3.setVisibility(View.GONE);
                mAnswerTxt3.setVisibility(View.GONE);
                if (array != null) {
                    for (int num : array) {
                        if (num == 0) {
                            SecurityQuestions sq1 = mListQuestions.get(0);
                            mQuestionTxt1.setText(sq1.securityQustion);//问题1
                            mQuestionTxt1.setVisibility(View.VISIBLE);
                            mAnswerTxt1.setVisibility(View.VISIBLE);
                        } else if (num == 1) {
                            SecurityQuestions sq2 = mListQuestions.get(1);
                            mQuestionTxt2.setText(sq2.securityQustion);//问题2
                            mQuestionTxt2.setVisibility(View.VISIBLE);
                            mAnswerTxt2.setVisibility(View.VISIBLE);

                        } else if (num == 2) {
                            SecurityQuestions sq3 = mListQuestions.get(2);
                            mQuestionTxt3.setText(sq3.securityQustion);//问题3
                            mQuestionTxt3.setVisibility(View.VISIBLE);
                            mAnswerTxt3.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The loading message closes and the panel appears only after questions were
                // found.
                closeLoadingMsg();
                parent_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void validateResult(EmailQuestionResponse data) {
        if (data != null) {
            showShortToast(R.string.security_validate_success);
            if (typeEnter == 1) {
                //跳转安全中心
                LogUtils.i("---------------安全中心-----------------");
                open(UriUtils.builder()
                        .addPath("security/center")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", isShowMBEmail)
                        .build());
            } else if (typeEnter == 2) {
                //微信登录
                if (getApp().getLoginType() == 2) {
                    LogUtils.i("---------------微信登录-----------------");
                    open("SecurityGuard://account/wechatBind");
                } else {
                    //修改帐号
                    LogUtils.i("---------------账号登录-----------------");
                    open("SecurityGuard://account/modifyAccount");
                }
            } else if (typeEnter == 3) {
                //忘记密码
                LogUtils.i("---------------忘记密码-----------------");
                open("SecurityGuard://forgotPwd");
            }
            finish();
        }
    }
}
