/*
 * Pairs a view that refreshes user UI and reports a gender failure with an action that loads and
 * changes user info, head image and gender.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

/**
 * 保存个人信息
 */
public interface IPersonalConstruct {
    interface IPersonalInfoView extends IBaseActivity {
        //刷新用户UI
        void refreshUserUI();

        /**
         * Only gender failure has its own callback here.
         */
        void onModifyGenderFailed();
    }

    interface IPersonalInfoAction extends IBaseAction {

        //加载用户信息
        void loadUserFromServer();
        //保存用户的名字
        void modifyUserInfo(byte type,String value);

        void modifyUserHeadImg(String path);

        /**
         * Takes an image URL, while modifyUserHeadImg takes a path.
         */
        void MallUpdateHeader(String imgUrl);

        /**
         * 修改用户性别
         * @param gender 性别
         */
        void modifyUserGender(byte gender);
    }
}
