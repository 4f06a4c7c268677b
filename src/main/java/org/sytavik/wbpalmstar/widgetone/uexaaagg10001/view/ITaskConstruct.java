/*
 * Pairs a task action contract, which loads or adds tasks for a given device, with a view
 * contract. The view's callbacks receive the loaded list, a confirmation that a task was added, or
 * the throwable from a failed add.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ITaskConstruct {

    interface ITaskAction extends IBaseAction {

        void loadTaskList(Device device);

        void addTask(Device device, Task task);

    }

    interface ITaskView extends IBaseView {

        void onTaskLoadedCallback(List<Task> taskList);

        void onTaskAddedCallback();

        void onTaskAddedFailed(Throwable throwable);

    }
}
