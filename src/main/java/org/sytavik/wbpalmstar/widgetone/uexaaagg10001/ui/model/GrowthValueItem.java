/*
 * Builds display items from a byte id through two static factories. The two-argument factory fills
 * fixed VIP-center entries. The three-argument factory fills level entries whose icon depends on
 * curDailyvalue. Each factory stores the id, then switches on it to set label, icon and content
 * from R resources or literal numbers. An id that a factory does not list comes back with only id
 * set and every other field zero.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import android.content.Context;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class GrowthValueItem {

	/**
	 * Ids 100 to 127 rise in step with their names, and 127 is the largest value a byte can hold.
	 */
	public static final byte ID_0 = 100;
	public static final byte ID_1 = 101;
	public static final byte ID_2 = 102;
	public static final byte ID_3 = 103;
	public static final byte ID_4 = 104;
	public static final byte ID_5 = 105;
	public static final byte ID_6 = 106;
	public static final byte ID_7 = 107;
	public static final byte ID_8 = 108;
	public static final byte ID_9 = 109;
	public static final byte ID_10 = 110;
	public static final byte ID_11 = 111;
	public static final byte ID_12 = 112;
	public static final byte ID_13 = 113;
	public static final byte ID_14 = 114;
	public static final byte ID_15 = 115;
	public static final byte ID_16 = 116;
	public static final byte ID_17 = 117;
	public static final byte ID_18 = 118;
	public static final byte ID_19 = 119;
	public static final byte ID_20 = 120;
	public static final byte ID_21 = 121;
	public static final byte ID_22 = 122;
	public static final byte ID_23 = 123;
	public static final byte ID_24 = 124;
	public static final byte ID_25 = 125;
	public static final byte ID_26 = 126;
	public static final byte ID_27 = 127;
	/**
	 * A byte cannot reach 128, so ID_28 to ID_32 count down from 99 to 95, which keeps all 33 ids
	 * distinct.
	 */
	public static final byte ID_28 = 99;
	public static final byte ID_29 = 98;
	public static final byte ID_30 = 97;
	public static final byte ID_31 = 96;
	public static final byte ID_32 = 95;
	/**
	 * Copied from the factory argument on every path, including ids that have no case.
	 */
	public byte id;
	/**
	 * String resource id from R; it stays 0 when the id has no case.
	 */
	public int label;
	/**
	 * Drawable resource id; the fixed-value cases ID_11 to ID_27 never set it, so it stays 0 for
	 * them.
	 */
	public int icon;
	/**
	 * Holds a string resource id for ID_0 to ID_2 and for every level case, but a literal number
	 * for ID_11 to ID_27, so which meaning applies depends on the id.
	 */
	public int content;
	public int iconNo;

	/**
	 * Factory for entries that do not depend on a level count; ID_3 to ID_10 and ID_28 to ID_32
	 * fall to the default branch here.
	 */
	public static GrowthValueItem newInstance(Context ctx, byte id) {
		GrowthValueItem obj = new GrowthValueItem();
		obj.id = id;
		switch (id) {
		// ID_0 to ID_2 are the only cases in this factory that set an icon, and their content is a
		// string resource rather than a number.
		case ID_0:
			obj.icon = R.drawable.account_ic_vip_login;
			obj.label = R.string.vip_center_login;
			obj.content = R.string.vip_center_login_detail;
			break;
		case ID_1:
			obj.icon = R.drawable.account_ic_vip_once_growth;
			obj.label = R.string.vip_center_once_growth;
			obj.content = R.string.vip_center_once_growth_detail;
			break;
		case ID_2:
			obj.icon = R.drawable.account_ic_vip_veryday_growth;
			obj.label = R.string.vip_center_day_growth;
			obj.content = R.string.vip_center_day_growth_detail;
			break;
		// From here through ID_27, content is a plain number set directly; for example, ID_14
		// gives 200 and ID_26 gives 350.
		case ID_11:
			obj.label = R.string.vip_center_growth_value_tele;
			obj.content = 20;
			break;

		case ID_12:
			obj.label = R.string.vip_center_growth_value_weChat;
			obj.content = 20;
			break;

		case ID_13:
			obj.label = R.string.vip_center_growth_value_task;
			obj.content = 30;
			break;

		case ID_14:
			obj.label = R.string.vip_center_growth_value_register;
			obj.content = 200;
			break;

		case ID_15:
			obj.label = R.string.vip_center_growth_value_account_info;
			obj.content = 50;
			break;

		case ID_16:
			obj.label = R.string.vip_center_growth_value_device;
			obj.content = 80;
			break;

		case ID_17:
			obj.label = R.string.vip_center_growth_value_device_ifo;
			obj.content = 50;
			break;

		case ID_18:
			obj.label = R.string.vip_center_growth_value_position;
			obj.content = 60;
			break;

		case ID_19:
			obj.label = R.string.vip_center_growth_value_fun;
			obj.content = 60;
			break;

		case ID_20:
			obj.label = R.string.vip_center_growth_value_notice;
			obj.content = 80;
			break;

		case ID_21:
			obj.label = R.string.vip_center_growth_value_good;
			obj.content = 100;
			break;

		case ID_22:
			obj.label = R.string.vip_center_growth_value_login;
			obj.content = 20;
			break;

		case ID_23:
			obj.label = R.string.vip_center_growth_value_login5;
			obj.content = 50;
			break;

		case ID_24:
			obj.label = R.string.vip_center_growth_value_login10;
			obj.content = 100;
			break;

		case ID_25:
			obj.label = R.string.vip_center_growth_value_login20;
			obj.content = 200;
			break;

		case ID_26:
			obj.label = R.string.vip_center_growth_value_login30;
			obj.content = 350;
			break;

		case ID_27:
			obj.label = R.string.vip_center_growth_value_login40;
			obj.content = 200;
			break;

		// Unlisted ids, such as ID_5, return the item with label, icon and content all 0.
		default:
			break;
		}
		return obj;
	}
	
	/**
	 * Each level n, taken from the current_level_n resources, gets its full icon when
	 * curDailyvalue is greater than n - 1 and the _n variant otherwise. For example, curDailyvalue
	 * 3 gives level 3 (ID_6, test > 2) its full icon but gives level 4 (ID_7, test > 3) the _n
	 * icon.
	 */
	public static GrowthValueItem newInstance(Context ctx, byte id,
			int curDailyvalue) {
		GrowthValueItem obj = new GrowthValueItem();
		obj.id = id;
		switch (id) {
		// Cases are not in id order; ID_30 to ID_32 carry levels 9 to 11, with thresholds 8 to 10.
		case ID_30:
			if (curDailyvalue > 8)
				obj.icon = R.drawable.ic_level_2_1;
			else
				obj.icon = R.drawable.ic_level_2_1_n;
			obj.label = R.string.current_level_9;
			obj.content = R.string.current_level_9_value;
			break;

		case ID_31:
			if (curDailyvalue > 9)
				obj.icon = R.drawable.ic_level_2_2;
			else
				obj.icon = R.drawable.ic_level_2_2_n;
			obj.label = R.string.current_level_10;
			obj.content = R.string.current_level_10_value;
			break;

		case ID_32:
			if (curDailyvalue > 10)
				obj.icon = R.drawable.ic_level_2_3;
			else
				obj.icon = R.drawable.ic_level_2_3_n;
			obj.label = R.string.current_level_11;
			obj.content = R.string.current_level_11_value;
			break;

		// Level 0 has no threshold, so it gets the same icon for any curDailyvalue, including
		// negative values.
		case ID_3:
			obj.icon = R.drawable.ic_level_0_0;
			obj.label = R.string.current_level_0;
			obj.content = R.string.current_level_0_value;
			break;

		// Threshold 0 means any positive curDailyvalue shows the full level 1 icon, while 0 or
		// below shows the _n icon.
		case ID_4:
			if (curDailyvalue > 0)
				obj.icon = R.drawable.ic_level_0_1;
			else
				obj.icon = R.drawable.ic_level_0_1_n;
			obj.label = R.string.current_level_1;
			obj.content = R.string.current_level_1_value;
			break;

		case ID_5:
			if (curDailyvalue > 1)
				obj.icon = R.drawable.ic_level_0_2;
			else
				obj.icon = R.drawable.ic_level_0_2_n;
			obj.label = R.string.current_level_2;
			obj.content = R.string.current_level_2_value;
			break;

		case ID_6:
			if (curDailyvalue > 2)
				obj.icon = R.drawable.ic_level_0_3;
			else
				obj.icon = R.drawable.ic_level_0_3_n;
			obj.label = R.string.current_level_3;
			obj.content = R.string.current_level_3_value;
			break;

		case ID_7:
			if (curDailyvalue > 3)
				obj.icon = R.drawable.ic_level_1_0;
			else
				obj.icon = R.drawable.ic_level_1_0_n;
			obj.label = R.string.current_level_4;
			obj.content = R.string.current_level_4_value;
			break;

		case ID_8:
			if (curDailyvalue > 4)
				obj.icon = R.drawable.ic_level_1_1;
			else
				obj.icon = R.drawable.ic_level_1_1_n;
			obj.label = R.string.current_level_5;
			obj.content = R.string.current_level_5_value;
			break;

		case ID_9:
			if (curDailyvalue > 5)
				obj.icon = R.drawable.ic_level_1_2;
			else
				obj.icon = R.drawable.ic_level_1_2_n;
			obj.label = R.string.current_level_6;
			obj.content = R.string.current_level_6_value;
			break;

		// ID_28 and ID_29, with values 99 and 98, carry levels 7 and 8, following ID_9's level 6.
		case ID_28:
			if (curDailyvalue > 6)
				obj.icon = R.drawable.ic_level_1_3;
			else
				obj.icon = R.drawable.ic_level_1_3_n;
			obj.label = R.string.current_level_7;
			obj.content = R.string.current_level_7_value;
			break;

		case ID_29:
			if (curDailyvalue > 7)
				obj.icon = R.drawable.ic_level_2_0;
			else
				obj.icon = R.drawable.ic_level_2_0_n;
			obj.label = R.string.current_level_8;
			obj.content = R.string.current_level_8_value;
			break;
		// ID_10, and ids handled only by the other factory such as ID_0, leave label, icon and
		// content at 0.
		default:
			break;
		}
		return obj;
	}
}
