/*
 * Carries CategoryEntry items in data, each with an id and category_name per the sample.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CategoryEntry;

import java.util.List;

//{"status":0,"message":"","data":[{"id":"主键","category_name":"类型名称"},{"id":"主键","category_name":"类型名称"}]}
public class FindCategoryTypeResponse extends BaseResponse {


    public List<CategoryEntry> data;
}
