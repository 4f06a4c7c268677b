/*
 * Maps one photo record to t_photo through ActiveAndroid, keeping the local download state and
 * local path beside the remote path.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_photo")
public class Photo extends Model {

    /**
     * These status constants are bytes while status is an int column, so they widen on assignment
     * and compare directly.
     */
    public static final byte STATUS_NORMAL = 0;
    public static final byte STATUS_DOWNLOADING = 1;
    public static final byte STATUS_DELETED = 2;
    public static final byte STATUS_UNDOWNLOAD = 3;//未下载

    public static final byte TYPE_REMOTE_CAMERA = 5;
    public static final byte TYPE_UPLOAD_SELF = 6;

    @Column(name = "type")
    public int type;

    /**
     * Saving a photo whose photo_id already exists replaces that row.
     */
    @Column(name = "photo_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    @Column(name = "did")
    public String did;

    @Column(name = "snumber")
    public String snumber;

    @Column(name = "path")
    public String path;

    @Column(name = "status")
    public int status;

    @Column(name = "localPath")
    public String localPath;

    @Column(name = "createTime")
    public Date createTime;


}
