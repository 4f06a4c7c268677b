/*
 * Connects the task screen's view to adding a task and loading the local task list, using RxJava
 * pipelines. Each method builds an observable from TaskActionModule, runs that work on the IO
 * scheduler, delivers results on the Android main thread, and hands the subscription to
 * registerSubscription under a fixed key. Results reach the view only through its callbacks:
 * onTaskAddedCallback or onTaskAddedFailed for adding, and onTaskLoadedCallback for loading, which
 * gets null when loading fails.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTaskResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.TaskActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskAction extends BaseAction<ITaskConstruct.ITaskView> implements ITaskConstruct.ITaskAction {

    public TaskAction(ITaskConstruct.ITaskView view) {
        super(view);
    }

    @Override
    public void addTask(Device device, Task task) {
        // A response whose status is not STATUS_SUCCESS becomes an SgThrowable carrying the
        // response data. RxJava routes an exception thrown inside map to onError, so such a
        // response ends in onTaskAddedFailed rather than onNext.
        registerSubscription("addTask",
                TaskActionModule.addTask(device, task).map(new Func1<AddTaskResponse, AddTaskResponse>() {
                    @Override
                    public AddTaskResponse call(AddTaskResponse baseResponse) {
                        if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                            throw new SgThrowable(baseResponse.data);
                        }
                        return baseResponse;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            // Because of observeOn(mainThread) these callbacks can touch the view
                            // directly, while subscribeOn(io) keeps the module's request off the
                            // main thread.
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {//成功
                                    mView.onTaskAddedCallback();
                                } else {
                                    mView.onTaskAddedFailed(new SgThrowable(baseResponse.message));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base subscriber's error handling runs first, and then the
                                // view is told the add failed, with the same throwable.
                                super.onError(e);
                                mView.onTaskAddedFailed(e);
                            }
                        }));
    }

    @Override
    public void loadTaskList(Device device) {
        registerSubscription("loadTaskList",
                TaskActionModule.loadFromLocal(device).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<Task>>() {
                    @Override
                    public void onNext(List<Task> tasks) {
                        super.onNext(tasks);
                        mView.onTaskLoadedCallback(tasks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load is reported as a null list, so onTaskLoadedCallback must
                        // accept null.
                        mView.onTaskLoadedCallback(null);
                    }
                }));
    }
}
