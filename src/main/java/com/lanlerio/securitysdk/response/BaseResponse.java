/*
 * Base of most response classes here: int status plus message, both shown by toString.
 */
package com.lanlerio.securitysdk.response;

public class BaseResponse {

    public int status;
    public String message;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
