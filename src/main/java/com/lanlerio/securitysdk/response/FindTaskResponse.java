/*
 * Extends BaseResponse with a list of Task records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Task;

import java.util.List;

public class FindTaskResponse extends BaseResponse {
    public List<Task> data;
}
