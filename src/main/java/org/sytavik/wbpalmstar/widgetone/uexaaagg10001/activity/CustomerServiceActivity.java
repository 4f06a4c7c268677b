/*
 * Shows a customer-service chat as a list of question and answer rows held in entries, which grows
 * only by appending. onCreate asks CustomerAction for saved replies, and the action reports back
 * through the two findOpinionAnswerResult overloads, which fill entries from that data and
 * ModuleData's starter rows. Taps on hot questions, and a result returned with request code 100,
 * append more rows. Every path then calls refreshUi, which pushes entries to the adapter and
 * scrolls to the newest row.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.CustomerEntry;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CustomerAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.CustomerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ModuleData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICustomerView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IItemOnClickListener;

public class CustomerServiceActivity extends BaseRefreshActivity<CustomerAction> implements View.OnClickListener, IItemOnClickListener.OnclickPositionListener, ICustomerView {

    private static final int REQUEST_CODE = 100;
    private CustomerAdapter mAdapter;

    /**
     * Whole conversation in display order; the add helpers only append to it, and the adapter
     * receives this same list on each refresh.
     */
    private List<CustomerEntry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query result comes back later through findOpinionAnswerResult, which is where rows
        // are first added and the loading message is closed.
        mAction.findOpinionAnswerSql();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The chat is a fixed local list, so pull-to-refresh and load-more are both turned off.
        getLayout().setLoadMoreEnabled(false);
        getLayout().setRefreshEnabled(false);

        ((TextView) findViewById(R.id.titleBarBtnTitle)).setTextColor(getResources().getColor(R.color.text_color333));
        findViewById(R.id.tv_feedback).setOnClickListener(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        mAdapter = new CustomerAdapter(this, this);
        return mAdapter;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.connect_us);
    }

    @Override
    public CustomerAction getAction() {
        return new CustomerAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_customer_service;
    }

    @Override
    public void onClick(View v) {
        // The web page address comes from the "PARAM" extra of the intent that opened this screen
        // and is passed on as "H5Url".
        String link = getIntent().getStringExtra("PARAM");

        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("H5Url", link);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match before data is read, so a cancelled
        // result adds nothing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String quizValue = data.getStringExtra("PARAM");
            String quizImgPath = data.getStringExtra("PARAM2");

            // Rows are appended as question, then optional image, then the fixed reply, which is
            // the order they appear in the chat.
            addQuestion(quizValue, System.currentTimeMillis());

            if (!TextUtils.isEmpty(quizImgPath)) {
                addQuestionImg(quizImgPath, System.currentTimeMillis());
            }
            addAnswer(getString(R.string.customer_answer3), System.currentTimeMillis());
            refreshUi();
        }
    }

    @Override
    public void findOpinionAnswerResult(CustomerEntry topItem, boolean find) {
        closeLoadingMsg();
        // The saved item is added before initData, so its question and answer come above the
        // starter rows; if find is false, only the refresh runs.
        if (find) {
            addData(topItem, true);
            initData();
        }
        refreshUi();
    }

    @Override
    public void findOpinionAnswerResult(List<CustomerEntry> customerEntries, boolean add) {
        closeLoadingMsg();
        // When add is true, no rows are added and the list is only redrawn.
        if (!add) {
            initData();
            for (CustomerEntry entry : customerEntries) addData(entry, false);
        }
        refreshUi();
    }

    @Override
    public void onclickPosition(int position, String question) {
        addQuestion(question, System.currentTimeMillis());
        // position indexes ModuleData.HOT_ANSWER, so it must be within that array's range; the
        // answer is a string resource looked up by that index.
        addAnswer(getString(ModuleData.HOT_ANSWER[position]), System.currentTimeMillis());

        refreshUi();
    }

    private void initData() {
        entries.addAll(ModuleData.getInitDat(this));
        mAdapter.setDatasAndNotify(entries);
    }

    private void addData(CustomerEntry entry, boolean fromDB) {
        // A null entry adds nothing, so the caller still refreshes without error.
        if (entry == null) return;

        if (fromDB) {
            // answer_time is parsed with the same pattern the add helpers write, then shifted to
            // the device's time zone, and both rows share that one timestamp.
            Date date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", entry.answer_time);
            date = DateUtils.trans2CurrentTimeZoneDate(date);
            addQuestion(entry.opinion, date.getTime());
            addAnswer(entry.answer, date.getTime());
        } else {
            addQuestion(entry.opinion, System.currentTimeMillis());
            addAnswer(entry.answer, System.currentTimeMillis());
        }
    }

    private void refreshUi() {
        mAdapter.setDatasAndNotify(entries);

        // The check stops scrollToPosition from getting -1 when the list is empty; otherwise it
        // jumps to the last row, e.g. index 4 for 5 rows.
        if (entries.size() > 0)
            getRecyclerView().scrollToPosition(entries.size() - 1);
    }

    private void addQuestionImg(String quizImgPath, long millis) {
        CustomerEntry entry = new CustomerEntry();
        entry.user_id = getApp().getUser_2().id;
        // Type 1 marks a user-side row; the content stays empty, and the picture path carries the
        // message.
        entry.type = 1;
        entry.answerList = 0;
        entry.showTip = 0;
        entry.content = "";
        entry.quizImgPath = quizImgPath;
        entry.date = DateUtils.toDateTimeString("yyyy-MM-dd HH:mm:ss", millis);

        entries.add(entry);
    }

    private void addQuestion(String question, long millis) {
        CustomerEntry entry = new CustomerEntry();
        entry.user_id = getApp().getUser_2().id;
        entry.type = 1;
        entry.answerList = 0;
        entry.showTip = 0;
        entry.content = question;
        entry.quizImgPath = "";
        entry.date = DateUtils.toDateTimeString("yyyy-MM-dd HH:mm:ss", millis);

        entries.add(entry);
    }

    private void addAnswer(String answer, long millis) {
        CustomerEntry entry = new CustomerEntry();
        entry.user_id = getApp().getUser_2().id;
        // Type 2 marks a reply row; unlike the question helpers, quizImgPath is left at its
        // default.
        entry.type = 2;
        entry.answerList = 0;
        entry.showTip = 0;
        entry.content = answer;
        entry.date = DateUtils.toDateTimeString("yyyy-MM-dd HH:mm:ss", millis);

        entries.add(entry);
    }
}
