/*
 * Drives the task history list: it fetches tasks from the server or from local storage, re-submits
 * a task to change its on/off setting, and deletes tasks. All work runs on the IO scheduler,
 * results are observed on the main thread, and each pipeline is registered under its own key. The
 * view gets separate callbacks for server results (onTaskLoadedCallback) and local results
 * (onTaskLocalLoadedCallback), and both receive null on error. resetTask and deleteTask report
 * through the view, and resetTask also edits the passed Task's rwonoff field when the request
 * fails.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTaskResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.TaskActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskHistoryListConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskHistoryListAction extends BaseAction<ITaskHistoryListConstruct.ITaskHistoryListView> implements ITaskHistoryListConstruct.ITaskHistoryListAction {


    public TaskHistoryListAction(ITaskHistoryListConstruct.ITaskHistoryListView view) {
        super(view);
    }

    @Override
    public void findTask(Device device) {
        // The server query needs the view's Context, unlike the local load below, which takes only
        // the device.
        registerSubscription("findTask",
                TaskActionModule.findTaskFromServer(mView.getContext(), device).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<Task>>() {
                    @Override
                    public void onNext(List<Task> tasks) {
                        super.onNext(tasks);
                        mView.onTaskLoadedCallback(tasks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors become a null list, so the callback must treat null as a failed
                        // fetch.
                        mView.onTaskLoadedCallback(null);
                    }
                }));



    }

    @Override
    public void loadTask(Device device) {
        registerSubscription("loadTask",
                TaskActionModule.loadFromLocal(device).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<Task>>() {
                    @Override
                    public void onNext(List<Task> tasks) {
                        super.onNext(tasks);
                        mView.onTaskLocalLoadedCallback(tasks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed local read likewise yields null, but through
                        // onTaskLocalLoadedCallback, which keeps it apart from server results.
                        mView.onTaskLocalLoadedCallback(null);
                    }
                }));
    }

    @Override
    public void resetTask(Device device, Task task) {
        registerSubscription("resetTask",
                TaskActionModule.addTask(device, task).map(new Func1<AddTaskResponse, AddTaskResponse>() {
                            @Override
                            public AddTaskResponse call(AddTaskResponse baseResponse) {
                                if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                                    throw new SgThrowable(baseResponse.data);
                                }
                                return baseResponse;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<AddTaskResponse>(mView) {

                            @Override
                            public void onNext(AddTaskResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                                if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                                    task.rwonoff = (task.rwonoff == 1) ? 0 : 1;//恢复为原始状态
                                } else {
                                    mView.onTaskResetSuccess(task);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Flips rwonoff back: 1 becomes 0 and any other value becomes 1. A
                                // task the caller switched to 1 returns to 0, and one switched to
                                // 0 returns to 1. Unlike the other handlers, this one does not
                                // call super.onError, so the base subscriber's error handling is
                                // skipped.
                                task.rwonoff = (task.rwonoff == 1) ? 0 : 1;
                                mView.onTaskResetFailed(e);
                            }
                        }));
    }


    @Override
    public void deleteTask(Device device, Task task) {
        registerSubscription("deleteTask",
                TaskActionModule.deleteTask(device, task).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                            // Only responses arrive here. Errors are left to
                            // BaseNetWorkSubscriber, and onTaskDeleteCallback is not called for
                            // them.
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                // The status picks both the message resource and the boolean
                                // passed with the task, so the view learns from that flag whether
                                // the server accepted the delete.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mView.showShortMessage(R.string.delete_ok);
                                    mView.onTaskDeleteCallback(task, true);
                                } else {
                                    mView.showShortMessage(R.string.failed);
                                    mView.onTaskDeleteCallback(task, false);
                                }
                            }
                        }));
    }
}
