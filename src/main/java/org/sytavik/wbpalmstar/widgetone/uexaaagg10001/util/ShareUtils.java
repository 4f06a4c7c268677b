package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.activeandroid.Cache;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

/**
 * Shares a link (title, text, picture) through the share sheet. The listener is told only when a
 * share goes ahead.
 */
public class ShareUtils {

    public static void shareUrl(Context context, String title, String text, String url, String imageUrl, ShareCheckListen listen) {
        OnekeyShare oks = linkShare(title, text, url);
        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    public static void shareUrl(Context context, String title, String text, String url, Bitmap image, ShareCheckListen listen) {
        OnekeyShare oks = linkShare(title, text, url);
        oks.setImageData(image);
        oks.show(context);
    }

    public static void shareUrl2(Context context, String title, String text, String url, String imageUrl) {
        shareUrl(context, title, text, url, imageUrl, null);
    }

    public static void shareUrl2(Context context, String title, String text, String url, Bitmap image) {
        shareUrl(context, title, text, url, image, null);
    }

    /**
     * Shares a picture file, with an optional text.
     */
    public static void shareMedal(Context context, String text, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setText(text);
        oks.setImageData(BitmapFactory.decodeFile(imagePath));
        oks.show(context);
    }

    /**
     * Shares a link straight to WeChat friends.
     */
    public static void shareWX(String text, String title, String url, Bitmap image, Platform wx) {
        OnekeyShare oks = wechatShare(text, title, url);
        oks.setImageData(image);
        oks.show(Cache.getContext());
    }

    public static void shareWX(String text, String title, String url, String imageUrl, Platform wx) {
        OnekeyShare oks = wechatShare(text, title, url);
        oks.setImageUrl(imageUrl);
        oks.show(Cache.getContext());
    }

    private static OnekeyShare wechatShare(String text, String title, String url) {
        OnekeyShare oks = linkShare(title, text, url);
        oks.setPlatform(Wechat.NAME);
        return oks;
    }

    private static OnekeyShare linkShare(String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        return oks;
    }
}
