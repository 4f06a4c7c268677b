/*
 * Maps one play-tally row to t_play_count through ActiveAndroid, holding a frequency count and a
 * time total for each user, album type and resource.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_play_count")
public class PlayCountEntry extends Model {

    @Column(name = "user_id")
    public long user_id;

    @Column(name = "album_type")
    public int album_type;

    @Column(name = "freq_count")
    public int freq_count;

    /**
     * 1.广播剧
     * 2.绘本
     * 3.古诗
     * 4.英语磨耳朵
     * 5.故事
     * 6.相声
     */
    @Column(name = "resource")
    public int resource;

    /**
     * time_count is a long, so large totals do not overflow as an int would.
     */
    @Column(name = "time_count")
    public long time_count;
}
