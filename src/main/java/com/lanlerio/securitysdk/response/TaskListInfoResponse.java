/*
 * Standalone class, not a BaseResponse, with an int status, a String heart and an Integer list.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class TaskListInfoResponse {
    public int status;
    public String heart;
    public List<Integer> data;
}
