/*
 * Pairs an action contract for loading, finding, deleting and resetting a device's tasks with a
 * view built on a status-layout activity. Delete reports through one callback that carries a
 * success flag. Reset splits into separate success and failure callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutActivity;

public interface ITaskHistoryListConstruct {

    /**
     * SuppressWarnings with "all" silences every compiler warning for this nested interface.
     */
    @SuppressWarnings("all")
    interface ITaskHistoryListView extends IBaseStatusLayoutActivity {

        void onTaskLoadedCallback(List<Task> taskEntityList);

        void onTaskDeleteCallback(Task taskEntity, boolean success);

        void onTaskResetSuccess(Task taskEntity);

        void onTaskResetFailed(Throwable throwable);

        /**
         * Separate from onTaskLoadedCallback, so a second list can be handled apart from the main
         * load result.
         */
        void onTaskLocalLoadedCallback(List<Task> taskList);

    }

    interface ITaskHistoryListAction extends IBaseAction {

        void loadTask(Device device);

        void deleteTask(Device device, Task taskEntity);

        void resetTask(Device device, Task taskEntity);

        void findTask(Device device);
    }


}
