/*
 * Maps rows of t_adv_mall through ActiveAndroid: an ad's picture and link addresses, a
 * top-navigation flag, a type, a long utime and a local_file path. ad_id is unique with REPLACE,
 * so saving an id that already exists overwrites that row instead of adding one.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_adv_mall")
public class AdvMallInfo extends Model{
    // 广告ID
    @Column(name = "ad_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int ad_id;

    // 广告图片地址
    @Column(name = "ad_picurl")
    public String ad_picurl;

    // 广告跳转地址
    @Column(name = "ad_link")
    public String ad_link;

    // 是否是商城顶部导航
    @Column(name = "top_nav")
    public int top_nav;

    // 广告类型
    @Column(name = "type")
    public String type;

    @Column(name = "utime")
    public long utime;

    @Column(name = "local_file")
    public String local_file;
}
