/*
 * Extends BaseResponse with a JxshEntry list plus an int num.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.JxshEntry;

import java.util.List;

public class FindJxshResponse extends BaseResponse {
    public List<JxshEntry> data;
    public int num;
}
