/*
 * Reports whether location looks usable for the app. From API 23, it requires a granted fine or
 * coarse location permission plus a positive result from NotificationsUtils.hasLocationPermission.
 * Below API 23, it instead treats visible cell information or Wi-Fi scan results, together with
 * that same helper's result, as evidence. Any exception on the older path yields false.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class LocationUtils {

    public static boolean isOPen(Context context) {

        // Runtime permissions exist from API 23, so that path asks the permission system directly.
        // Older releases grant permissions at install time, so the code probes the radios instead.
        if (Build.VERSION.SDK_INT >= 23) {

            boolean permission_fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean permission_coare = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean permission = NotificationsUtils.hasLocationPermission(context, true);
            boolean permissionSecond = NotificationsUtils.hasLocationPermission(context, true);

            // Example: coarse granted, fine denied and the helper true gives true. Both
            // permissions denied gives false whatever the helper says.
            return ((permission_fine || permission_coare) && (permission || permissionSecond));

        } else {

            try {

                boolean permission = NotificationsUtils.hasLocationPermission(context, true);
                boolean permissionSecond = NotificationsUtils.hasLocationPermission(context, true);

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);

                List<CellInfo> cellInfoList = null;
                List<ScanResult> scanResults = null;

                // getAllCellInfo exists from API 17; earlier releases offer only neighbouring cell
                // info.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    cellInfoList = telephonyManager.getAllCellInfo();
                    // Scan results are consulted only while Wi-Fi is on; with Wi-Fi off, the cell
                    // list alone must be non-empty.
                    if (wifiManager.isWifiEnabled()) {
                        scanResults = wifiManager.getScanResults();
                        if (((cellInfoList != null && !cellInfoList.isEmpty()) || (scanResults != null && !scanResults.isEmpty()))
                                && (permission || permissionSecond))
                            return true;
                    } else {
                        if (cellInfoList != null && !cellInfoList.isEmpty() && (permission || permissionSecond))
                            return true;
                    }
                } else {

                    List<NeighboringCellInfo> cellInfoList2 = telephonyManager.getNeighboringCellInfo();
                    if (wifiManager.isWifiEnabled()) {
                        scanResults = wifiManager.getScanResults();
                        if (((cellInfoList2 != null && !cellInfoList2.isEmpty()) || (scanResults != null && !scanResults.isEmpty()))
                                && (permission || permissionSecond))
                            return true;
                    } else {
                        if (cellInfoList2 != null && !cellInfoList2.isEmpty() && (permission || permissionSecond))
                            return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Reached on the older path whenever no condition returned true, for example with Wi-Fi
        // off and an empty cell list.
        return false;
    }

}
