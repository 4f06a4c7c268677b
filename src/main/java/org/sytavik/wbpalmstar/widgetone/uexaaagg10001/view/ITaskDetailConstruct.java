/*
 * Pairs an action contract for completing, deleting or querying the state of one task of a device
 * with a view contract that has a single refresh hook.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ITaskDetailConstruct {

    interface ITaskDetailView extends IBaseView {

        /**
         * Takes no arguments, so any new task state has to reach the view some other way.
         */
        void updateTaskUI();

    }

    interface ITaskDetailAction extends IBaseAction {

        void completeTask(Device device, Task task);

        void deleteTask(Device device, Task task);

        void getTaskState(Device device, Task task);

    }
}
