package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.ChildPlayEntry;

import java.util.List;

//{"status":0,"message":"","data":[{"id":"独钟爱文章类型主键","user_id":"用户编号","createtime":"创建时间","ps":"1 设备，2 系统推荐，3首页","dev_id":"设备编号：ps 1时","time_on":"时间点","user_lk":"关联用户编号:PS 2 时","lk_typ":"0 点赞，1 收藏"},{"id":"独钟爱文章类型主键","user_id":"用户编号","createtime":"创建时间","ps":"1 设备，2 系统推荐，3首页","dev_id":"设备编号：ps 1时"}]}
public class FindCategoryResponse extends BaseResponse{


    /**
     * [{"id":"独钟爱文章类型主键","user_id":"用户编号","createtime":"创建时间","ps":"1 设备，2 系统推荐，3首页","dev_id":"设备编号：ps 1时","time_on":"时间点","user_lk":"关联用户编号:PS 2 时","lk_typ":"0 点赞，1 收藏"},{"id":"独钟爱文章类型主键","user_id":"用户编号","createtime":"创建时间","ps":"1 设备，2 系统推荐，3首页","dev_id":"设备编号：ps 1时","time_on":"时间点","user_lk":"关联用户编号:PS 2 时","lk_typ":"0 点赞，1 收藏"}]
     */

    public List<ChildPlayEntry> data;
}
