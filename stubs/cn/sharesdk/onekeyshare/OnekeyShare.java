// Stands in for ShareSDK's OnekeyShare (cn.sharesdk): takes the share, then reports that no share app is installed.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

public class OnekeyShare {
    /** The message shown by show(): there is no app to share to. */
    public static final String NOT_INSTALLED = "未安装分享应用";

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setAddress(String address) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setPlatform(String platform) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        Toast.makeText(context, NOT_INSTALLED, Toast.LENGTH_SHORT).show();
    }
}
