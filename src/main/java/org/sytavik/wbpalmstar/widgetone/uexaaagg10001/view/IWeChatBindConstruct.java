/*
 * Pairs an action contract that unbinds an account from a user, given its original union id, with
 * a view contract that refreshes the UI or reacts to a successful unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.User;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IWeChatBindConstruct {

    interface IWeChatBindView extends IBaseActivity {

        void refreshUI();

        void unbindSuccess();

    }

    interface IWeChatBindAction extends IBaseAction {

        void unBindAccount(User user, String originUnionId);

    }

}
