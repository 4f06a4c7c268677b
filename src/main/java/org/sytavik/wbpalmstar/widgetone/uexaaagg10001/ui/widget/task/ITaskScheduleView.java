/*
 * A task item view that can show or hide a schedule error indicator.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

public interface ITaskScheduleView extends ITaskItemView {
    void showScheduleErrorView();

    void hideScheduleErrorView();
}
