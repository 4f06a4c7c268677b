/*
 * Drives a screen for editing a user's redheart count, which the plus and minus buttons keep
 * between 0 and 99 by wrapping around. On creation the screen shows the cached user's value, then
 * refreshes the user from the server and loads a cached baby head image in the background.
 * Submitting sends the count as a device command followed by a user update. On success the new
 * value is also written into the locally cached user. Every subscription is registered by name
 * with the base action.
 */
package com.lanlerio.aqsh.ui.bonus;

import android.view.View;

import com.bumptech.glide.Glide;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LoveBonusAction extends BaseAction<ILoveBonusView> {

    LoveBonusAction(ILoveBonusView view) {
        super(view);
    }

    /**
     * Starts as the app's cached user and is replaced by the server copy when findUserInfo
     * succeeds.
     */
    private User user;

    @Override
    public void onCreate() {

        user = mView.getApp().getUser_2();


        // The cached value appears at once, before the server refresh finishes. The cursor stays
        // hidden until the field is tapped.
        mView.getEtContent().setText(String.valueOf(user.redheart));
        mView.getEtContent().setCursorVisible(false);


        mView.getEtContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getEtContent().setCursorVisible(true);
            }
        });
        mView.getBtnAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mView.getEtContent().setCursorVisible(false);

                // Wraps upward: 98 becomes 99, and 99 or anything above it, such as 150, becomes
                // 0.
                int redheart = ConvertUtils.parseInt(mView.getEtContent().getText().toString());
                //满级99开始计数
                if (redheart < 99) redheart++;
                else redheart = 0;

                mView.getEtContent().setText(String.valueOf(redheart));
            }
        });
        mView.getBtnMin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getEtContent().setCursorVisible(false);

                int redheart = ConvertUtils.parseInt(mView.getEtContent().getText().toString());

                // Wraps downward: 1 becomes 0, and 0 or any negative value becomes 99.
                if (redheart <= 0) redheart = 99;
                else redheart--;


                mView.getEtContent().setText(String.valueOf(redheart));
            }
        });
        mView.getBtnOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitAction();
            }
        });

        //查询用户信息
        findUserInfo();

        //加载宝贝资料
        loadBabyInfo();
    }


    /**
     * 查询用户信息
     */
    private void findUserInfo() {

        // The server user passes through persistantMap, so it is stored locally on the io thread
        // before it reaches the main thread.
        registerSubscription("findUserInfo", UserActionModule.findUserInfo(mView.getApp().getUser_2()
                , mView.getApp().getCurrentDevice()).map(UserActionModule.persistantMap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);


                        // A null user comes from an unsuccessful response and leaves the app user,
                        // this field and the text unchanged.
                        if (user != null) {

                            mView.getApp().setUser(user);
                            LoveBonusAction.this.user = user;
                            mView.getEtContent().setText(String.valueOf(user.redheart));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    private void submitAction() {
        mView.showLoadingMsg(R.string.command_sending);

        // The plus and minus buttons only produce values from 0 to 99, and these fit in a byte.
        final byte redheart = ConvertUtils.parseByte(mView.getEtContent().getText().toString());


        // The user id comes from the app's cached user, not from this action's user field.
        registerSubscription("submitAction", UserActionModule.modifyRedHeart(mView.getApp().
                        getCurrentDevice().did, mView.getApp().getUser_2().id, redheart)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse response) {


                        // The local cache changes only after the server reports success. This runs
                        // on the io thread, before the main-thread subscriber shows the message.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            User user = mView.getApp().getUser_2();
                            user.redheart = redheart;
                            //修改本地缓存
                            new UserModule().insertOrUpdate(user);
                        }

                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);

                        // The server's message is shown whether or not the status was success.
                        mView.showShortMessage(response.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * 加载宝贝资料
     */
    private void loadBabyInfo() {


        LogUtils.log("-----------加载宝贝资料------------");
        registerSubscription("loadBabyInfo",
                Observable.just(mView.getApp().getUser_2())
                        .map(new Func1<User, BabyInfo>() {
                            @Override
                            public BabyInfo call(User user) {

                                BabyInfoModule babyInfoModule = new BabyInfoModule();
                                // The emitted user is not used. The lookup is keyed only by the
                                // current device's did and runs on the io thread.
                                return babyInfoModule.queryByDid(mView.getApp().getCurrentDevice().did);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BabyInfo>() {
                            @Override
                            public void onNext(BabyInfo info) {
                                super.onNext(info);

                                LogUtils.log("-----------读取缓存宝贝资料成功，重新加载头像----------");
                                // With no cached record the image view is left as it is. If
                                // loading info.local fails, the default head image is shown.
                                if (info != null) {
                                    Glide.with(mView.getContext())
                                            .load(info.local)
                                            .asBitmap()
                                            .error(R.drawable.ic_default_headimg)
                                            .dontAnimate()
                                            .into(mView.getIvHeadImg());
                                }
                            }
                        })
        );
    }
}
