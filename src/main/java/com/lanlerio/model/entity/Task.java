/*
 * Describes a task assigned to a device, stored in t_task. Gson turns it into JSON through
 * TaskJsonAdapter, and Android components pass it between them as a Parcel. The constants are the
 * codes held in state, rwtype, rwdsctype, rwcycletype and rwonoff, plus the server's create and
 * update error codes. writeToParcel and the Parcel constructor must list the fields in the same
 * order and types, because the reader has no field names to go by. rwcycletype and rwcyclevalue
 * have no @Column, so they survive parcelling but are not saved by the Model.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.JsonAdapter;
import com.lanlerio.model.entity.adapter.TaskJsonAdapter;

import java.util.Date;

/**
 * 任务实体类
 */
@Table(name = "t_task", id = "task_id")
@JsonAdapter(TaskJsonAdapter.class)
public class Task extends Model
        implements Parcelable {


    /**
     * Summary duration type
     */
    public final static int DURATION_TYPE_NOW   = 0;
    public final static int DURATION_TYPE_DELAY = 1;
    /** 任务对象状态 */
    public final static int STATE_UNKNOWN                         = 0x00;      // 未设置
    public final static int STATE_WAITING                         = 0x01;      // 待接受 / 已上传服务器但未反馈
    public final static int STATE_ONGOING                        = 0x02;      // 进行中
    public final static int STATE_CANCEL                          = 0x03;      // 取消
    public final static int STATE_COMPLETE_REQUEST               = 0x04;  // 已完成，待反馈
    public final static int STATE_COMPLETE                        = 0x05;      // 已完成


    /**
     * These are the on and off values for int switches such as rwonoff, which the header note
     * describes as a 0/1 repeat switch.
     */
    public final static int SWITCH_OFF                            = 0x00;      // 开关关
    public final static int SWITCH_ON                             = 0x01;      // 开关开

    public final static int TYPE_DIY                              = 0x00;      // DIY
    public final static int TYPE_HOMEWORK                         = 0x01;      // 作业
    public final static int TYPE_READING                          = 0x02;      // 阅读
    public final static int TYPE_HOUSEWORK                        = 0x03;      // 整理内务
    public final static int TYPE_LAUNDRY                          = 0x04;      // 洗衣
    public final static int TYPE_WASHING                          = 0x05;      // 洗碗
    public final static int TYPE_COOKING                          = 0x06;      // 做饭
    public final static int TYPE_BATH                             = 0x07;      // 洗浴
    public final static int TYPE_EXERCISE                         = 0x08;      // 锻炼

    /** 任务的周期类型 */
    public final static int SINGLE = 0x01;                       //单次任务
    public final static int CYCLE = 0x02;                        //日期任务

    public final static int DESCRIBE_TYPE_TEXT                    = 0;         // 描述是纯文本
    public final static int DESCRIBE_TYPE_VOICE                   = 1;         // 描述是语音
    public final static int DESCRIBE_TYPE_VOICE_UNUPDATED         = 2;         // 用于请求接口，指定不上传描述

    // 任务创建和更新响应错误代码
    public final static int ERROR_CODE_UNKNOWN                    = 0;
    public final static int ERROR_CODE_SUCCESS                    = 1;
    public final static int ERROR_CODE_UNENOUGH                   = 2;
    public final static int ERROR_CODE_DUPLICATED                 = 3;

    @Column(name = "id")
    public long          id;
    /**
     * Saving a task whose rwid is already stored replaces that row instead of failing the unique
     * constraint, so a copy synced by rwid overwrites the local one.
     */
    @Column(name = "rwid", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String        rwid; // 非主键，用于服务器同步
    @Column(name = "rwtype")
    public int           rwtype; // 任务类型
    @Column(name = "rwtitle")
    public String        rwtitle; // 标题
    @Column(name = "start_time")
    public Date          start_time; // 时间，日期
    @Column(name = "duration")
    public int           duration; // 持续时间
    @Column(name = "rwdsctype")
    public int           rwdsctype; // 描述类型
    @Column(name = "rwdsc")
    public String        rwdsc;
    @Column(name = "state")
    public int           state; // 任务状态
    @Column(name = "mtime")
    public Date          mtime;
    @Column(name = "ctime")
    public Date          ctime;
    @Column(name = "did")
    public String        did; // 小精灵DID
    @Column(name = "vpath")
    public String        vpath; // 远程语音存放地址
    @Column(name = "vlocal")
    public String        vlocal; // 远程语音本地地址
    @Column(name = "rwcycle")
    public String        rwcycle;   // 周期日期
    /**
     * Neither this field nor rwcyclevalue is a column, so both are lost after a save and reload.
     * They only travel through the Parcel. rwcyclevalue starts as seven false entries.
     */
    public int              rwcycletype; // SINGLE 单次任务，CYCLE 周期任务
    public boolean[] rwcyclevalue=new boolean[7]; // 周期星期表

    /**时间重复选项 开关(0/1)+[周期类型，时间信息]*/
    @Column(name = "rwonoff")
    public int			 rwonoff;   //按周期重复

    public Task() {
        super();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A long of -1 stands for a null
     * Date: a null start_time is written as -1 and read back as null. A real date at exactly -1 ms
     * would also come back as null. createBooleanArray reads the length that writeBooleanArray
     * stored, so a null rwcyclevalue comes back as null.
     */
    protected Task(Parcel in) {
        this.id = in.readLong();
        this.rwid = in.readString();
        this.rwtype = in.readInt();
        this.rwtitle = in.readString();
        long tmpStart_time = in.readLong();
        this.start_time = tmpStart_time == -1 ? null : new Date(tmpStart_time);
        this.duration = in.readInt();
        this.rwdsctype = in.readInt();
        this.rwdsc = in.readString();
        this.state = in.readInt();
        long tmpMtime = in.readLong();
        this.mtime = tmpMtime == -1 ? null : new Date(tmpMtime);
        long tmpCtime = in.readLong();
        this.ctime = tmpCtime == -1 ? null : new Date(tmpCtime);
        this.did = in.readString();
        this.vpath = in.readString();
        this.vlocal = in.readString();
        this.rwcycle = in.readString();
        this.rwcycletype = in.readInt();
        this.rwcyclevalue = in.createBooleanArray();
        this.rwonoff = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.rwid);
        parcel.writeInt(this.rwtype);
        parcel.writeString(this.rwtitle);
        parcel.writeLong(this.start_time != null ? this.start_time.getTime() : -1);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.rwdsctype);
        parcel.writeString(this.rwdsc);
        parcel.writeInt(this.state);
        parcel.writeLong(this.mtime != null ? this.mtime.getTime() : -1);
        parcel.writeLong(this.ctime != null ? this.ctime.getTime() : -1);
        parcel.writeString(this.did);
        parcel.writeString(this.vpath);
        parcel.writeString(this.vlocal);
        parcel.writeString(this.rwcycle);
        parcel.writeInt(this.rwcycletype);
        parcel.writeBooleanArray(this.rwcyclevalue);
        parcel.writeInt(this.rwonoff);
    }

    /**
     * Android looks up this static field by name to rebuild Task objects and arrays from a Parcel.
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
