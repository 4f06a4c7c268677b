/*
 * Contract for a chat contacts list. The action loads chat messages for a list of devices and
 * looks up new talk info for one device. The view receives messages in a String-keyed map,
 * unread-record data paired with its Device, and reads and sets count numbers.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.ChatRecordResponse;

import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutFragment;

public interface IChatContactsConstruct {

    interface IChatContactsView extends IBaseStatusLayoutFragment {

        void onLoadChatMessagesCallback(Map<String, ChatMessage> map);

        void updateUnReadMsgUI(ChatRecordResponse data, Device device);

        int getCountNumber();
        int getJGWMsgCountNumber();

        void setCountNumber(int number);

    }

    interface IChatContactsAction extends IBaseAction {
        void loadChatMessage(List<Device> devices);

        void findTalkNewInfo(Device device);
    }
}
