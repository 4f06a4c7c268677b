/*
 * Launches WeChat Pay through the WeChat open SDK and checks whether the WeChat client is present.
 * One IWXAPI and one PayReq are kept in static fields; each is created lazily with double-checked
 * locking and reused by later calls. startWxPayReq fills the shared PayReq from a WxpayEntry,
 * signs it through genAppSign and getMessageDigest, and sends it. A failed launch is reported with
 * a toast and a CategoryPlayerEvent result of -1.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlerio.model.entity.WxpayEntry;
import com.lanlerio.util.LogUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CategoryPlayerEvent;

public class WeChatUtil {
    private static IWXAPI wx_api; //微信api
    private static PayReq payReq; //微信支付请求
    private static final int STATUS_WECHAT_PAY_FAIL = -1;

    /**
     * Only the first caller's wxAppId is used; once wx_api exists, later ids are ignored.
     */
    private static IWXAPI getWXAPIInstance(Context mContext, String wxAppId) {
        if (wx_api == null) {
            synchronized (WeChatUtil.class) {
                if (wx_api == null) {
                    wx_api = WXAPIFactory.createWXAPI(mContext, wxAppId);
                }
            }
        }
        return wx_api;
    }

    private static PayReq getPayReqInstance() {
        if (payReq == null) {
            synchronized (WeChatUtil.class) {
                if (payReq == null) {
                    payReq = new PayReq();
                }
            }
        }
        return payReq;
    }

    /**
     * 判断是否安装微信客户端
     *
     * @param wxAppId
     * @return true 已安装，false 未安装
     */
    public static boolean isWeChatAppInstalled(Context mContext, String wxAppId) {
        if (wx_api == null) {
            wx_api = getWXAPIInstance(mContext, wxAppId);
        }

        // The SDK check needs the client to be both installed and supporting the API. If that
        // check fails, the installed package list is searched for com.tencent.mm, ignoring case,
        // so a client that is present but does not support the API still gives true.
        boolean isWXAppInstalled = wx_api.isWXAppInstalled() && wx_api.isWXAppSupportAPI();

        boolean isInstalled = false;
        if (!isWXAppInstalled) {
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String packageStr = packages.get(i).packageName;
                    if (packageStr.equalsIgnoreCase("com.tencent.mm")) {
                        isInstalled = true;
                        break;
                    }
                }
            }
        } else {
            isInstalled = true;
        }
        return isInstalled;
    }

    public static void startWxPayReq(final Context mContext, String wxAppId, WxpayEntry wxpay, String wx_key) {
        if (wx_api == null) {
            wx_api = getWXAPIInstance(mContext, wxAppId);
        }
        if (payReq == null) {
            payReq = getPayReqInstance();
        }
        // The IWXAPI and PayReq are created before this check, so a call with a null entry or an
        // empty key still leaves them created, but nothing is sent.
        if (wxpay == null || TextUtils.isEmpty(wx_key)) {
            return;
        }
        wxPayReq(wxpay, wx_key, mContext);
    }

    private static void wxPayReq(WxpayEntry wxpayEntry, String wx_key, Context mContext) {
        // The shared PayReq is overwritten field by field on every payment, and timeStamp is in
        // whole seconds.
        payReq.appId = wxpayEntry.appid;
        payReq.partnerId = wxpayEntry.mch_id;
        payReq.prepayId = wxpayEntry.prepay_id;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxpayEntry.nonce_str;
        payReq.timeStamp = String.valueOf(genTimeStamp());

        // Each parameter sits in its own one-entry map, so the list order, which is alphabetical
        // by key, fixes the order in the signed string whatever the HashMap iteration order.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        Map<String, String> signMap0 = new HashMap<String, String>();
        signMap0.put("appid", payReq.appId);
        list.add(signMap0);

        Map<String, String> signMap1 = new HashMap<String, String>();
        signMap1.put("noncestr", payReq.nonceStr);
        list.add(signMap1);

        Map<String, String> signMap2 = new HashMap<String, String>();
        signMap2.put("package", payReq.packageValue);
        list.add(signMap2);

        Map<String, String> signMap3 = new HashMap<String, String>();
        signMap3.put("partnerid", payReq.partnerId);
        list.add(signMap3);

        Map<String, String> signMap4 = new HashMap<String, String>();
        signMap4.put("prepayid", payReq.prepayId);
        list.add(signMap4);

        Map<String, String> signMap5 = new HashMap<String, String>();
        signMap5.put("timestamp", payReq.timeStamp);
        list.add(signMap5);

        String msg = genAppSign(list, wx_key);

        payReq.sign = msg;
        boolean payResult = wx_api.sendReq(payReq);
        if (payResult) {
            LogUtils.i("LiXian ---- payResult  启动微信支付成功");
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.wechat_pay_launch_fail), Toast.LENGTH_SHORT).show();
            CategoryPlayerEvent.sendWeChatResult(STATUS_WECHAT_PAY_FAIL);
        }
    }

    private static String genAppSign(List<Map<String, String>> params, String wx_key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            Set<Map.Entry<String, String>> set = params.get(i).entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                sb.append('&');
            }
        }
        // Completes
        // "appid=...&noncestr=...&package=...&partnerid=...&prepayid=...&timestamp=...&key="
        // followed by wx_key, then uppercases the hex MD5. A null or empty digest makes the sign
        // an empty string.
        sb.append("key=");
        sb.append(wx_key);
        String appSign = getMessageDigest(sb.toString().getBytes());
        if (!TextUtils.isEmpty(appSign)) {
            LogUtils.i("LiXian ----- wxSign = " + appSign.toUpperCase());
            return appSign.toUpperCase();
        }
        return "";
    }

    private static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    private static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each MD5 byte becomes two lowercase hex digits, giving 32 characters in all. The
                // 0xf masks strip sign extension, so byte 0xA3 (-93) yields 'a' and then '3'. Any
                // exception returns null.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
