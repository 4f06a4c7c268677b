/*
 * Shows one help question with its answer and lets the user rate it as helpful or not. The text
 * comes from a passed-in entry, or, when none is held, from a findFqaInfo request on the action
 * whose reply arrives in findFqaInfoResult. Tapping the yes box sends status 1 at once. Tapping
 * the no box opens a bottom popup of three causes, and picking one sends status 2, 3 or 4.
 * addFqaCommentInfoResult then checks the box that matches the reply and clears the other, so the
 * boxes change only after the action reports back.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlerio.model.entity.QuestionEntry;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.QuestionAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.CommonPopupWindow;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IQuestionConstruct;

public class QuestionAndHelp3Fragment extends BaseFragment<IQuestionConstruct.IQuestionAction> implements IQuestionConstruct.IQuestionView,
        View.OnTouchListener, CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Status codes sent with a comment: 1 goes with a yes tap, and 2 to 4 go with the three causes
     * offered in the popup after a no tap.
     */
    private static final int STATUS1 = 1;
    private static final int STATUS2 = 2;
    private static final int STATUS3 = 3;
    private static final int STATUS4 = 4;
    private static final String ARG_TYPE = "type";
    private static final String ARG_QID = "qid";
    private TextView mTvQuestion;
    private TextView mTvAnswer;
    private CheckBox mCbYes;
    private CheckBox mCbNo;
    /**
     * The first factory sets type and qid directly, and onViewCreated restores them from the
     * arguments. The entry factory puts them only in the arguments.
     */
    private int type;
    private int qid;
    private QuestionEntry entry;
    private CommonPopupWindow popupWindow;

    /**
     * The values go into both the fields and the arguments, so a recreated fragment, whose fields
     * start at their defaults, can read them back in onViewCreated.
     */
    public static QuestionAndHelp3Fragment newInstance(int type, int qid) {
        QuestionAndHelp3Fragment fragment = new QuestionAndHelp3Fragment();
        fragment.type = type;
        fragment.qid = qid;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_QID, qid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when the question is already loaded. A non-null entry takes precedence over type and
     * qid everywhere. A recreated fragment has no entry and fetches it again by its type and qid.
     */
    public static QuestionAndHelp3Fragment newInstance(QuestionEntry entry) {
        QuestionAndHelp3Fragment fragment = new QuestionAndHelp3Fragment();
        fragment.entry = entry;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, entry.type);
        args.putInt(ARG_QID, entry.qid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_question_and_help3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the fallback when a key is absent, so values set directly
            // survive when there are no arguments.
            type = args.getInt(ARG_TYPE, type);
            qid = args.getInt(ARG_QID, qid);
        }
        mTvQuestion = (TextView) view.findViewById(R.id.tv_question);
        mTvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        mCbYes = (CheckBox) view.findViewById(R.id.rb_help_yes);
        mCbNo = (CheckBox) view.findViewById(R.id.rb_help_no);
        // With an entry the text is shown at once. Otherwise it is filled in only when
        // findFqaInfoResult runs.
        if (entry != null) {
            mTvQuestion.setText(entry.question);
            mTvAnswer.setText(entry.answer);
        } else {
            mAction.findFqaInfo(type, String.valueOf(qid));
        }
        // Touch listeners, not click or check-change listeners, drive both boxes. See onTouch.
        mCbYes.setOnTouchListener(this);
        mCbNo.setOnTouchListener(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.question_and_help);
    }

    @Override
    public IQuestionConstruct.IQuestionAction getAction() {
        return new QuestionAction2(this);
    }

    @Override
    public void findFqaInfoResult(List<QuestionEntry> list) {
        // Only the first entry of the reply is shown, and an empty list leaves the views
        // unchanged.
        if (!list.isEmpty()) {
            QuestionEntry entry = list.get(0);
            mTvQuestion.setText(entry.question);
            mTvAnswer.setText(entry.answer);
        }
    }

    @Override
    public void addFqaCommentInfoResult(boolean result, int status) {
        // Any status other than 1 counts as a no answer, so successful replies for causes 2, 3 and
        // 4 all check the no box. For example, status 3 with result true checks mCbNo and clears
        // mCbYes. A false result changes neither box and only shows the failure message.
        if (status == STATUS1) {
            if (result) {
                mCbYes.setChecked(true);
                if (mCbNo.isChecked()) {
                    mCbNo.setChecked(false);
                }
                showShortMessage(R.string.question_comment_success);
            } else {
                showShortMessage(R.string.question_comment_fail);
            }
        }else {
            if (result) {
                mCbNo.setChecked(true);
                if (mCbYes.isChecked()) {
                    mCbYes.setChecked(false);
                }
                showShortMessage(R.string.question_comment_success);
            } else {
                showShortMessage(R.string.question_comment_fail);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is acted on, so each tap sends at most one request instead of one for the
        // down event and one for the up event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.rb_help_yes) {
                // 是
                if (!mCbYes.isChecked()) {
                    mAction.addFqaCommentInfo(entry != null ? entry.qid : qid, STATUS1);
                } else {
                    showShortMessage(R.string.question_commented);
                }
            } else {
                // 否
                if (!mCbNo.isChecked()) {
                    showNoPop();
                } else {
                    showShortMessage(R.string.question_commented);
                }
            }
        }
        // Returning true consumes every touch, so a CheckBox never toggles itself. Its state
        // changes only in addFqaCommentInfoResult.
        return true;
    }

    private void showNoPop() {
        // A new popup is built only when none exists or the last one is hidden, so repeated taps
        // do not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This inflated copy is used only to measure the natural height. The builder is given
            // the layout id, not this view.
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_cause, null);
            measureWidthAndHeight(parentView);
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.item_question_cause)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, parentView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.DialogAnimation)
                    .setViewOnclickListener(this)
                    .create();
            // The popup is anchored at the bottom of the activity's content view, at full width
            // and the measured height.
            popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 测量popWindow的宽和高
     */
    private void measureWidthAndHeight(View parentView) {
        // Both specs use UNSPECIFIED mode, so the view reports its wanted size with no parent
        // limit, and getMeasuredHeight then gives the popup height.
        parentView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void getChildView(View view, int layoutResId, int position) {
        // The three cause rows of the popup get the fragment itself as their click listener, and
        // onClick maps each row to a status.
        if (layoutResId == R.layout.item_question_cause) {
            view.findViewById(R.id.tv_cause_1).setOnClickListener(this);
            view.findViewById(R.id.tv_cause_2).setOnClickListener(this);
            view.findViewById(R.id.tv_cause_3).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the comment is sent, whichever view was clicked.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // This local holds the status to send, not a question id. The field is reached as this.qid
        // below.
        int qid;
        switch (v.getId()) {
            case R.id.tv_cause_1:
                qid = STATUS2;
                break;
            case R.id.tv_cause_2:
                qid = STATUS3;
                break;
            case R.id.tv_cause_3:
                qid = STATUS4;
                break;
            // Any other clicked view sends status 1, the same code as a yes tap.
            default:
                qid = STATUS1;
                break;
        }
        if (entry != null) {
            mAction.addFqaCommentInfo(entry.qid, qid);
        } else {
            mAction.addFqaCommentInfo(this.qid, qid);
        }

    }
}
