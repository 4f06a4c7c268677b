/*
 * Carries CircleCategory items in data, as in the sample with an id and categoryname.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CircleCategory;

import java.util.List;

public class CircleCategoryResponse extends BaseResponse {

	/*{"status":0, "data":[{"id":0,"categoryname":"热门"}]}*/

	public List<CircleCategory> data;
}
