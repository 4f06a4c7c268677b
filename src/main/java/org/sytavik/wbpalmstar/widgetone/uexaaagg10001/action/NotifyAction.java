/*
 * Shows the text of one notification: onCreate takes the Notify parcelable stored under "data" in
 * the launching intent and hands it to updateNotifyUI. That method parses the JSON body of the
 * first message and writes its noticeInfo into the content view, or a no-notify string when
 * anything is missing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;

import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.INotifyView;

/**
 * 通知actionclass
 */
public class NotifyAction extends BaseAction<INotifyView> {
    public NotifyAction(INotifyView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intent intent = mView.getRxActivity().getIntent();
        // With no intent nothing is written, so the content view keeps its layout text.
        if(intent != null) {
            Notify notify = intent.getParcelableExtra("data");
            LogUtils.log("data： " + notify);
            updateNotifyUI(notify);
        }
    }

    /**
     * 更新Notify view
     */
    private void updateNotifyUI(Notify notify) {
        String noticeInfo = null;
        // Only the first message is read; a null notify, an empty or null list, a null message or
        // body, or a parsed null noticeInfo all lead to the fallback string.
        if(notify != null && notify.messageList != null && !notify.messageList.isEmpty()) {
            Notify.Message message = notify.messageList.get(0);
            if(message != null && message.body != null) {
                noticeInfo = GsonUtil.jsonString2Obj(message.body, Notify.MessageBody.class).noticeInfo;
            }
        }

        if (noticeInfo == null) {
            noticeInfo = mView.getContext().getString(R.string.no_notify_yet);
        }
        mView.getContent().setText(noticeInfo);
    }
}
