/*
 * Runs the welcome screen's login and startup checks. Each public method builds an RxJava chain,
 * registers it under a string key with registerSubscription, does the network work on the io
 * scheduler and reports results to the welcome view on the main thread. WeChat login fetches the
 * user info, requests a login, stores the returned status in shared preferences and lets only the
 * accepted statuses reach parsing. Account login queues channel uploads and then acts on the
 * status. The notice check limits how many times one notice is shown.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.util.Log;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.NoticeResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWelcomeConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p />欢迎页面的Action
 */
public class WelcomeAction extends BaseAction<IWelcomeConstruct.IWelcomeView> implements IWelcomeConstruct.IWelcomeAction {


	public WelcomeAction(IWelcomeConstruct.IWelcomeView iView) {
		super(iView);
	}


	@Override
	public void findAdvertisement(String cid, String keyTime, double lat, double lng) {
	}


	@Override
	public void loadAdvertisement() {
		LogUtils.i("--------------查询广告----------------");
		// No request is made here: the view receives null at once, so its advertisement callback
		// must accept a null argument.
		mView.onAdvertise2Loaded(null);
	}


	@Override
	public void stopLoadAdvertisementAction() {
		unRegisterSubscription("loadAdvertisementAction");
	}


	@Override
	public void wechatLoginAction(String account, String pwd, String code, String version) {

		// Each observeOn decides where the following steps run. The doOnNext steps touch mView, so
		// they run on the main thread, while the login request and response parsing run on io.
		// subscribeOn(io) places the initial user-info fetch on io even though it appears late in
		// the chain.
		registerSubscription("wechatLoginAction",
				WeChatOAuth.getWxUserInfoSafely(account, code, pwd)
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(new Action1<WxUserInfoResponse>() {
							@Override
							public void call(WxUserInfoResponse wxUserInfoResponse) {
								LogUtils.i("--------------doOnNext111111111111----------------" + Thread.currentThread().getName());
								// An empty unionid throws inside doOnNext, and RxJava turns that
								// into onError. No login request is sent, and the subscriber below
								// reports onWeChatLogined(false).
								if (TextUtils.isEmpty(wxUserInfoResponse.unionid)) {
									throw new SgThrowable("---------------微信登录信息获取失败-------------");
								}

								LogUtils.i("-------------微信用户信息获取成功--------------");
								mView.onWxUserInfoLoaded(wxUserInfoResponse);
							}
						})
						.doOnNext(new Action1<WxUserInfoResponse>() {
							@Override
							public void call(WxUserInfoResponse wxUserInfoResponse) {

								LogUtils.i("--------------doOnNext2222222222222222----------------" + Thread.currentThread().getName());
								if (TextUtils.isEmpty(wxUserInfoResponse.unionid)) {
									throw new SgThrowable("---------------微信登录信息获取失败-------------");
								}

								LogUtils.i("-------------微信用户信息获取成功--------------");
								mView.onWxUserInfoLoaded(wxUserInfoResponse);
							}
						})
						.observeOn(Schedulers.io())
						.map(new Func1<WxUserInfoResponse, WxUserInfoResponse>() {
							@Override
							public WxUserInfoResponse call(WxUserInfoResponse wxUserInfoResponse) {
								LogUtils.i("--------------map----------------" + Thread.currentThread().getName());
								return wxUserInfoResponse;
							}
						})
						.observeOn(Schedulers.io())
						.flatMap(new Func1<WxUserInfoResponse, Observable<UserLoginResponse>>() {
							@Override
							public Observable<UserLoginResponse> call(WxUserInfoResponse wxUserInfoResponse) {
								// The incoming user info is ignored here; the login observable is
								// built from mView alone.
								return LoginActionModule.wx_userLogin(mView);
							}
						})
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(new Action1<UserLoginResponse>() {
							@Override
							public void call(UserLoginResponse userLoginResponse) {
								LogUtils.i("--------------doOnNext33333333333333333----------------" + Thread.currentThread().getName());
								// The raw status is saved before any branching, so LOGIN_STATUS is
								// recorded even for banned or rejected logins.
								SpUtils spUtils = SpUtils.getDefault(mView.getContext());
								spUtils.putInt("LOGIN_STATUS", userLoginResponse.status);// 保存三方用户登录状态

								// Status 6 is excluded by the second branch and not matched by the
								// third. Unless 6 is the banned status, it reaches the final else,
								// which clears the app user and WX_LOGIN_NAME; the filter below
								// still lets it continue.
								if (userLoginResponse.status == ResponseConfig.STATUS_LOGIN_BANED) {
									LogUtils.i("-------------禁止登录-----------------");
									mView.onLoginBanned(userLoginResponse.versionMessage, userLoginResponse.version);
								} else if (userLoginResponse.status != ResponseConfig.STATUS_SUCCESS && userLoginResponse.status != ResponseConfig.STATUS_LOGIN_TO_BIND && userLoginResponse.status != 6) {
									LogUtils.i("---------------不是一个授权的微信登录--------------");
									mView.onWeChatLogined(false);
								} else if (userLoginResponse.status == ResponseConfig.STATUS_SUCCESS || userLoginResponse.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
									LogUtils.i("-------------登录成功------------");
									// Reads the first entry of data, so a success or bind response
									// with an empty data list throws here and the chain ends in
									// onError.
									spUtils.putString("WX_LOGIN_NAME", userLoginResponse.data.get(0).loginname);
								} else {
									// 登录失败
									LogUtils.w("----------登录失败-----------" + userLoginResponse.message);
									mView.getApp().setUser(null);

									spUtils.putString("WX_LOGIN_NAME", null);
								}
							}
						})
						.filter(new Func1<UserLoginResponse, Boolean>() {
							// A banned or rejected response stops here and never reaches onNext,
							// so the view hears about it only from the doOnNext above. Success,
							// bind and 6 go on to parsing.
							@Override
							public Boolean call(UserLoginResponse userLoginResponse) {
								// 过滤请求失败的情况
								return userLoginResponse.status == ResponseConfig.STATUS_SUCCESS || userLoginResponse.status == ResponseConfig.STATUS_LOGIN_TO_BIND || userLoginResponse.status == 6;
							}
						})
						.observeOn(Schedulers.io())
						.map(LoginActionModule.getParseUserLoginResponse(mView))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseSubscriber<UserLoginResponse>() {
							@Override
							public void onNext(UserLoginResponse userLoginResponse) {
								super.onNext(userLoginResponse);
								LogUtils.i("-------------微信登录成功------------");
								// A non-empty version triggers an update prompt first. WeChat
								// login passes mode 2 here and account login passes 1. Login
								// success is reported in both cases.
								if (TextUtils.isEmpty(userLoginResponse.version)) {
									mView.onWeChatLogined(true);
								} else {
									mView.onVersionUpdate(userLoginResponse.version, userLoginResponse.versionMessage, 2);
									mView.onWeChatLogined(true);
								}
							}

							@Override
							public void onError(Throwable e) {
								// Every error lands here, including a missing unionid, a failed
								// request and a parse failure, and each one reports
								// onWeChatLogined(false).
								super.onError(e);
								LogUtils.i("---------微信登录失败----------" + e.getMessage());
								mView.onWeChatLogined(false);
							}
						})
		);
	}


	@Override
	public void accountLoginAction(final String account, final String password) {

		registerSubscription("accountLoginAction", LoginActionModule.loginAction(mView, account, password)
				.map(new Func1<UserLoginResponse, UserLoginResponse>() {

					@Override
					public UserLoginResponse call(UserLoginResponse userLoginResponse) {
						Log.e("UserLoginResponse", userLoginResponse.toString());
						// Runs for every response, whatever its status. Uploads are queued on
						// ThreadPoolUtil.getSingleThread in the order 1, then 8 only when
						// notifications are enabled, then 2, so they do not hold up the login
						// stream.
						ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(1, false));
						boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(mView.getContext());
						if (notificationEnabled) {
							ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
						}
						ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(2, true));
						return userLoginResponse;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<UserLoginResponse>() {
					@Override
					public void onNext(UserLoginResponse userLoginResponse) {
						super.onNext(userLoginResponse);

						try {
							LogUtils.log("-------------" + userLoginResponse.message);
							mView.closeLoadingMsg();
							// Success and bind both count as a login, and the sid is given to
							// SecuritySDK before any view callback runs.
							if (userLoginResponse.status == ResponseConfig.STATUS_SUCCESS || userLoginResponse.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
								SecuritySDK.setSid(userLoginResponse.sid);
								if (TextUtils.isEmpty(userLoginResponse.version)) {
									mView.onAccountLoginSuccess(StringUtils.isBlackPwd(password));
								} else {
									mView.onVersionUpdate(userLoginResponse.version, userLoginResponse.versionMessage, 1);
									mView.onAccountLoginSuccess(StringUtils.isBlackPwd(password));
								}
							} else if (userLoginResponse.status == ResponseConfig.STATUS_LOGIN_BANED) { // 登陆被禁止
								mView.onLoginBanned(userLoginResponse.versionMessage, userLoginResponse.version);
							} else {
								mView.onAccountLoginFailed();
							}
						} catch (Exception e) {
							throw new SgThrowable(mView.getString(R.string.login_failed).toString());
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mView.onAccountLoginFailed();
					}
				})
		);
	}


	@Override
	public void checkFindNoticeInfo() {

		registerSubscription("checkNoticeShown", SecuritySDK.getNoticeInfo(227)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<NoticeResponse>() {
					@Override
					public void onNext(NoticeResponse noticeResponse) {
						super.onNext(noticeResponse);

						final SpUtils spUtils = SpUtils.getDefault(mView.getContext());
						// The image-check flag is stored whatever the status.
						spUtils.putBoolean("IMG_CHECK_CODE", noticeResponse.imgCheckCode);

						if (noticeResponse.status == ResponseConfig.STATUS_SUCCESS) {
							// A notice id that differs from the stored one resets the display
							// count, so each new notice gets its own limit. When no id is stored,
							// the read returns -1.
							if (spUtils.getInt("NOTICE_ID", -1) != noticeResponse.noticeid) {
								spUtils.putInt("NOTICE_TIMES", 0);
								spUtils.putInt("NOTICE_ID", noticeResponse.noticeid);
							}

							int noticeTime = spUtils.getInt("NOTICE_TIMES", 0);

							// A notice is shown at most three times: stored counts 0, 1 and 2 each
							// show it and then store 1, 2 and 3, and once the count reaches 3 the
							// view gets null.
							if (noticeTime < 3) {
								spUtils.putInt("NOTICE_TIMES", ++noticeTime);
								mView.onLoadNoticeInfo(noticeResponse.notice);
							} else {
								mView.onLoadNoticeInfo(null);
							}
						} else {
							// Each branch calls onLoadNoticeInfo exactly once, so the view gets
							// one callback per response.
							mView.onLoadNoticeInfo(null);
						}
					}
				})
		);
	}
}
