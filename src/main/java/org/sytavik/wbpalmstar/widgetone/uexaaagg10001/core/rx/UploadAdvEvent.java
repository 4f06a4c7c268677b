/*
 * Posts an UploadAdvEvent on the RxBus when an ad is shown (code 101) or clicked (code 102). The
 * two senders differ only in code, carry the AdvLocalInfo as given, and leave scoretype null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.AdvLocalInfo;

public class UploadAdvEvent extends BaseEvent {
    public static final int CODE_UPLOAD_SHOW_ADV = 101;
    public static final int CODE_UPLOAD_CLICK_ADV = 102;

    public String scoretype;
    public AdvLocalInfo adv;

    public static void sendUploadShowAdvEvent(AdvLocalInfo adv) {
        UploadAdvEvent st = new UploadAdvEvent();
        st.code = CODE_UPLOAD_SHOW_ADV;
        st.adv = adv;
        RxBus.getInstance().post(st);
    }

    public static void sendUploadClickAdvEvent(AdvLocalInfo adv) {
        UploadAdvEvent st = new UploadAdvEvent();
        st.code = CODE_UPLOAD_CLICK_ADV;
        st.adv = adv;
        RxBus.getInstance().post(st);
    }
}
