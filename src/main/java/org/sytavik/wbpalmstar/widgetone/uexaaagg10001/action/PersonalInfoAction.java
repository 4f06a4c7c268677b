/*
 * Lets a personal-info screen read and change the signed-in user's profile. It syncs the profile
 * from the server, changes gender and text fields, and uploads a new avatar, each through a
 * SecuritySDK request. On success the handlers write the changed `User` back through
 * `mView.getApp().setUser` and call `refreshUserUI`, so the app-held user is the shared state.
 * Text-field edits are also pushed to a second profile endpoint after the first succeeds. The Rx
 * requests run on the io scheduler and report on the Android main thread, where the view callbacks
 * are made.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.util.Log;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindUserResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ThreadPoolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.BitmapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPersonalConstruct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Works for a view of type IPersonalInfoView and reads the current user and device from
 * `mView.getApp()` on every call rather than caching them. The byte constants below choose which
 * single field `modifyUserInfo` replaces.
 */
public class PersonalInfoAction extends
        BaseAction<IPersonalConstruct.IPersonalInfoView> implements
        IPersonalConstruct.IPersonalInfoAction {
    /**
     * 账号
     */
    public static final byte TYPE_ACCOUNT = 0;
    /**
     * 昵称
     */
    public static final byte TYPE_NICKNAME = 1;
    /**
     * 电话
     */
    public static final byte TYPE_PHONE = 2;
    /**
     * 邮箱
     */
    public static final byte TYPE_EMAIL = 3;

    public PersonalInfoAction(IPersonalConstruct.IPersonalInfoView view) {
        super(view);
    }

    /**
     * Fetches the server copy of the current user and decides whether the avatar must be
     * downloaded again. The cached avatar counts as current only when the local `upload_time`
     * equals the server's. When a server image path exists, a local file path must also be known.
     */
    @Override
    public void loadUserFromServer() {
        registerSubscription(
        "findUser",
        SecuritySDK.findUserInfo(
        mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().didId,
        mView.getApp().getCurrentDevice().did,
        mView.getApp().getUser_2().loginname)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<FindUserResponse>() {
            @Override
            public void onNext(FindUserResponse findUserResponse) {
                super.onNext(findUserResponse);
                if (findUserResponse.status == ResponseConfig.STATUS_SUCCESS
                        && findUserResponse.data != null) {
                    // Only the first record of the returned list is used.
                    User serverUser = findUserResponse.data.get(0);
                    boolean isValidate = true;
                    User localUser = mView.getApp().getUser_2();
                    // Example: local upload_time "1700" and server "1800" differ, so the avatar is
                    // treated as stale and a download event is posted.
                    if (localUser == null
                            || localUser.upload_time == null
                            || !localUser.upload_time
                            .equals(serverUser.upload_time)) {
                        isValidate = false;
                    } else {
                        // The server record has no local file path, so the local one is carried
                        // over before `setUser` replaces the stored user.
                        serverUser.local = localUser.local;
                        if (!TextUtils.isEmpty(serverUser.path)
                                && TextUtils.isEmpty(serverUser.local)) {
                            isValidate = false;
                        }
                    }
                    if (!isValidate) {
                        // A CODE_DOWNLOAD_HEADIMG event on RxBus carries the current device and
                        // fresh user to whatever subscriber fetches the image.
                        UserEvent event = new UserEvent();
                        event.device = mView.getApp().getCurrentDevice();
                        event.user = serverUser;
                        event.code = UserEvent.CODE_DOWNLOAD_HEADIMG;
                        RxBus.getInstance().post(event);
                    }
                    // The server record replaces the local user whether or not a download was
                    // requested.
                    mView.getApp().setUser(serverUser);
                    mView.refreshUserUI();
                }
            }
        })
        );
    }

    /**
     * 修改用户性别
     *
     * @param sex 性别
     */
    @Override
    public void modifyUserGender(final byte sex) {
        mView.showLoadingMsg();
        // The same `User` object is sent with its current values and later mutated in `onNext`, so
        // only `sex` differs from what is stored.
        final User mUser = mView.getApp().getUser_2();

        registerSubscription("modifyUserGender",
        SecuritySDK.upUserInfo2(mUser.id, mView.getApp().getCurrentDevice().did, mUser.loginname, mUser.guardian, sex, mUser.guardianphone, mUser.email)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                mView.showShortMessage(baseResponse.message);

                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    // The local gender changes only after the server reports STATUS_SUCCESS. A
                    // failed status leaves `mUser` unchanged and only shows the server's message.
                    mUser.sex = sex;
                    mView.getApp().setUser(mUser);
                    mView.refreshUserUI();
                    ThreadPoolUtil.getSingleThread.execute(new
                            UploadChannelRunnable(3, true));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error shows a generic failure and lets the view undo its gender
                // selection through `onModifyGenderFailed`.
                mView.showShortMessage(R.string.set_failed);
                mView.onModifyGenderFailed();
            }
        }));
    }

    @Override
    public void MallUpdateHeader(String path){
            // A 4-digit random string and a Unix time in seconds are sent with the request. The
            // signature below is computed only over version, user_id and uniqueid.
            String random = Utils.genRandomNum(4);
            long times = System.currentTimeMillis() / 1000;
            Map<String, String> map = new HashMap<>();
            map.put("version", "2.1.1");
            map.put("user_id", String.valueOf(mView.getApp().getUser_2().id));
            map.put("uniqueid", mView.getApp().getUser_2().uniqueid);
            String sigin = Utils.encryptionSign(map);

            //参数固定字段
            String version = "2.1.1";
            String user_id = String.valueOf(mView.getApp().getUser_2().id);
            File file = new File(path);
        // Sent through a Retrofit `Callback` rather than Rx, so it is not registered and the view
        // is never told the result. The response body is only logged.
        SecuritySDK.UpdateMallHeader(random,times,version,sigin,user_id,mView.getApp().getUser_2().uniqueid,file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // `string()` reads the whole body. A null body or read error lands in the
                    // catch and is only logged.
                    Log.e("MallUpdateHeader",response.body().string());
                }catch (Exception e){
                    Log.e("MallUpdateHeaderExce",""+e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("MallUpdateHeaderFail",call.toString());

            }
        });
    }
    /**
     * 上传用户头像
     *
     * @param imagePath 要上传头像的路径
     */
    @Override
    public void modifyUserHeadImg(final String imagePath) {
        mView.showLoadingMsg();

        // The millisecond timestamp serves both as part of the copied file's name and as the
        // `upload_time` stored on success. This lets `loadUserFromServer` later match it against
        // the server's value.
        final String upload_time = String.valueOf(System.currentTimeMillis());
        String path = FileUtils.createFilePath(mView.getString(R.string.app_name).toString(), upload_time);
        // The picked image is copied first so that compression works on the app's own file. A
        // failed copy returns quietly.
        if(!FileUtils.copyFile(imagePath, path)) { //copy原图片
            return ;
        }
        // `getFile` yields null when the compressed image is still above the size limit. The
        // upload is then abandoned.
        File file = getFile(path);
        if(file == null) {
            return ;
        }

        final String newImgPath = file.getPath();
        LogUtils.log("ZhangWei","上传图片地址 newImgPath = " + path);
        registerSubscription(
                "updateHeadImg",
                SecuritySDK.file_upload(mView.getApp().getCurrentDevice().didId,
                mView.getApp().getCurrentDevice().did, mView.getApp().getUser_2().id, (byte) 2, (byte) 1, new File(newImgPath), upload_time) //上传图片
                .map(new Func1<BaseResponse, BaseResponse>() { //更新本地数据库
                    // `subscribeOn(io)` applies upstream, so this database write runs on the io
                    // thread before results reach the main thread.
                    @Override
                    public BaseResponse call(BaseResponse isSuccess) {
                        //更新本地数据库
                        if(isSuccess.status == ResponseConfig.STATUS_SUCCESS) {
                            User mUser = mView.getApp().getUser_2();
                            mUser.local = newImgPath;
                            mUser.upload_time = upload_time;

                            //更新数据库
                            UserModule userModule = new UserModule();
                            userModule.insertOrUpdate(mUser);
                        }
                        // The compressed file path is passed to `deleteDirectory` whatever the
                        // upload status.
                        FileUtils.deleteDirectory(newImgPath);

                        return isSuccess;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(
                mView) {
                    @Override
                    public void onNext(BaseResponse code) {
                        super.onNext(code);
                        // `sendHeadImgUpdatedEvent` tells other parts of the app that the avatar
                        // changed, then this screen refreshes.
                        if (code.status == ResponseConfig.STATUS_SUCCESS) {
                            UserEvent.sendHeadImgUpdatedEvent();
                            mView.refreshUserUI();
                            mView.showShortMessage(R.string.msg_upload_success);
                        } else {
                            mView.showShortMessage(R.string.msg_upload_fail);
                        }
                    }
                })

        );

    }


    /**
     * Re-encodes the image through BitmapUtils with a 15 KB target and the sizes 350 and 450, then
     * checks the result. Kilobytes use integer division, so 16383 bytes gives 15 and passes, while
     * 16384 gives 16 and returns null.
     */
    private File getFile(String filePath) {
        long fileSize = 15;
        File file = BitmapUtils.saveImage(filePath, fileSize, 350, 450);
        if (file == null) {
            return null;
        } else {
            if (file.length() / 1024 > fileSize) {
                return null;
            }
        }
        return file;
    }

    /**
     * 修改用户信息
     *
     * @param type 信息类型
     * @param content 新信息
     */
    @Override
    public void modifyUserInfo(final byte type, final String content) {
        // Builds one update request in which only the field chosen by `type` takes `content`, and
        // every other field keeps the user's current value. An unrecognised type leaves
        // `observable` null, so nothing is sent and no loading message appears.
        Observable<BaseResponse> observable = null;
        final User mUser = mView.getApp().getUser_2();
        switch (type) {
            case TYPE_ACCOUNT:
                LogUtils.log("-------------修改账号操作-----------");
                observable = SecuritySDK.upUserInfo2(mUser.id, mView.getApp().getCurrentDevice().did, content, mUser.guardian, mUser.sex, mUser.guardianphone, mUser.email);
                break;

            case TYPE_NICKNAME:
                LogUtils.log("-------------修改昵称操作-----------");
                // The nickname choice writes into the `guardian` field, the same field sent as
                // `user_name` in `modifyUserInfoJGW`.
                observable = SecuritySDK.upUserInfo2(mUser.id, mView.getApp().getCurrentDevice().did, mUser.loginname, content, mUser.sex, mUser.guardianphone, mUser.email);
                break;

            case TYPE_PHONE:
                LogUtils.log("-------------修改电话操作-----------");
                observable = SecuritySDK.upUserInfo2(mUser.id, mView.getApp().getCurrentDevice().did, mUser.loginname, mUser.guardian, mUser.sex, content, mUser.email);
                break;

            case TYPE_EMAIL:
                LogUtils.log("-------------修改邮箱操作-----------");
                observable = SecuritySDK.upUserInfo2(mUser.id, mView.getApp().getCurrentDevice().did, mUser.loginname, mUser.guardian, mUser.sex, mUser.guardianphone, content);
                break;
        }

        if (observable != null) {
            mView.showLoadingMsg();
            registerSubscription("modifyUserInfo",
            observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    mView.showShortMessage(baseResponse.message);

                    // The second switch mirrors the first, so the local object changes the same
                    // field that was sent.
                    if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) { //修改成功，本地修改并刷新用户视图
                        switch (type) {
                            case TYPE_ACCOUNT:
                                LogUtils.log("-------------修改账号操作-----------");
                                mUser.loginname = content;
                                break;

                            case TYPE_NICKNAME:
                                LogUtils.log("-------------修改昵称操作-----------");
                                mUser.guardian = content;
                                break;

                            case TYPE_PHONE:
                                LogUtils.log("-------------修改电话操作-----------");
                                mUser.guardianphone = content;
                                break;

                            case TYPE_EMAIL:
                                LogUtils.log("-------------修改邮箱操作-----------");
                                mUser.email = content;
                                break;
                        }
                        ThreadPoolUtil.getSingleThread.execute(new
                                UploadChannelRunnable(3, true));
                        // Stores the edited user, refreshes the UI and pops the edit fragment from
                        // the back stack, so the screen closes only on success.
                        mView.getApp().setUser(mUser);
                        mView.refreshUserUI();
                        mView.getSupportFragmentManager().popBackStack();
                        // After the main server accepts the change, the second endpoint receives
                        // the updated name, gender and area.
                        modifyUserInfoJGW(mUser);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showShortMessage(R.string.set_failed);
                }
            }));
        }
    }

    /**
     * Builds a map of profile fields and passes it to `Utils.getParameterMap` before sending it
     * with a Retrofit callback. The result is only logged.
     */
    public void modifyUserInfoJGW(User mUser){
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUser.id + "");
        map.put("uniqueid", mUser.uniqueid);
        map.put("user_name", mUser.guardian);
        map.put("descr", mUser.descr);
        map.put("sex", mUser.sex + "");
        // Province and city are joined with no separator into one area string, such as "Zhejiang"
        // + "Hangzhou".
        map.put("area", mUser.province + mUser.city);
        Map<String,String> parameterMap = Utils.getParameterMap(map);
        SecuritySDK.updateUserInfo(parameterMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As with the avatar request, a null body or read failure is caught and
                    // printed.
                    Log.e("zw", response.body().string());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure is logged only, and the local change already made stays in
                // place.
                Log.e("zw",""+t.getMessage());
            }
        });
    }
}
