/*
 * Lets the user pick a task's type in a card, either from a four-column grid of eight preset types
 * or by ticking a custom option and typing a name. mSelecteTaskType is the shared selection state,
 * and it drives the grid highlight, getTaskType and getTaskName. newInstance inflates the layout,
 * which runs onFinishInflate to build the adapter over mTasks, and only then fills mTasks with the
 * presets. Grid clicks, the custom checkbox and name edits each report through the
 * OnTaskChangedCallback, while the layout itself also watches the name field to cap it at eight
 * GBK bytes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Task;
import com.lanlerio.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;

public class TaskTypeLayout extends CardView implements ITaskTypeView, TextWatcher {

    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;

    private ITaskItemView.OnTaskChangedCallback mOnTaskChangedCallback;
    private Task mTask;

    /**
     * Preset types; the grid shows them in insertion order, which is not rwtype order (5 comes
     * before 4).
     */
    private final List<Task> mTasks = new ArrayList<Task>(8);

    /**
     * -1 means nothing chosen, 0 the custom name, and any other value a preset rwtype.
     */
    private int mSelecteTaskType = -1;

    private CheckBox mCbDiy;
    private EditText mEtTaskName;


    public TaskTypeLayout(Context context) {
        super(context);
    }

    public TaskTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TaskTypeLayout newInstance(Context context) {
        // Presets are added after inflation returns, so onFinishInflate sees an empty list; the
        // adapter is handed this same list object.
        TaskTypeLayout taskTypeLayout = (TaskTypeLayout) LayoutInflater.from(context).inflate(R.layout.device_layout_task_type, null);

        Task homeWork = new Task();
        homeWork.rwtype = 1;
        homeWork.rwtitle = context.getString(R.string.deviceTaskTypeHomeWork);
        taskTypeLayout.mTasks.add(homeWork);

        Task reading = new Task();
        reading.rwtype = 2;
        reading.rwtitle = context.getString(R.string.deviceTaskTypeDoReading);
        taskTypeLayout.mTasks.add(reading);

        Task housework = new Task();
        housework.rwtype = 3;
        housework.rwtitle = context.getString(R.string.deviceTaskTypeHouseWork);
        taskTypeLayout.mTasks.add(housework);

        Task washing = new Task();
        washing.rwtype = 5;
        washing.rwtitle = context.getString(R.string.deviceTaskTypeWashing);
        taskTypeLayout.mTasks.add(washing);

        Task getTheLaundry = new Task();
        getTheLaundry.rwtype = 4;
        getTheLaundry.rwtitle = context.getString(R.string.deviceTaskTypeGetTheLaundry);
        taskTypeLayout.mTasks.add(getTheLaundry);

        Task cooking = new Task();
        cooking.rwtype = 6;
        cooking.rwtitle = context.getString(R.string.deviceTaskTypeCooking);
        taskTypeLayout.mTasks.add(cooking);

        Task bath = new Task();
        bath.rwtype = 7;
        bath.rwtitle = context.getString(R.string.deviceTaskTypeBath);
        taskTypeLayout.mTasks.add(bath);

        Task exercise = new Task();
        exercise.rwtype = 8;
        exercise.rwtitle = context.getString(R.string.deviceTaskTypeExercise);
        taskTypeLayout.mTasks.add(exercise);

        return taskTypeLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEtTaskName = (EditText) findViewById(R.id.et_name);
        // The layout itself is the first watcher and enforces the byte cap; a second watcher added
        // below only reports changes.
        mEtTaskName.addTextChangedListener(this);
        mCbDiy = (CheckBox) findViewById(R.id.cb_diy);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new BaseQuickAdapter<Task, BaseViewHolder>(R.layout.device_item_task_type, mTasks) {
            @Override
            protected void convert(BaseViewHolder helper, Task item) {

                // Icon per rwtype; the cases are exactly the eight preset values.
                switch (item.rwtype) {
                    case 1:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_homework);
                        break;
                    case 3:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_housework);
                        break;
                    case 7:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_bath);
                        break;
                    case 8:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_exercise);
                        break;
                    case 6:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_cooking);
                        break;
                    case 4:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_laundry);
                        break;
                    case 5:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_washing);
                        break;
                    case 2:
                        helper.setImageResource(R.id.icon, R.drawable.device_sel_type_reading);
                        break;
                }

                // The icon's selected state marks the chosen preset, which is why every selection
                // change calls notifyDataSetChanged.
                helper.setSelected(R.id.icon, item.rwtype == mSelecteTaskType);

                helper.setText(R.id.title, item.rwtitle);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position is range-checked before mTasks is read.
                if (position >= 0 && position < mTasks.size()) {
                    mSelecteTaskType = mTasks.get(position).rwtype;
                    mAdapter.notifyDataSetChanged();
                    // Unchecking custom runs its listener, which hides the editor;
                    // mSelecteTaskType is already a preset, so the listener does not reset it to
                    // -1. The callback can fire twice, once from that listener when the box
                    // changes and once below.
                    mCbDiy.setChecked(false);
                    onTaskChanged();
                }

            }
        });
        recyclerView.setAdapter(mAdapter);

        mCbDiy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking custom selects type 0 and removes the grid highlight; unchecking resets
                // to -1 only if custom was the selection, so a preset chosen just before stays
                // selected.
                if (isChecked) {
                    mSelecteTaskType = 0;
                    mAdapter.notifyDataSetChanged();
                    mEtTaskName.setVisibility(View.VISIBLE);
                } else {
                    if (mSelecteTaskType == 0) mSelecteTaskType = -1;
                    mEtTaskName.setVisibility(View.GONE);
                }

                onTaskChanged();
            }
        });

        mEtTaskName.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                onTaskChanged();
            }
        });


        // Applies a task assigned before inflation finished, with the same steps as setTask plus a
        // callback.
        if (mTask != null) {

            mSelecteTaskType = mTask.rwtype;
            if (mTask.rwtype == 0) {
                mCbDiy.setChecked(true);
                if (mEtTaskName != null) {
                    mEtTaskName.setText(mTask.rwtitle);
                }
            } else if (mAdapter != null) {
                mCbDiy.setChecked(false);
                mAdapter.notifyDataSetChanged();
            }

            onTaskChanged();
        }
    }

    @Override
    public void setOnTaskChangedCallback(ITaskItemView.OnTaskChangedCallback onTaskChangedCallback) {
        this.mOnTaskChangedCallback = onTaskChangedCallback;
    }

    @Override
    public String getTaskName() {

        // Custom returns the editor text, which may be empty; a preset returns its title; -1, or
        // an rwtype with no matching preset, returns null.
        if (mSelecteTaskType == 0) {
            return mEtTaskName.getText().toString();
        } else {
            for (Task task : mTasks) {
                if (task.rwtype == mSelecteTaskType) {
                    return task.rwtitle;
                }
            }
        }

        return null;
    }

    @Override
    public void showTaskNameEmptyError() {
        mEtTaskName.setError(getContext().getString(R.string.deviceTaskTypeMustBeSelected));
    }

    @Override
    public int getTaskType() {
        return mSelecteTaskType;
    }

    void onTaskChanged() {
        if (mOnTaskChangedCallback != null)
            mOnTaskChangedCallback.callback();
    }

    @Override
    public void clear() {
        // Empties only the name text, leaving the type selection and custom checkbox as they are;
        // the text change still reaches the reporting watcher and so the callback.
        mEtTaskName.setText("");
    }

    @Override
    public Task getTask() {
        // Always null; the selection is read through getTaskType and getTaskName instead.
        return null;
    }

    @Override
    public void setTask(Task task) {


        // Stores the task even when null, but only a non-null task changes the selection.
        mTask = task;
        if (task != null) {

            // The type is set before the checkbox changes: checking custom forces 0 through its
            // listener, and unchecking leaves a preset alone because the listener only resets a 0.
            // The grid is refreshed directly since unchecking custom never touches the adapter.
            mSelecteTaskType = mTask.rwtype;
            if (mTask.rwtype == 0) {
                mCbDiy.setChecked(true);
                if (mEtTaskName != null) {
                    mEtTaskName.setText(mTask.rwtitle);
                }
            } else if (mAdapter != null) {
                mCbDiy.setChecked(false);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the byte-cap watcher is removed; the reporting watcher stays attached.
        mEtTaskName.removeTextChangedListener(this);
    }

    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Byte cap for the name in GBK, where a Chinese character takes two bytes and an ASCII one, so
     * four Chinese characters or eight letters fit.
     */
    private static final int MAX_INPUT_COUNT = 8;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {

        String inputString = s.toString();
        byte[] bytes = null;
        try {
            // Empty text skips encoding and is always accepted.
            if (!TextUtils.isEmpty(inputString)) {
                bytes = inputString.getBytes("GBK");    //最多8个字节
            }

        } catch (UnsupportedEncodingException e) {
            LogUtils.log("TAG", " e = " + e.toString());
            return;
        }
        // Over the cap the last character is dropped, and setText re-enters this method, so
        // trimming repeats until the text fits; e.g. a fifth Chinese character makes 10 bytes and
        // is cut back to four characters (8 bytes). The cursor then moves to the end.
        if (bytes != null && bytes.length > MAX_INPUT_COUNT) {
            mEtTaskName.setText(inputString.substring(0, inputString.length() - 1));
            mEtTaskName.setSelection(mEtTaskName.getText().length());
        }
    }
}
