package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CategoryDetailEntry;

import java.util.List;

/**
 * 热点字段最终返回类
 */
public class FindCategoryDetailResponse extends BaseResponse{

    /**
     * [{"de_user_id":"字段用户编号","title":"字段名称"},{"title":"字段名称","de_user_id":"字段用户编号"}]
     */
    public List<CategoryDetailEntry> data;
}
