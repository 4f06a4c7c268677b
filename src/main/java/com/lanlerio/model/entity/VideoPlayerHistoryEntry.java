/*
 * Keeps one row per watched video in t_video_play_history, with the user, video id, play time,
 * URL, name, icon and album. userid_id is the unique key with REPLACE, so saving again under the
 * same key overwrites the earlier record instead of adding a second one.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 用户观看历史实体类
 */
@Table(name = "t_video_play_history")
public class VideoPlayerHistoryEntry extends Model {

    /**
     * userid_id+(videoid)为保证该表唯一性
     */
    @Column(name = "userid_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String userid_id;

    @Column(name = "userid")
    public long userid;

    @Column(name = "video_id")
    public long id;

    @Column(name = "play_time")
    public long playtime;

    @Column(name = "play_url")
    public String play_url;

    @Column(name = "name")
    public String name;

    @Column(name = "icon_path")
    public String icon_path;

    @Column(name = "album_id")
    public int album_id;
}
