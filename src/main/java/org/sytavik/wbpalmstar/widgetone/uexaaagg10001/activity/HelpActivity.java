/*
 * Help screen that gives BaseActivity only its layout id and title string resource. It adds no
 * behaviour of its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class HelpActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.act_help;
	}

	@Override
	public int getTitleRes() {
		return R.string.help;
	}

}
