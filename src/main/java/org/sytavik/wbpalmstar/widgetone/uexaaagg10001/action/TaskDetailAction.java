/*
 * Carries out actions on one task from its detail screen by calling SecuritySDK with the device's
 * did and didId and the task's rwid. Each call is wrapped as Observable.just(device).flatMap, so
 * the SDK call is made only when the chain is subscribed, on the IO scheduler, and its response is
 * observed on the main thread. On a successful delete or complete, the passed Task object is
 * changed in place before the view is asked to redraw, so the view sees the new state through that
 * same instance.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ThreadPoolUtil;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskDetailConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskDetailAction extends BaseAction<ITaskDetailConstruct.ITaskDetailView> implements ITaskDetailConstruct.ITaskDetailAction {

    public TaskDetailAction(ITaskDetailConstruct.ITaskDetailView view) {
        super(view);
    }

    @Override
    public void deleteTask(Device device, Task task) {
        registerSubscription("deleteTask", Observable.just(device).flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {
                        return SecuritySDK.deleteTask(device.did, device.didId, task.rwid);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                // The server's message is shown whatever the status, so a rejected
                                // request is reported only through that text. With no onError
                                // override, errors go only to BaseNetWorkSubscriber's own
                                // handling.
                                mView.showShortMessage(baseResponse.message);

                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {//success
                                    // The state field is set to 3 before updateTaskUI so that the
                                    // redraw reads the changed value from the same Task instance.
                                    task.state = 3;
                                    mView.updateTaskUI();
                                }
                            }
                        }));
    }

    @Override
    public void completeTask(Device device, Task task) {
        registerSubscription("completeTask", Observable.just(device).flatMap(new Func1<Device, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(Device device) {
                return SecuritySDK.completeTask(device.did, device.didId, task.rwid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {//success
                            // This follows the same pattern as delete but uses state 5. Completion
                            // then logs, asks the base activity to upload a score, and passes an
                            // UploadChannelRunnable to ThreadPoolUtil.getSingleThread rather than
                            // running it inside this main-thread callback.
                            task.state = 5;
                            mView.updateTaskUI();

                            LogUtils.log("完成任务");

                            mView.getBaseActivity().upLoadGetScore("rc", "HAVE_REQUEST_TASK_SCORE",
                                    SignTaskItem.getInstance((byte) 12), null, null);

                            //上传
                            ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(12, false));
                        }
                    }
                }));
    }


    @Override
    public void getTaskState(Device device, Task task) {
        // Queries the task's state from SecuritySDK with the same did, didId and rwid arguments as
        // the other calls. The response is handled by BaseSubscriber alone, with no view callback.
        registerSubscription("getTaskState", Observable.just(device).flatMap(new Func1<Device, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(Device device) {
                return SecuritySDK.getTaskState(device.did, device.didId, task.rwid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                    }
                }));
    }
}
