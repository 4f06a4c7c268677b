package com.lanlerio.securitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.securitysdk.api.SecurityGuardAPI;
import com.lanlerio.securitysdk.api.WxAPI;
import com.lanlerio.securitysdk.config.BaseUrl;
import com.lanlerio.securitysdk.config.SignUtils;
import com.lanlerio.securitysdk.convert.LoginTimeOut2ConverterFactory;
import com.lanlerio.securitysdk.interceptor.CookieInterceptor;
import com.lanlerio.securitysdk.interceptor.SignInterceptor;
import com.lanlerio.securitysdk.interceptor.ValidateInterceptor;
import com.lanlerio.securitysdk.mallBean.AllEvalutionBean;
import com.lanlerio.securitysdk.mallBean.DynamicHomeBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.TagBean;
import com.lanlerio.securitysdk.response.AccessWXResponse;
import com.lanlerio.securitysdk.response.AccessWxAuthResponse;
import com.lanlerio.securitysdk.response.AddDeviceResponse;
import com.lanlerio.securitysdk.response.AddTaskResponse;
import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.response.AudioRecordResponse;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseGenericResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.BpSettingOldResponse;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.ECGHistoryResponse;
import com.lanlerio.securitysdk.response.EducationInfoResponse;
import com.lanlerio.securitysdk.response.EducationOpenResponse;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.response.FindAppAndDeviceConfigResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.response.FindBmpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.response.FindCustomerResponse;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneResponse;
import com.lanlerio.securitysdk.response.FindDeviceRegCodeResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.response.FindFallsReminderResponse;
import com.lanlerio.securitysdk.response.FindFriendsResponse;
import com.lanlerio.securitysdk.response.FindHealthResponse;
import com.lanlerio.securitysdk.response.FindHealthSetResponse;
import com.lanlerio.securitysdk.response.FindIccidResponse;
import com.lanlerio.securitysdk.response.FindJxshResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.response.FindQuestionResponse;
import com.lanlerio.securitysdk.response.FindRailResponse1;
import com.lanlerio.securitysdk.response.FindScheduleInfoResponse;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.response.FindTaskResponse;
import com.lanlerio.securitysdk.response.FindTelResponse;
import com.lanlerio.securitysdk.response.FindTelbookXInfoResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.response.FindUserResponse;
import com.lanlerio.securitysdk.response.FindVoiceTMClockInfoResponse;
import com.lanlerio.securitysdk.response.FindWhiteInfoResponse;
import com.lanlerio.securitysdk.response.FindWifiInfoResponse;
import com.lanlerio.securitysdk.response.MentalityOldResponse;
import com.lanlerio.securitysdk.response.MessageCenterResponse;
import com.lanlerio.securitysdk.response.NoticeResponse;
import com.lanlerio.securitysdk.response.PbInfoResponse;
import com.lanlerio.securitysdk.response.PhotoWallResponse;
import com.lanlerio.securitysdk.response.PositionCorrectResponse;
import com.lanlerio.securitysdk.response.PositionRecordResponse;
import com.lanlerio.securitysdk.response.RecordCountResponse;
import com.lanlerio.securitysdk.response.RemoteRecordResponse;
import com.lanlerio.securitysdk.response.SearchWifiResponse;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.response.SecurityQuestionResponse;
import com.lanlerio.securitysdk.response.SettingResponse;
import com.lanlerio.securitysdk.response.SignUpResponse;
import com.lanlerio.securitysdk.response.TeachInfoDetailResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.mirovan.guanailiao.CommandCreator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Language;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LanguageConfig;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

/**
 * 接口调用入口：保存会话 sid 与 cookie，补齐每个接口的公共参数（语言、时间戳、签名标识），
 * 并生成需要签名的图片/文件下载地址
 */
public class SecuritySDK {

    private static final String PUBLIC_SID = "public";
    private static final String KEY_NEW_SIGN = SignInterceptor.KEY_NEW_SIGN;
    private static final String SIGN_FLAG = CommandCreator.getSignFlag();
    //默认地址的保存 key，与 RetrofitCreator 相同
    private static final String KEY_DEFAULT_URL = "default_url";
    //接口返回的时间格式
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static Context sContext;
    private static boolean DEBUG = true;
    private static String sid = PUBLIC_SID;
    private static final Map<String, String> COOKIES = new ConcurrentHashMap<>();
    private static OkHttpClient sClient;
    private static final Map<String, SecurityGuardAPI> APIS = new HashMap<>();
    private static WxAPI sWxAPI;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 调试模式打印请求和返回内容
     */
    public static synchronized void setDEBUG(boolean debug) {
        DEBUG = debug;
        sClient = null;
        APIS.clear();
        sWxAPI = null;
    }

    public static void setSid(String sid) {
        SecuritySDK.sid = TextUtils.isEmpty(sid) ? PUBLIC_SID : sid;
    }

    public static String getSid() {
        return sid;
    }

    /**
     * 保存的 default_url 优先，没有时使用 BaseUrl.DEFAULT_URL
     */
    public static String getDefaultUrl() {
        return getUrl(BaseUrl.DEFAULT_URL);
    }

    public static String getUrl(String baseUrl) {
        String url = sContext == null ? null : SpUtils.getDefault(sContext).getString(KEY_DEFAULT_URL, null);
        return TextUtils.isEmpty(url) ? baseUrl : url;
    }

    public static Map<String, String> getCookies() {
        return COOKIES;
    }

    public static void addCookie(String key, String value) {
        COOKIES.put(key, value);
    }

    /**
     * 图片加载时放在 Cookie 头中
     */
    public static String getCookieStr() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : COOKIES.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        return builder.toString();
    }

    /**
     * 文件下载地址（头像等），带签名，可直接交给图片加载
     */
    public static String createFileDownloadUrl(String baseUrl, String did, String path) {
        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        params.put("path", path);
        params.put("sign_flag", SIGN_FLAG);
        return signUrl(baseUrl, "/app/" + sid + "/S10APP/v2_file_download", params);
    }

    /**
     * 用户相关图片的下载地址
     */
    public static String getLoadUrl(long userId, String loginname, String path, String signFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("loginname", loginname);
        params.put("path", path);
        params.put("sign_flag", signFlag);
        return signUrl(getDefaultUrl(), "/app/" + sid + "/S10APP/v2_file_download", params);
    }

    /**
     * 学习内容的图标
     */
    public static String getTeachImg(String url, String did) {
        return createFileDownloadUrl(getDefaultUrl(), did, url);
    }

    /**
     * 手表下载学习内容的地址
     */
    public static String getTeachInstallUrl() {
        return getDefaultUrl();
    }

    private static String signUrl(String baseUrl, String path, Map<String, String> params) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        String[] keys = names.toArray(new String[names.size()]);
        String[] values = new String[keys.length];
        HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder().encodedPath(path);
        for (int i = 0; i < keys.length; i++) {
            values[i] = params.get(keys[i]);
            builder.addQueryParameter(keys[i], values[i]);
        }
        return builder.addQueryParameter("sign", CommandCreator.sign(keys, values)).build().toString();
    }

    private static String getLanguage() {
        Locale locale = Locale.getDefault();
        for (Language language : LanguageConfig.LANGUAGES_TERMINAL) {
            if (language.locale.getLanguage().equals(locale.getLanguage())
                    && (language.locale.getCountry().isEmpty() || language.locale.getCountry().equals(locale.getCountry()))) {
                return language.key;
            }
        }
        return "enUS";
    }

    /**
     * 社区接口：时间戳（秒）与随机数一起参与签名
     */
    private static String timestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 社区接口签名，与 Utils.Md5Encryption 相同：signParams 为排序后的参数串
     */
    private static String mallSign(String timestamp, String rand, String signParams) {
        return StringUtils.MD5("MD5_SIGN_KEY_PLACEHOLDER" + timestamp + rand + signParams);
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new ValidateInterceptor())
                    .addInterceptor(new CookieInterceptor())
                    .addInterceptor(new SignInterceptor());
            if (DEBUG) {
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            sClient = builder.connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return sClient;
    }

    private static Retrofit.Builder builder(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                // Retrofit picks the main thread for Call callbacks only on Dalvik; the screens update views from them on any host
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    private static synchronized SecurityGuardAPI getApi(String baseUrl) {
        SecurityGuardAPI api = APIS.get(baseUrl);
        if (api == null) {
            api = builder(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(LoginTimeOut2ConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                    .build().create(SecurityGuardAPI.class);
            APIS.put(baseUrl, api);
        }
        return api;
    }

    private static SecurityGuardAPI getApi() {
        return getApi(getDefaultUrl());
    }

    private static SecurityGuardAPI getCollectionApi() {
        return getApi(getUrl(BaseUrl.DEFAULT_COLLECTION_URL));
    }

    private static SecurityGuardAPI getBindUserApi() {
        return getApi(getUrl(BaseUrl.BIND_USER_URL));
    }

    private static SecurityGuardAPI getMallApi() {
        return getApi(getUrl(BaseUrl.Mall_BASE_URL));
    }

    private static synchronized WxAPI getWxApi() {
        if (sWxAPI == null) {
            sWxAPI = builder(WxAPI.BASE_URL)
                    .addConverterFactory(LoginTimeOut2ConverterFactory.create(new GsonBuilder().create()))
                    .build().create(WxAPI.class);
        }
        return sWxAPI;
    }

    /**
     * 表单文本参数，值为空时不上传
     */
    private static void put(Map<String, RequestBody> parts, String name, Object value) {
        if (value != null) {
            parts.put(name, RequestBody.create(TEXT, String.valueOf(value)));
        }
    }

    private static void putFile(Map<String, RequestBody> parts, String name, File file) {
        if (file != null) {
            parts.put(name + "\"; filename=\"" + file.getName(), RequestBody.create(FILE, file));
        }
    }

    private static Map<String, RequestBody> parts(Map<String, String> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(parts, entry.getKey(), entry.getValue());
        }
        return parts;
    }

    private static MultipartBody.Part filePart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(FILE, file));
    }

    // ---------------------------------------------------------------- 微信开放平台
    public static Observable<AccessWXResponse> accessToken(String appId, String secret, String code) {
        return getWxApi().accessToken(appId, secret, code, "authorization_code");
    }

    public static Observable<AccessWxAuthResponse> auth(String accessToken, String openId) {
        return getWxApi().auth(accessToken, openId);
    }

    public static Observable<AccessWXResponse> refreshToken(String appId, String openId, String refreshToken) {
        return getWxApi().refreshToken(appId, AppConfig.WX_APP_SECRET, refreshToken, "refresh_token");
    }

    public static Observable<WxUserInfoResponse> getWxUserinfo(String accessToken, String openId) {
        return getWxApi().getUserinfo(accessToken, openId);
    }

    // ---------------------------------------------------------------- 账号
    public static Observable<UserLoginResponse> newUserLogin(String loginname, String password, String appid, int flag, String version, byte isIPHONE) {
        return getApi().newUserLogin(getLanguage(), appid, SignUtils.getSignPwd(password), loginname, flag, version, isIPHONE, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<UserLoginResponse> wx_userLogin(String unionid, String version, int flag) {
        return getApi().wx_userLogin(version, flag, unionid, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> loginOut(String did) {
        return getApi().loginOut(sid, getLanguage(), did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindUserResponse> findUserInfo(long id, String didId, String did, String loginname) {
        return getApi().findUserInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, id, loginname, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upUserInfo(long id, String did, int redheart) {
        return getApi().upUserInfo(sid, getLanguage(), System.currentTimeMillis(), id, did, redheart, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upUserInfo(long id, String did, String country, String province, String city) {
        return getApi().upUserInfo(sid, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, id, did, country, province, city, SIGN_FLAG);
    }

    public static Observable<BaseResponse> upUserInfo2(long id, String did, String descr) {
        return getApi().upUserInfo2(sid, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, id, did, descr, SIGN_FLAG);
    }

    public static Observable<BaseResponse> upUserInfo2(long id, String did, String loginname, String guardian, int sex, String guardianphone, String email) {
        return getApi().upUserInfo2(sid, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, id, did, loginname, guardian, sex, guardianphone, email, SIGN_FLAG);
    }

    public static Observable<BaseResponse> upUserInfo2(long id, String did, String loginname, String guardian, int sex, String guardianphone, String email, String vcode, String uid) {
        return getApi().upUserInfo2(sid, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, id, did, loginname, guardian, sex, guardianphone, email, SIGN_FLAG, vcode, uid);
    }

    public static Observable<BaseResponse> upUserPwd(long id, String did, String password, String loginname) {
        return getApi().upUserPwd(sid, getLanguage(), System.currentTimeMillis(), id, did, SignUtils.getSignPwd(password), loginname, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> sendVerCode(String tel, byte type, int appFlag) {
        return getApi().sendVCode(getLanguage(), System.currentTimeMillis(), tel, type, appFlag, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<SignUpResponse> new_registerUserInfo(String loginname, String vcode, String password, String version, int flag, String appid, String uid) {
        return getApi().new_registerUserInfo(getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, loginname, vcode, SignUtils.getSignPwd(password), flag, version, appid, SIGN_FLAG, uid);
    }

    public static Observable<BaseResponse> upPasswordByVcode(String email, String vcode, int flag, String password, byte type, String uid, String regCode, String imei) {
        return getApi().upPasswordByVcode2(getLanguage(), System.currentTimeMillis(), flag, email, vcode, SignUtils.getSignPwd(password), String.valueOf(type), KEY_NEW_SIGN, SIGN_FLAG, uid, regCode, imei);
    }

    public static Observable<BaseResponse> sendEmailAndCreateVcode(String email, int flag) {
        return getApi().sendEmailAndCreateVcode(getLanguage(), System.currentTimeMillis(), flag, email, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<CreateImgCheckCodeInfoResponse> createImgCheckCodeInfo(String signFlag) {
        return getApi().createImgCheckCodeInfo(getLanguage(), System.currentTimeMillis(), signFlag, KEY_NEW_SIGN);
    }

    public static Observable<NoticeResponse> getNoticeInfo(int flag) {
        return getApi().getNoticeInfo(getLanguage(), System.currentTimeMillis(), flag, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> checkUserImeiInfo(String loginname, String imei) {
        return getApi().checkUserImeiInfo(loginname, imei, SIGN_FLAG, System.currentTimeMillis(), KEY_NEW_SIGN);
    }

    public static Observable<SecurityCenterInfoResponse> isSetSecurityCenterInfo(String loginname) {
        return getApi().isSetSecurityCenterInfo(loginname, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<SecurityQuestionResponse> findSecQuestionInfo(String loginname, String uniqueid) {
        return getApi().findSecQuestionInfo(loginname, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<SecurityCenterInfoResponse> upSecQuestionInfo(String loginname, String uniqueid, String q1Num, String an1, String q2Num, String an2, String q3Num, String an3) {
        return getApi().upSecQuestionInfo(loginname, uniqueid, q1Num, an1, q2Num, an2, q3Num, an3, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EmailQuestionResponse> checkSecQuestionInfo(String loginname, String uniqueid, String q1Num, String an1, String q2Num, String an2, String q3Num, String an3) {
        return getApi().checkSecQuestionInfo(loginname, q1Num, an1, q2Num, an2, q3Num, an3, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EmailQuestionResponse> upPasswordBySecQuestion(String loginname, String password, String q1Num, String an1, String q2Num, String an2, String q3Num, String an3) {
        return getApi().upPasswordBySecQuestion(loginname, SignUtils.getSignPwd(password), q1Num, an1, q2Num, an2, q3Num, an3, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EmailQuestionResponse> sendVcodeByEmail(int flag, int type, String email, String loginname, String uniqueid) {
        return getApi().sendVcodeByEmail(flag, type, email, loginname, uniqueid, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EmailQuestionResponse> checkVcodeByEmail(int type, String email, String loginname, String vcode) {
        return getApi().checkVcodeByEmail(type, email, loginname, vcode, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EmailQuestionResponse> upPasswordByEmail(String email, String loginname, String password) {
        return getApi().upPasswordByEmail(email, loginname, SignUtils.getSignPwd(password), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> wx_addWxInfo(String unionid, String accessToken, String refreshToken, int sex, String nickName, String signFlag) {
        return getApi().wx_addWxInfo(unionid, accessToken, refreshToken, sex, nickName, getLanguage(), System.currentTimeMillis(), signFlag, KEY_NEW_SIGN, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> wx_checkLoginname(String loginname, String signFlag) {
        return getApi().wx_checkLoginname(loginname, getLanguage(), System.currentTimeMillis(), signFlag, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> wx_addWxUserInfo(String unionid, String loginname, int flag, String version, String appid, int type, long userId, String password, String vcode, String signFlag, String uid) {
        return getApi().wx_addWxUserInfo(unionid, loginname, flag, version, appid, type, String.valueOf(userId), password, vcode, getLanguage(), System.currentTimeMillis(), signFlag, KEY_NEW_SIGN, uid);
    }

    public static Observable<BaseResponse> wx_delWxUserInfo(String loginname, long userId, String unionid, String signFlag) {
        return getApi().wx_delWxUserInfo(loginname, userId, unionid, getLanguage(), System.currentTimeMillis(), signFlag, KEY_NEW_SIGN);
    }

    // ---------------------------------------------------------------- 其他接口（按名称排列）
    public static Call<ResponseBody> addComment(Map<String, String> params) {
        return getMallApi().addComment(params);
    }

    public static Call<ResponseBody> addDynamicComment(Map<String, String> params) {
        return getMallApi().addDynamicComment(params);
    }

    public static Observable<BaseResponse> addFqaCommentInfo(String uid, int qid, int status) {
        return getApi().addFqaCommentInfo(uid, qid, status, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindJxshResponse> addJxshInfo(String did, String wifi, String ssid, String nickName) {
        return getApi().addJxshInfo(did, wifi, ssid, nickName, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<BaseResponse> addOpinionInfo(long userid, String did, String loginname, String opinion, String email, String tel) {
        return getApi().addOpinionInfo(sid, getLanguage(), userid, did, loginname, opinion, email, tel, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> addOrderInfo(String devid, String com, String paramstr) {
        return getApi().addOrderInfo(sid, getLanguage(), System.currentTimeMillis(), devid, com, paramstr, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> addPositionCorrectInfo(String did, String didId, int type, int num, double latCorrect, double lngCorrect, String name, String positionDate) {
        return getApi().addPositionCorrectInfo(did, didId, System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG, type, num, latCorrect, lngCorrect, name, positionDate);
    }

    public static Observable<BpSettingOldResponse> commitXDTStatus(long userid, String did, String f, String startday, String endday) {
        return getApi().commitXDTStatus(getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG, userid, did, f, startday, endday);
    }

    public static Observable<DeleteDeviceResponse> delDevice(long id, String did, String totalDidId, String loginname) {
        return getApi().delDidStr(sid, getLanguage(), id, did, totalDidId, loginname, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> DelDynamic(Map<String, String> params) {
        return getMallApi().DelDynamic(params);
    }

    public static Call<ResponseBody> deleteComment(Map<String, String> params) {
        return getMallApi().delComment(params);
    }

    public static Observable<BaseResponse> delFriendsInfo(String relationid, String did) {
        return getApi().delFriendInfo(sid, getLanguage(), relationid, did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> delFriendsInfo2(String rdid, String did) {
        return getApi().delFriendInfo2(did, rdid, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<BaseResponse> delJxshInfo(String did, int num) {
        return getApi().delJxshInfo(did, num, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<BaseResponse> delPbPic(String did, String didId, String path) {
        return getApi().delPbPic(sid, getLanguage(), System.currentTimeMillis(), did, didId, path, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> delTelbookXInfo(String did, String didId, int snum) {
        return getApi().delTelbookXInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, snum, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> delWifiInfo(String did, String didId, String wifiName, String wifiSsid) {
        return getApi().delWifiInfo(sid, getLanguage(), System.currentTimeMillis(), did, didId, SIGN_FLAG, KEY_NEW_SIGN, wifiName, wifiSsid);
    }

    public static Call<ResponseBody> DeteleComments(Map<String, String> params) {
        return getMallApi().setDeteleComments(params);
    }

    public static Observable<ResponseBody> download(String url) {
        return getApi().download(url);
    }

    public static Call<ResponseBody> downloadPictrueDoorSync(String did, String filename) {
        return getApi().downloadPictrueDoorSync(sid, System.currentTimeMillis(), did, filename, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> DynamicCommentThumbs(Map<String, String> params) {
        return getMallApi().DynamicConnentThumbs(params);
    }

    public static Observable<ResponseBody> file_download(String did, String path) {
        return getApi().file_download(sid, getLanguage(), System.currentTimeMillis(), did, path, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindAlarmInfoResponse> findAlarmInfo(String did, String didId, int flag, byte count, long id) {
        return getApi().findAlarmInfo(sid, getLanguage(), did, didId, flag, count, id, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindAlarmInfoResponse> findAlarmInfo(String did, String didId, int flag, int count, String createtime) {
        return getApi().findAlarmInfo(sid, getLanguage(), did, didId, flag, count, createtime, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindAppAndDeviceConfigResponse> findAppAndDeviceCOnfig(long userId, String loginname, String did, String didStr, int count, int flag) {
        return getApi().findAppAndDeviceConfig(sid, getLanguage(), System.currentTimeMillis(), userId, loginname, did, didStr, count, flag, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBabyInfoResponse> findBabyInfo(String didId, String did) {
        return getApi().findBadyInfo(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBpxyInfoResponse> findBloodPressureByOneday(String didId, String did, String seldate) {
        return getApi().findBloodPressureByOneday(sid, getLanguage(), System.currentTimeMillis(), didId, did, seldate, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBmpInfoResponse> findBmpInfoByLastTime(String didId, String did, String seldate, String id) {
        return getApi().findBpmInfoByLastTime(sid, getLanguage(), System.currentTimeMillis(), didId, did, seldate, id, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBmpInfoResponse> findBmpInfoByLastTime(String didId, String did, String seldate, long id) {
        return findBmpInfoByLastTime(didId, did, seldate, String.valueOf(id));
    }

    public static Observable<FindBpInfoResponse> findBpInfoByLastTime(String did, String didId) {
        return getApi().findBpInfoByLastTime(sid, did, didId, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<FindBpInfoResponse> findBpInfoByOneday(String did, String didId, String startDate, String endDate) {
        return getApi().findBpInfoByOneday(sid, did, didId, startDate, endDate, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBmpInfoResponse> findBpmInfoByOneday(String didId, String did, String seldate) {
        return getApi().findBpmInfoByOneday(sid, getLanguage(), System.currentTimeMillis(), didId, did, seldate, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBpxyInfoResponse> findBpxyInfoByLastTime(String didId, String did, String seldate, String id) {
        return getApi().findBpxyInfoByLastTime(sid, getLanguage(), System.currentTimeMillis(), didId, did, seldate, id, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindBpxyInfoResponse> findBpxyInfoByLastTime(String didId, String did, String seldate, long id) {
        return findBpxyInfoByLastTime(didId, did, seldate, String.valueOf(id));
    }

    public static Observable<FindClockResponse> findClockInfo(String didId, String did) {
        return getApi().findClockInfo(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindDeviceListByUserIdResponse> findDeviceListByUserId(long userId, String loginname) {
        return getApi().findDeviceListByUserId(getLanguage(), System.currentTimeMillis(), userId, loginname, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindDevicePhoneResponse> findDevicePhone(String loginname, String did) {
        return getApi().findDevicePhone(sid, getLanguage(), loginname, did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindDevicePhoneByMoreResponse> findDevicePhoneByMore(String loginname, String dids, String did) {
        return getApi().findDevicePhoneByMore(sid, getLanguage(), loginname, dids, did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindDeviceSwitchResponse> findDeviceSwitch(String didId, String did) {
        return getApi().findDeviceSwitch(sid, didId, did, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindClockResponse> findDragClockInfo(String didId, String did) {
        return getApi().findDragClockInfo(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<EducationOpenResponse> findEducationOpen(String didId, String did) {
        return getApi().findTeachOpen(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindQuestionResponse> findFqaInfo(int flag, int type, String qid) {
        return getApi().findFqaInfo(flag, type, qid, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindFriendsResponse> findFriendsInfo(String did) {
        return getApi().findFriendsInfo(sid, getLanguage(), System.currentTimeMillis(), did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindHealthResponse> findHealthByOneDay(String didId, String did, String seldate) {
        return getApi().findHealthInfoByOneday(sid, getLanguage(), did, didId, seldate, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindHealthResponse> findHealthBySevenDay(String didId, String did) {
        return getApi().findHealthInfoBySevenday(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindHealthSetResponse> findHealthSet(String didId, String did) {
        return getApi().findHealthSet(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindIccidResponse> findIccidTelInfo(long userId, String loginName, String did, String iccid) {
        return getApi().findIccidTelInfo(userId, loginName, did, iccid, SIGN_FLAG, System.currentTimeMillis(), KEY_NEW_SIGN);
    }

    public static Observable<FindJxshResponse> findJxshInfo(String did) {
        return getApi().findJxshInfo(did, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<FindLastPositionResponse> findLastPosition(String didId, String did, long id) {
        return getApi().findLastPosition(sid, getLanguage(), didId, did, System.currentTimeMillis(), String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<ResponseBody> findLastPosition2(String didId, String did, long id) {
        return getApi().findLastPosition2(sid, getLanguage(), didId, did, System.currentTimeMillis(), String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindLastPositionResponse> findLastPositionByMore(String loginname, String dids, String did, long id) {
        return getApi().findLastPositionByMore(sid, getLanguage(), loginname, dids, did, System.currentTimeMillis(), String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<ResponseBody> findLastPositionByMore2(String loginname, String dids, String did, long id) {
        return getApi().findLastPositionByMore2(sid, getLanguage(), loginname, dids, did, System.currentTimeMillis(), String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindCustomerResponse> findOpinionAnswerInfo(long userId, String loginName, String answerTime) {
        return getApi().findOpinionAnswerInfo(userId, loginName, answerTime, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindTelResponse> findPhoneBookInfo(String did, String didId) {
        return getApi().findTelbookInfo(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<PhotoWallResponse> findPictrueDoorInfo(String did, long maxId) {
        return getApi().findPictrueDoorInfo(sid, getLanguage(), System.currentTimeMillis(), did, maxId, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<PositionCorrectResponse> findPositionCorrectInfo(String did, String didId) {
        return getApi().findPositionCorrectInfo(did, didId, System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<PositionRecordResponse> findPositionRecordByOneday(String didId, String did, String ksdate, String jsdate) {
        return getApi().findPositionRecordByOneday(sid, getLanguage(), didId, did, ksdate, jsdate, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindScheduleInfoResponse> findScheduleInfo(String didId, String did) {
        return getApi().findScheduleInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<SettingResponse> findSetInfo(String didId, String did) {
        return getApi().findSetInfo(sid, getLanguage(), didId, did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<ChatRecordResponse> findTalkNewInfo(String didId, String did, long userId, String createTime) {
        return getApi().findTalkNewInfo(sid, getLanguage(), userId, didId, did, createTime, System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Call<ChatRecordResponse> findTalkNewInfo2(String didId, String did, long userId, String createTime) {
        return getApi().findTalkNewInfo2(sid, getLanguage(), userId, didId, did, createTime, System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<EducationInfoResponse> findTeachInfo(String didId, String did) {
        return getApi().findTeachInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<TeachInfoDetailResponse> findTeachInfoById(String didId, String did, long teachId) {
        return getApi().findTeachInfoById(sid, getLanguage(), System.currentTimeMillis(), didId, did, teachId, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindTelbookXInfoResponse> findTelbookXInfo(String didId, String did) {
        return getApi().findTelbookXInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindVoiceTMClockInfoResponse> findVoiceTMClockInfo(String didId, String did) {
        return getApi().findVoiceTMClockInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindWhiteInfoResponse> findWhiteListInfo(String did, String didId) {
        return getApi().findWhiteInfo(sid, getLanguage(), did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindWifiInfoResponse> findWifiInfo(String did, String didId) {
        return getApi().findWifiInfo(sid, getLanguage(), System.currentTimeMillis(), did, didId, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> getAddForwrdNumber(Map<String, String> params) {
        return getMallApi().getAddForwardNumber(params);
    }

    public static Observable<AllEvalutionBean> getChildComment(Map<String,String> params) {
        return getMallApi().getChildComment(params);
    }

    public static Call<ResponseBody> getCircleSecondDynamic(Map<String, String> params) {
        return getMallApi().getCircleDynamic(params);
    }

    public static Call<ResponseBody> getCollect(Map<String, String> params) {
        return getMallApi().getCollect(params);
    }

    public static Call<ResponseBody> getComment(Map<String, String> params) {
        return getMallApi().getComment(params);
    }

    public static Call<ResponseBody> getContent(Map<String, String> params) {
        return getMallApi().getContent(params);
    }

    public static Call<ResponseBody> getDelCollect(Map<String, String> params, List<Integer> ids) {
        return getMallApi().delCollect(params, ids);
    }

    public static Call<ResponseBody> getDynamicChildComment(Map<String,String> params) {
        return getMallApi().getDynamicChildComment(params);
    }

    public static Call<ResponseBody> getDynamicDetails(Map<String, String> params) {
        return getMallApi().getDyanmicDetails(params);
    }

    public static Call<ResponseBody> getDynamicInfo(Map<String, String> params) {
        return getMallApi().getDynamicsInfo(params);
    }

    public static Call<ResponseBody> getDynamicQComment(Map<String, String> params) {
        return getMallApi().getdynamicQComment(params);
    }

    public static Call<ResponseBody> getFansFollow(Map<String, String> params) {
        return getMallApi().getFansFollow(params);
    }

    public static Call<ResponseBody> getFeedBack(Map<String, String> params) {
        return getMallApi().getFeedBack(params);
    }

    public static Call<ResponseBody> getfindHome(Map<String, String> params) {
        return getMallApi().getFindHome(params);
    }

    public static Call<ResponseBody> getImage(String URL) {
        return getApi().getdownImage(URL);
    }

    public static Observable<ChatRecordResponse> getjgwFindMessageInfo(String did, String didId, String createtime) {
        return getApi().findMessageInfo(did, didId, createtime, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<MessageCenterResponse> getMessageCenterData(long userId, String loginname, String did, String createtime) {
        return getApi().getMessageCenterData(sid, getLanguage(), System.currentTimeMillis(), userId, loginname, did, createtime, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> getMoreAllCircle(Map<String, String> params) {
        return getMallApi().getMoreCircle(params);
    }

    public static Call<ResponseBody> getMyConcernList(Map<String, String> params) {
        return getMallApi().getMyConcernList(params);
    }

    public static Call<ResponseBody> getMyFans(Map<String, String> params) {
        return getMallApi().getMyFans(params);
    }

    public static Call<ResponseBody> getMyFansList(Map<String, String> params) {
        return getMallApi().getMyFansList(params);
    }

    public static Observable<ResponseBody> getMyselfInfo(Map<String, String> params) {
        return getMallApi().getMyselfInfo(params);
    }

    public static Observable<PbInfoResponse> getPbPic(String did) {
        return getApi().getPbPic(sid, getLanguage(), System.currentTimeMillis(), did, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<DynamicHomeBean> getRecoUser(Map<String, String> params) {
        return getMallApi().recoUser(params);
    }

    public static Call<ResponseBody> getReportConfig(Map<String, String> params) {
        return getMallApi().reportConfig(params);
    }

    public static Call<ResponseBody> getSystem(Map<String, String> params) {
        return getMallApi().getSystem(params);
    }

    public static Call<ResponseBody> getTagSearch(Map<String, String> params) {
        return getMallApi().getTagSearch(params);
    }

    public static Observable<BaseResponse> new_delRailInfo(String didId, String did, int number) {
        return getApi().new_delRailInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, number, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindRailResponse1> new_findRailInfo(String didId, String did, String loginname) {
        return getApi().new_findRailInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, loginname, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindUserDeviceInfoResponse> new_findUserDeviceByDid(String didId, String did) {
        return getApi().new_findUserDeviceByDid(sid, getLanguage(), System.currentTimeMillis(), did, didId, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindUserDeviceInfoResponse> new_findUserDeviceInfo(long userId, String loginname, byte type) {
        return getApi().new_findUserDeviceInfo(getLanguage(), System.currentTimeMillis(), userId, loginname, type, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> new_upUserDeviceInfo(long userId, String loginname, String did, String nickname, String rolename) {
        return getApi().new_upUserDeviceInfo(sid, getLanguage(), System.currentTimeMillis(), userId, loginname, did, nickname, rolename, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> new_upUserDeviceStatus(long userId, String did, byte status) {
        return getApi().new_upUserDeviceStatus(sid, getLanguage(), System.currentTimeMillis(), userId, did, status, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseGenericResponse<List<OnOffInfo>>> onoff_findDidOnOffInfo(String did, String didId) {
        return getApi().onoff_findDidOnOffInfo(sid, did, didId, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> onoff_upDidOnOffInfo(String did, String didId, int type, int num, int status, int hour, int mint, String week) {
        return getApi().onoff_upDidOnOffInfo(sid, did, didId, type, num, status, hour, mint, week, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<ECGHistoryResponse> queryECG(long userid, String did, String f, String startday, String endday) {
        return getApi().queryECG(getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, userid, did, f, startday, endday, SIGN_FLAG);
    }

    public static Observable<MentalityOldResponse> queryHrv(long userid, String did, String f, String startday, String endday) {
        return getApi().queryHrv(getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG, userid, did, f, startday, endday);
    }

    public static Call<BaseCmdResponse> SendAdjustVolume(String sendurl) {
        return getApi().adjustVolumeCommand(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindSelectionWifiResponse> sendCommand2(String sendurl) {
        return getApi().sendCommand2(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<BaseCmdResponse> sendCommandSync(String sendurl) {
        return getApi().sendCommandSync(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> sendReport(Map<String, String> params) {
        return getMallApi().addSendReport(params);
    }

    public static Observable<SearchWifiResponse> sendSearchWifiCmd(String sendurl) {
        return getApi().sendSearchWifiCmd(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseCmdResponse> sendTeachInfoCommand(String sendurl) {
        return getApi().sendTeachInfoCommand(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> setConcernCircle(Map<String, String> params) {
        return getMallApi().setConcernCircle(params);
    }

    public static Call<ResponseBody> setFollow(Map<String, String> params) {
        return getMallApi().setFollow(params);
    }

    public static Observable<BaseResponse> upBaseStation(String didId, String did, long id, byte lbsopen) {
        return getApi().updateBaseStation(sid, getLanguage(), didId, did, id, lbsopen, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upClassModeInfo(long id, String did, String didId, String dnd1, String dnd2, String dnd3) {
        return getApi().upClassModeInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, id, dnd1, dnd2, dnd3, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> updateDeviceSwitch(String didId, String did, String typeStatus) {
        return getApi().upDeviceSwitch(sid, didId, did, typeStatus, getLanguage(), System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> updateUserInfo(Map<String, String> params) {
        return getMallApi().UpdateUserInfo(params);
    }

    public static Observable<BaseResponse> upDevice(long id, String did, String nickname, String didstr) {
        return getApi().upDeviceNickname(sid, getLanguage(), System.currentTimeMillis(), id, did, nickname, didstr, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upDevicePhone(String phone, String did) {
        return getApi().upDevicePhone(sid, getLanguage(), did, phone, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upEducationOpen(String didId, String did, int open) {
        return getApi().upEducationOpen(sid, getLanguage(), System.currentTimeMillis(), didId, did, open, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upHealthSetInfo(String didId, String did, long id, int stepopen) {
        return getApi().upHealthSet(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), stepopen, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upHealthSetInfo(String didId, String did, long id, String steptime1, String steptime2, String steptime3) {
        return getApi().upHealthSet(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), steptime1, steptime2, steptime3, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upHealthSleepInfo(String didId, String did, long id, String sleeptime, int... sleepopen) {
        return getApi().upHealthSleepInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), sleeptime, SIGN_FLAG, KEY_NEW_SIGN, sleepopen);
    }

    public static Observable<BaseResponse> upHealthStepOver(String didId, String did, long id, int stepover) {
        return getApi().upHealthStepOver(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), stepover, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upHealthStepTarget(String didId, String did, long id, int targetstep) {
        return getApi().upHealthStepTarget(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), targetstep, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upHealthStepWeight(String didId, String did, long id, int weight) {
        return getApi().upHealthStepWeight(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), weight, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upJxshInfo(String did, int num, String nickName) {
        return getApi().upJxshInfo(did, num, nickName, getLanguage(), System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG);
    }

    public static Observable<BaseResponse> upMessageMind(String id, String didId, String did, String centernumber, int batteryopen, int sosopen, int removeopen) {
        return getApi().upMessageMind(sid, getLanguage(), System.currentTimeMillis(), didId, did, id, centernumber, batteryopen, sosopen, removeopen, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneClockInfo1(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneClockInfo1(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneClockInfo2(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneClockInfo2(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneClockInfo3(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneClockInfo3(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneDragClockInfo1(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneDragClockInfo1(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneDragClockInfo2(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneDragClockInfo2(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upOneDragClockInfo3(long id, String didId, String did, String clock, int type, boolean open, String week) {
        return getApi().upOneDragClockInfo3(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), clock, week, type, open ? 2 : 1, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upPositionCorrectInfo(String did, String didId, int type, int num, double latCorrect, double lngCorrect, String name, int status) {
        return getApi().upPositionCorrectInfo(did, didId, System.currentTimeMillis(), KEY_NEW_SIGN, SIGN_FLAG, type, num, latCorrect, lngCorrect, name, status);
    }

    public static Observable<BaseResponse> upPushSetting(long id, String did, String didId, boolean open) {
        return getApi().upPushSetting(sid, getLanguage(), System.currentTimeMillis(), didId, did, id, open ? AppConfig.OPEN : AppConfig.CLOSE, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upScheduleInfo(String didId, String did, String classtime, String schedule, long id) {
        return getApi().upScheduleInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, classtime, schedule, String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upSosSetInfo(String didId, String did, long id, String sosnumber1, String sosnumber2, String sosnumber3) {
        return getApi().upSosSetInfo(sid, getLanguage(), didId, did, id, sosnumber1, sosnumber2, sosnumber3, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<BaseResponse> upTeachDidInfoSync(String didId, String did, long teachId, String status) {
        return getApi().upTeachDidInfoSync(sid, getLanguage(), System.currentTimeMillis(), didId, did, teachId, status, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upWhiteInfo(String didId, String did, long id, String white1, String white2, String white3, String white4, String white5, String white6, String white7, String white8, String white9, String white10) {
        return getApi().upWhiteInfo(sid, getLanguage(), System.currentTimeMillis(), did, didId, String.valueOf(id), white1, white2, white3, white4, white5, white6, white7, white8, white9, white10, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upWifiInfo(String did, String didId, String wifiNickName, String wifiName, String wifiSsid, String wifiPassword) {
        return getApi().upWifiInfo(sid, getLanguage(), System.currentTimeMillis(), did, didId, KEY_NEW_SIGN, wifiNickName, wifiName, wifiSsid, wifiPassword, SIGN_FLAG);
    }

    public static Observable<BaseResponse> upWorkModeInfo(long id, String didId, String did, int upinterval) {
        return getApi().upWorkModeInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), upinterval, SIGN_FLAG, KEY_NEW_SIGN);
    }

    // ---------------------------------------------------------------- 设备
    public static Observable<AddDeviceResponse> new_addUserDeviceInfo(long userId, String totalDidId, String did, String nickname, String rolename, int dtype, String phone, String loginname, String appid) {
        return getApi().new_addUserDeviceInfo(getLanguage(), System.currentTimeMillis(), userId, loginname, totalDidId, did, nickname, rolename, dtype, phone, appid, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindDeviceRegCodeResponse> findDeviceRegCode(String loginname, long userId, String did, String signFlag) {
        return getApi().findDeviceRegCode(sid, getLanguage(), System.currentTimeMillis(), loginname, userId, did, signFlag, KEY_NEW_SIGN);
    }

    public static Observable<FamilyMemberResponse> findFamilyById(long userId, String did, String signFlag) {
        return getApi().findFamilyById(getLanguage(), System.currentTimeMillis(), userId, did, signFlag, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upBabyInfo(String didId, String did, String name, int sex, int xingzuo, int height, String birthday, String school, String address, String interests, String mark, long id) {
        return getApi().upBadyInfo(sid, getLanguage(), didId, did, name, sex, xingzuo, height, birthday, school, address, interests, mark, System.currentTimeMillis(), String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    /**
     * 头像上传：type 1 宝贝头像，2 用户头像
     */
    public static Observable<BaseResponse> file_upload(String didId, String did, long userId, byte type, byte flag, File file, String time) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "did_id", didId);
        put(parts, "did", did);
        put(parts, "user_id", userId);
        put(parts, "type", type);
        put(parts, "flag", flag);
        put(parts, "time", time);
        putFile(parts, "file", file);
        return getApi().file_upload(sid, parts);
    }

    /**
     * 微信头像上传
     */
    public static Observable<BaseResponse> file_upload(String token, int type, int flag, File file, String signFlag) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "token", token);
        put(parts, "type", type);
        put(parts, "flag", flag);
        put(parts, "sign_flag", signFlag);
        putFile(parts, "file", file);
        return getApi().file_uploadWx(parts);
    }

    /**
     * 广告文件：fileFlag 1 为服务器存储的文件，其他为在线地址
     */
    public static Call<ResponseBody> newdownloadAdvSync(int fileFlag, String fileUrl, String did) {
        if (fileFlag == 1) {
            return getApi().file_downloadSync(sid, getLanguage(), System.currentTimeMillis(), did, fileUrl, SIGN_FLAG, KEY_NEW_SIGN);
        }
        return getApi().downloadAdv2Sync(fileUrl);
    }

    // ---------------------------------------------------------------- 手机信息、推送、统计
    public static Observable<BaseResponse> collectionLogin(long userId, int appFlag, double lat, double lng, String appid, String imei, String oems, String mon, String os, String model, String resolution, String loginname) {
        return getCollectionApi().collectionLogin(getLanguage(), userId, loginname, appFlag, lat, lng, appid, imei, oems, mon, os, model, resolution, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upLoadHuaWeiToken(int type, String uniqueid, int flag, String imei, String token) {
        return getCollectionApi().upLoadHuaWeiToken(type, uniqueid, flag, imei, token, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> uploadPlayCount(String signFlag, long userId, String countObj, int appFlag, String countDate) {
        return getCollectionApi().uploadPlayCount(getLanguage(), System.currentTimeMillis(), signFlag, userId, countObj, appFlag, countDate, KEY_NEW_SIGN);
    }

    public static Observable<String> bindUser(String userId, String userNick, String appId, String pushType, byte platform, String softToken, String deviceToken) {
        return getBindUserApi().bindUser(userId, userNick, appId, pushType, platform, softToken, deviceToken);
    }

    // ---------------------------------------------------------------- 指令、设置
    public static Observable<BaseCmdResponse> sendCommand(String sendurl) {
        return getApi().sendCommand(sid, getLanguage(), sendurl, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    /**
     * ignoreValidate：指令内容（如 wifi 名称、密码）不做非法字符校验；校验只针对 query 参数，指令在表单中发送
     */
    public static Observable<BaseCmdResponse> sendCommand(String sendurl, boolean ignoreValidate) {
        return sendCommand(sendurl);
    }

    public static Observable<BaseResponse> new_upRailInfo(String didId, String did, long id, int number, String name, int status, String eastwest, String northsouth, double lat, double lng, int radii) {
        return getApi().new_upRailInfo(sid, getLanguage(), System.currentTimeMillis(), didId, did, String.valueOf(id), String.valueOf(number), name, status, eastwest, northsouth, lat, lng, radii, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upSosNumber(String didId, String did, long id, String sosnumber1, String sosnumber2, String sosnumber3) {
        return getApi().upSosSetInfo(sid, getLanguage(), didId, did, id, sosnumber1, sosnumber2, sosnumber3, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upPhoneBookInTen(String didId, String did,
                                                            String name1, String tel1, String name2, String tel2, String name3, String tel3,
                                                            String name4, String tel4, String name5, String tel5, String name6, String tel6,
                                                            String name7, String tel7, String name8, String tel8, String name9, String tel9,
                                                            String name10, String tel10, long id) {
        return getApi().upPhoneBook(sid, getLanguage(), System.currentTimeMillis(), didId, did,
                name1, name2, name3, name4, name5, name6, name7, name8, name9, name10,
                tel1, tel2, tel3, tel4, tel5, tel6, tel7, tel8, tel9, tel10, String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> upPhoneBookInFifteen(String didId, String did,
                                                                String name1, String tel1, String name2, String tel2, String name3, String tel3,
                                                                String name4, String tel4, String name5, String tel5, String name6, String tel6,
                                                                String name7, String tel7, String name8, String tel8, String name9, String tel9,
                                                                String name10, String tel10, String name11, String tel11, String name12, String tel12,
                                                                String name13, String tel13, String name14, String tel14, String name15, String tel15,
                                                                long id) {
        return getApi().upPhoneBook(sid, getLanguage(), System.currentTimeMillis(), didId, did,
                name1, name2, name3, name4, name5, name6, name7, name8, name9, name10, name11, name12, name13, name14, name15,
                tel1, tel2, tel3, tel4, tel5, tel6, tel7, tel8, tel9, tel10, tel11, tel12, tel13, tel14, tel15, String.valueOf(id), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> sendPbPic(String did, String didId, int flag, File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "did", did);
        put(parts, "did_id", didId);
        put(parts, "flag", flag);
        putFile(parts, "file", file);
        return getApi().sendPbPic(sid, parts);
    }

    // ---------------------------------------------------------------- 任务（f 指定操作）
    public static Observable<FindTaskResponse> findTask(String did, String didId) {
        return getApi().findTask(sid, getLanguage(), System.currentTimeMillis(), did, didId, "find", SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> deleteTask(String did, String didId, String rwid) {
        return getApi().deleteTask(sid, getLanguage(), System.currentTimeMillis(), did, didId, "del", rwid, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> completeTask(String did, String didId, String rwid) {
        return getApi().completeTask(sid, getLanguage(), System.currentTimeMillis(), did, didId, "complete", rwid, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<BaseResponse> getTaskState(String did, String didId, String rwid) {
        return getApi().getTaskState(sid, getLanguage(), System.currentTimeMillis(), did, didId, "state", rwid, SIGN_FLAG, KEY_NEW_SIGN);
    }

    /**
     * 添加/修改任务，rwdsctype 为 1 时上传语音描述
     */
    public static Observable<AddTaskResponse> addTask(String did, String didId, int rwtype, String startTime, int duration, int rwdsctype,
                                                      String rwdsc, File vpath, String rwtitle, String rwcycle, int rwonoff, String rwid) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "f", "add");
        put(parts, "did", did);
        put(parts, "did_id", didId);
        put(parts, "rwtype", rwtype);
        put(parts, "start_time", startTime);
        put(parts, "duration", duration);
        put(parts, "rwdsctype", rwdsctype);
        put(parts, "rwdsc", rwdsc);
        put(parts, "rwtitle", rwtitle);
        put(parts, "rwcycle", rwcycle);
        put(parts, "rwonoff", rwonoff);
        put(parts, "rwid", rwid);
        putFile(parts, "vpath", vpath);
        return getApi().renwu(sid, parts);
    }

    // ---------------------------------------------------------------- 通讯录、语音闹钟
    public static Observable<AddTelBookXInfoResponse> addTelbookXInfo(String did, String didId, String tel, String name, File file, String uploadTime) {
        return getApi().addTelbookXInfo(sid, telBookXParts(did, didId, tel, name, file, uploadTime));
    }

    public static Observable<AddTelBookXInfoResponse> modTelbookXInfo(String did, String didId, int snum, String tel, String name, File file, String uploadTime) {
        Map<String, RequestBody> parts = telBookXParts(did, didId, tel, name, file, uploadTime);
        put(parts, "snum", snum);
        return getApi().modTelbookXInfo(sid, parts);
    }

    private static Map<String, RequestBody> telBookXParts(String did, String didId, String tel, String name, File file, String uploadTime) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "did", did);
        put(parts, "did_id", didId);
        put(parts, "tel", tel);
        put(parts, "name", name);
        put(parts, "upload_time", uploadTime);
        putFile(parts, "file", file);
        return parts;
    }

    public static Observable<AddTelBookXInfoResponse> addVoiceTMClockInfo(String didId, String did, String time, int type, String weekDays, String content, File file, String uploadTime) {
        return getApi().addVoiceTMClockInfo(sid, voiceClockParts(didId, did, time, type, weekDays, content, file, uploadTime));
    }

    public static Observable<AddTelBookXInfoResponse> modVoiceTMClockInfo(String didId, String did, String time, int type, String weekDays, String content, File file, String uploadTime, int snum, int switchFlag) {
        Map<String, RequestBody> parts = voiceClockParts(didId, did, time, type, weekDays, content, file, uploadTime);
        put(parts, "snum", snum);
        put(parts, "switch_flag", switchFlag);
        return getApi().modVoiceTMClockInfo(sid, parts);
    }

    private static Map<String, RequestBody> voiceClockParts(String didId, String did, String time, int type, String weekDays, String content, File file, String uploadTime) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "did_id", didId);
        put(parts, "did", did);
        put(parts, "time", time);
        put(parts, "type", type);
        put(parts, "week_days", weekDays);
        put(parts, "content", content);
        put(parts, "upload_time", uploadTime);
        putFile(parts, "file", file);
        return parts;
    }

    // ---------------------------------------------------------------- 聊天、语音、图片
    /**
     * type 1 语音，2 图片，3 文字，4 表情；file 为语音或图片的本地路径
     */
    public static Call<BaseResponse> addTalkNewInfo(String loginname, long userId, String didId, String did, int type, int flag, String message, String file) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "loginname", loginname);
        put(parts, "user_id", userId);
        put(parts, "did_id", didId);
        put(parts, "did", did);
        put(parts, "type", type);
        put(parts, "flag", flag);
        put(parts, "message", message);
        putFile(parts, "file", file == null ? null : new File(file));
        return getApi().addTalkNewInfo(sid, parts);
    }

    public static Call<BaseResponse> postAudioRecordSync(long userId, String didId, String did, String imei, File file) {
        return getApi().postAudioRecordSync(sid, recordParts(userId, didId, did, imei, file));
    }

    public static Call<BaseResponse> postPicutureSync(long userId, String didId, String did, String imei, File file) {
        return getApi().postPictureSync(sid, recordParts(userId, didId, did, imei, file));
    }

    private static Map<String, RequestBody> recordParts(long userId, String didId, String did, String imei, File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "user_id", userId);
        put(parts, "did_id", didId);
        put(parts, "did", did);
        put(parts, "imei", imei);
        putFile(parts, "file", file);
        return parts;
    }

    public static Observable<AudioRecordResponse> getAudioRecord(long maxId, long photoMaxId, String didId, String did, long userId, String imei, String id) {
        return getApi().getAudioRecord(sid, getLanguage(), maxId, photoMaxId, didId, did, userId, imei, id, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<RecordCountResponse> getRecordCountSync(long maxId, long photoMaxId, String didId, String did, long userId, String imei, String id) {
        return getApi().getRecordCountSync(sid, getLanguage(), maxId, photoMaxId, didId, did, userId, imei, id, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> downloadFileSync(String didId, String did, String filename, String type) {
        return getApi().downloadFileSync(sid, getLanguage(), System.currentTimeMillis(), didId, did, did, filename, type, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<FindLastPositionResponse> findLastPositionSync(String didId, String did) {
        return getApi().findLastPositionSync(sid, getLanguage(), didId, did, System.currentTimeMillis(), SIGN_FLAG, KEY_NEW_SIGN);
    }

    // ---------------------------------------------------------------- 社区（时间戳和签名在这里补齐）
    public static Observable<HomeDynamicBean> getIndexHomeMall(String rand, String signParams, String version, String type, String userId, String lonLat) {
        String timestamp = timestamp();
        return getMallApi().getIndexHome(rand, timestamp, version, mallSign(timestamp, rand, signParams), type, userId, lonLat);
    }

    public static Call<ResponseBody> getMoreDynamics(String rand, String version, String signParams, String type, String userId, String lonLat, String page) {
        String timestamp = timestamp();
        return getMallApi().getDynamics(rand, timestamp, version, mallSign(timestamp, rand, signParams), type, userId, lonLat, page);
    }

    public static Call<ResponseBody> getFollow(String rand, String signParams, String version, String followUserId, String userId, String uniqueid, String type, String concernId) {
        String timestamp = timestamp();
        return getMallApi().getFollow(rand, timestamp, version, mallSign(timestamp, rand, signParams), followUserId, userId, uniqueid, type, concernId);
    }

    public static Call<ResponseBody> getThumbsUp(String rand, String version, String signParams, String contentId, String userId, String uniqueid) {
        String timestamp = timestamp();
        return getMallApi().getThumbsUp(rand, timestamp, version, mallSign(timestamp, rand, signParams), contentId, userId, uniqueid);
    }

    public static Observable<TagBean> getTagDynamicNum2(String userId, String uniqueid, String tagIds, String version, String timestamp, String sign, String rand) {
        return getMallApi().TagDynamicNum2(userId, uniqueid, tagIds, version, rand, timestamp, sign, null);
    }

    /**
     * 修改社区头像
     */
    public static Call<ResponseBody> UpdateMallHeader(String rand, long timestamp, String version, String signParams, String userId, String uniqueid, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("rand", rand);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("version", version);
        params.put("sign", mallSign(String.valueOf(timestamp), rand, signParams));
        params.put("user_id", userId);
        params.put("uniqueid", uniqueid);
        return getMallApi().getPortraitUpload(parts(params), filePart("file", file));
    }

    public static Call<ResponseBody> getSingleFileUpload(Map<String, String> params, File file) {
        return getMallApi().getSingleFileUpload(parts(params), filePart("file", file));
    }

    public static Call<ResponseBody> getMutipleFilesUpLoad(Map<String, String> params, List<File> files) {
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (File file : files) {
            fileParts.add(filePart("file[]", file));
        }
        return getMallApi().getMutipleFilesUpLoad(parts(params), fileParts);
    }

    /**
     * 发布动态，uploadFile 为已上传文件的名称
     */
    public static Call<ResponseBody> getAddDynamic(Map<String, String> params, List<MultipartBody.Part> parts, String uploadFile) {
        return getMallApi().ReleaseAddDynamics(params, uploadFile);
    }

    // 远程录音、跌倒提醒，以及社区的文章、搜索、话题、个人主页与消息中心

    public static Observable<RemoteRecordResponse> findRemoteRecords(String did, String didId, String createTime) {
        return getApi().findRemoteRecords(sid, getLanguage(), System.currentTimeMillis(), did, didId, createTime, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> downloadRecordFileSync(String didId, String did, String filename) {
        return getApi().downloadRecordFileSync(sid, getLanguage(), System.currentTimeMillis(), didId, did, filename, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindFallsReminderResponse> findTumbleSwitch(String did, long userId) {
        return getApi().findTumbleSwitch(sid, getLanguage(), System.currentTimeMillis(), did, userId, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Observable<FindFallsReminderResponse> setTumbleSwitch(String did, long userId, byte warnFlag, byte callFlag) {
        return getApi().setTumbleSwitch(sid, getLanguage(), System.currentTimeMillis(), did, userId, warnFlag, callFlag, SIGN_FLAG, KEY_NEW_SIGN);
    }

    public static Call<ResponseBody> getArticleDetail(Map<String, String> params) {
        return getMallApi().getArticleDetail(params);
    }

    public static Call<ResponseBody> getqComment(Map<String, String> params) {
        return getMallApi().getqComment(params);
    }

    public static Call<ResponseBody> articleThumbsUp(Map<String, String> params) {
        return getMallApi().articleThumbsUp(params);
    }

    public static Call<ResponseBody> articleCollection(Map<String, String> params) {
        return getMallApi().articleCollection(params);
    }

    public static Call<ResponseBody> commentThumbsUp(Map<String, String> params) {
        return getMallApi().commentThumbsUp(params);
    }

    public static Call<ResponseBody> searchHotWord(Map<String, String> params) {
        return getMallApi().searchHotWord(params);
    }

    public static Call<ResponseBody> getSearchIndex(Map<String, String> params) {
        return getMallApi().getSearchIndex(params);
    }

    public static Call<ResponseBody> getSearchKeyWords(Map<String, String> params) {
        return getMallApi().getSearchKeyWords(params);
    }

    public static Call<ResponseBody> getTagHome(Map<String, String> params) {
        return getMallApi().getTagHome(params);
    }

    public static Call<ResponseBody> getCenternMessage(Map<String, String> params) {
        return getMallApi().getCenternMessage(params);
    }

    public static Call<ResponseBody> getHome(String rand, String signParams, String version, String userId, String uniqueid) {
        String timestamp = timestamp();
        return getMallApi().getHome(rand, timestamp, version, mallSign(timestamp, rand, signParams), userId, uniqueid);
    }
}
