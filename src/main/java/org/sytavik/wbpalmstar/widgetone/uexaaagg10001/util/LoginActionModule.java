package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The login requests shared by the start, login, sign-up and WeChat screens, and the parsing of
 * a successful answer into the app's session, user and devices.
 */
public class LoginActionModule {

    /**
     * Account login; an accepted answer (status 1 or 4) makes account the login type.
     */
    public static Observable<UserLoginResponse> loginAction(IBaseActivity view, String account, String password) {
        return SecuritySDK.newUserLogin(account, password, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .map(saveLoginType(view, 1))
                .map(getParseUserLoginResponse(view));
    }

    /**
     * WeChat login with the stored unionid; status 6 (no account of this app yet) also makes
     * WeChat the login type.
     */
    public static Observable<UserLoginResponse> wx_userLogin(IBaseActivity view) {
        String unionid = SpUtils.getDefault(view.getContext()).getString("WX_UNIONID");
        return SecuritySDK.wx_userLogin(unionid, AppConfig.VERSION, AppConfig.FLAG).map(saveLoginType(view, 2));
    }

    private static Func1<UserLoginResponse, UserLoginResponse> saveLoginType(final IBaseActivity view, final int loginType) {
        return new Func1<UserLoginResponse, UserLoginResponse>() {
            @Override
            public UserLoginResponse call(UserLoginResponse response) {
                if (response.status == ResponseConfig.STATUS_SUCCESS || response.status == ResponseConfig.STATUS_LOGIN_TO_BIND || (loginType == 2 && response.status == 6)) {
                    SpUtils.getDefault(view.getContext()).putInt("LOGIN_TYPE", loginType);
                    view.getApp().setLoginType(loginType);
                }
                return response;
            }
        };
    }

    /**
     * For status 1 or 4: stores the session, login time and settings, the user, and the devices
     * listed in total_did_id / total_did_model / total_did_config (nicknames and roles from the
     * user's didstr / didrole), keeping the current device
     * when it is still bound.
     */
    public static Func1<UserLoginResponse, UserLoginResponse> getParseUserLoginResponse(final IBaseActivity view) {
        return new Func1<UserLoginResponse, UserLoginResponse>() {
            @Override
            public UserLoginResponse call(UserLoginResponse response) {
                AQSHApplication app = view.getApp();
                SpUtils spUtils = SpUtils.getDefault(view.getContext());
                spUtils.putInt("LOGIN_STATUS", response.status);
                app.setLoginStatus(response.status);
                if (response.status != ResponseConfig.STATUS_SUCCESS && response.status != ResponseConfig.STATUS_LOGIN_TO_BIND) {
                    return response;
                }
                app.setSessionId(response.sid);
                spUtils.putLong("LOGIN_TIME", response.t > 0 ? response.t : System.currentTimeMillis());
                spUtils.putBoolean("umengReport", response.umengReport);
                spUtils.putInt("shutup_own_flag", "1".equals(response.shutup_own_flag) ? 1 : 0);
                AppConfigUtils.parseConfigs(view.getContext(), response.app_config);

                User user = response.data.get(0);
                new UserModule().insertOrUpdate(user);
                app.setUser(user);

                Map<String, String> didMap = StringUtils.stringSplit2Map(response.total_did_id, ",", "-");
                Map<String, String> modelMap = StringUtils.stringSplit2Map(response.total_did_model, ",", "-");
                Map<String, String> configMap = StringUtils.stringSplit2Map(response.total_did_config, ",", "-");
                Map<String, String> nickMap = StringUtils.stringSplit2Map(user.didstr, ",", "-");
                Map<String, String> roleMap = StringUtils.stringSplit2Map(user.didrole, ",", "-");
                List<Device> devices = new ArrayList<>();
                Device current = null;
                String currentDid = spUtils.getString("CURRENT_DID", "");
                for (Map.Entry<String, String> entry : didMap.entrySet()) {
                    Device device = new Device();
                    device.did = entry.getKey();
                    device.didId = entry.getValue();
                    device.model = TextUtils.isEmpty(modelMap.get(device.did)) ? "g36" : modelMap.get(device.did);
                    if (configMap.containsKey(device.did)) {
                        DeviceParseUtils.parseConfig(device, StringUtils.stringSplit2Map(configMap.get(device.did), "_", ":"));
                    }
                    device.nickname = nickMap.get(device.did);
                    device.role = roleMap.get(device.did);
                    device.userId = user.id;
                    devices.add(device);
                    if (device.did.equals(currentDid) || current == null) {
                        current = device;
                    }
                }
                DeviceModule deviceModule = new DeviceModule();
                deviceModule.deleteByUid(user.id);
                deviceModule.insertOrUpdate(devices);
                app.setDeviceList(devices);
                app.setCurrentDevice(current);
                return response;
            }
        };
    }
}
