/*
 * Maps rows of t_adv_local through ActiveAndroid: an ad id, its URL, a number, and show and click
 * counts. ad_id is unique with REPLACE, so saving a row whose id is already stored overwrites that
 * row.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_adv_local")
public class AdvLocalInfo extends Model{
    // 广告ID
    @Column(name = "ad_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int ad_id;

    // 广告地址
    @Column(name = "ad_url")
    public String ad_url;

    @Column(name = "ad_number")
    public int ad_number;

    // 展示量
    @Column(name = "show_count")
    public int show_count;

    // 点击次数
    @Column(name = "click_count")
    public int click_count;
}
