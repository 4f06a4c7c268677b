/*
 * Serves as the view side of adding or editing one reminder, while ReminderEditAction does the
 * work and reads the state through the getters. The reminder and command come in through
 * getInstance and are kept only in fields, not in arguments, so a recreated fragment loses them.
 * The four views are set by the binder, and they are null before binding and after unbinding.
 * onViewCreated only sets the title and makes the back button run the activity's back handling.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Reminder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ReminderEditAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderEditView;

public class ReminderEditFragment extends BaseFragment<ReminderEditAction> implements IReminderEditView {

    private Reminder reminder;

    TextView dateTime;
    TextView content;
    ImageView rightIv;
    View ok;
    /**
     * Takes CMD_ADD's value when the fragment is built, and getInstance then overwrites it with
     * the command passed in.
     */
    private int cmd = CMD_ADD;
    /**
     * This static is mutable, so cmd starts with whatever value it holds when each fragment is
     * built.
     */
    public static byte CMD_ADD;

    public static ReminderEditFragment getInstance(Reminder reminder, byte cmd) {
        ReminderEditFragment fragment = new ReminderEditFragment();
        fragment.reminder = reminder;
        fragment.cmd = cmd;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_add_reminder;
    }

    @Override
    public ReminderEditAction getAction() {
        return new ReminderEditAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = (TextView) view.findViewById(R.id.titleBarBtnTitle);
        // The title reads add schedule whatever cmd is.
        title.setText(R.string.add_schedule);
        View titleBarLeftButton = view.findViewById(R.id.titleBarBtnBack);
        titleBarLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public Reminder getReminder() {
        return reminder;
    }

    @Override
    public TextView getDateTime() {
        return dateTime;
    }

    @Override
    public TextView getContent() {
        return content;
    }

    @Override
    public int getCmd() {
        return this.cmd;
    }

    @Override
    public ImageView getRightIv() {
        return rightIv;
    }

    @Override
    public View getOk() {
        return ok;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
