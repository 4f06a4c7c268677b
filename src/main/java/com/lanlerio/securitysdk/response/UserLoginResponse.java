/*
 * Holds the fields of a login reply: mostly strings, plus a list of users, two booleans and a
 * long. toString prints every one of them.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.User;

import java.util.List;

public class UserLoginResponse extends BaseResponse {
	public String sid;
	public String total_did_id;
	public String total_did_model;
	public String version;
	public String versionMessage;
	public List<User> data;
	public boolean umengReport;
	public String total_did_config;
	public boolean scienceFlag;
	public String scienceMessage;
	public String app_config;
	public long t;
    public String activityUrl;
    public String wapUrl;
    public String shutup_own_flag;
	/**
	 * String fields are printed inside single quotes, while data, the two booleans and t are
	 * printed bare, so a null string shows as 'null' in quotes. A field added to the class appears
	 * in this output only if it is also appended here.
	 */
	@Override
	public String toString() {
		return "UserLoginResponse{" +
				"sid='" + sid + '\'' +
				", total_did_id='" + total_did_id + '\'' +
				", total_did_model='" + total_did_model + '\'' +
				", version='" + version + '\'' +
				", versionMessage='" + versionMessage + '\'' +
				", data=" + data +
				", umengReport=" + umengReport +
				", total_did_config='" + total_did_config + '\'' +
				", scienceFlag=" + scienceFlag +
				", scienceMessage='" + scienceMessage + '\'' +
				", app_config='" + app_config + '\'' +
				", t=" + t +
                ", activityUrl='" + activityUrl + '\'' +
                ", wapUrl='" + wapUrl + '\'' +
                ", shutup_own_flag='" + shutup_own_flag + '\'' +
				'}';
	}
}
