/*
 * Lets the user choose three security questions and answer them. initViews loads the question list
 * from SecurityData, which must hold at least 24 entries, and initData fills three spinners with
 * entries 0-7, 8-15 and 16-23. Each spinner's listener turns its index back into a list index and
 * keeps that entry's securityNum. Submit needs three non-empty answers and passes the three
 * number-and-answer pairs to mAction.upSecQuestionInfo. On a success status an event is sent, and
 * the activity either closes or offers the e-mail tab.
 */
package com.lanlerio.aqsh.ui.security.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.QuestionAdapter;
import com.lanlerio.aqsh.ui.security.SecurityData;
import com.lanlerio.aqsh.ui.security.action.SecurityAction;
import com.lanlerio.aqsh.ui.security.activity.SecurityQuestionActivity;
import com.lanlerio.aqsh.ui.security.view.ISecurityConstruct;
import com.lanlerio.model.entity.SecurityQuestions;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

public class SecurityQuestionFragment extends BaseLazyFragment<ISecurityConstruct.ISecurityAction> implements ISecurityConstruct.ISecurityView {


    /**
     * securityNum of the chosen question in each group. They start at the first entry of each
     * group, so submitting without touching a spinner still sends the numbers of the shown
     * defaults.
     */
    private String num1;
    private String num2;
    private String num3;
    private List<SecurityQuestions> list;
    /**
     * List indexes of the last picks, used only to look up num1 to num3.
     */
    private int pos1, pos2, pos3;
    /**
     * Whether an e-mail is already bound. It is set to true later by updateHaveMBEmail and read in
     * valateResultSingle to choose between closing the activity and offering the e-mail tab.
     */
    private boolean isMBEmail = false;

    public static SecurityQuestionFragment newInstance(boolean isMBEmail) {
        SecurityQuestionFragment securityQuestionFragment = new SecurityQuestionFragment();
        securityQuestionFragment.isMBEmail = isMBEmail;

        return securityQuestionFragment;
    }

    public void updateHaveMBEmail() {
        isMBEmail = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_security_question;
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        return super.createImmersionBar()
                .keyboardEnable(true);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // list.get(16) needs at least 17 entries and initData's subList(16, 24) needs 24; with
        // fewer, an IndexOutOfBoundsException is thrown.
        list = SecurityData.getInstance().getSecurityQuestions();
        num1 = list.get(0).securityNum;
        num2 = list.get(8).securityNum;
        num3 = list.get(16).securityNum;
        // Caps each answer at 32 characters as it is typed; one filter array is shared by the
        // three fields.
        InputFilter[] filters = {new InputFilter.LengthFilter(32)};
        mAnswer1.setFilters(filters);
        mAnswer2.setFilters(filters);
        mAnswer3.setFilters(filters);
        // initData reads list, so it must run after list is assigned above.
        initData();

    }

    protected MaterialSpinner question1;
    protected MaterialSpinner question2;
    protected MaterialSpinner question3;
    protected EditText mAnswer1;
    protected EditText mAnswer2;
    protected EditText mAnswer3;


    private void initData() {
        List<String> questionList1 = new ArrayList<>();
        List<String> questionList2 = new ArrayList<>();
        List<String> questionList3 = new ArrayList<>();

        LogUtils.d("length " + list.size());
        // The three disjoint ranges of 8 give each spinner its own questions, so the three chosen
        // questions are always different list entries.
        List<SecurityQuestions> securityQuestions1 = list.subList(0, 8);
        List<SecurityQuestions> securityQuestions2 = list.subList(8, 16);
        List<SecurityQuestions> securityQuestions3 = list.subList(16, 24);

        LogUtils.d("第一个元素 " + securityQuestions1.get(0));
//设置密保一适配器
        for (SecurityQuestions entity : securityQuestions1) {
            LogUtils.d("密保1元素 " + entity.securityQustion);
            questionList1.add(entity.securityQustion);
        }

//设置密保二适配器
        for (SecurityQuestions entity : securityQuestions2) {
            LogUtils.d("密保2元素 " + entity.securityQustion);
            questionList2.add(entity.securityQustion);
        }

//设置密保三适配器
        for (SecurityQuestions entity : securityQuestions3) {
            LogUtils.d("密保3元素 " + entity.securityQustion);
            questionList3.add(entity.securityQustion);
        }
        // Each adapter gets its group's texts in list order, which the offsets in the listeners
        // below rely on.
        QuestionAdapter kAdapter1 = new QuestionAdapter(getActivity(), questionList1);
        QuestionAdapter kAdapter2 = new QuestionAdapter(getActivity(), questionList2);
        QuestionAdapter kAdapter3 = new QuestionAdapter(getActivity(), questionList3);

        question1.setAdapter(kAdapter1);
        question2.setAdapter(kAdapter2);
        question3.setAdapter(kAdapter3);


        question1.setBackgroundColor(Color.parseColor("#CDCDCD"));
        question2.setBackgroundColor(Color.parseColor("#CDCDCD"));
        question3.setBackgroundColor(Color.parseColor("#CDCDCD"));

        question1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                pos1 = i;
                num1 = list.get(pos1).securityNum;

            }
        });
        question2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Adds the group's start index so the pick maps back into the full list: item 3 of
                // the second spinner gives pos2 = 11 and num2 = list.get(11).securityNum.
                pos2 = i + 8;
                num2 = list.get(pos2).securityNum;
            }
        });
        question3.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Same mapping with an offset of 16, so item 0 gives list index 16.
                pos3 = i + 16;
                num3 = list.get(pos3).securityNum;
            }
        });


    }

    public void onViewClicked() {
        // Only empty answers are refused, so text of spaces counts as answered. The question
        // numbers are whatever the spinners last set, or the defaults from initViews.
        if (!"".equals(mAnswer1.getText().toString()) && !"".equals(mAnswer2.getText().toString()) && !"".equals(mAnswer3.getText().toString())) {
            mAction.upSecQuestionInfo(num1, mAnswer1.getText().toString(), num2, mAnswer2.getText().toString(), num3, mAnswer3.getText().toString());
        } else {
            showShortToast(R.string.security_anwswers);
        }
    }

    @Override
    public void valateResultSingle(SecurityCenterInfoResponse response) {
        // Other statuses are ignored here, and the form keeps its input.
        if (response.status == ResponseConfig.STATUS_SUCCESS) {
            MBQuestionOrEmailSetEvent.sendMBQuestionChangeEvent(true);
            // If an email is already bound, nothing remains to set up, so the activity closes.
            // So does a lone question page, which has no e-mail page to move to.
            if (!isMBEmail && ((ViewPager) getActivity().findViewById(R.id.view_pager)).getAdapter().getCount() > 1) {
                gotoSecurity();
            } else {
                getActivity().finish();
            }
        }
    }


    /**
     * Casts the host to SecurityQuestionActivity, so the fragment must be hosted there. It passes
     * 1 to updateFragmentStatus before showing the dialog, whose ensure button moves to tab 1 and
     * whose cancel button finishes the activity.
     */
    private void gotoSecurity() {
        ((SecurityQuestionActivity) getActivity()).updateFragmentStatus(1);
        SgDialog sgAlertDialog = SgAlertDialog.newInstance(getString(R.string.security_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((SecurityQuestionActivity) getActivity()).getTabLayout().setCurrentTab(1);
            }
        }).setOnCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setTitle(getString(R.string.security_save_success)).setTitleColor(R.color.dialog_set_color)
                .setCancelText(R.string.security_cancel_txt).setEnsureText(R.string.security_go_to_set).setEnsureTextColor(R.color.dialog_set_color);
        // Not cancelable, so only the two buttons close it.
        sgAlertDialog.setCancelable(false);
        sgAlertDialog.show(getActivity().getSupportFragmentManager(), null);

    }

    @Override
    public ISecurityConstruct.ISecurityAction getAction() {
        // Each call builds a new SecurityAction bound to this fragment as its view.
        return new SecurityAction(this);
    }
}
