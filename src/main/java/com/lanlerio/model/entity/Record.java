/*
 * Maps one recording to t_record through ActiveAndroid, tracking its remote path, its local copy
 * and its download status.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_record")
public class Record extends Model {

    public static final byte STATUS_NORMAL = 0;
    public static final byte STATUS_DOWNLOADING = 1;
    public static final byte STATUS_DELETED = 2;
    public static final byte STATUS_UNDOWNLOAD = 3;//未下载

    /**
     * Saving a record whose record_id already exists replaces that row; the status constants above
     * have the same values as those in Photo.
     */
    @Column(name = "record_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    @Column(name = "did")
    public String did;

    @Column(name = "path")
    public String path;

    @Column(name = "status")
    public int status;

    @Column(name = "localPath")
    public String localPath;

    @Column(name = "createTime")
    public Date createTime;
}
