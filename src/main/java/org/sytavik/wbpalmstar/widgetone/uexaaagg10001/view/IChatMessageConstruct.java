/*
 * Contract for one device's chat conversation. The action loads newer or older messages relative
 * to a given ChatMessage, uploads and downloads single messages, clears records, counts family
 * members, and starts and stops a new-message lookup task. The view receives message pages with
 * pull-direction and has-more flags, family member results, and a clear-records result. A separate
 * listener interface signals clearing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutFragment;

public interface IChatMessageConstruct {

    interface IChatMessageView extends IBaseStatusLayoutFragment {

        /**
         * isPullDown and hasMore travel with each page, so one callback serves both loading
         * directions.
         */
        void onLoadChatMessagesCallback(List<ChatMessage> chatMessageList, boolean isPullDown, boolean hasMore);

        void findFamilyMemberCountResult(int errcode);

        void clearAllChatRecordResult();

        int getFlag();

        Device getCurrentDevice();
        void onUserDeviceInfoLoaded(List<UserDeviceInfo> familyMemberList);
    }


    interface IChatMessageAction extends IBaseAction {

        void loadNewChatData(Device device, ChatMessage chatMessage);

        /**
         * Older loads also take the byte isTS and an int flag; the view exposes its own flag
         * through getFlag.
         */
        void loadOldChatData(Device device, ChatMessage chatMessage, byte isTS, int flag);

        void deleteAllSingleChatRecord(long deviceId, String owerImei);

        void findFamilyMemberCount(long userId, String deviceImei);

        void downloadChatMessage(ChatMessage chatMessage);

        void uploadChatMessage(ChatMessage chatMessage);

        /**
         * Start and stop come as a pair, so an implementer that starts the task should expect the
         * matching stop call.
         */
        void startFindNewMessagesTask(Device mCurrentDev);

        void stopFindNewMessagesTask();

        void loadUserHeadImg(Device currentDevice);

        void checkRecordPermission();
    }

    interface IClearChatRecordListener {
        void onClearChatRecordListener();
    }
}
