/*
 * Groups a list of EducationInfo arrays under a string label. The constructor stores its time
 * argument in type, and getChildItemList returns the list passed to setChildObjectList, or null
 * before that call.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.response.EducationInfoResponse;

import java.util.List;

public class Category {
    public String type;
    private List<EducationInfoResponse.EducationInfo[]> infos;

    public Category(String time) {
        this.type = time;
    }

    public void setChildObjectList(List<EducationInfoResponse.EducationInfo[]> infos) {
        this.infos = infos;
    }

    public List<EducationInfoResponse.EducationInfo[]> getChildItemList() {
        return infos;
    }
}
