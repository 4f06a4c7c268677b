/*
 * Stores a user account in t_user with login, profile, guardian, device, avatar and location
 * fields. Most string fields start as empty strings, so a new User has "" in them instead of null.
 * email has no initial value and stays null, and the int fields start at 0. user_id is unique with
 * REPLACE, so saving a user whose id is already stored overwrites that row. toString lists every
 * field in declaration order.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="t_user")
public class User extends Model {
    /**
     * id is stored in user_id, a column separate from the Model's own key column.
     */
    @Column(name = "user_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long id;
    @Column(name = "loginname")
    public String loginname = "";
    @Column(name = "password")
    public String password = "";
    @Column(name = "nickname")
    public String nickname = "";
    @Column(name = "sex")
    public int sex ;
    @Column(name = "redheart")
    public int redheart ;
    /**
     * email has no initial value, unlike the strings around it, so code that reads it must allow
     * null.
     */
    @Column(name = "email")
    public String email;
    @Column(name = "did")
    public String did = "";
    @Column(name = "appstatus")
    public int appstatus ;
    @Column(name = "flag")
    public int flag ;                   //用户状态
    @Column(name = "guardian")
    public String guardian = "";        //家长
    @Column(name = "guardianphone")
    public String guardianphone = "";    //家长手机号
    @Column(name = "appid")
    public String appid = "";           //移动客户端id，推送
    @Column(name = "didstr")
    public String didstr = "";
    @Column(name = "validday")
    public String validday = "";        //有效期
    @Column(name = "version")
    public String version = "";
    @Column(name = "path")
    public String path = "";
    @Column(name = "upload_time")
    public String upload_time = "";
    @Column(name = "local")
    public String local = "" ;   //本地图片
    @Column(name = "didrole")
    public String didrole = "";
    @Column(name = "descr")
    public String descr = "";
    @Column(name = "skill")
    public String skill = "";
    @Column(name = "country")
    public String country = "";
    @Column(name = "province")
    public String province = "";
    @Column(name = "city")
    public String city = "";

    @Column(name = "uniqueid")
    public String uniqueid = "";  //手机硬件唯一识别码

    @Column(name = "email_verify")
    public int email_verify;              //邮箱验证状态

    @Override
    public String toString() {
        // String fields print in single quotes. email prints as null until it is set, while the
        // other strings print as empty quotes by default.
        return "User{" + "id=" + id + ", loginname='" + loginname + '\'' + ", password='" + password + '\''
                + ", nickname='" + nickname + '\'' + ", sex=" + sex + ", redheart=" + redheart + ", email='" + email
                + '\'' + ", did='" + did + '\'' + ", appstatus=" + appstatus + ", flag=" + flag + ", guardian='"
                + guardian + '\'' + ", guardianphone='" + guardianphone + '\'' + ", appid='" + appid + '\''
                + ", didstr='" + didstr + '\'' + ", validday='" + validday + '\'' + ", version='" + version + '\''
                + ", path='" + path + '\'' + ", upload_time='" + upload_time + '\'' + ", local='" + local + '\''
                + ", didrole='" + didrole + '\'' + ", descr='" + descr + '\'' + ", skill='" + skill + '\''
                + ", country='" + country + '\'' + ", province='" + province + '\'' + ", city='" + city + '\''
                + ", uniqueid='" + uniqueid + '\'' + ", email_verify=" + email_verify + '}';
    }
}
