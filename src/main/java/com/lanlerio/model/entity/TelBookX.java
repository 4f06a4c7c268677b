/*
 * Stores one contact for a device (number, name, serial number and voice clip paths) in
 * t_tel_bookx, and carries it between components as a Parcel. id lives in tel_book_id, a unique
 * column apart from the Model's own key column. writeToParcel and the Parcel constructor handle
 * the same eight fields in the same order, and the two must be kept in step.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 联系人实体
 */
@Table(name = "t_tel_bookx")
public class TelBookX extends Model implements Parcelable{
    @Column(name = "tel_book_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true )
    public int id;          //插入时如果该值已存在，则自动替换
    @Column(name = "did")
    public String did;        //deviceid
    @Column(name = "snum")
    public int snum;         //序号
    @Column(name = "tel")
    public String tel;          //号码
    @Column(name = "name")
    public String name;      //名称
    @Column(name = "local")
    public String local;     //语音本地路径
    @Column(name = "path")
    public String path;      //语音网络路径
    @Column(name = "upload_time")
    public String upload_time;  //上传时间

    @Override
    public String toString() {
        // Prints all eight fields. String values appear in single quotes, and a null string prints
        // as null.
        return "TelBookX{" +
                "id=" + id +
                ", did='" + did + '\'' +
                ", snum=" + snum +
                ", tel='" + tel + '\'' +
                ", name='" + name + '\'' +
                ", local='" + local + '\'' +
                ", path='" + path + '\'' +
                ", upload_time='" + upload_time + '\'' +
                '}';
    }

    public TelBookX() {
        super();
    }

    /**
     * Reads id, did, snum, tel, name, local, path and upload_time in the order writeToParcel
     * writes them. Reordering either side would put values into the wrong fields.
     */
    protected TelBookX(Parcel in) {
        this.id = in.readInt();
        this.did = in.readString();
        this.snum = in.readInt();
        this.tel = in.readString();
        this.name = in.readString();
        this.local = in.readString();
        this.path = in.readString();
        this.upload_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every string may be null, because writeString and readString carry null through.
        dest.writeInt(this.id);
        dest.writeString(this.did);
        dest.writeInt(this.snum);
        dest.writeString(this.tel);
        dest.writeString(this.name);
        dest.writeString(this.local);
        dest.writeString(this.path);
        dest.writeString(this.upload_time);
    }

    /**
     * Android finds this static field by name to recreate TelBookX objects from a Parcel.
     */
    public static final Creator<TelBookX> CREATOR = new Creator<TelBookX>() {
        @Override
        public TelBookX createFromParcel(Parcel source) {
            return new TelBookX(source);
        }

        @Override
        public TelBookX[] newArray(int size) {
            return new TelBookX[size];
        }
    };
}
