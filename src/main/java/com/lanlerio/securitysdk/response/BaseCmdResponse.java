/*
 * Status holder for device command replies; the sample above is one such reply.
 */
package com.lanlerio.securitysdk.response;

//"com":"pd","dev_id":"861954020006631908245","code":"200","send_time":"20160921153247","status":0,"msgid":"0B86B1F82C9289225864","message":"发送成功"
public class BaseCmdResponse {

    public int code;
    /**
     * com and dev_id start as empty strings, not null.
     */
    public String com = "";
    public String dev_id = "";
    public int status;

    public BaseCmdResponse() {

    }

    @Override
    public String toString() {
        // Lists code, com, dev_id and status; the sample's other keys are not fields here.
        return "BaseCmdResponse{" +
                "code=" + code +
                ", com='" + com + '\'' +
                ", dev_id='" + dev_id + '\'' +
                ", status=" + status +
                '}';
    }
}
