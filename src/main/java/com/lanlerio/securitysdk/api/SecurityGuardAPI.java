/*
 * Declares, as Retrofit annotations, the HTTP requests a client sends for accounts, devices,
 * device settings, health records, files and device commands, and for a feed of posts, articles,
 * comments and follows. Retrofit builds the implementation at run time, so each method is only a
 * request description: the path, query, form or multipart values all come from its arguments.
 * Paths starting with a slash resolve from the host root, while paths without one, such as
 * dynamic/ or user/, resolve against the base URL's path. Most account and device calls carry the
 * same trio of timestamppp, sign_flag and a KEY_NEW_SIGN query value, which the caller must
 * supply. Observable methods send when subscribed; Call methods send on execute or enqueue.
 */
package com.lanlerio.securitysdk.api;

import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.securitysdk.mallBean.AllEvalutionBean;
import com.lanlerio.securitysdk.mallBean.DynamicHomeBean;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.TagBean;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface SecurityGuardAPI {

	// 登录
	@FormUrlEncoded
	@POST("/app/public/S10APP/v2_new_userLogin2")
	public Observable<UserLoginResponse> newUserLogin(@Field("language") String language,
													  @Field("appid") String appid,
													  @Field("password") String password,
													  @Field("loginname") String loginName,
													  @Field("flag") int flag,
													  @Field("version") String version,
													  @Field("isIPHONE") byte isIPHONE,
													  @Field("timestamppp") long timeStamp,
													  @Field("sign_flag") String sign_flag,
													  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取设备列表
	 */
	@GET("/app/public/S10APP/v2_findDeviceListByUserId")
	public Observable<FindDeviceListByUserIdResponse> findDeviceListByUserId(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("loginname") String loginname,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 获取用户信息
	@GET("/app/{sid}/S10APP/v2_findUserInfo")
	public Observable<FindUserResponse> findUserInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") long id,
			@Query("loginname") String loginname, 
			@Query("sign_flag") String sign_flag,
            @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 新版本获取设备列表
	 */
	@GET("/app/public/S10APP/v2_new_findUserDeviceInfo")
	public Observable<FindUserDeviceInfoResponse> new_findUserDeviceInfo(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("loginname") String loginname,
			@Query("type") byte type,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 同步新版本获取设备列表
	 * @return 同步执行
	 */
	@GET("/app/public/S10APP/v2_new_findUserDeviceInfo")
	public Call<FindUserDeviceInfoResponse> new_findUserDeviceInfo3(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("loginname") String loginname,
			@Query("type") byte type,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 同步新版本获取设备列表
	 * @return 同步执行
	 */
	@GET("/app/public/S10APP/v2_new_findUserDeviceInfo")
	public Call<ResponseBody> new_findUserDeviceInfo2(@Query("language") String language,
												   @Query("timestamppp") long timestamppp,
												   @Query("user_id") long user_id,
												   @Query("loginname") String loginname,
												   @Query("type") byte type,
												   @Query("sign_flag") String sign_flag,
												   @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取用户所在设备信息
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_findUserDeviceByDid")
	public Observable<FindUserDeviceInfoResponse> new_findUserDeviceByDid(
            @Path("sid") String sid,
            @Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改用户资料<br>
	 * (单独修改国家/省份/城市)
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo(
            @Path("sid") String sid,
            @Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") long id,
			@Query("did") String did,
			@Query("country") String country,
			@Query("province") String province,
			@Query("city") String city,
			@Query("sign_flag") String sign_flag);

	/**
	 * 修改用户资料<br>
	 * (单独修改redheart)
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("id") long id,
			@Query("did") String did,
			@Query("redheart") int redheart,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改用户资料<br>
	 * (除国家/省份/城市)
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("id") long id,
			@Query("did") String did,
			@Query("loginname") String loginname,
			@Query("guardian") String guardian,
			@Query("sex") int sex,
			@Query("guardianphone") String guardianphone,
			@Query("email") String email,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改用户信息<br>
	 * (单独更新用户描述)
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo2(
            @Path("sid") String sid,
            @Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") long id,
			@Query("did") String did,
			@Query("descr") String descr,
			@Query("sign_flag") String sign_flag);

	/**
	 * 修改用户信息<br>
	 * (除国家/省份/城市)
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo2(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") long id,
			@Query("did") String did,
			@Query("loginname") String loginname,
			@Query("guardian") String guardian,
			@Query("sex") int sex,
			@Query("guardianphone") String guardianphone,
			@Query("email") String email, 
			@Query("sign_flag") String sign_flag);

	/**
	 * 修改用户信息<br>
	 * (除国家/省份/城市，带验证码)
	 */
	@GET("/app/{sid}/S10APP/v2_upUserInfo")
	public Observable<BaseResponse> upUserInfo2(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") long id,
			@Query("did") String did,
			@Query("loginname") String loginname,
			@Query("guardian") String guardian,
			@Query("sex") int sex,
			@Query("guardianphone") String guardianphone,
			@Query("email") String email,
			@Query("sign_flag") String sign_flag,
			@Query("vcode") String vcode,
			@Query("uid") String uid);

	/**
	 * 提交卫生护理信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthSet(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("stepopen") int stepopen,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交卫生护理时间
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthSet(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("steptime1") String steptime1,
			@Query("steptime2") String steptime2,
			@Query("steptime3") String steptime3,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);
	/**
	 * 获取卫生护理信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findHealthSet")
	public Observable<FindHealthSetResponse> findHealthSet(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id, 
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取体征信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findHealthInfoByOneday")
	public Observable<FindHealthResponse> findHealthInfoByOneday(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("seldate") String seldate,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取体征信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findHealthInfoBySevenday")
	public Observable<FindHealthResponse> findHealthInfoBySevenday(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * @param sendurl
	 * @param timestamppp
	 * @param sign_flag
	 * @return 推送id 指令
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Observable<BaseCmdResponse> sendCommand(@Path("sid") String sid,
			@Field("language") String language,
			@Field("sendurl") String sendurl,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * @param sendurl
	 * @param timestamppp
	 * @param sign_flag
	 * @return 推送id 指令
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Call<BaseCmdResponse> sendCommandSync(@Path("sid") String sid,
			@Field("language") String language,
			@Field("sendurl") String sendurl,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * @param sendurl
	 * @param timestamppp
	 * @param sign_flag
	 * @return 推送id 指令
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Observable<SearchWifiResponse> sendSearchWifiCmd(@Path("sid") String sid,
			@Field("language") String language,
			@Field("sendurl") String sendurl,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * @param sendurl 需要发送的指令
	 * @param timestamppp
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Observable<BaseCmdResponse> sendTeachInfoCommand(@Path("sid") String sid,
													  @Field("language") String language,
													  @Field("sendurl") String sendurl,
													  @Field("timestamppp") long timestamppp,
													  @Field("sign_flag") String sign_flag,
													  @Query("KEY_NEW_SIGN") String keynewsign);


	/**
	 * @param sendurl 需要发送的指令
	 * @param timestamppp
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Observable<FindSelectionWifiResponse> sendCommand2(@Path("sid") String sid,
														@Field("language") String language,
														@Field("sendurl") String sendurl,
														@Field("timestamppp") long timestamppp,
														@Field("sign_flag") String sign_flag,
														@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交地图校正
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/wzjz_addPositionCorrectInfo")
	public Observable<BaseResponse> addPositionCorrectInfo(@Field("did") String did,
														   @Field("did_id") String did_id,
														   @Field("timestamppp") long timestamppp,
														   @Query("KEY_NEW_SIGN") String keynewsign,
														   @Field("sign_flag") String sign_flag,
														   @Field("type") int type,
														   @Field("num") int num,
														   @Field("lat_correct") double lat_correct,
														   @Field("lng_correct") double lng_correct,
														   @Field("name") String name,
														   @Field("position_date") String position_date);

	/**
	 * 修改地图校正
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/wzjz_upPositionCorrectInfo")
	public Observable<BaseResponse> upPositionCorrectInfo(@Field("did") String did,
														  @Field("did_id") String did_id,
														  @Field("timestamppp") long timestamppp,
														  @Query("KEY_NEW_SIGN") String keynewsign,
														  @Field("sign_flag") String sign_flag,
														  @Field("type") int type,
														  @Field("num") int num,
														  @Field("lat_correct") double lat_correct,
														  @Field("lng_correct") double lng_correct,
														  @Field("name") String name,
														  @Field("status") int status);

	/**
	 * 获取地图校正
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/wzjz_findPositionCorrectInfo")
	public Observable<PositionCorrectResponse> findPositionCorrectInfo(@Field("did") String did,
																	   @Field("did_id") String did_id,
																	   @Field("timestamppp") long timestamppp,
																	   @Query("KEY_NEW_SIGN") String keynewsign,
																	   @Field("sign_flag") String sign_flag);

	/**
	 * 删除任务
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_renwu")
	public Observable<BaseResponse> deleteTask(@Path("sid") String sid,
													   @Field("language") String language,
													   @Field("timestamppp") long timestamppp,
													   @Field("did") String did,
													   @Field("did_id") String did_id,
													   @Field("f") String f,
													   @Field("p1") String p1,
													   @Field("sign_flag") String sign_flag,
													   @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取最新的位置信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findLastPosition")
	public Observable<FindLastPositionResponse> findLastPosition(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("id") String id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取最新的位置信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findLastPosition")
	public Call<FindLastPositionResponse> findLastPositionSync(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") String... id);

	/**
	 * 获取最新的位置信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findLastPosition")
	public Observable<ResponseBody> findLastPosition2(@Path("sid") String sid,
											  @Query("language") String language,
			@Query("did_id") String did_id,
											  @Query("did") String did,
											  @Query("timestamppp") long timestamppp,
											  @Query("id") String id,
											  @Query("sign_flag") String sign_flag,
											  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取最新的位置信息
	 * @param sid
	 * @param language
	 * @param loginname
	 * @param dids
	 * @param did
	 * @param timestamppp
	 * @param id
	 * @param sign_flag
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findLastPositionByMore")
	public Observable<ResponseBody> findLastPositionByMore2(@Path("sid") String sid,
							@Query("language") String language,
							@Query("loginname") String loginname,
							@Query("dids") String dids,
							@Query("did") String did,
							@Query("timestamppp") long timestamppp,
							@Query("id") String id,
							@Query("sign_flag") String sign_flag,
							@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取最新的位置信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findLastPositionByMore")
	public Observable<FindLastPositionResponse> findLastPositionByMore(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("loginname") String loginname,
			@Query("dids") String dids,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("id") String id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 完成任务
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_renwu")
	public Observable<BaseResponse> completeTask(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("f") String f,
			@Field("p1") String p1,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 所有的任务
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_renwu")
	public Observable<FindTaskResponse> findTask(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("f") String f,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取任务状态
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_renwu")
	public Observable<BaseResponse> getTaskState(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("f") String f,
			@Field("p1") String p1,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 任务(表单提交)
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_renwu")
	Observable<AddTaskResponse> renwu(@Path("sid") String sid,
												 @PartMap Map<String, RequestBody> metaMap);

	/**
	 * 调节音量
	 * @param sendurl
	 * @param timestamppp
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_sendOrder")
	public Call<BaseCmdResponse> adjustVolumeCommand(@Path("sid") String sid,
			@Field("language") String language,
			@Field("sendurl") String sendurl,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取设备注册码
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/findDeviceRegCode")
	public Observable<FindDeviceRegCodeResponse> findDeviceRegCode(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("loginname") String loginname,
			@Field("user_id") long user_id,
			@Field("did") String did,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改设备开关
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDeviceSwitch")
	public Observable<BaseResponse> upDeviceSwitch(@Path("sid") String sid,
		@Query("did_id")String did_id,
		@Query("did")String did,
		@Query("type_status") String type_status,
		@Query("language") String language,
		@Query("timestamppp") long timestamppp,
		@Query("sign_flag") String sign_flag,
		@Query("KEY_NEW_SIGN")String keynewsign);

	/**
	 * 获取设备开关
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findDeviceSwitch")
	public Observable<FindDeviceSwitchResponse> findDeviceSwitch(
			@Path("sid") String sid,
			@Query("did_id")String did_id,
			@Query("did")String did,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN")String keynewsign);

	/**
	 * 个人空间图片墙信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findPictrueDoorInfo")
	public Observable<PhotoWallResponse> findPictrueDoorInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("max_id") long max_id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 退出登录
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_userLoginOut")
	public Observable<BaseResponse> loginOut(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取设置信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findSetInfo")
	public Observable<SettingResponse> findSetInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取白名单信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findWhiteInfo")
	public Observable<FindWhiteInfoResponse> findWhiteInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交SOS号码设置
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	public Observable<BaseResponse> upSosSetInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") long id,
			@Query("sosnumber1") String sosnumber1,
			@Query("sosnumber2") String sosnumber2,
			@Query("sosnumber3") String sosnumber3,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交白名单信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upWhiteInfo")
	public Observable<BaseResponse> upWhiteInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("id") String id,
			@Query("white1") String white1,
			@Query("white2") String white2,
			@Query("white3") String white3,
			@Query("white4") String white4,
			@Query("white5") String white5,
			@Query("white6") String white6,
			@Query("white7") String white7,
			@Query("white8") String white8,
			@Query("white9") String white9,
			@Query("white10") String white10,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取闹钟信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findClockInfo")
	public Observable<FindClockResponse> findClockInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);
	
	/**
	 * 提交闹钟信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upClockInfo")
	public Observable<BaseResponse> upOneClockInfo1(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock1") String clock1,
			@Query("clock1week") String clock1week,
			@Query("clock1type") int clock1type,
			@Query("clock1open") int clock1open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取饮水提醒
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findDrinkremindInfo")
	public Observable<FindClockResponse> findDragClockInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交饮水提醒
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDrinkremindInfo")
	public Observable<BaseResponse> upOneDragClockInfo1(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock1") String clock1,
			@Query("clock1week") String clock1week,
			@Query("clock1type") int clock1type,
			@Query("clock1open") int clock1open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);
	
	/**
	 * 提交饮水提醒
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDrinkremindInfo")
	public Observable<BaseResponse> upOneDragClockInfo2(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock2") String clock2,
			@Query("clock2week") String clock2week,
			@Query("clock2type") int clock2type,
			@Query("clock2open") int clock2open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);
	
	/**
	 * 提交饮水提醒
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDrinkremindInfo")
	public Observable<BaseResponse> upOneDragClockInfo3(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock3") String clock3,
			@Query("clock3week") String clock3week,
			@Query("clock3type") int clock3type,
			@Query("clock3open") int clock3open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交闹钟信息
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upClockInfo")
	public Observable<BaseResponse> upOneClockInfo2(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock2") String clock2,
			@Query("clock2week") String clock2week,
			@Query("clock2type") int clock2type,
			@Query("clock2open") int clock2open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);
	
	/**
	 * 提交闹钟信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upClockInfo")
	public Observable<BaseResponse> upOneClockInfo3(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("clock3") String clock3,
			@Query("clock3week") String clock3week,
			@Query("clock3type") int clock3type,
			@Query("clock3open") int clock3open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取语音定时闹钟信息
	 */
	@GET("/app/{sid}/S10APP/v2_findVoiceTMClockInfo")
	public Observable<FindVoiceTMClockInfoResponse> findVoiceTMClockInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 添加语音定时闹钟
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_addVoiceTMClockInfo")
	public Observable<AddTelBookXInfoResponse> addVoiceTMClockInfo(@Path("sid") String sid,
			@PartMap Map<String, RequestBody> partMap);

	/**
	 * 修改语音定时闹钟
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_modVoiceTMClockInfo")
	public Observable<AddTelBookXInfoResponse> modVoiceTMClockInfo(@Path("sid") String sid,
			@PartMap Map<String, RequestBody> partMap);

	/**
	 * 获取语音记录
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_get_audiorecord")
	public Observable<AudioRecordResponse> getAudioRecord(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("max_id") long max_id,
			@Query("photo_max_id") long photo_max_id,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("user_id") long user_id,
			@Query("imei") String imei,
			@Query("id") String id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取远程录音记录
	 */
	@GET("/app/{sid}/S10APP/v2_get_record")
	public Observable<RemoteRecordResponse> findRemoteRecords(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("did_id") String did_id,
			@Query("create_time") String create_time,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取聊天记录
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/findTalkNewInfo")
	public Observable<ChatRecordResponse> findTalkNewInfo(
			@Path("sid") String sid,
			@Field("language") String language,
			@Field("user_id") long user_id,
			@Field("did_id") String did_id,
			@Field("did") String did,
			@Field("create_time") String create_time,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag);

	/**
	 * 获取聊天记录
	 * @param sid
	 * @param language
	 * @param user_id
	 * @param did_id
	 * @param did
	 * @param create_time
	 * @param timestamppp
	 * @param keynewsign
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/findTalkNewInfo")
	public Call<ChatRecordResponse> findTalkNewInfo2(
			@Path("sid") String sid,
			@Field("language") String language,
			@Field("user_id") long user_id,
			@Field("did_id") String did_id,
			@Field("did") String did,
			@Field("create_time") String create_time,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag);

	/**
	 * 添加聊天记录
	 * @param sid
	 * @return
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/addTalkNewInfo")
	public Call<BaseResponse> addTalkNewInfo(
			@Path("sid") String sid,
			@PartMap Map<String,RequestBody> options);

	/**
	 * 文件上传
	 *
	 * @param options
	 * @return
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_file_upload")
	public Observable<BaseResponse> file_upload(@Path("sid") String sid,
														  @PartMap Map<String, RequestBody> options);

	/**
	 * 下载文件
	 * @param url
	 * @return
	 */
	@GET
	public Observable<ResponseBody> download(@Url String url);

	/**
	 * 下载文件流
	 * @param url
	 * @return
	 */
	@GET
	public Call<ResponseBody> downloadAdv2Sync(@Url() String url);

	/**
	 * 查找设备绑定手机号码
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findDevicePhone")
	public Observable<FindDevicePhoneResponse> findDevicePhone(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("loginname") String loginname,
			@Query("did") String did,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 查找设备绑定手机号码
	 * @param sid
	 * @param language
	 * @param loginname
	 * @param dids （设备did集）
	 * @param did （当前设备did 仅一个）
	 * @param timestamppp
	 * @param sign_flag
	 * @param keynewsign
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findDevicePhoneByMore")
	public Observable<FindDevicePhoneByMoreResponse> findDevicePhoneByMore(
	                        @Path("sid") String sid,
	                        @Query("language") String language,
	                        @Query("loginname") String loginname,
	                        @Query("dids") String dids,
	                        @Query("did") String did,
	                        @Query("timestamppp") long timestamppp,
	                        @Query("sign_flag") String sign_flag,
	                        @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 删除设备
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_delDidStr")
	public Observable<DeleteDeviceResponse> delDidStr(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("id") long id,
			@Query("did") String did,
			@Query("total_did_id")String total_did_id,
			@Query("loginname")String loginname,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更新设备昵称
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDidStr")
	public Observable<BaseResponse> upDeviceNickname(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("id") long id,
			@Query("did") String did,
			@Query("nickname") String nickname,
			@Query("didstr") String didstr,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改绑定手机号
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upDevicePhone")
	public Observable<BaseResponse> upDevicePhone(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did") String did,
			@Query("phone") String phone,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改免打扰模式
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	public Observable<BaseResponse> upClassModeInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") long id,
			@Query("dnd1") String dnd1,
			@Query("dnd2") String dnd2,
			@Query("dnd3") String dnd3,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取消息中心信息
	 * @param sid
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_findUserMessageInfo")
	public Observable<MessageCenterResponse> getMessageCenterData(
			@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("user_id") long user_id,
			@Field("loginname") String loginname,
			@Field("did") String did,
			@Field("createtime") String createtime,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改基站定位开关
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	public Observable<BaseResponse> updateBaseStation(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") long id,
			@Query("lbsopen") byte lbsopen,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改工作模式
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	public Observable<BaseResponse> upWorkModeInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("upinterval") int upinterval,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改推送开关
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did_id
	 * @param did
	 * @param id 该用户下的id
	 * @param pushopen
	 * @param sign_flag
	 * @param keynewsign
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	Observable<BaseResponse> upPushSetting(@Path("sid") String sid,
											 @Query("language") String language,
											 @Query("timestamppp") long timestamppp,
											 @Query("did_id") String did_id,
											 @Query("did") String did,
											 @Query("id") long id,
											 @Query("pushopen") int pushopen,
											 @Query("sign_flag") String sign_flag,
											 @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改安全围栏
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_upRailInfo")
	public Observable<BaseResponse> new_upRailInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("number") String number,
			@Query("name") String name,
			@Query("status") int status,
			@Query("eastwest") String eastwest,
			@Query("northsouth") String northsouth,
			@Query("lat") double lat,
			@Query("lng") double lng,
			@Query("radii") int radii,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 删除安全围栏
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_delRailInfo")
	public Observable<BaseResponse> new_delRailInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("number") int number,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取安全围栏列表
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_findRailInfo")
	public Observable<FindRailResponse1> new_findRailInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("loginname") String loginname,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取验证码
	 * @return
	 */
	@GET("/app/public/S10APP/v2_sendVerCode")
	public Observable<BaseResponse> sendVerCode(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("tel") String tel,
			@Query("type") byte type,
			@Query("app_flag") int app_flag,
			@Query("iflag") int iflag,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 验证验证码
	 * @return
	 */
	@GET("/app/public/S10APP/v2_verifyVerCode")
	public Observable<BaseResponse> verifyVerCode(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("tel") String tel,
			@Query("vcode") String vcode,
			@Query("type") byte type,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 通过验证码设置新密码
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/v2_upPasswordByVcode")
	public Observable<BaseResponse> upPasswordByVcode(
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("flag") int flag,
			@Field("email") String email,
			@Field("vcode") String vcode,
			@Field("password") String password,
			@Field("type") String type,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag,
			@Field("uid") String uid,
			@Field("reg_code") String reg_code);

	/**
	 * 注册用户
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/v2_new_registerUserInfo")
	public Observable<SignUpResponse> new_registerUserInfo(
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("loginname") String loginname,
			@Field("vcode") String vcode,
			@Field("password") String password,
			@Field("flag") int flag,
			@Field("version") String version,
			@Field("appid") String appid,
			@Field("sign_flag") String sign_flag,
			@Field("uid") String uid);

	/**
	 * 添加用户设备
	 * @return
	 */
	@GET("/app/public/S10APP/v2_new_addUserDeviceInfo")
	public Observable<AddDeviceResponse> new_addUserDeviceInfo(
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("loginname") String loginname,
			@Query("total_did_id") String total_did_id,
			@Query("did") String did,
			@Query("nickname") String nickname,
			@Query("rolename") String rolename,
			@Query("dtype") int dtype,
			@Query("phone") String phone,
			@Query("appid") String appid,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更新设备状态
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_upUserDeviceStatus")
	public Observable<BaseResponse> new_upUserDeviceStatus(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("did") String did,
			@Query("status") byte status,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更新用户设备信息
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_new_upUserDeviceInfo")
	public Observable<BaseResponse> new_upUserDeviceInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("user_id") long user_id,
			@Query("loginname") String loginname,
			@Query("did") String did,
			@Query("nickname") String nickname,
			@Query("rolename") String rolename,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 按设备查找家庭成员
	 */
	@FormUrlEncoded
	@POST("/S10APP/findUserDeviceInfoByDid")
	public Observable<FamilyMemberResponse> findFamilyById(@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("user_id") long user_id,
			@Field("did") String did,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 心率测量
	 * @param f
	 * @param did
	 * @param userid
	 * @param language
	 * @param timestamppp
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/S10APP/v2_hrv")
	public Observable<MentalityOldResponse> queryHrv(@Field("language") String language,
										 @Field("timestamppp") long timestamppp,
										 @Query("KEY_NEW_SIGN") String keynewsign,
            @Field("sign_flag") String sign_flag, @Field("userid") long userid,
            @Field("did") String did, @Field("f") String f, @Field("startday") String startday, @Field("endday") String endday);

	/**
	 * 下载图片创建文件
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_downloadPictrueDoor")
	@Headers("Content-Type: image/jpeg")
	public Call<ResponseBody> downloadPictrueDoorSync(@Path("sid") String sid,
												@Query("timestamppp") long timestamppp,
												@Query("did") String did,
												@Query("filename") String filename,
												@Query("sign_flag") String sign_flag,
												@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传图片文件
	 * @param sid
	 * @param options
	 * @return
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_post_photoInfo")
	public Call<BaseResponse> postPictureSync(
			@Path("sid") String sid,
			@PartMap Map<String,RequestBody> options);

	/**
	 * 上传语音录音文件
	 * @param sid
	 * @param options
	 * @return
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/v2_post_audiorecord")
	public Call<BaseResponse> postAudioRecordSync(
			@Path("sid") String sid,
			@PartMap Map<String,RequestBody> options);

	/**
	 * 获取语音图片记录的数量
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_get_audiorecord_count")
	public Call<RecordCountResponse> getRecordCountSync(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("max_id") long max_id,
			@Query("photo_max_id") long photo_max_id,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("user_id") long user_id,
			@Query("imei") String imei,
			@Query("id") String id,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 下载语音文件
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_get_record_file")
	public Call<ResponseBody> downloadRecordFileSync(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("dev_id") String dev_id,
			@Query("filename") String filename,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);


	/**
	 * 下载图片文件
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_get_file")
	public Call<ResponseBody> downloadFileSync(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("dev_id") String dev_id,
			@Query("filename") String filename,
			@Query("type") String type,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 下载文件
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did
	 * @param filename
	 * @param sign_flag
	 * @param keynewsign
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_file_download")
	public Observable<ResponseBody> file_download(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("path") String filename,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	@GET("/app/{sid}/S10APP/v2_file_download")
	public Call<ResponseBody> file_downloadSync(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did,
			@Query("path") String filename,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传头像文件
	 * @param options
	 * @return
	 */
	@Multipart
	@POST("/app/public/S10APP/v2_file_upload")
	public Observable<BaseResponse> file_uploadWx(@PartMap Map<String, RequestBody> options);

	/**
	 * 获取屏保图片
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/findPingbaoInfo")
	public Observable<PbInfoResponse> getPbPic(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传屏保图片
	 */
	@Multipart
	@POST("/app/{sid}/S10APP/addPingbaoInfo")
	public Observable<BaseResponse> sendPbPic(@Path("sid") String sid,
			@PartMap Map<String, RequestBody> options);

	/**
	 * 删除屏保图片
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/delPingbaoInfo")
	public Observable<BaseResponse> delPbPic(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("path") String path,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 修改用户密码 应用
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_upUserPassword")
	public Observable<BaseResponse> upUserPwd(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("id") long user_id,
			@Field("did") String did,
			@Field("password") String password,
			@Field("loginname") String loginname,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交反馈意见
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_addOpinionInfo")
	public Observable<BaseResponse> addOpinionInfo(
			@Path("sid") String sid,
			@Query("language") String language,
			@Query("userid") long userid,
			@Query("did") String did,
			@Query("loginname") String loginname,
			@Query("opinion") String opinion,
			@Query("email") String email,
			@Query("tel") String tel,
			@Query("timestamppp") long timestamppp,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 添加指令记录
	 */
	@GET("/app/{sid}/S10APP/v2_addOrderInfo")
	public Observable<BaseResponse> addOrderInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("devid") String devid,
			@Query("com") String com,
			@Query("paramstr") String paramstr,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传华为推送token
	 * @return
	 */
	@FormUrlEncoded
	@POST("/app/public/S10PHONEINFO/hw_addPushTokenInfo")
	public Observable<BaseResponse> upLoadHuaWeiToken(@Field("type") int type,
													  @Field("uniqueid") String uniqueid,
													  @Field("flag") int flag,
													  @Field("imei") String imei,
													  @Field("token") String token,
													  @Field("timestamppp") long timestamppp,
													  @Field("sign_flag") String sign_flag,
													  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传登录手机信息
	 */
	@FormUrlEncoded
	@POST("/app/public/S10PHONEINFO/v2_addPhoneInfoByApp")
	public Observable<BaseResponse> collectionLogin(@Field("language") String language,
			@Field("user_id") long user_id,
			@Field("loginname") String loginname,
			@Field("app_flag") int app_flag,
			@Field("lat") double lat,
			@Field("lng") double lng,
			@Field("appid") String appid,
			@Field("imei") String imei,
			@Field("oems") String oems,
			@Field("mon") String mon,
			@Field("os") String os,
			@Field("model") String model,
			@Field("resolution") String resolution,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 获取指定设备id的亲人圈
	@GET("/app/{sid}/S10APP/v2_findFriendInfo")
	public Observable<FindFriendsResponse> findFriendsInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did") String did, 
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 删除亲人 应用
	@GET("/app/{sid}/S10APP/v2_delFriendInfo")
	public Observable<BaseResponse> delFriendInfo(@Path("sid") String sid,
											  @Query("language") String language,
											  @Query("relationid") String relationid,
											  @Query("did") String did,
											  @Query("timestamppp") long timestamppp,
											  @Query("sign_flag") String sign_flag,
											  @Query("KEY_NEW_SIGN") String keynewsign);

	// 删除亲人 应用
	@FormUrlEncoded
	@POST("/S10APP/delFriendInfo2")
	public Observable<BaseResponse> delFriendInfo2(@Field("did") String did,
			@Field("rdid") String rdid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag);

	// 获取电话簿
	@GET("/app/{sid}/S10APP/v2_findTelbookInfo")
	public Observable<FindTelResponse> findTelbookInfo(@Path("sid") String sid,
													   @Query("language") String language,
													   @Query("did") String did,
													   @Query("did_id") String did_id,
													   @Query("timestamppp") long timestamppp,
													   @Query("sign_flag") String sign_flag,
													   @Query("KEY_NEW_SIGN") String keynewsign);

	// 查询是否已设置安全中心信息 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_isSetSecurityCenterInfo")
	public Observable<SecurityCenterInfoResponse> isSetSecurityCenterInfo(@Field("loginname") String loginname,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 获取安全验证问题答案 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_findSecQuestionInfo")
	public Observable<SecurityQuestionResponse> findSecQuestionInfo(@Field("loginname") String loginname,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 设置安全验证问题答案 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_upSecQuestionInfo")
	public Observable<SecurityCenterInfoResponse> upSecQuestionInfo(@Field("loginname") String loginname,
			@Field("uniqueid") String uniqueid,
			@Field("q1_num") String q1_num,
			@Field("an1") String an1,
			@Field("q2_num") String q2_num,
			@Field("an2") String an2,
			@Field("q3_num") String q3_num,
			@Field("an3") String an3,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 校验安全验证问题答案 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_checkSecQuestionInfo")
	public Observable<EmailQuestionResponse> checkSecQuestionInfo(@Field("loginname") String loginname,
			@Field("q1_num") String q1_num,
			@Field("an1") String an1,
			@Field("q2_num") String q2_num,
			@Field("an2") String an2,
			@Field("q3_num") String q3_num,
			@Field("an3") String an3,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 修改用户密码以及修改安全验证问题答案 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_upPasswordBySecQuestion")
	public Observable<EmailQuestionResponse> upPasswordBySecQuestion(@Field("loginname") String loginname,
			@Field("password") String password,
			@Field("q1_num") String q1_num,
			@Field("an1") String an1,
			@Field("q2_num") String q2_num,
			@Field("an2") String an2,
			@Field("q3_num") String q3_num,
			@Field("an3") String an3,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 向邮箱发验证码  应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_sendVcodeByEmail")
	public Observable<EmailQuestionResponse> sendVcodeByEmail(@Field("flag") int flag,
			@Field("type") int type,
			@Field("email") String email,
			@Field("loginname") String loginname,
			@Field("uniqueid") String uniqueid,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 验证向邮箱发验证码  应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_checkVcodeByEmail")
	public Observable<EmailQuestionResponse> checkVcodeByEmail(@Field("type") int type,
			@Field("email") String email,
			@Field("loginname") String loginname,
			@Field("vcode") String vcode,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 修改用户密码  应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/jqr_upPasswordByEmail")
	public Observable<EmailQuestionResponse> upPasswordByEmail(@Field("email") String email,
			@Field("loginname") String loginname,
			@Field("password") String password,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 向邮箱地址发验证码 应用
	@GET("/app/public/S10APP/v2_sendEmailAndCreateVcode")
	public Observable<BaseResponse> sendEmailAndCreateVcode(@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("flag") int flag,
			@Query("email") String email,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 验证向邮箱地址发验证码 应用
	@GET("/app/public/S10APP/v2_checkVcode")
	public Observable<BaseResponse> checkVcode(@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("flag") int flag,
			@Query("email") String email,
			@Query("vcode") String vcode,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);


	// 通过验证码设置新密码(带imei) 应用
	@FormUrlEncoded
	@POST("/app/public/S10APP/v2_upPasswordByVcode")
	public Observable<BaseResponse> upPasswordByVcode2(@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("flag") int flag,
			@Field("email") String email,
			@Field("vcode") String vcode,
			@Field("password") String password,
			@Field("type") String type,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag,
			@Field("uid") String uid,
			@Field("reg_code") String reg_code,
			@Field("imei") String imei);

	// 生成图片验证码
	@FormUrlEncoded
	@POST("/app/public/S10APP/createImgCheckCodeInfo")
	public Observable<CreateImgCheckCodeInfoResponse> createImgCheckCodeInfo(@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 添加亲人信息 应用
	@Multipart
	@POST("/app/{sid}/S10APP/v2_addTelbookXInfo")
	public Observable<AddTelBookXInfoResponse> addTelbookXInfo(@Path("sid") String sid,
			@PartMap Map<String, RequestBody> partMap);

	// 修改亲人信息 应用
	@Multipart
	@POST("/app/{sid}/S10APP/v2_modTelbookXInfo")
	public Observable<AddTelBookXInfoResponse> modTelbookXInfo(@Path("sid") String sid,
														@PartMap Map<String, RequestBody> partMap);

	// 删除亲人信息
	@GET("/app/{sid}/S10APP/v2_delTelbookXInfo")
	public Observable<BaseResponse> delTelbookXInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("snum") int snum,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 获取所有亲人信息 应用
	@GET("/app/{sid}/S10APP/v2_findTelbookXInfo")
	public Observable<FindTelbookXInfoResponse> findTelbookXInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 发送验证码  应用
	@GET("/app/public/S10APP/v2_sendVerCode")
	public Observable<BaseResponse> sendVCode(@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("tel") String tel,
			@Query("type") byte type,
			@Query("app_flag") int app_flag,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	// 获取轨迹信息  应用
	@GET("/app/{sid}/S10APP/v2_findPositionRecordByOneday")
	public Observable<PositionRecordResponse> findPositionRecordByOneday(
					@Path("sid") String sid,
					@Query("language") String language,
					@Query("did_id") String did_id,
					@Query("did") String did,
					@Query("ksdate") String ksdate,
					@Query("jsdate") String jsdate,
					@Query("timestamppp") long timestamppp,
					@Query("sign_flag") String sign_flag,
					@Query("KEY_NEW_SIGN") String keynewsign);

    /**
     * 查找心电图记录
     * @return
     */
    @FormUrlEncoded
    @POST("/S10APP/v2_hrv")
    public Observable<ECGHistoryResponse> queryECG(@Field("language") String language,
                                        @Field("timestamppp") long timestamppp,
                                        @Query("KEY_NEW_SIGN") String keynewsign,
                                        @Field("userid") long userid,
                                        @Field("did") String did,
                                        @Field("f") String f,
                                        @Field("startday") String startday,
										 @Field("endday") String endday,
                                        @Field("sign_flag") String sign_flag);

    /**
     * 提交心电图状态
     * @return
     */
    @FormUrlEncoded
    @POST("/S10APP/v2_hrv")
    public Observable<BpSettingOldResponse> commitXDTStatus(@Field("language") String language,
                                            @Field("timestamppp") long timestamppp,
                                            @Query("KEY_NEW_SIGN") String keynewsign,
                                            @Field("sign_flag") String sign_flag,
                                            @Field("userid") long userid,
                                            @Field("did") String did,
                                            @Field("f") String f,
											@Field("startday") String startday,
											   @Field("endday") String endday);

    /**
     * 按日期查找血压信息
     * @return
     */
    @GET("/app/{sid}/S10APP/v2_findBpInfoByOneday")
    public Observable<FindBpInfoResponse> findBpInfoByOneday(@Path("sid") String sid,
																	@Query("did") String did,
                                                                @Query("did_id") String did_id,
                                                                @Query("start_date") String start_date,
                                                                @Query("end_date") String end_date,
                                                                @Query("language") String language,
                                                                @Query("timestamppp") long timestamppp,
                                                                @Query("sign_flag") String sign_flag,
                                                                @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 查找最近一次血压信息
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/findBpInfoByLastTime")
	public Observable<FindBpInfoResponse> findBpInfoByLastTime(@Path("sid") String sid,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag);

	/**
	 * 按日期查找血压血氧信息
	 */
	@GET("/app/{sid}/S10APP/v2_findBpxyInfoByOneday")
	public Observable<FindBpxyInfoResponse> findBloodPressureByOneday(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("seldate") String seldate,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 查找血压血氧最新记录
	 */
	@GET("/app/{sid}/S10APP/v2_findBpxyInfoByLastTime")
	public Observable<FindBpxyInfoResponse> findBpxyInfoByLastTime(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("seldate") String seldate,
			@Query("id") String id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 查找心率记录
	 */
	@GET("/app/{sid}/S10APP/v2_findBpmInfo")
	public Observable<FindBmpInfoResponse> findBpmInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("flag") int flag,
			@Query("count") byte count,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Query("id") long... id);

	/**
	 * 查找心率最新记录
	 */
	@GET("/app/{sid}/S10APP/v2_findBpmInfoByLastTime")
	public Observable<FindBmpInfoResponse> findBpmInfoByLastTime(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("seldate") String seldate,
			@Query("id") String id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 按日期查找心率记录
	 */
	@GET("/app/{sid}/S10APP/v2_findBpmInfoByOneday")
	public Observable<FindBmpInfoResponse> findBpmInfoByOneday(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("seldate") String seldate,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 绑定推送用户
	 * @return
	 */
	@FormUrlEncoded
	@POST("/push/msg/bindUser")
	public Observable<String> bindUser(@Field("userId") String userId,//登录用户对应的id
									      @Field("userNick") String userNick,//登录用户对应的昵称
										  @Field("appId") String appId,
										  @Field("pushType") String pushType,//推送类型
										  @Field("platform") byte platform,//平台
										  @Field("softToken") String softToken,
										  @Field("deviceToken") String deviceToken);

	/**
	 * 获取公告信息
	 * @return
	 */
	@GET("/app/public/S10APP/v2_getNoticeInfo")
	public Observable<NoticeResponse> getNoticeInfo(@Query("language") String language,
	                                     @Query("timestamppp") long timestamppp,
	                                     @Query("flag") int flag,
	                                     @Query("sign_flag") String sign_flag,
									    @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更新宝贝信息
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upBadyInfo")
	public Observable<BaseResponse> upBadyInfo(@Path("sid") String sid,
											 @Query("language") String language,
											 @Query("did_id") String did_id,//设备标识
											 @Query("did") String did,
											 @Query("name") String name,
											 @Query("sex") int sex,//性别
											 @Query("xingzuo") int xingzuo,//星座
											 @Query("height") int height,
											 @Query("birthday") String birthday,
											 @Query("school") String school,
											 @Query("address") String address,
											 @Query("interests") String interests,//爱好
											 @Query("mark") String mark,
											 @Query("timestamppp") long timestamppp,
											 @Query("id") String id,
											 @Query("sign_flag") String sign_flag,
											 @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取宝贝信息
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_findBadyInfo")
	public Observable<FindBabyInfoResponse> findBadyInfo(@Path("sid") String sid,
																	@Query("language") String language,
																	@Query("did") String did,
																	@Query("did_id") String did_id,
																	@Query("timestamppp") long timestamppp,
																	@Query("sign_flag") String sign_flag,
																	@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取课程表
	 */
	@GET("/app/{sid}/S10APP/v2_findScheduleInfo")
	public Observable<FindScheduleInfoResponse> findScheduleInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交课程表
	 */
	@GET("/app/{sid}/S10APP/v2_upScheduleInfo")
	public Observable<BaseResponse> upScheduleInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("classtime") String classtime,
			@Query("schedule") String schedule,
			@Query("id") String id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取教育信息
	 */
	@GET("/app/{sid}/S10APP/v2_findTeachInfo")
	public Observable<EducationInfoResponse> findTeachInfo(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取教育信息详情
	 */
	@GET("/app/{sid}/S10APP/v2_findTeachInfoById")
	public Observable<TeachInfoDetailResponse> findTeachInfoById(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("teach_id") long teach_id,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取教育开关
	 */
	@GET("/app/{sid}/S10APP/v2_findTeachOpen")
	public Observable<EducationOpenResponse> findTeachOpen(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改教育开关
	 */
	@GET("/app/{sid}/S10APP/v2_upTeachOpen")
	public Observable<BaseResponse> upEducationOpen(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("open") int open,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更新设备教育信息状态
	 */
	@GET("/app/{sid}/S10APP/v2_upTeachDidInfo")
	public Call<BaseResponse> upTeachDidInfoSync(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("teach_id") long teach_id,
			@Query("status") String status,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 查找聊天信息
	 * @return
	 */
	@FormUrlEncoded
	@POST("/S10APP/jgw_findMessageInfo")
	public Observable<ChatRecordResponse> findMessageInfo(@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("createtime") String createtime,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("sign_flag") String sign_flag);

	/**
	 * 查询客服消息记录
	 * @param user_id
	 * @param login_name
	 * @param answer_time
	 * @param language
	 * @param timestamppp
	 * @param sign_flag
	 * @return
	 */
	@FormUrlEncoded
	@POST("/S10APP/findOpinionAnswerInfo")
	public Observable<FindCustomerResponse> findOpinionAnswerInfo(@Field("user_id") long user_id,
			@Field("login_name") String login_name,
			@Field("answer_time") String answer_time,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交计步设置信息 应用
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthStepOver(@Path("sid") String sid,
													 @Query("language") String language,
													 @Query("timestamppp") long timestamppp,
													 @Query("did_id") String did_id,
													 @Query("did") String did,
													 @Query("id") String id,
													 @Query("stepover") int stepover,
													 @Query("sign_flag") String sign_flag,
													 @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 *提交计步重量
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthStepWeight(@Path("sid") String sid,
													   @Query("language") String language,
													   @Query("timestamppp") long timestamppp,
													   @Query("did_id") String did_id,
													   @Query("did") String did,
													   @Query("id") String id,
													   @Query("weight") int weight,
													   @Query("sign_flag") String sign_flag,
													   @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交计步目标
	 * @param sid
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthStepTarget(@Path("sid") String sid,
													   @Query("language") String language,
													   @Query("timestamppp") long timestamppp,
													   @Query("did_id") String did_id,
													   @Query("did") String did,
													   @Query("id") String id,
													   @Query("targetstep") int targetstep,
													   @Query("sign_flag") String sign_flag,
													   @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 提交睡眠时间及开关  应用
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did_id
	 * @param did
	 * @param id
	 * @param sleeptime
	 * @param sign_flag
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthSleepInfo(@Path("sid") String sid,
													  @Query("language") String language,
													  @Query("timestamppp") long timestamppp,
													  @Query("did_id") String did_id,
													  @Query("did") String did,
													  @Query("id") String id,
													  @Query("sleeptime") String sleeptime,
													  @Query("sign_flag") String sign_flag,
													  @Query("KEY_NEW_SIGN") String keynewsign,
													  @Query("sleepopen") int... sleepopen);

	/**
	 * 提交睡眠时间 应用
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did_id
	 * @param did
	 * @param id
	 * @param sleeptime
	 * @param sign_flag
	 * @param keynewsign
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upHealthSet")
	public Observable<BaseResponse> upHealthSleepInfo(@Path("sid") String sid,
													  @Query("language") String language,
													  @Query("timestamppp") long timestamppp,
													  @Query("did_id") String did_id,
													  @Query("did") String did,
													  @Query("id") String id,
													  @Query("sleeptime") String sleeptime,
													  @Query("sign_flag") String sign_flag,
													  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改联系人电话
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did_id
	 * @param did
	 * @param name1 ~ 10
	 * @param tel1 ~ 10
	 * @param id
	 * @param sign_flag
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upTelbookInfo")
	public Observable<BaseResponse> upPhoneBook(@Path("sid") String sid,
												@Query("language") String language,
												@Query("timestamppp") long timestamppp,
												@Query("did_id") String did_id,
												@Query("did") String did,
												@Query("name1") String name1,
												@Query("name2") String name2,
												@Query("name3") String name3,
												@Query("name4") String name4,
												@Query("name5") String name5,
												@Query("name6") String name6,
												@Query("name7") String name7,
												@Query("name8") String name8,
												@Query("name9") String name9,
												@Query("name10") String name10,
												@Query("tel1") String tel1,
												@Query("tel2") String tel2,
												@Query("tel3") String tel3,
												@Query("tel4") String tel4,
												@Query("tel5") String tel5,
												@Query("tel6") String tel6,
												@Query("tel7") String tel7,
												@Query("tel8") String tel8,
												@Query("tel9") String tel9,
												@Query("tel10") String tel10,
												@Query("id") String id,
												@Query("sign_flag") String sign_flag,
												@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改联系人电话
	 * @param sid
	 * @param language
	 * @param timestamppp
	 * @param did_id
	 * @param did
	 * @param name1 ~ 15
	 * @param tel1 ~ 15
	 * @param id
	 * @param sign_flag
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upTelbookInfo")
	public Observable<BaseResponse> upPhoneBook(@Path("sid") String sid,
												@Query("language") String language,
												@Query("timestamppp") long timestamppp,
												@Query("did_id") String did_id,
												@Query("did") String did,
												@Query("name1") String name1,
												@Query("name2") String name2,
												@Query("name3") String name3,
												@Query("name4") String name4,
												@Query("name5") String name5,
												@Query("name6") String name6,
												@Query("name7") String name7,
												@Query("name8") String name8,
												@Query("name9") String name9,
												@Query("name10") String name10,
												@Query("name11") String name11,
												@Query("name12") String name12,
												@Query("name13") String name13,
												@Query("name14") String name14,
												@Query("name15") String name15,
												@Query("tel1") String tel1,
												@Query("tel2") String tel2,
												@Query("tel3") String tel3,
												@Query("tel4") String tel4,
												@Query("tel5") String tel5,
												@Query("tel6") String tel6,
												@Query("tel7") String tel7,
												@Query("tel8") String tel8,
												@Query("tel9") String tel9,
												@Query("tel10") String tel10,
												@Query("tel11") String tel11,
												@Query("tel12") String tel12,
												@Query("tel13") String tel13,
												@Query("tel14") String tel14,
												@Query("tel15") String tel15,
												@Query("id") String id,
												@Query("sign_flag") String sign_flag,
												@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改中心号码/充电提醒开关/SOS提醒开关/脱腕提醒开关
	 * @return
	 */
	@GET("/app/{sid}/S10APP/v2_upSetInfo")
	public Observable<BaseResponse> upMessageMind(@Path("sid") String sid,
			@Query("language") String language,
			@Query("timestamppp") long timestamppp,
			@Query("did_id") String did_id,
			@Query("did") String did,
			@Query("id") String id,
			@Query("centernumber") String centernumber,
			@Query("batteryopen") int batteryopen,
			@Query("sosopen") int sosopen,
			@Query("removeopen") int removeopen,
			@Query("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 获取wifi信息
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_findWifiInfo")
	public Observable<FindWifiInfoResponse> findWifiInfo(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 修改wifi信息
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_upWifiInfo")
	public Observable<BaseResponse> upWifiInfo(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("wifi_nick_name") String wifi_nick_name,
			@Field("wifi_name") String wifi_name,
			@Field("wifi_ssid") String wifi_ssid,
			@Field("wifi_password") String wifi_password,
			@Field("sign_flag") String sign_flag);

	/**
	 * 删除wifi信息
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_delWifiInfo")
	public Observable<BaseResponse> delWifiInfo(@Path("sid") String sid,
			@Field("language") String language,
			@Field("timestamppp") long timestamppp,
			@Field("did") String did,
			@Field("did_id") String did_id,
			@Field("sign_flag") String sign_flag,
			@Query("KEY_NEW_SIGN") String keynewsign,
			@Field("wifi_name") String wifi_name,
			@Field("wifi_ssid") String wifi_ssid);

	//文件上传
	@Multipart
	@POST("fileupload/single_file_upload")
	Call<ResponseBody> getSingleFileUpload(@PartMap Map<String, RequestBody> options, @Part MultipartBody.Part file);

	//头像上传
	@Multipart
	@POST("user/portrait_upload")
	Call<ResponseBody> getPortraitUpload(@PartMap Map<String, RequestBody> options, @Part MultipartBody.Part file);

	//头像上传
	@Multipart
	@POST("user/portrait_upload")
	Call<ResponseBody> getPortraitUpload2(@PartMap Map<String, RequestBody> options, @Part MultipartBody.Part file);

	@Multipart
	@POST("fileupload/multiple_files_upload")
	Call<ResponseBody> getMutipleFilesUpLoad(@PartMap Map<String, RequestBody> options, @Part List<MultipartBody.Part> files);

	/**
	 * Fetches index/dynamics with every value passed as a String, including timestamp and page, so
	 * the caller formats numbers itself; page 2 is passed as "2". The key here is timestamp, not
	 * the timestamppp that the /app calls use. The rand, timestamp, version and sign quartet also
	 * appears on getThumbsUp, getFollow, getIndexHome, getHome and TagDynamicNum2. A null
	 * argument, such as a missing lon_lat, drops that parameter. The raw ResponseBody comes back
	 * unparsed.
	 */
	@GET("index/dynamics")
	Call<ResponseBody> getDynamics(@Query("rand") String rand, @Query("timestamp") String timeStamp, @Query("version") String version, @Query("sign") String sign, @Query("type") String type,
								   @Query("user_id") String user_id, @Query("lon_lat") String lon_lat, @Query("page") String page);

	/**
	 * Every map entry becomes one query parameter, so the map alone decides what is sent to
	 * dynamic/details. Retrofit throws IllegalArgumentException if a key or value is null, so
	 * callers must leave absent values out of the map instead of putting null in it. Entries are
	 * URL-encoded and follow the map's iteration order, so a HashMap gives no fixed parameter
	 * order. Because the result is a raw ResponseBody, any error code in the payload has to be
	 * checked by whoever reads the body.
	 */
	@GET("dynamic/details")
	Call<ResponseBody> getDyanmicDetails(@QueryMap Map<String, String> params);

	/**
	 * Uses the same map-driven GET shape as getDyanmicDetails, but against dynamic/dynamics. That
	 * is a different relative path from the index/dynamics used by getDynamics. All three return
	 * Call<ResponseBody>, so calling the wrong one compiles fine and only shows up as a different
	 * response at run time. The base URL given to Retrofit.Builder must end in a slash, or
	 * Retrofit refuses to build, so this relative path always appends under that base path.
	 */
	@GET("dynamic/dynamics")
	Call<ResponseBody> getDynamicsInfo(@QueryMap Map<String, String> params);

	/**
	 * Requests dynamic/child_comment with whatever keys the caller puts in the map, such as paging
	 * or parent identifiers, because this interface fixes none of them. article/child_comment, in
	 * getChildComment, has the same suffix under article/, but it is declared as an Observable
	 * parsed into AllEvalutionBean, while this method hands back a raw ResponseBody Call. A map
	 * holding a null value makes Retrofit throw while building the request, before anything is
	 * sent.
	 */
	@GET("dynamic/child_comment")
	Call<ResponseBody> getDynamicChildComment(@QueryMap Map<String,String> params);

	@FormUrlEncoded
	@POST("dynamic/comment_thumbs_up")
	Call<ResponseBody> DynamicConnentThumbs(@FieldMap Map<String, String> params);

	/**
	 * Posts the form built from the map to dynamic/add_comments. Retrofit form-encodes names and
	 * values, so an & or = inside comment text is escaped rather than splitting the field. Because
	 * the result is a Call, it runs once; executing or enqueuing the same Call twice throws
	 * IllegalStateException, so a retry after failure needs clone(). A retried POST is a second
	 * request, so if the first one reached the server the comment may be added twice.
	 */
	@FormUrlEncoded
	@POST("dynamic/add_comments")
	Call<ResponseBody> addDynamicComment(@FieldMap Map<String, String> params);

	/**
	 * Sends a POST form to dynamic/thumbs_up with seven named fields, not a GET despite the
	 * prefix. Unlike the map variants, a null String here is omitted from the body instead of
	 * throwing. For example, a null uniqueid sends only the other six fields. The wire names come
	 * from the annotations, so timeStamp goes out as timestamp. The same
	 * rand/timestamp/version/sign quartet as getDynamics is included, so any change to how those
	 * are produced applies here too.
	 */
	@FormUrlEncoded
	@POST("dynamic/thumbs_up")
	Call<ResponseBody> getThumbsUp(@Field("rand") String rand, @Field("timestamp") String timeStamp, @Field("version") String version,
								   @Field("sign") String sign, @Field("content_id") String content_id, @Field("user_id") String user_id, @Field("uniqueid") String uniqueid);

	/**
	 * POSTs a form to index/follow carrying both user_id and follow_user_id, plus type and
	 * concern_id. Both ids are Strings, so swapping the two arguments compiles and simply sends
	 * each value under the other key. setFollow posts to a different path, focuson/follow, through
	 * a field map, so the two calls are not interchangeable. Any null argument drops its field
	 * from the body.
	 */
	@FormUrlEncoded
	@POST("index/follow")
	Call<ResponseBody> getFollow(@Field("rand") String rand, @Field("timestamp") String timeStamp, @Field("version") String version,
								 @Field("sign") String sign, @Field("follow_user_id") String follow_user_id, @Field("user_id") String user_id,
								 @Field("uniqueid") String uniqueid, @Field("type") String type, @Field("concern_id") String concern_id);

	/**
	 * POSTs to user/msg_fans_follow with fields taken wholly from the map, so its values travel in
	 * the form body, not the URL. The related user/msg_fans (getMyFans) and user/my_fans_list
	 * (getMyFansList) are separate GET endpoints that put their map in the query string. The Call
	 * returns the raw body, and a non-2xx status does not throw: execute gives a Response whose
	 * isSuccessful() is false and whose payload is in errorBody().
	 */
	@FormUrlEncoded
	@POST("user/msg_fans_follow")
	Call<ResponseBody> getFansFollow(@FieldMap Map<String, String> params);

	@GET("user/msg_feedback")
	Call<ResponseBody> getFeedBack(@QueryMap Map<String, String> params);

	/**
	 * Reads user/collect with a caller-built query map; its counterpart, delCollect, posts to
	 * user/del_collect. Like the other map-based GETs, it returns Call<ResponseBody>, so nothing
	 * is parsed. The caller must read the body once, because a ResponseBody stream can be consumed
	 * only once, and then close it so the connection returns to the pool.
	 */
	@GET("user/collect")
	Call<ResponseBody> getCollect(@QueryMap Map<String, String> params);

	/**
	 * Mixes a field map with a repeated field. The map's pairs come first, then each id in the
	 * list is sent as its own ids[] pair. For example, ids [4, 9] add ids%5B%5D=4&ids%5B%5D=9,
	 * with the brackets percent-encoded because encoded is false. An empty or null list adds no
	 * ids[] field, and a null element inside the list is skipped. If the map also holds an ids[]
	 * key, both are sent.
	 */
	@FormUrlEncoded
	@POST("user/del_collect")
	Call<ResponseBody> delCollect(@FieldMap Map<String, String> params,
								  @Field("ids[]") List<Integer> ids);

	/**
	 * GETs user/msg_comment, whose path declares no fixed query parameters, so the URL is exactly
	 * user/msg_comment followed by the map entries. An entry whose value is an empty string is
	 * still sent as key= with no value, while a null value throws before sending. Keys are encoded
	 * the same way as values, so the map's keys must be the plain parameter names.
	 */
	@GET("user/msg_comment")
	Call<ResponseBody> getComment(@QueryMap Map<String, String> params);

	/**
	 * dynamic/qcomment and article/qcomment (getqComment) share a final segment but sit under
	 * different prefixes. Both take only a map, so the same parameter map can be sent to either,
	 * and which resource is queried depends solely on which method is called. The result is an
	 * unparsed body that the caller must read and close.
	 */
	@GET("dynamic/qcomment")
	Call<ResponseBody> getdynamicQComment(@QueryMap Map<String, String> params);

	/**
	 * This is the article-side counterpart of getdynamicQComment. Because the path is relative, it
	 * resolves against the base URL given to Retrofit.Builder. With a base path of /v1/, it
	 * resolves to /v1/article/qcomment, while the slash-led /app paths would drop the /v1 part.
	 * Moving this endpoint to another base therefore needs a different Retrofit instance, not an
	 * edit here.
	 */
	@GET("article/qcomment")
	Call<ResponseBody> getqComment(@QueryMap Map<String, String> params);


	/**
	 * Form POST of the map to dynamic/del_comments; delComment sends the same shape to
	 * article/del_comments. With a Call<ResponseBody>, a server error status does not throw.
	 * execute returns a Response whose isSuccessful() is false and whose body() is null, with the
	 * payload in errorBody(), so callers must check the status before reading body().
	 */
	@FormUrlEncoded
	@POST("dynamic/del_comments")
	Call<ResponseBody> setDeteleComments(@FieldMap Map<String, String> params);

	/**
	 * Unlike its raw-body neighbours, this returns Observable<DynamicHomeBean>. A converter
	 * registered on the Retrofit instance must parse the body into that bean, and a body that does
	 * not match reaches onError instead of onNext. With the RxJava adapter, the request is made on
	 * each subscribe, so subscribing twice posts to find/reco_user twice. A non-2xx status is
	 * delivered to onError as the adapter's HttpException.
	 */
	@FormUrlEncoded
	@POST("find/reco_user")
	Observable<DynamicHomeBean> recoUser(@FieldMap Map<String, String> params);

	/**
	 * Uses the /app/{sid} style: sid fills the path and the rest are form fields. KEY_NEW_SIGN
	 * rides in the query string even though the method is a POST, so it appears in the URL while
	 * the other values are in the body. count and flag are ints and always sent, so count 0 goes
	 * out as count=0. did and did_str are Strings and vanish from the body when null.
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/v2_findAppAndDeviceConfig")
	Observable<FindAppAndDeviceConfigResponse> findAppAndDeviceConfig(@Path("sid") String sid,
																	  @Field("language") String language,
																	  @Field("timestamppp") long timestamppp,
																	  @Field("user_id") long user_id,
																	  @Field("loginname") String loginname,
																	  @Field("did") String did,
																	  @Field("did_str") String did_str,
																	  @Field("count") int count,
																	  @Field("flag") int flag,
																	  @Field("sign_flag") String sign_flag,
																	  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * Form POST to article/del_comments, the article counterpart of setDeteleComments. Both take
	 * only a map, so whether a dynamic or an article comment is targeted depends on which method
	 * is called, not on any key this interface adds. The response is returned unparsed, so success
	 * has to be read from the body by the caller.
	 */
	@FormUrlEncoded
	@POST("article/del_comments")
	Call<ResponseBody> delComment(@FieldMap Map<String, String> params);

	/**
	 * This is the first of two findAlarmInfo overloads on v2_findAlarmInfo. It pages by a numeric
	 * id and takes count as a byte, so Java limits it to -128..127. A literal 20 must be cast as
	 * (byte) 20, and (byte) 200 wraps to -56 before being sent as count=-56. Overload resolution
	 * depends on argument types: an int count with a String createtime selects the other overload.
	 */
	@GET("/app/{sid}/S10APP/v2_findAlarmInfo")
	Observable<FindAlarmInfoResponse> findAlarmInfo(@Path("sid") String sid,
	                                           @Query("language") String language,
	                                           @Query("did") String did,
	                                           @Query("did_id") String did_id,
	                                           @Query("flag") int flag,
	                                           @Query("count") byte count,
	                                           @Query("id") long id,
	                                           @Query("timestamppp") long timestamppp,
	                                           @Query("sign_flag") String sign_flag,
	                                           @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * This overload pages by a createtime string instead of an id and takes count as an int. Both
	 * overloads share the path, language, did, did_id, flag and the trailing
	 * timestamppp/sign_flag/KEY_NEW_SIGN trio. The server can tell them apart only by whether id
	 * or createtime is present. A null createtime drops that parameter, leaving a request with
	 * neither id nor createtime.
	 */
	@GET("/app/{sid}/S10APP/v2_findAlarmInfo")
	Observable<FindAlarmInfoResponse> findAlarmInfo(@Path("sid") String sid,
											   @Query("language") String language,
											   @Query("did") String did,
											   @Query("did_id") String did_id,
											   @Query("flag") int flag,
											   @Query("count") int count,
											   @Query("createtime") String createtime,
											   @Query("timestamppp") long timestamppp,
											   @Query("sign_flag") String sign_flag,
											   @Query("KEY_NEW_SIGN") String keynewsign);

	@FormUrlEncoded
	@POST("focuson/follow")
	Call<ResponseBody> setFollow(@FieldMap Map<String, String> params);

	/**
	 * POSTs a form to circle/concern_circle from the map. getMoreCircle and getCircleDynamic are
	 * GET reads under the same circle/ prefix. All three paths are relative, so they move together
	 * when Retrofit's base URL changes, while the slash-led /app calls stay at the host root.
	 */
	@FormUrlEncoded
	@POST("circle/concern_circle")
	Call<ResponseBody> setConcernCircle(@FieldMap Map<String, String> params);

	/**
	 * GETs circle/more_circle with the map as query parameters. The map is typed Map<String,
	 * String>, so values go out as given after URL encoding; a value "a b" is sent as a%20b. Each
	 * call builds a new request from the map's state at that moment, so changing the map
	 * afterwards does not affect a Call that has already been created.
	 */
	@GET("circle/more_circle")
	Call<ResponseBody> getMoreCircle(@QueryMap Map<String, String> params);

	/**
	 * GETs index/home with seven explicit query parameters, parsed into HomeDynamicBean by the
	 * converter. The Java parameter uid is sent as user_id and timeStamp as timestamp, because the
	 * wire names come only from the annotations. lon_lat is a single String, so the caller chooses
	 * how the two coordinates are joined. As an Observable, it sends nothing until subscribed.
	 */
	@GET("index/home")
	Observable<HomeDynamicBean> getIndexHome(@Query("rand") String rand, @Query("timestamp") String timeStamp, @Query("version") String version, @Query("sign") String sign,
											 @Query("type") String type, @Query("user_id") String uid, @Query("lon_lat") String lon_lat);

	/**
	 * POSTs the map as a form to dynamic/add_forward_number. Each execution of a cloned Call is a
	 * separate POST. Retrying after a timeout can therefore apply the change twice if the first
	 * request did arrive, so a retry policy here affects the counted value.
	 */
	@FormUrlEncoded
	@POST("dynamic/add_forward_number")
	Call<ResponseBody> getAddForwardNumber(@FieldMap Map<String, String> params);

	@GET
	Call<ResponseBody> getdownImage(@Url String URL);

	@GET("report/config")
	Call<ResponseBody> reportConfig(@QueryMap Map<String, String> params);

	@FormUrlEncoded
	@POST("report/add_report")
	Call<ResponseBody> addSendReport(@FieldMap Map<String, String> params);

	/**
	 * GETs article/details with the map as query parameters. It parallels getDyanmicDetails, which
	 * reads dynamic/details, and both return unparsed bodies. A caller switching between them must
	 * also switch whatever parses the result, because nothing here ties a type to either response.
	 */
	@GET("article/details")
	Call<ResponseBody> getArticleDetail(@QueryMap Map<String, String> params);

	/**
	 * GETs article/child_comment and, unlike the dynamic/child_comment call, parses the body into
	 * AllEvalutionBean through the registered converter. The map is Map<String, String>, so
	 * numeric values must become strings first; page 3 is put as "3". A parse failure or non-2xx
	 * status arrives in onError.
	 */
	@GET("article/child_comment")
	Observable<AllEvalutionBean> getChildComment(@QueryMap Map<String,String> params);

	/**
	 * Form POST to article/comment_thumbs_up. DynamicConnentThumbs sends the same map-only shape
	 * to dynamic/comment_thumbs_up. The only difference between the two is the path prefix, so the
	 * same parameter map works for either.
	 */
	@FormUrlEncoded
	@POST("article/comment_thumbs_up")
	Call<ResponseBody> commentThumbsUp(@FieldMap Map<String, String> params);


	/**
	 * Form POST to article/add_comments, the article-side counterpart of addDynamicComment on
	 * dynamic/add_comments. Comment text in the map is form-encoded by Retrofit, so characters
	 * such as & or = arrive inside the value rather than creating new fields.
	 */
	@FormUrlEncoded
	@POST("article/add_comments")
	Call<ResponseBody> addComment(@FieldMap Map<String, String> params);

	/**
	 * Form POST to article/article_collection from the map. The feed's user-side collection
	 * endpoints, user/collect and user/del_collect, are separate calls. Adding via this path and
	 * removing via delCollect therefore touch two different endpoints.
	 */
	@FormUrlEncoded
	@POST("article/article_collection")
	Call<ResponseBody> articleCollection(@FieldMap Map<String, String> params);

	/**
	 * Form POST to article/article_thumbs_up. This path differs from article/comment_thumbs_up in
	 * commentThumbsUp only by its final segment. Both return raw bodies, so the caller must check
	 * the server's reply itself.
	 */
	@FormUrlEncoded
	@POST("article/article_thumbs_up")
	Call<ResponseBody> articleThumbsUp(@FieldMap Map<String, String> params);

	/**
	 * GETs user/home with six explicit query parameters, including the rand/timestamp/version/sign
	 * quartet. The Java uid parameter is sent as user_id. A null uid or uniqueid drops that
	 * parameter rather than sending an empty value, so the server sees the request as lacking that
	 * field.
	 */
	@GET("user/home")
	Call<ResponseBody> getHome(@Query("rand") String rand, @Query("timestamp") String timeStamp, @Query("version") String version,
							   @Query("sign") String sign, @Query("user_id") String uid, @Query("uniqueid") String uniqueid);

	/**
	 * POSTs the map as a form to user/update_user_info. This is separate from the v2_upUserInfo
	 * overloads above, which are GET requests with fixed query fields under /app/{sid}. Each one
	 * updates only what its own endpoint accepts.
	 */
	@FormUrlEncoded
	@POST("user/update_user_info")
	Call<ResponseBody> UpdateUserInfo(@FieldMap Map<String, String> params);

	/**
	 * GETs user/msg_fans with the map in the query string. It belongs to the user/msg_ family
	 * along with msg_feedback, msg_comment, msg_content and msg_system, which are GET requests,
	 * and msg_fans_follow, which is the one sent as a POST form.
	 */
	@GET("user/msg_fans")
	Call<ResponseBody> getMyFans(@QueryMap Map<String, String> params);

	/**
	 * GETs search/index with the map as query parameters. It is one of three search/ reads,
	 * alongside search/hotword and search/keywords, all returning unparsed bodies that the caller
	 * must read once and close.
	 */
	@GET("search/index")
	Call<ResponseBody> getSearchIndex(@QueryMap Map<String, String> params);

	/**
	 * GETs search/hotword. The map may be empty, in which case the request carries no query string
	 * at all, since this method declares no fixed parameters.
	 */
	@GET("search/hotword")
	Call<ResponseBody> searchHotWord(@QueryMap Map<String, String> params);

	/**
	 * GETs search/keywords. Search text placed in the map is URL-encoded, so "a&b" is sent as
	 * a%26b and stays one parameter instead of splitting into two.
	 */
	@GET("search/keywords")
	Call<ResponseBody> getSearchKeyWords(@QueryMap Map<String, String> params);

	/**
	 * GETs circle/circle_dynamic with caller-supplied query parameters. It shares the circle/
	 * prefix with getMoreCircle and setConcernCircle, so all three follow the same base URL.
	 */
	@GET("circle/circle_dynamic")
	Call<ResponseBody> getCircleDynamic(@QueryMap Map<String, String> params);

	/**
	 * GETs user/msg_content, part of the user/msg_ family. The map decides every parameter, and a
	 * null value throws before sending.
	 */
	@GET("user/msg_content")
	Call<ResponseBody> getContent(@QueryMap Map<String, String> params);

	/**
	 * GETs user/msg_system. Like its user/msg_ siblings, it returns Call<ResponseBody>; enqueue
	 * delivers the result to a callback, and execute blocks the calling thread until the response
	 * arrives.
	 */
	@GET("user/msg_system")
	Call<ResponseBody> getSystem(@QueryMap Map<String, String> params);

	/**
	 * GETs user/message from the feed base. It is unrelated to getMessageCenterData, which posts
	 * to v2_findUserMessageInfo under /app/{sid} with fixed fields and a parsed response.
	 */
	@GET("user/message")
	Call<ResponseBody> getCenternMessage(@QueryMap Map<String, String> params);

	/**
	 * GETs user/my_fans_list, a different path from user/msg_fans in getMyFans. Each takes its own
	 * map, and nothing here makes their parameters match.
	 */
	@GET("user/my_fans_list")
	Call<ResponseBody> getMyFansList(@QueryMap Map<String, String> params);

	/**
	 * GETs user/my_concern_list with the map as query parameters. It is the concern-side
	 * counterpart of getMyFansList under the same user/my_ prefix.
	 */
	@GET("user/my_concern_list")
	Call<ResponseBody> getMyConcernList(@QueryMap Map<String, String> params);

	/**
	 * GETs dynamic/tag_home with caller-built query parameters. It pairs with getTagSearch on
	 * dynamic/tag_search under the same dynamic/ prefix.
	 */
	@GET("dynamic/tag_home")
	Call<ResponseBody> getTagHome(@QueryMap Map<String, String> params);

	/**
	 * GETs dynamic/tag_search. Any search text in the map is percent-encoded by Retrofit, so the
	 * caller passes plain text.
	 */
	@GET("dynamic/tag_search")
	Call<ResponseBody> getTagSearch(@QueryMap Map<String, String> params);

	/**
	 * Form POST to dynamic/tag_dynamic_num with fields from the map, parsed into TagBean.
	 * TagDynamicNum2 hits the same endpoint with explicit fields and an added KEY_NEW_SIGN query
	 * value. Both emit their result only on subscribe.
	 */
	@FormUrlEncoded
	@POST("dynamic/tag_dynamic_num")
	Observable<TagBean> TagDynamicNum(@FieldMap Map<String, String> params);

	/**
	 * Same endpoint and result type as TagDynamicNum, but with seven named form fields plus
	 * KEY_NEW_SIGN in the query string. tag_ids is a single String, so several ids must be joined
	 * by the caller before the call. A null String argument drops its field.
	 */
	@FormUrlEncoded
	@POST("dynamic/tag_dynamic_num")
	Observable<TagBean> TagDynamicNum2(@Field("user_id") String user_id, @Field("uniqueid") String uniqueid, @Field("tag_ids") String tag_ids,
									  @Field("version") String version, @Field("rand") String rand, @Field("timestamp") String timeStamp, @Field("sign") String sign,
									  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * Form POST to myself/del_dynamic from the map. It is paired with getMyselfInfo on
	 * myself/myself_info. It returns an unparsed body, so success must be read from the reply.
	 */
	@FormUrlEncoded
	@POST("myself/del_dynamic")
	Call<ResponseBody> DelDynamic(@FieldMap Map<String, String> params);

	/**
	 * Returns Observable<ResponseBody>, so onNext receives the raw, unread body instead of a
	 * parsed bean. The subscriber must read it once and close it, because the stream cannot be
	 * read a second time.
	 */
	@GET("myself/myself_info")
	Observable<ResponseBody> getMyselfInfo(@QueryMap Map<String, String> params);

	/**
	 * Form POST to dynamic/add_dynamics. The map's pairs are sent first, then upload_file as one
	 * text field, not a multipart part. If the map also has an upload_file key, both pairs are
	 * sent, with the map's entry first. A null file argument omits the upload_file field.
	 */
	@FormUrlEncoded
	@POST("dynamic/add_dynamics")
	Call<ResponseBody> ReleaseAddDynamics(@FieldMap Map<String, String> params, @Field("upload_file") String file);

	/**
	 * GETs find/home with the map as query parameters. recoUser, on find/reco_user, is the other
	 * find/ call, but it is a POST parsed into DynamicHomeBean, while this one returns an unparsed
	 * body.
	 */
	@GET("find/home")
	Call<ResponseBody> getFindHome(@QueryMap Map<String, String> params);


	//查询设备绑定的iccid SIM卡号
	@FormUrlEncoded
	@POST("/app/public/S10APP/findIccidTelInfo")
	Observable<FindIccidResponse> findIccidTelInfo(@Field("user_id") long user_id,
												   @Field("login_name") String loginname,
												   @Field("did") String did,
												   @Field("iccid") String iccid,
												   @Field("sign_flag") String sign_flag,
												   @Field("timestamppp") long timestamppp,
												   @Query("KEY_NEW_SIGN") String keynewsign);

	//增加绑定微信
	@FormUrlEncoded
	@POST("/app/public/S10APP/wx_addWxInfo")
	Observable<BaseResponse> wx_addWxInfo(@Field("unionid") String unionid,
										  @Field("access_token") String access_token,
										  @Field("refresh_token") String refresh_token,
										  @Field("sex") int sex,
										  @Field("nick_name") String nick_name,
										  @Field("language") String language,
										  @Field("timestamppp") long timestamppp,
										  @Field("sign_flag") String sign_flag,
										  @Query("KEY_NEW_SIGN") String keynewsign,
										  @Query("KEY_NEW_SIGNnick_name") String KEY_NEW_SIGNnick_name);


	//查登录账号
	@FormUrlEncoded
	@POST("/app/public/S10APP/wx_checkLoginname")
	Observable<BaseResponse> wx_checkLoginname(@Field("loginname") String loginname,
											   @Field("language") String language,
											   @Field("timestamppp") long timestamppp,
											   @Field("sign_flag") String sign_flag,
											   @Query("KEY_NEW_SIGN") String keynewsign);


	//用微信号绑定登录账号
	@FormUrlEncoded
	@POST("/app/public/S10APP/wx_addWxUserInfo")
	Observable<BaseResponse> wx_addWxUserInfo(@Field("unionid") String unionid,
											  @Field("loginname") String loginname,
											  @Field("flag") int flag,
											  @Field("version") String version,
											  @Field("appid") String appid,
											  @Field("type") int type,
											  @Field("user_id") String user_id,
											  @Field("password") String password,
											  @Field("vcode") String vcode,
											  @Field("language") String language,
											  @Field("timestamppp") long timestamppp,
											  @Field("sign_flag") String sign_flag,
											  @Query("KEY_NEW_SIGN") String keynewsign,
											  @Field("uid") String uid);

	//微信登录
	@FormUrlEncoded
	@POST("/app/public/S10APP/wx_userLogin")
	Observable<UserLoginResponse> wx_userLogin(@Field("version") String version,
											   @Field("flag") int flag,
											   @Field("unionid") String unionid,
											   @Field("language") String language,
											   @Field("timestamppp") long timestamppp,
											   @Field("sign_flag") String sign_flag,
											   @Query("KEY_NEW_SIGN") String keynewsign);




	//解除当前账号关联的微信号
	@FormUrlEncoded
	@POST("/app/public/S10APP/wx_delWxUserInfo")
	Observable<BaseResponse> wx_delWxUserInfo(@Field("loginname") String loginname,
											  @Field("user_id") long user_id,
											  @Field("unionid") String unionid,
											  @Field("language") String language,
											  @Field("timestamppp") long timestamppp,
											  @Field("sign_flag") String sign_flag,
											  @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 上传资源播放次数统计
	 * @param language
	 * @param timestamppp
	 * @param sign_flag
	 * @param user_id
	 * @param count_obj
	 * @param app_flag
	 * @param count_date
	 * @param keynewsign
	 * @return
	 */
	@FormUrlEncoded
	@POST("/S10PHONEINFO/appResourceCount")
	Observable<BaseResponse> uploadPlayCount(@Field("language") String language,
											  @Field("timestamppp") long timestamppp,
											  @Field("sign_flag") String sign_flag,
											  @Field("user_id") long user_id,
											  @Field("count_obj") String count_obj,
											  @Field("app_flag") int app_flag,
											  @Field("count_date") String count_date,
											  @Query("KEY_NEW_SIGN") String keynewsign);


	/**
	 * 获取跌倒提醒开关开启状态
	 * @param did
	 * @param user_id
	 */
	@GET("/app/{sid}/S10APP/v2_findTumbleSwitch")
	Observable<FindFallsReminderResponse> findTumbleSwitch(@Path("sid") String sid,
														 @Query("language") String language,
														 @Query("timestamppp") long timestamppp,
														 @Query("did") String did,
														 @Query("user_id") long user_id,
														 @Query("sign_flag") String sign_flag,
														 @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * 更改跌倒提醒开启状态
	 * @param did
	 * @param user_id
	 * @param warn_flag
	 * @param call_flag
	 */
	@GET("/app/{sid}/S10APP/v2_setTumbleSwitch")
	Observable<FindFallsReminderResponse> setTumbleSwitch(@Path("sid") String sid,
														@Query("language") String language,
														@Query("timestamppp") long timestamppp,
														@Query("did") String did,
														@Query("user_id") long user_id,
														@Query("warn_flag") byte warn_flag,
														@Query("call_flag") byte call_flag,
														@Query("sign_flag") String sign_flag,
														@Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * The declared result is BaseGenericResponse<List<OnOffInfo>>. Retrofit passes this full
	 * generic type to the converter, so the list's element type is known when the body is parsed.
	 * The Java parameter signFlag is sent as sign_flag. sid fills the path, did and did_id go in
	 * the form body, and KEY_NEW_SIGN goes in the query string.
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/onoff_findDidOnOffInfo")
	Observable<BaseGenericResponse<List<OnOffInfo>>> onoff_findDidOnOffInfo(@Path("sid") String sid,
																			   @Field("did") String did,
																			   @Field("did_id") String did_id,
																			   @Field("timestamppp") long timestamppp,
																			   @Field("sign_flag") String signFlag,
																			   @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * Posts one on/off entry. type, num, status, hour and mint are ints and always sent as given;
	 * hour 7 and mint 30 become hour=7&mint=30. week is a String and is dropped when null. The
	 * result is a plain BaseResponse, so the updated list must be fetched again with
	 * onoff_findDidOnOffInfo.
	 */
	@FormUrlEncoded
	@POST("/app/{sid}/S10APP/onoff_upDidOnOffInfo")
	Observable<BaseResponse> onoff_upDidOnOffInfo(@Path("sid") String sid,
														 @Field("did") String did,
														 @Field("did_id") String did_id,
														 @Field("type") int type,
														 @Field("num") int num,
														 @Field("status") int status,
														 @Field("hour") int hour,
														 @Field("mint") int mint,
														 @Field("week") String week,
														 @Field("timestamppp") long timestamppp,
														 @Field("sign_flag") String signFlag,
														 @Query("KEY_NEW_SIGN") String keynewsign);

	/**
	 * The path has the literal segment public where the device calls put {sid}, so no sid argument
	 * is needed. Only loginname and imei are sent alongside the sign_flag and timestamppp fields
	 * and the KEY_NEW_SIGN query value. Both Strings are omitted from the form when null.
	 */
	@FormUrlEncoded
	@POST("/app/public/S10APP/checkUserImeiInfo")
	Observable<BaseResponse> checkUserImeiInfo(@Field("loginname") String loginname,
											   @Field("imei") String imei,
											   @Field("sign_flag") String sign_flag,
											   @Field("timestamppp") long timestamppp,
											   @Query("KEY_NEW_SIGN") String keynewsign);

	//查询常见问题信息
	@FormUrlEncoded
	@POST("/S10APP/findFqaInfo")
	Observable<FindQuestionResponse> findFqaInfo(@Field("flag") int flag,
												 @Field("type") int type,
												 @Field("qid") String qid,
												 @Field("language") String language,
												 @Field("timestamppp") long timestamppp,
												 @Field("sign_flag") String sign_flag,
												 @Query("KEY_NEW_SIGN") String keynewsign);

	//添加jxsh信息
	@FormUrlEncoded
	@POST("/S10APP/jx_addJxshInfo")
	Observable<FindJxshResponse> addJxshInfo(@Field("did") String did,
	                                       @Field("wifi") String wifi,
	                                       @Field("ssid") String ssid,
	                                       @Field("nick_name") String nick_name,
	                                       @Field("language") String language,
	                                       @Field("timestamppp") long timestamppp,
	                                       @Query("KEY_NEW_SIGN") String keynewsign,
	                                       @Field("sign_flag") String sign_flag);

	//增加常见问题的评价
	@FormUrlEncoded
	@POST("/S10APP/addFqaCommentInfo")
	Observable<BaseResponse> addFqaCommentInfo(@Field("uid") String uid,
	                                          @Field("qid") int qid,
	                                          @Field("status") int status,
	                                          @Field("language") String language,
	                                          @Field("timestamppp") long timestamppp,
	                                          @Field("sign_flag") String sign_flag,
	                                          @Query("KEY_NEW_SIGN") String keynewsign);

	//查询jxsh信息
	@FormUrlEncoded
	@POST("/S10APP/jx_findJxshInfo")
	Observable<FindJxshResponse> findJxshInfo(@Field("did") String did,
	                                            @Field("language") String language,
	                                            @Field("timestamppp") long timestamppp,
	                                            @Query("KEY_NEW_SIGN") String keynewsign,
	                                            @Field("sign_flag") String sign_flag);
	
	//删除jxsh信息
	@FormUrlEncoded
	@POST("/S10APP/jx_delJxshInfo")
	Observable<BaseResponse> delJxshInfo(@Field("did") String did,
	                                       @Field("num") int num,
	                                       @Field("language") String language,
	                                       @Field("timestamppp") long timestamppp,
	                                       @Query("KEY_NEW_SIGN") String keynewsign,
	                                       @Field("sign_flag") String sign_flag);
	
	//修改jxsh信息
	@FormUrlEncoded
	@POST("/S10APP/jx_upJxshInfo")
	Observable<BaseResponse> upJxshInfo(@Field("did") String did,
	                                      @Field("num") int num,
	                                      @Field("nick_name") String nick_name,
	                                      @Field("language") String language,
	                                      @Field("timestamppp") long timestamppp,
	                                      @Query("KEY_NEW_SIGN") String keynewsign,
	                                      @Field("sign_flag") String sign_flag);
}
