/*
 * Common contract for task editing sections: each exposes its root view, its task, a task setter,
 * a reset, and a change callback.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

import android.view.View;

import com.lanlerio.model.entity.Task;

public interface ITaskItemView {

    View getRoot();

    Task getTask();

    void setOnTaskChangedCallback(OnTaskChangedCallback callback);

    void setTask(Task task);

    void clear();

    interface OnTaskChangedCallback {
        void callback();
    }

}
