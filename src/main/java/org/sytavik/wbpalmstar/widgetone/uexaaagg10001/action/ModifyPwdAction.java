/*
 * Checks a change-password form and, once every check passes, sends the new password to the server
 * through SecuritySDK. onCreate ties the submit button to submitAction. The checks run in a fixed
 * order and stop at the first failure, so only one field's error is set per press. The request
 * runs on an IO thread and its reply is handled on the main thread. On a success status, the
 * cached user's password hash and the saved encrypted password are updated before the screen
 * closes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.view.View;

import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.regex.Pattern;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IModifyPwdView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdAction extends BaseAction<IModifyPwdView> {

    public ModifyPwdAction(IModifyPwdView v) {
        super(v);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });
    }

    /**
     * 提交修改密码事件
     */

    private void submitAction() {
        LogUtils.log("-------------修改密码操作-------------");
        final String pwdConfirm = mView.getPwdConfirm().getEditText().getText().toString();
        String pwdOri = mView.getPwdOri().getEditText().getText().toString();
        final String pwdNew = mView.getPwdNew().getEditText().getText().toString();


        // Emptiness is tested before the pattern, so an empty old password gets the no_empty
        // message instead of the format hint.
        if (TextUtils.isEmpty(pwdOri)) {
            mView.getPwdOri().setError(mView.getContext().getString(R.string.no_empty), true);
            return;
        }
        // The pattern requires 6 to 12 ASCII letters or digits: "abc12" (5 chars) fails, "abc123"
        // passes, and "abc_123" fails on the underscore.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,12}$", pwdOri)) {
            mView.getPwdOri().setError(mView.getContext().getString(R.string.password_hint), true);
            LogUtils.log("---------------密码验证不通过--------------");
            return;
        }
        mView.getPwdOri().setError(null, true);
        // The pattern is tried first, and only on failure does emptiness pick which of the two
        // messages to show.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,12}$", pwdNew)) {
            if (TextUtils.isEmpty(pwdNew)) {
                mView.getPwdNew().setError(mView.getContext().getString(R.string.no_empty), true);
            } else {
                mView.getPwdNew().setError(mView.getContext().getString(R.string.password_hint), true);
            }
            LogUtils.log("---------------密码验证不通过--------------");
            return;
        }
        mView.getPwdNew().setError(null, true);
        String userPwd = mView.getApp().getUser_2().password;
        // The old password is compared only when a hash is cached. With a null cached password
        // this local check is skipped and the request proceeds.
        if (userPwd != null) {
            if (!userPwd.equals(StringUtils.MD5(pwdOri))) {
                mView.getPwdOri().setError(R.string.ori_pwd_error);
                return;
            }
        }
        mView.getPwdOri().setError(null);

        // Compares the plain texts, so only an exact repeat of the old password is rejected.
        if (pwdOri.equals(pwdNew)) {
            mView.getPwdNew().setError(R.string.pwd_cannot_equal_old_one);
            return;
        }
        mView.getPwdNew().setError(null);
        if (StringUtils.isBlackPwd(pwdNew)) {
            mView.getPwdNew().setError(R.string.password_is_black);
            return;
        }
        // Confirmation is checked last, so a mismatch error appears only after the new password
        // has passed every other rule.
        if (!pwdConfirm.equals(pwdNew)) {
            mView.getPwdConfirm().setError(R.string.two_pwd_unequal);
            return;
        }
        mView.getPwdConfirm().setError(null);
        // Sends the plain new password together with the user id, current device id and login
        // name, and registers the subscription under the key "modifyPwdAction".
        registerSubscription("modifyPwdAction", SecuritySDK.upUserPwd(
                mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().getDid(), pwdNew, mView.getApp().getUser_2().loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The server message is shown whatever the status; only a success status
                        // changes local state.
                        mView.showShortMessage(response.message);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            User user = mView.getApp().getUser_2();
                            // Stores the MD5 of the new password so the old-password check above
                            // compares against it on the next change.
                            user.password = StringUtils.MD5(pwdNew);
                            mView.getApp().setUser(user);
                            // Persists the new password RC4-encrypted with AppConfig.DECODE_KEY
                            // under the "PASSWORD" preference key.
                            SpUtils.getDefault(mView.getContext()).putString("PASSWORD", Rc4Encrypt.encry_RC4_string(pwdNew, AppConfig.DECODE_KEY));
                            mView.finish();
                        }
                    }
                }));

    }
}
