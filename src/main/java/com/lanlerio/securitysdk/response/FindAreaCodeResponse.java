/*
 * Carries AreaCodeEntry items in data; per the sample, each has an id, name, English name and
 * priority.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.AreaCodeEntry;

import java.util.List;

public class FindAreaCodeResponse extends BaseResponse {

    /**
     * {"status":0,"message":"","data":[{"priority":"1","englishName":"中国大陆","name":"中国大陆","id":"86"},
     */

    public List<AreaCodeEntry> data;

}
