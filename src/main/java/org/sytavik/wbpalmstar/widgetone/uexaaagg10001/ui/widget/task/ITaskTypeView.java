/*
 * A task item view giving the chosen task type and name and showing an empty-name error.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

public interface ITaskTypeView extends ITaskItemView {

    /**
     * 获取到当前所选的任务类型
     */
    int getTaskType();

    /**
     * 任务名称
     */
    String getTaskName();

    void showTaskNameEmptyError();
}
