/*
 * A task item view that also supplies description text and a recorded audio file.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

import java.io.File;

public interface ITaskDescribeView extends ITaskItemView {

    File getTaskDescribeFile();

    String getTaskDescribe();
}
