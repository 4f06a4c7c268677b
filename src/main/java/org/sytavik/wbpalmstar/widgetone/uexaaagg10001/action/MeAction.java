package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.EducationModule;
import com.lanlerio.model.module.MemberModule;
import com.lanlerio.model.module.MessageCenterInfoModule;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.BaseUrl;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.MessageCenterResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct.IMeConstruct;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MeOperationEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserResponseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.FindSignInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * “我的”页：社区主页的关注/粉丝/收藏数、消息提醒、设备解绑、监听号码，以及各入口的跳转
 */
public class MeAction extends BaseAction<IMeConstruct.IMeView> implements IMeConstruct.IMeAction {

    /**
     * MyFansAndAttentionActivity 的 PARAM
     */
    public static final int MEFANS = 1;
    public static final int MEATTION = 2;
    public static final int COLLECT = 3;

    public MeAction(IMeConstruct.IMeView view) {
        super(view);
    }

    @Override
    public void registerMemberChangeListener() {
        registerSubscription("registerMemberChangeListener", RxBus.getInstance().toObserverable(FindSignInfoEvent.class)
                .filter(new Func1<FindSignInfoEvent, Boolean>() {
                    @Override
                    public Boolean call(FindSignInfoEvent event) {
                        return event.code == FindSignInfoEvent.CODE_MEMBER_CHANGE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindSignInfoEvent>() {
                    @Override
                    public void onNext(FindSignInfoEvent event) {
                        super.onNext(event);
                        loadMemberInfo(mView.getApp().getUser_2().id);
                    }
                }));
    }

    @Override
    public void registerEduChangeListener() {
        registerSubscription("registerEduChangeListener", RxBus.getInstance().toObserverable(MeOperationEvent.class)
                .filter(new Func1<MeOperationEvent, Boolean>() {
                    @Override
                    public Boolean call(MeOperationEvent event) {
                        return event.code == MeOperationEvent.TYPE_EDU_CHANGE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MeOperationEvent>() {
                    @Override
                    public void onNext(MeOperationEvent event) {
                        super.onNext(event);
                        queryEduInfo();
                    }
                }));
    }

    /**
     * 红心修改成功后 RxBusService 发出带 User 的 UserResponseEvent
     */
    @Override
    public void registerHeartChangeListener() {
        registerSubscription("registerHeartChangeListener", RxBus.getInstance().toObserverable(UserResponseEvent.class)
                .filter(new Func1<UserResponseEvent, Boolean>() {
                    @Override
                    public Boolean call(UserResponseEvent event) {
                        return event.code == UserResponseEvent.CODE_UPDATE_REDHEART && event.user != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserResponseEvent>() {
                    @Override
                    public void onNext(UserResponseEvent event) {
                        super.onNext(event);
                        mView.updateHeart(event.user.redheart);
                    }
                }));
    }

    @Override
    public void deleteAction(final Device device) {
        if (device == null) return;
        mView.showLoadingMsg();
        StringBuilder builder = new StringBuilder();
        for (Device d : mView.getApp().getDeviceList()) {
            builder.append(d.did).append("-").append(d.didId).append(",");
        }
        registerSubscription("deleteAction", SecuritySDK.delDevice(mView.getApp().getUser_2().id, device.getDid(), builder.toString(), mView.getApp().getUser_2().loginname)
                .map(new NetWorkMap<DeleteDeviceResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<DeleteDeviceResponse>(mView) {
                    @Override
                    public void onNext(DeleteDeviceResponse response) {
                        mView.closeLoadingMsg();
                        mView.showShortMessage(response.message);
                        if (response.status != ResponseConfig.STATUS_SUCCESS) return;
                        DeviceEvent.sendDeviceCyclerEvent(device);
                        mView.getApp().getDeviceList().remove(device);
                        mView.getApp().setSessionId(response.sid);
                        if (mView.getApp().getDeviceList().isEmpty()) {
                            Device tempDevice = new Device();
                            tempDevice.model = device.model;
                            mView.getApp().setCurrentDevice(tempDevice);
                            mView.getContext().startActivity(Routers.resolve(mView.getContext(), "SecurityGuard://device/bind"));
                        } else {
                            mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                        }
                    }
                }));
    }

    /**
     * 兑换商城的商品与资产没有接口
     */
    @Override
    public void fetchDhGoodList(int type) {
    }

    @Override
    public void dh_findProperty() {
    }

    /**
     * 社区个人主页：关注、粉丝、收藏数
     */
    @Override
    public void getHome() {
        User user = mView.getApp().getUser_2();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        params.put("version", "2.1.1");
        SecuritySDK.getHome(Utils.genRandomNum(4), Utils.encryptionSign(params), "2.1.1", String.valueOf(user.id), user.uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject result = new JSONObject(response.body().string()).getJSONObject("result");
                    mView.getAttentio().setText(String.valueOf(result.optInt("concern_user_num")));
                    mView.getFanNumber().setText(String.valueOf(result.optInt("fans_num")));
                    mView.getCollect().setText(String.valueOf(result.optInt("collection_num")));
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.log(t);
            }
        });
    }

    @Override
    public void stopQueryAction() {
        unRegisterSubscription("queryMessageCenterInfo");
    }

    /**
     * 设备消息中心有新消息时记下未读（按用户），社区消息有未读时显示红点
     */
    @Override
    public void getMessageData() {
        final User user = mView.getApp().getUser_2();
        Date lastDate = new MessageCenterInfoModule().queryNearTimeByUserid(user.id);
        registerSubscription("queryMessageCenterInfo", SecuritySDK.getMessageCenterData(user.id, user.loginname, mView.getApp().getCurrentDevice().did,
                lastDate == null ? "" : DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", lastDate))
                .map(new Func1<MessageCenterResponse, List<MessageCenterInfo>>() {
                    @Override
                    public List<MessageCenterInfo> call(MessageCenterResponse response) {
                        if (response.status == ResponseConfig.STATUS_SUCCESS && response.getData() != null && !response.getData().isEmpty()) {
                            new MessageCenterInfoModule().insertOrUpdate(response.getData());
                            SpUtils.getDefault(mView.getContext()).putBoolean("NOT_READ_MESSAGE_" + user.id, true);
                        }
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MessageCenterInfo>>() {
                    @Override
                    public void onNext(List<MessageCenterInfo> list) {
                        super.onNext(list);
                        mView.updateMsgItem(list);
                    }
                }));

        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        SecuritySDK.getCenternMessage(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int unread = MessageCenterAction.unreadCount(new JSONObject(response.body().string()).getJSONObject("result"));
                    mView.getPointMessage().setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.log(t);
            }
        });
    }

    /**
     * 设置手表的监听号码（回拨到这个号码）
     */
    @Override
    public void showVoiceDialog() {
        Setting setting = new SettingModule().queryByDid(mView.getApp().getCurrentDevice().did);
        View view = View.inflate(mView.getContext(), R.layout.view_setting_voice_listener, null);
        final CommonEditBox editText = (CommonEditBox) view.findViewById(R.id.phone);
        editText.getEditText().setText(setting == null ? null : setting.centernumber);
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19),
                DigitsKeyListener.getInstance("+0123456789")});
        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_monitor), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editText.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    editText.setError(mView.getContext().getString(R.string.no_empty));
                    return;
                }
                if (!StringUtils.verifyPhoneNumber(phone)) {
                    editText.setError(mView.getContext().getString(R.string.error_format));
                    return;
                }
                editText.setError(null);
                mView.showLoadingMsg();
                registerSubscription("updateVoiceListener", SecuritySDK.sendCommand(CMDUtils.getSendMonitorCmd(mView.getApp().getCurrentDevice().did, phone))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                mView.closeLoadingMsg();
                                fragment.dismiss();
                                mView.showShortMessage(baseCmdResponse.code == ResponseConfig.CODE_SUCCESS ? R.string.send_success : R.string.send_failed);
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showVoiceListenerDialog");
    }

    @Override
    public void loadMemberInfo(long id) {
        mView.queryMemberResult(new MemberModule().queryMemberByUserId(id));
    }

    @Override
    public void queryEduInfo() {
        mView.onQueryEduCallback(new EducationModule().querySingle(mView.getApp().getUser_2().id));
    }

    /**
     * 签到信息由 RxBusService 查询；页面按保存的签到记录刷新
     */
    @Override
    public void loadSignInfo(User user, Device device) {
        FindSignInfoEvent.findSignInfoEvent();
        mView.updateSignInfo();
    }

    @Override
    public void onClickHomePage() {
        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param", String.valueOf(mView.getApp().getUser_2().id));
        mView.getContext().startActivity(intent);
    }

    @Override
    public void onClickFans() {
        openFansAndAttention(MEFANS);
    }

    @Override
    public void onClickAttention() {
        openFansAndAttention(MEATTION);
    }

    @Override
    public void onClickCollect() {
        openFansAndAttention(COLLECT);
    }

    private void openFansAndAttention(int type) {
        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/fanattion");
        intent.putExtra("PARAM", type);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void onMessageCentern() {
        mView.open("SecurityGuard://message/center");
    }

    @Override
    public void onClickFeedBack() {
        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/systemfeedback");
        intent.putExtra("PARAM", MessageCenterAction.FEEDBACK);
        mView.getContext().startActivity(intent);
    }

    /**
     * 社区的活动页
     */
    @Override
    public void onClickActivityCentern() {
        Intent intent = new Intent(mView.getContext(), SPCommonWebActivity.class);
        intent.putExtra("H5Url", HttpUrl.get(SecuritySDK.getUrl(BaseUrl.Mall_BASE_URL)).resolve("activity/index").toString());
        mView.getContext().startActivity(intent);
    }
}
