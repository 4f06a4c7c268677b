/*
 * Extends BaseResponse with a private MessageCenterInfo list that is reachable only through
 * setData and getData.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MessageCenterInfo;

import java.util.List;

public class MessageCenterResponse extends BaseResponse {
    private List<MessageCenterInfo> data;

    /**
     * Stores the given reference itself; no copy is made.
     */
    public void setData(List<MessageCenterInfo> data) {
        this.data = data;
    }

    public List<MessageCenterInfo> getData() {
        return data;
    }
}
