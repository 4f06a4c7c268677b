/*
 * Binds the login view contract to the base action and adds no behaviour of its own beyond passing
 * the view to the base constructor.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILoginConstruct;

public class LoginAction2 extends BaseAction<ILoginConstruct.ILoginView>
        implements ILoginConstruct.ILoginAction {

    public LoginAction2(ILoginConstruct.ILoginView view) {
        super(view);
    }
}
