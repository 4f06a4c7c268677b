/*
 * Provides static Rx helpers for the user record: fetching it from the server, saving a copy
 * locally and changing the redheart count. Changing the count takes two steps in a fixed order, a
 * device command first and then a user info update. The two are chained so the second call starts
 * only after the first emits.
 */
package com.lanlerio.aqsh.ui.bonus;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindUserResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.functions.Func1;

public class UserActionModule {

    public static Observable<User> findUserInfo(User user, Device device) {
        return SecuritySDK.findUserInfo(user.id, device.didId, device.did, user.loginname)
                .map(new Func1<FindUserResponse, User>() {
                    @Override
                    public User call(FindUserResponse response) {

                        // On success the first user in the response list is returned. Any other
                        // status gives null, which subscribers have to check for.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            return response.data.get(0);
                        }
                        return null;
                    }
                });
    }

    public static Func1<User, User> persistantMap() {
        return new Func1<User, User>() {
            @Override
            public User call(User user) {
                // Stores the user through UserModule and passes the same object on, so it can sit
                // inside a map on a background scheduler before the UI receives the user.
                new UserModule().insertOrUpdate(user);
                return user;
            }
        };
    }

    public static Observable<BaseResponse> modifyRedHeart(final String did, final long userid, final int redheart) {
        // The command response first goes through CommandNetWorkMap. The user update is sent only
        // after that step emits, and its response becomes the result.
        return SecuritySDK.sendCommand(CMDUtils.getLoveHeartCmd(did, redheart))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse response) {
                        return SecuritySDK.upUserInfo(userid, did, redheart);
                    }
                });
    }
}
