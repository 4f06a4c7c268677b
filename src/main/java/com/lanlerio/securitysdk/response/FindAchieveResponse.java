/*
 * Carries daily task entries in data and the consecutive sign-in day count in signin_count,
 * matching the sample reply above.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.AchieveEntry;

import java.util.List;

//{"status":0,"message":"","signin_count":"连续签到天数","data":[{"id":"每日任务主键","task_name":"每日任务名称","score_into":"积分类型：签到0","createtime":"创建时间","status":"状态:0已领取,1可领取，2未达成","reward":"奖励积分"},{"id":"每日任务主键","task_name":"每日任务名称","score_into":"积分类型：签到0","createtime":"创建时间","status":"状态:0已领取,1可领取，2未达成","reward":"奖励积分"}]}
public class FindAchieveResponse extends BaseResponse{

    /**
     * {"status":0,"message":"","data":[{"id":"每日任务主键","task_name":"每日任务名称","score_into":"积分类型：签到0","createtime":"创建时间","status":"状态:0已领取,1可领取，2未达成","reward":"奖励积分"},{"id":"每日任务主键","task_name":"每日任务名称","score_into":"积分类型：签到0","createtime":"创建时间","status":"状态:0已领取,1可领取，2未达成","reward":"奖励积分"}]}
     */
    public List<AchieveEntry> data;
    /**
     * Count of consecutive sign-in days; the field comment on data omits it, while the class
     * sample includes it.
     */
    public int signin_count;
}
