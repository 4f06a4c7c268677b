/*
 * Pairs a view contract with an action contract for the followed-members screen. The action side
 * sends requests: a registration-code lookup for a user and device, the follower list for a user
 * and IMEI, and deletion of all chat data for a device. The view side receives the results through
 * callbacks rather than return values.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

/**
 * The outer interface also extends IBaseFragment, so any class that implements it must meet the
 * fragment base contract as well as its own.
 */
public interface IFamilyConstruct extends IBaseFragment {
    interface IFamilyView extends IBaseFragment{

        void onRegCodeLoaded(String regCode);
        /**
         * 返回查找关注信息结果
         * @param familyMemberEntries 查找结果
         */
        void findFamilyInfoResult(List<FamilyMemberEntry> familyMemberEntries);
        /**
         * 删除当前用户所有关注人聊天记录成功回调
         */

        void deleteAllChatResult();
    }

    interface IFamilyAction extends IBaseAction{
        /**
         * Returns nothing, so the code can only reach the caller through a view callback such as
         * onRegCodeLoaded.
         */
        void queryRegCode(User user, Device device);
        /**
         * 获取关注人列表
         * @param userId 用户id
         * @param imeiId 设备id
         */
        void findFamilyInfo(long userId, String imeiId);
        /**
         * 删除当前用户的所有关注人消息
         */
        void deleteAllChatData(Device device);

    }


}
