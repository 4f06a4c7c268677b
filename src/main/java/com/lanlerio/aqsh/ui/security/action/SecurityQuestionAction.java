/*
 * Connects a security-question view to BaseAction and adds no methods of its own, so its behaviour
 * is whatever BaseAction provides for that view.
 */
package com.lanlerio.aqsh.ui.security.action;

import com.lanlerio.aqsh.ui.security.view.ISecurityQuestionConstruct;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;

public class SecurityQuestionAction extends BaseAction<ISecurityQuestionConstruct.ISecurityQuestionView> implements ISecurityQuestionConstruct.ISecurityQuestionAction {

	public SecurityQuestionAction(ISecurityQuestionConstruct.ISecurityQuestionView view) {
		super(view);
	}

}
