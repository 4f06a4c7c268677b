/*
 * Contract for the friends screen; it adds nothing to the base refresh view.
 */
package com.lanlerio.aqsh.ui.friends;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBaseRefreshView;

interface IFriendsView extends IBaseRefreshView{
}
