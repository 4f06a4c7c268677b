/*
 * Account manager screen built on the common refreshable screen, titled with the account_manager
 * string, with its behaviour supplied by a NewAccountMangerAction bound to this activity.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.NewAccountMangerAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;

public class AccountManagerActivity extends BaseCommonRefreshActivity<NewAccountMangerAction>{

	@Override
	public int getTitleRes() {
		return R.string.account_manager;
	}

	@Override
	public NewAccountMangerAction getAction() {
		return new NewAccountMangerAction(this);
	}
}
