package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 心电图报警历史.
 */
@Table(name = "t_ecg_history")
public class ECGHistoryEntry extends Model {
    /**
     * 时间戳
     */
    @Column(name = "t")
    public long t;

    /**
     * 用户ID
     */
    @Column(name = "user_id")
    public long userId;
    /**
     * 记录最后检测时间
     */
    @Column(name = "date")
    public String d;
    /**
     * 路径
     */
    @Column(name = "path")
    public String path;
    /**
     * 分析报告路径
     */
    @Column(name = "savePath")
    public String savePath;
    /**
     * 保存未曾读过的数量
     */
    @Column(name = "lastDate")
    public int lastItem;
}
