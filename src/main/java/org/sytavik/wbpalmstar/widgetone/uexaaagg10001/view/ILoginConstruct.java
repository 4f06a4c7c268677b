/*
 * Groups the login view and action contracts; the view only needs to show a User.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.User;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ILoginConstruct {
    interface ILoginView extends IBaseActivity{
        void showUserInfo(User user);

    }
    /**
     * Declares nothing beyond IBaseAction, so every login request lives in the base contract.
     */
    interface ILoginAction extends IBaseAction{
    }
}
