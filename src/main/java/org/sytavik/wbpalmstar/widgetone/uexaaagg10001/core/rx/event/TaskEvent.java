/*
 * Posts task download requests on RxBus with code 1001 and the Task attached.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.Task;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class TaskEvent extends BaseEvent{

    public static final int CODE_DOWNLOAD_REQUEST = 1001;
    /**
     * No sender here posts this response code; only sendDownloadEvent fills the task field.
     */
    public static final int CODE_DOWNLOAD_RESPONSE = 1002;

    public Task task;

    public static void sendDownloadEvent(Task task){
        TaskEvent event = new TaskEvent();
        event.code = CODE_DOWNLOAD_REQUEST;
        event.task = task;

        RxBus.getInstance().post(event);
    }
}
