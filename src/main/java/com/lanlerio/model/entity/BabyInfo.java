/*
 * Maps one child profile per device to t_baby_info through ActiveAndroid. did is the unique key,
 * so saving a profile for a device that already has one replaces it. toString dumps all fourteen
 * fields.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_baby_info")
public class BabyInfo extends Model {

    /**
     * Profile id kept in column babyinfo_id; it is not unique and is separate from the Model row
     * id.
     */
    @Column(name = "babyinfo_id")
    public long id;

    /**
     * Unique with REPLACE: a second save for the same did overwrites the first row instead of
     * adding one.
     */
    @Column(name = "did", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String did;

    @Column(name = "name")
    public String name;

    @Column(name = "address")
    public String address;

    @Column(name = "birthday")
    public String birthday;

    @Column(name = "height")
    public int height;

    @Column(name = "interests")
    public String interests;

    @Column(name = "mark")
    public String mark;

    @Column(name = "school")
    public String school;

    @Column(name = "sex")
    public int sex;

    @Column(name = "xingzuo")
    public int xingzuo;

    @Column(name = "path")
    public String path;

    @Column(name = "upload_time")
    public String upload_time;

    @Column(name = "local")
    public String local;

    /**
     * Lists every column field, with quotes around the strings.
     */
    @Override
    public String toString() {
        return "BabyInfo{" +
                "id=" + id +
                ", did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", interests='" + interests + '\'' +
                ", mark='" + mark + '\'' +
                ", school='" + school + '\'' +
                ", sex=" + sex +
                ", xingzuo=" + xingzuo +
                ", path='" + path + '\'' +
                ", upload_time='" + upload_time + '\'' +
                ", local='" + local + '\'' +
                '}';
    }
}
