/*
 * Holds static tables of string resource ids for the customer service screen and builds the two
 * opening chat entries. getInitDat reads the current user's id through the activity's application
 * object and stamps each entry with the current time, formatted as year-month-day
 * hours:minutes:seconds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.model.entity.CustomerEntry;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class ModuleData {

    public static final int[] COM_ANSWER = new int[]{R.string.customer_title,
            R.string.customer_answer1, R.string.customer_answer3};

    /**
     * Question ids in three groups of six, five and one: the outer index picks the group and the
     * inner index picks the question.
     */
    public static final Integer[][] HOT_QUESTION = new Integer[][]{
            new Integer[]{R.string.customer_question_1, R.string.customer_question_2, R.string.customer_question_3,
                R.string.customer_question_4, R.string.customer_question_5, R.string.customer_question_6},
            new Integer[]{R.string.customer_question_7, R.string.customer_question_8, R.string.customer_question_9,
                R.string.customer_question_10, R.string.customer_question_11},
            new Integer[]{R.string.customer_question_13}
    };

    public static final Integer[] HOT_ANSWER = new Integer[]{R.string.customer_answer_1, R.string.customer_answer_2, R.string.customer_answer_3,
        R.string.customer_answer_4, R.string.customer_answer_5, R.string.customer_answer_6,
        R.string.customer_answer_7, R.string.customer_answer_8, R.string.customer_answer_9,
        R.string.customer_answer_10, R.string.customer_answer_11, R.string.customer_answer_12,
        R.string.customer_answer_13, R.string.customer_answer_14, R.string.customer_answer_15,
        R.string.customer_answer_16,
        R.string.customer_answer_19};

    /**
     * Returns a new list on each call holding two entries of type 2. The first carries the
     * greeting text with showTip set to 1; the second has no content and only answerList set to 1.
     * The user id and the clock are read separately for each entry, so the two timestamps differ
     * if a second boundary passes between them.
     */
    public static List<CustomerEntry> getInitDat(BaseActivity activit){
        List<CustomerEntry> initData = new ArrayList<>();
        CustomerEntry entry;

        entry = new CustomerEntry();
        entry.user_id = activit.getApp().getUser_2().id;
        entry.type = 2;
        entry.answerList = 0;
        entry.showTip = 1;
        entry.content = activit.getString(R.string.customer_answer1);
        entry.date = DateUtils.toDateTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());

        initData.add(entry);

        entry = new CustomerEntry();
        entry.user_id = activit.getApp().getUser_2().id;
        entry.type = 2;
        entry.answerList = 1;
        entry.date = DateUtils.toDateTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());

        initData.add(entry);

        return initData;
    }

}
