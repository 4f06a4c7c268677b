/*
 * Answers whether this app currently holds certain app-op permissions by calling
 * AppOpsManager.checkOpNoThrow for the app's uid and package, and treats only MODE_ALLOWED as
 * granted. Below API 19, or when any call throws, each method returns a fallback instead: the
 * caller's def for the two permission checks, and true for the notification check. The generic
 * check and the notification check find the numeric op code by reflection, reading a static field
 * of AppOpsManager named by a string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;

public class NotificationsUtils{
	/**
	 * Name of the reflected AppOpsManager method; both reflective checks look it up with the (int,
	 * int, String) signature.
	 */
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	public static final String OPSTR_FINE_LOCATION = AppOpsManager.OPSTR_FINE_LOCATION;
	public static final String OPSTR_COARSE_LOCATION = AppOpsManager.OPSTR_FINE_LOCATION;
	public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
	public static final String OP_READ_CONTACTS = "OP_READ_CONTACTS";
	
	
	public static boolean hasLocationPermission(Context context,boolean def) {
		// AppOpsManager and checkOpNoThrow exist from API 19 on; older devices get def.
		if (Build.VERSION.SDK_INT >= 19) {
			try{
				AppOpsManager appOps = (AppOpsManager) context
		         .getSystemService(Context.APP_OPS_SERVICE);
		 ApplicationInfo appInfo = context.getApplicationInfo();
		 String pkg = context.getApplicationContext().getPackageName();
		 int uid = appInfo.uid;
		 String opfine=OPSTR_FINE_LOCATION;
		 String opcol=AppOpsManager.OPSTR_COARSE_LOCATION;
		 boolean checkFine=false,coverFine=false;
			 checkFine = (appOps.checkOpNoThrow(opfine, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			 coverFine = (appOps.checkOpNoThrow(opcol, uid, pkg) == AppOpsManager.MODE_ALLOWED);
		 // Granted when either the fine op or the coarse op is allowed.
		 return checkFine || coverFine;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return def;
	}
	/**
	 * 判断是否拥有某项权限
	 * permissionName AppOpsManager 中的权限字段名
	 * return true-表示已经获得权限  false-表示没有该权限
	 */
	public static boolean hasPermission(Context context, String  permissionName,boolean def) {
		if (Build.VERSION.SDK_INT >= 19) {
			try{
				AppOpsManager appOps = (AppOpsManager) context
		         .getSystemService(Context.APP_OPS_SERVICE);
		 ApplicationInfo appInfo = context.getApplicationInfo();
		 String pkg = context.getApplicationContext().getPackageName();
		 int uid = appInfo.uid;
		 Class<?> cls=Class.forName("android.app.AppOpsManager");
		 if(cls!=null){
			 //checkOpNoThrow(int op, int uid, String packageName) 返回权限状态
			 java.lang.reflect.Method method=cls.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
			 // permissionName must be the exact name of a static int field declared on
			 // AppOpsManager; an unknown name throws NoSuchFieldException, which the catch turns
			 // into returning def.
			 Field opPostNotificationValue = cls.getDeclaredField(permissionName);
			 // For a static field the object passed to get is ignored.
			 int value = (int) opPostNotificationValue.get(Integer.class);
			 return ( (Integer) method.invoke(appOps, value, uid, pkg)== AppOpsManager.MODE_ALLOWED);
		 }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return def;
	}
	public static boolean isNotificationEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= 19) {
			try{
				AppOpsManager appOps = (AppOpsManager) context
		         .getSystemService(Context.APP_OPS_SERVICE);
		 ApplicationInfo appInfo = context.getApplicationInfo();
		 String pkg = context.getApplicationContext().getPackageName();
		 int uid = appInfo.uid;
		 Class<?> cls=Class.forName("android.app.AppOpsManager");
		 if(cls!=null){
		 java.lang.reflect.Method method=cls.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
		 Field opPostNotificationValue = cls.getDeclaredField(OP_POST_NOTIFICATION);
		 int value = (int) opPostNotificationValue.get(Integer.class);
		 return ( (Integer) method.invoke(appOps, value, uid, pkg)== AppOpsManager.MODE_ALLOWED);
		 }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Reached below API 19 or after any failure, so notifications count as enabled unless the
		// check positively says otherwise.
		return true;
	}
	
	
}
