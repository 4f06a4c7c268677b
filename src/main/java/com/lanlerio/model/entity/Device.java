/*
 * Holds one row of the ActiveAndroid table t_device: one device bound to a user, with its ids,
 * nickname, model, role and a long list of two-letter status and feature columns. Most of those
 * columns hold small int codes, and each int one starts at 0, -1 or UNDEFINE until a value is
 * assigned or loaded. The byte constants give names to those codes, and clone makes a
 * field-by-field copy.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_device")
public class Device extends Model implements Serializable, Cloneable {
    /**
     * 未定义
     */
    public static final byte UNDEFINE = (byte) -1;

    public static final byte TYPE_CHILD_WATCH = 1;
    public static final byte TYPE_PET = 2;
    public static final byte TYPE_CAR = 3;
    public static final byte TYPE_PACKAGE = 4;
    public static final byte TYPE_CHILD_CARD = 5;
    public static final byte TYPE_OLD = 6;
    public static final byte TYPE_BRACELET = 7;


    /**
     * The CM_, VD_ and DD_ constants below are aliases of these three, so CM_FUNCTION and
     * VD_FUNCTION both equal 1 and DD_FUNCTION_2 equals 2.
     */
    public static final byte UN_FUNCTION = 0;
    public static final byte FUNCTION = 1;
    public static final byte FUNCTION_2 = 2;

    public static final byte CM_UN_FUNCTION = UN_FUNCTION;
    public static final byte CM_FUNCTION = FUNCTION;

    public static final byte VD_FUNCTION = FUNCTION;

    public static final byte DD_FUNCTION_2 = FUNCTION_2;



    /**
     * TB_FUNCTION_1 to _3 are the codes 1, 2 and 3 listed in the TB field's comment. PP_FUNCTION_1
     * and _2 give names to the first two of PP's codes.
     */
    public static final byte TB_FUNCTION_1 = 1;
    public static final byte TB_FUNCTION_2 = 2;
    public static final byte TB_FUNCTION_3 = 3;

    public static final byte PP_FUNCTION_1 = 1;
    public static final byte PP_FUNCTION_2 = 2;

    /**
     * CM, DD and VD have no initializer, so they start at 0, which equals UN_FUNCTION.
     */
    @Column(name = "CM")
    public int CM;

    @Column(name = "DD")
    public int DD;

    @Column(name = "VD")
    public int VD;

    /**
     * didId is a column of its own, did_id, independent of the unique did column below.
     */
    @Column(name = "did_id")
    public String didId;
    @Column(name = "nickname")
    public String nickname;
    /**
     * Unique with REPLACE: saving a Device whose did is already stored overwrites that row. As a
     * result, one did maps to at most one row, whatever its userId.
     */
    @Column(name = "did", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String did;


    @Column(name = "model")
    public String model;

    @Column(name = "userId")
    public long userId;

    @Column(name = "role")
    public String role; // 设备角色 0 - 妈妈 1 - 爸爸  -1 主账号  (用于断开连接后，判断允许不允许修改设备名) 该字段是从接口获得的


    @Column(name = "SY")
    public int SY = 0; // 语音


    @Column(name = "HR")
    public int HR = 0; // 是否定位过

    @Column(name = "XL")
    public int XL = 0; // -1功能模块未开发 未开启 1开启 (服务开通情况)

    @Column(name = "XD")
    public int XD = 0; //是否锁屏


    /**
     * UNDEFINE is the byte -1, so this and every other UNDEFINE default widens to the int -1, the
     * same value as the literal -1 defaults on XY, PH and others.
     */
    @Column(name = "TB")
    public int TB = UNDEFINE; // 手表是否充电，电量是否满时： 1 - 非充电状态 || 无此功能 2 - 充电 3 - 充满电


    @Column(name = "AB")
    public int AB = 0; // 儿童卡   0 - 低电   1 - 非休眠 2 - 休眠

    @Column(name = "CS")
    public int CS = 0; // 1: 收到根据儿童卡休眠获取的手表电量的广播

    @Column(name = "PP")
    public int PP = UNDEFINE; // 是否充电，电量是否满时： 1 - 非充电 2 - 充电 3 -充满电

    @Column(name = "HH")
    public int HH = UNDEFINE; // 心率仪

    @Column(name = "MO")
    public int MO = UNDEFINE; // 放假模式

    @Column(name = "FL")
    public int FL = UNDEFINE; // 飞行模式

    @Column(name = "SD")
    public int SD = 0; // 是否有闹钟（功能模块是否开启）

    @Column(name = "XY")
    public int XY = -1; // 运动数据 -1功能模块未开发， 0 未开启 = 设备哑了 1 开启

    /**
     * VL is text rather than an int, so its default is the string "-1", not the number.
     */
    @Column(name = "VL")
    public String VL = "-1"; // 运动步数= 记步数+(距离换算步数)+(卡路里换算步数)

    @Column(name = "WF")
    public int WF = UNDEFINE; // 无屏或有屏
    @Column(name = "WX")
    public int WX = UNDEFINE; // 微信模块是否开启。 0 - 未开启 1. 开启

    @Column(name = "PH")
    public int PH = -1; // 是否获取了程序电话

    @Column(name = "RW")
    public int RW = -1; // 是否能在线与手表互动（音视频）

    @Column(name = "MT")
    public int MT = -1; // 是否支持音视频

    @Column(name = "YF")  //是否休眠
    public int YF = -1;

    @Column(name = "HF")  //是否第一次连接过
    public int HF = -1;


    @Column(name = "JX")
    public int JX = -1; // 告警

    @Column(name = "WL")
    public int WL = -1; // 获取了sim 是否可以拨打电话 (朋友圈，通讯录是否显示)

    @Column(name = "PB")
    public int PB = -1; // 防水

    @Column(name = "RS")
    public String RS = "";

    @Column(name = "BQ")
    public int BQ = -1; //是否有执勤规则（防区） 功能是否开启

    @Column(name = "QQ")
    public int QQ = -1; //是否第一次开启执勤功能


    @Column(name = "DL")
    public int DL = UNDEFINE; // (设备，用户) 关系  1.紧急联系人(家长) 2.亲友

    @Column(name = "HT")
    public int HT = UNDEFINE; // 电池状态（功能模块是否开启）
    @Column(name = "SM")
    public int SM = UNDEFINE; // 状态监测（功能模块是否开启）

    @Column(name = "DW")
    public int DW = UNDEFINE; // 防丢失（功能模块是否开启）
    @Column(name = "OF")
    public int OF = UNDEFINE; // 离线模式 (1. 开启，2. 关闭)

    /**
     * Stored in column _IN rather than IN, which is an SQL keyword; TO below is likewise stored as
     * _TO.
     */
    @Column(name = "_IN")
    public int IN = UNDEFINE; // 监听模式 (1. 开启，2. 关闭)
    @Column(name = "FA")
    public int FA = UNDEFINE; // 找你模式 (1. 开启，2. 关闭)
    @Column(name = "FD")
    public int FD = UNDEFINE; // 放电模式 (1. 开启，2. 关闭)
    @Column(name = "CT")
    public int CT = UNDEFINE; // 拍照功能 (1. 开启，2. 关闭)
    @Column(name = "SO")
    public int SO = UNDEFINE; // SOS (1.开启，2.关闭)
    @Column(name = "ME")
    public int ME = UNDEFINE; // 免打扰模式 (1.开启，2.关闭)
    @Column(name = "LR")
    public int LR = UNDEFINE; // 闹铃模式 (1.开启，2.关闭)
    @Column(name = "_TO")
    public int TO = UNDEFINE; // 静默模式
    @Column(name = "RR")
    public int RR = UNDEFINE; // 记录模式
    @Column(name = "AC")
    public int AC = UNDEFINE; // 空气质量 (1.开启，2.关闭)
    @Column(name = "DC")
    public int DC = UNDEFINE; // 敲低头提醒（1.开启，2.关闭)
    @Column(name = "JT")
    public int JT = UNDEFINE; // 紧急掉话(1.开启，2.关闭)
    @Column(name = "RD")
    public int RD = UNDEFINE; // 实时锁定（1.开启，2.关闭)
    @Column(name = "CL")
    public int CL = UNDEFINE; // 切换网络（1.开启，2.关闭)
    @Column(name = "XM")
    public int XM = UNDEFINE; // 循环模式（1.开启，2.关闭)
    @Column(name = "YJ")
    public int YJ = UNDEFINE; // 遥控模式
    @Column(name = "RY")
    public int RY = UNDEFINE; // 人影分离
    @Column(name = "DX")
    public int DX = UNDEFINE; // 倒滑


    /**
     * Plain accessors for five of the identity columns; setting the public fields directly has the
     * same effect.
     */
    public String getDidId() {
        return didId;
    }

    public void setDidId(String didId) {
        this.didId = didId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Shallow copy through Object.clone: every field, including the id kept by Model, is copied as
     * is, so the copy holds the same row id. The catch turns the checked exception into an
     * unchecked one, and since Cloneable is implemented here, super.clone does not throw it.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("不能被克隆");
        }
    }



}
