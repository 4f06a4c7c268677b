/*
 * Drives the study-center screen. On creation it sets up a three-column grid of education items,
 * the study on/off switch, a wifi-only download switch stored per device in local config, and
 * pull-to-refresh. Item lists and the open state come from SecuritySDK calls that run on the io
 * scheduler and are delivered on the main thread, each registered by name through
 * registerSubscription. Toggling the study switch first sends a device command and then, only if
 * that succeeds, reports the new state to the server; the switch flips only after that server
 * reply succeeds. Tapping an item opens the detail screen only while the study switch is on.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.EducationInfoResponse;
import com.lanlerio.securitysdk.response.EducationOpenResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.StudyDetailActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ChildExpandAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.StudyCenterRvAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStudyCenterView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StudyCenterAction extends BaseAction<IStudyCenterView> implements ChildExpandAdapter.ChildAdapterListener
        , StudyCenterRvAdapter.OnItemClickListener {
    /**
     * Backing list shared with rvAdapter. findTeachInfo clears and refills it in place, so the
     * adapter keeps the same list reference and only needs notifyDataSetChanged.
     */
    private ArrayList<EducationInfoResponse.EducationInfo> eduData = new ArrayList<>();
    private StudyCenterRvAdapter rvAdapter;

    public StudyCenterAction(IStudyCenterView mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter must exist before any list load finishes, because the success path of
        // findTeachInfo calls rvAdapter.notifyDataSetChanged.
        rvAdapter = new StudyCenterRvAdapter(eduData, mView.getContext(), this);
        RecyclerView rvEduList = mView.getRvEduList();
        rvEduList.setLayoutManager(new GridLayoutManager(mView.getContext(), 3));
        rvEduList.setAdapter(rvAdapter);

        RxViewUtils.registerOnTouchListener(mView.getSwitchStudy(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggle(mView.getSwitchStudy());
                }
                // Returning true consumes every touch, so the Switch never flips itself. On
                // finger-up, toggle() decides, and the visible state changes only after the server
                // confirms.
                return true;
            }
        });

        mView.getViewSetting().setText(Html.fromHtml(mView.getContext().getString(R.string.download_only_wifi_mode)));
        mView.getViewToWifi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getContext().startActivity(new Intent(mView.getContext(), WifiListActivity.class));
            }
        });
        /**
         * 获取只接收WIFI设置
         */
        registerSubscription("readDownloadOnlyWifiMode", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        // Runs on the io scheduler. A device with no stored
                        // KEY_DOWNLOAD_ONLY_WIFI_MODE row reads as false, and a stored value gives
                        // true only if it parses as "true", ignoring case.
                        DeviceConfig config = new DeviceConfigModule().queryConfigByDidAndKey(device.getDid(), "KEY_DOWNLOAD_ONLY_WIFI_MODE");
                        if (config == null) {
                            return false;
                        } else {
                            return Boolean.parseBoolean(config.getValue());
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // This runs after onCreate has attached the change listener below. If the
                        // stored value differs from the switch's current state, setChecked fires
                        // that listener, which writes the same value back.
                        mView.getSwitchWifi().setChecked(aBoolean);
                    }
                }));
        /**
         * 下载模式
         */
        mView.getSwitchWifi().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Each change rewrites the row keyed by the current device's did and
                // KEY_DOWNLOAD_ONLY_WIFI_MODE with "true" or "false". StudyDetailAction reads this
                // row to build the param5 flag of its D77 command.
                registerSubscription("writeDownloadOnlyWifiMode", Observable.just(mView.getApp().getCurrentDevice())
                        .map(new Func1<Device, Void>() {
                            @Override
                            public Void call(Device device) {
                                DeviceConfig config = new DeviceConfig();
                                config.setDid(device.getDid());
                                config.setKey("KEY_DOWNLOAD_ONLY_WIFI_MODE");
                                config.setValue(String.valueOf(isChecked));
                                new DeviceConfigModule().insertOrUpdate(config);
                                return null;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Void>() {
                        }));
            }
        });
        /*
        *刷新监听
        * */
        mView.getRefreshLayout().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Each pull reloads the item list for whichever device is current at that moment,
                // not the device that was current in onCreate.
                findTeachInfo(mView.getApp().getCurrentDevice());
            }
        });
        // The open-state query is started separately from the list load. Neither waits for the
        // other, so either reply may arrive first.
        findTeachOpen(mView.getApp().getCurrentDevice());
        mView.getRefreshLayout().autoRefresh();
    }

    private void findTeachInfo(Device currentDevice) {
        registerSubscription("findTeachInfo",
                SecuritySDK.findTeachInfo(currentDevice.getDidId(), currentDevice.getDid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EducationInfoResponse>() {
                            @Override
                            public void onNext(EducationInfoResponse educationInfoResponse) {
                                super.onNext(educationInfoResponse);
                                // A null response or an empty data list keeps the previous items
                                // on screen and only shows the no-data toast.
                                if (educationInfoResponse != null && (educationInfoResponse.data != null && educationInfoResponse.data.size() > 0)) {
                                    eduData.clear();
                                    eduData.addAll(educationInfoResponse.data);
                                    rvAdapter.notifyDataSetChanged();
                                } else {
                                    mView.showShortToast(R.string.no_data);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // finishRefresh runs on both completion and error, so the refresh
                                // indicator is stopped on either outcome. The null check skips
                                // this when the view no longer returns a layout.
                                if (mView.getRefreshLayout() != null) {
                                    mView.getRefreshLayout().finishRefresh();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mView.getRefreshLayout() != null) {
                                    mView.getRefreshLayout().finishRefresh();
                                }
                            }
                        }));
    }

    private void findTeachOpen(Device currentDevice) {
        registerSubscription("findTeachOpen",
                SecuritySDK.findEducationOpen(currentDevice.getDidId(), currentDevice.getDid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EducationOpenResponse>() {
                            @Override
                            public void onNext(EducationOpenResponse educationOpenResponse) {
                                super.onNext(educationOpenResponse);
                                // Only a success status updates the switch. In the first data
                                // entry, an open value of 1 means checked and any other value
                                // means unchecked.
                                if (educationOpenResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    EducationOpenResponse.EducationOpen educationOpen = educationOpenResponse.data.get(0);
                                    mView.getSwitchStudy().setChecked(educationOpen.open == 1 ? true : false);
                                }
                            }
                        }));
    }

    /**
     * 开始结束学教宝
     */
    private void toggle(final Switch cb) {
        final Device device = mView.getApp().getCurrentDevice();
        // The command asks for the opposite of the switch's current state. For example, an
        // unchecked switch builds the command with true.
        String cmd = CMDUtils.getStudySwitchCmd(device.did, !cb.isChecked());
        mView.showLoadingMsg();
        registerSubscription("toggle", SecuritySDK.sendCommand(cmd).map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // Only a success code from the command leads on to upEducationOpen. That
                        // call records 1 when the switch is currently off (turning on) and 0 when
                        // it is on.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            return SecuritySDK.upEducationOpen(device.getDidId(), device.getDid(), !cb.isChecked() ? 1 : 0);
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        // The switch flips only on a success status. On any other status, the
                        // server message is still shown and the switch keeps its old state.
                        if (response.status == ResponseConfig.STATUS_SUCCESS)
                            cb.toggle();
                    }
                }));
    }

    /**
     * Returns the app's current device at call time, so callers always see the latest selection.
     */
    @Override
    public Device getDevice() {
        return mView.getApp().getCurrentDevice();
    }

    /**
     * 界面点击
     */
    @Override
    public void onItemClicked(EducationInfoResponse.EducationInfo educationInfo) {
        if (educationInfo != null) {
            // The detail screen opens only while the study switch shows on, and the item id is
            // passed as the "id" extra. When the switch is off, a hint asks the user to turn the
            // function on.
            if (mView.getSwitchStudy().isChecked()) {
                Intent intent = new Intent(mView.getContext(), StudyDetailActivity.class);
                intent.putExtra("id", educationInfo.id);
                mView.getContext().startActivity(intent);
            } else {
                mView.showShortMessage(R.string.plz_open_function_switch);
            }
        }
    }

    /**
     * The position-based callback is left empty; taps are handled by the overload that receives
     * the item.
     */
    @Override
    public void onItemClicked(int position) {
    }
}
