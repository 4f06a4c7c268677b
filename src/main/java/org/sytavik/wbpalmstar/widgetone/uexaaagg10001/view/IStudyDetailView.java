/*
 * Lets other code read the id of the item to show and push the loaded detail back for display.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.securitysdk.response.TeachInfoDetailResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IStudyDetailView  extends IBaseView {

    void loadData(TeachInfoDetailResponse.TeachInfoDetail data);

    long getTeachId();

}
