/*
 * A non-cancelable dialog for editing one course name next to its time slot. The sure button
 * writes the trimmed name into the held Course and passes it, together with the time label text,
 * to the UpdateListener. It does not dismiss the dialog; only cancel does. The back key and
 * touches on the window decor go to the listener as well. A text watcher limits input: text made
 * only of U+4E00 to U+9FA5 characters is cut to 4 characters, and any other text is cut back when
 * it passes 8 GBK bytes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlerio.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Course;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class UpdateCourseFragment extends BaseDialogFragment implements View.OnClickListener{
    public static final String TAG = "UpdateCourseFragment";
    /**
     * Package-private so that the generated ViewBinder can assign both fields.
     */
    EditText   mEtCourse;
    TextView   mBtnTime;

    private Course         course;
    private UpdateListener listener;
    private String mTimeSlot;

    /**
     * Copies id, course, date and index into a fresh Course, so edits and confirm change the copy
     * and not the caller's object. setCourse, by contrast, keeps the instance it is given. The copy
     * and the time slot are also kept in the arguments, so a dialog the system recreates shows them
     * again; it has no listener.
     */
    public static UpdateCourseFragment getInstance(Course course, String mTimeSlot, UpdateListener listener) {
        UpdateCourseFragment fragment = new UpdateCourseFragment();
        fragment.course = new Course();
        fragment.course.id = course.id;
        fragment.course.course = course.course;
        fragment.course.date = course.date;
        fragment.course.index = course.index;
        fragment.mTimeSlot = mTimeSlot;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putSerializable("course", fragment.course);
        args.putString("timeSlot", mTimeSlot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the system recreates the dialog, course and slot come back from the arguments, but
        // listener stays null.
        if (course == null && getArguments() != null) {
            course = (Course) getArguments().getSerializable("course");
            mTimeSlot = getArguments().getString("timeSlot");
        }
        // Colour value 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                LogUtils.log(TAG , "onKey");
                // The back key is consumed and only forwarded; it never dismisses the dialog.
                // Like onClick, this path forwards only when there is a listener.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null)
                        listener.onBackPressed(keyCode);
                    return true;
                }
                return false;
            }
        });

        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener this returns false, and the touch is not consumed.
                return listener != null && listener.onFragmentTouch(event);
            }
        });

        // Outside touches and back do not cancel the dialog. The key listener above consumes back.
        setCancelable(false);
        View view = inflater.inflate(R.layout.frag_update_course, container, false);
        ButterKnife.bind(this, view);
        RxViewUtils.registerOnClickListener(view.findViewById(R.id.btn_cancel), this);
        RxViewUtils.registerOnClickListener(view.findViewById(R.id.btn_sure), this);
        mEtCourse.addTextChangedListener(new BaseTextWatcher() {

            // Text length just before each edit, less the characters being replaced. It is used to
            // cut back an insertion at the end.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = mEtCourse.getText().length() - count;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // An empty string matches too. Typing a fifth character from this range deletes
                // everything after index 4.
                String strExp = "^[\\u4E00-\\u9FA5]{0,100}$";
                String sq = s.toString();
                if (sq.matches(strExp)) {
                    if (s.length() > 4) {
                        s.delete(4, s.length());
                        return;
                    }
                } else {
                    try {
                        // GBK encodes these ideographs as 2 bytes and ASCII as 1. For "abcdefg" (7
                        // bytes) plus one ideograph, before is 7 and the length is 9, so delete(7,
                        // 8) removes the new character.
                        int allLen = s.toString().getBytes("GBK").length;
                        if ((allLen) > 8) {
                            // Cutting from before removes as many characters as were added, but
                            // always from the end. An insertion in the middle is therefore kept,
                            // and the tail is dropped instead. The delete fires this watcher again
                            // on the shortened text.
                            s.delete(before, s.length());
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        // If GBK is unavailable, the error is logged and no limit applies.
                        LogUtils.log("-----" + e.toString());
                    }
                }
            }
        });
        // The field is filled only when the name is non-empty. The time label falls back to the
        // default slot string.
        if (!TextUtils.isEmpty(course.course)) {
            mEtCourse.setText(course.course);
        }
        if ((!TextUtils.isEmpty(mTimeSlot))) {
            mBtnTime.setText(mTimeSlot);
        } else {
            mBtnTime.setText(R.string.default_time_slot_value);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel :
                dismiss();
                break;
            case R.id.btn_sure :
                // Edits the held Course in place, and the dialog stays open. The listener receives
                // the label's current text, which may be the default slot string.
                course.course = mEtCourse.getText().toString().trim();
                if (listener != null) {
                    listener.onUpdateCourse(course, mBtnTime.getText().toString());
                }
                break;
        }
    }


    /**
     * Views are updated only while bound. timeSlot is not stored, so if this is called before
     * onCreateView the label shows mTimeSlot instead.
     */
    public void setCourse(Course course, String timeSlot) {
        this.course = course;
        if (mEtCourse != null)
            mEtCourse.setText(course.course);
        if (mBtnTime != null)
            mBtnTime.setText(timeSlot);
    }

    /**
     * Callbacks for the sure button, the consumed back key and touches on the decor view. The
     * onFragmentTouch result decides whether the touch is consumed.
     */
    public interface UpdateListener {

        void onUpdateCourse(Course course, String timeSlot);
        void onBackPressed(int keyCode);
        boolean onFragmentTouch(MotionEvent event);
    }
}
