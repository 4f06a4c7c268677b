package com.lanlerio.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Access to the phone: network state, identity, calls, contacts, web pages, map apps, vibration,
 * the soft keyboard.
 */
public class AccessUtils {
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The phone's IMEI; where the system does not give it (no permission, newer Android), the
     * Android ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * This install's push token for an app id and account: the same phone, app and account always
     * give the same token.
     */
    public static String getSoftToken(Context context, String appId, String loginname) {
        return UUID.nameUUIDFromBytes((appId + ":" + loginname + ":" + getImei(context)).getBytes()).toString().replace("-", "");
    }

    public static void callPhoneNumber(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callPhoneNumberWithDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void askForPickContact(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }

    /**
     * The first phone number of the picked contact the cursor stands on, or null.
     */
    public static String parseContact(Context context, Cursor cursor) {
        String[] numbers = parseContactArray(context, cursor);
        return numbers == null || numbers.length == 0 ? null : numbers[0];
    }

    /**
     * All phone numbers of the picked contact the cursor stands on, or null when it has none.
     */
    public static String[] parseContactArray(Context context, Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (phones == null) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        try {
            while (phones.moveToNext()) {
                numbers.add(phones.getString(0));
            }
        } finally {
            phones.close();
        }
        return numbers.isEmpty() ? null : numbers.toArray(new String[0]);
    }

    /**
     * The given columns of the contact the cursor stands on, by column name.
     */
    public static Map<String, String> parseContactForName(Context context, Cursor cursor, String[] columns) {
        Map<String, String> map = new HashMap<>();
        if (!cursor.moveToFirst()) {
            return map;
        }
        for (String column : columns) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0) {
                map.put(column, cursor.getString(index));
            }
        }
        return map;
    }

    /**
     * Saves a new contact with one mobile number; true when it was written.
     */
    public static boolean writeContact(Context context, String name, String phone) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            LogUtils.log(e);
            return false;
        }
    }

    public static void gotoLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a web address (a download page, say) in the browser.
     */
    public static void gotoUrl(Context context, String url) {
        loadUrl(context, url);
    }

    public static void loadUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log(e);
        }
    }

    /**
     * Navigates to a point with the Gaode (AMap) app; notInstalled or tooOld is called when it
     * cannot.
     */
    public static void startGaodeMap(Context context, double lat, double lng, Callback notInstalled, Callback tooOld) {
        startMapApp(context, GAODE_PACKAGE, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2", notInstalled, tooOld);
    }

    /**
     * Navigates to a point (Baidu coordinates) with the Baidu map app; notInstalled or tooOld is
     * called when it cannot.
     */
    public static void startBaiduMap(Context context, double lat, double lng, Callback notInstalled, Callback tooOld) {
        startMapApp(context, BAIDU_PACKAGE, "baidumap://map/navi?location=" + lat + "," + lng, notInstalled, tooOld);
    }

    private static void startMapApp(Context context, String packageName, String uri, Callback notInstalled, Callback tooOld) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            notInstalled.call();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            tooOld.call();
        }
    }

    public static void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void endEdit(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            endEdit(activity, view);
        }
    }

    public static void endEdit(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
