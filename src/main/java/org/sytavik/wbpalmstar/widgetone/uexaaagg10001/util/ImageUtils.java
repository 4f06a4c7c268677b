/*
 * Static shortcuts that start Glide bitmap loads into an ImageView with fixed cache settings:
 * transformed results are cached on disk, and the memory cache stays on. The online variants turn
 * a URL into a signed address through SecuritySDK, using the user's id and login name, and attach
 * the SDK's cookie as a Cookie header. The local variants load a path or resource id as given.
 * Calls share no state and differ in source handling, placeholder, error drawable and
 * transformation.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

public class ImageUtils {

    public static void loadImgOnLineWithRound(Context ct, String url, User user, final ImageView iv, Transformation transForm) {
        // When url is null, the model becomes an empty string and user is never read. Otherwise
        // user must be non-null, because its id and login name are dereferenced. The cookie is
        // read each time a request is built, so a refreshed session cookie applies to the next
        // load.
        Object glideUrl = (url == null) ? "" : new GlideUrl(SecuritySDK.getLoadUrl(user.id, user.loginname, url, AppConfig.DEFAULT_SIGN_FLAG),
                new LazyHeaders.Builder()
                        .addHeader("Cookie", SecuritySDK.getCookieStr())
                        .build()
        );
        // The default head picture serves as both placeholder and error image, so a failed load
        // leaves the avatar default in place.
        Glide.with(ct).load(glideUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(transForm)
                .placeholder(R.drawable.ic_default_user_head_img)
                .error(R.drawable.ic_default_user_head_img)
                .into(iv);
    }
    /**
     * The same signed-URL load as above, but with no transformation. resouse sets only the error
     * drawable; the placeholder stays the rectangle icon.
     */
    public static void loadImgOnLine(Context ct, String url, User user, final ImageView iv,int resouse) {
        Object glideUrl = (url == null) ? "" : new GlideUrl(SecuritySDK.getLoadUrl(user.id, user.loginname, url, AppConfig.DEFAULT_SIGN_FLAG),
                new LazyHeaders.Builder()
                        .addHeader("Cookie", SecuritySDK.getCookieStr())
                        .build()
        );
        Glide.with(ct).load(glideUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_error_rectangle)
                .error(resouse)
                .into(iv);
    }

    /**
     * Uses the rectangle icon for both placeholder and error.
     */
    public static void loadImgOnLine(Context ct, String url, User user, final ImageView iv) {
        loadImgOnLine(ct, url, user, iv, R.drawable.icon_error_rectangle);
    }
    public static void loadImgLocal(Context ct, String path, final ImageView iv) {
        // A null path becomes an empty string, so a String model is always passed to Glide.
        if (path == null) {
            path = "";
        }

        Glide.with(ct).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_error_rectangle)
                .error(R.drawable.icon_error_rectangle)
                .into(iv);
    }

    public static void loadImgLocalWithRound(Context ct, String path, final ImageView iv, Transformation transForm) {
        if (path == null) {
            path = "";
        }

        Glide.with(ct).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(transForm)
                .placeholder(R.drawable.ic_default_user_head_img)
                .error(R.drawable.ic_default_user_head_img)
                .into(iv);
    }

    /**
     * Builds the same request chain as loadImgLocalWithRound with the same arguments.
     */
    public static void loadImgLocalWithRound2(Context ct, String path, final ImageView iv, Transformation transForm) {
        if (path == null) {
            path = "";
        }

        Glide.with(ct).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(transForm)
                .placeholder(R.drawable.ic_default_user_head_img)
                .error(R.drawable.ic_default_user_head_img)
                .into(iv);
    }

    public static void loadImgLocalWithRoundNoHead(Context ct, String path, final ImageView iv, Transformation<Bitmap>... transForms) {
        if (path == null) {
            path = "";
        }

        BitmapRequestBuilder<String, Bitmap> request = Glide.with(ct).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false);
        // An empty varargs array makes no transform call, so only transformations the caller
        // actually passes are applied.
        if (transForms.length > 0) {
            request = request.transform(transForms);
        }
        request.placeholder(R.drawable.icon_error_rectangle)
                .error(R.drawable.icon_error_rectangle)
                .into(iv);
    }

    /**
     * Resource-id overload of the method above; it has no null check because an int cannot be
     * null.
     */
    public static void loadImgLocalWithRoundNoHead(Context ct, int res, final ImageView iv, Transformation<Bitmap>... transForms) {

        BitmapRequestBuilder<Integer, Bitmap> request = Glide.with(ct).load(res).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false);
        if (transForms.length > 0) {
            request = request.transform(transForms);
        }
        request.placeholder(R.drawable.icon_error_rectangle)
                .error(R.drawable.icon_error_rectangle)
                .into(iv);
    }


    /**
     * Signed online load where the caller picks both drawables and the transformation. A null url
     * loads an empty string, as in the other online helpers.
     */
    public static void loadImgOnLineWithRound2(Context ct, String url, User user, final ImageView iv,
                                               int errorDrawable, int placeHolderDrawable, Transformation transForm) {
        Object glideUrl = (url == null) ? "" : new GlideUrl(SecuritySDK.getLoadUrl(user.id, user.loginname, url, AppConfig.DEFAULT_SIGN_FLAG),
                new LazyHeaders.Builder()
                        .addHeader("Cookie", SecuritySDK.getCookieStr())
                        .build()
        );
        Glide.with(ct).load(glideUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(transForm)
                .placeholder(placeHolderDrawable)
                .error(errorDrawable)
                .into(iv);
    }

    /**
     * Local counterpart of loadImgOnLineWithRound2; here the transformation comes before the two
     * drawable ids.
     */
    public static void loadImgLocalWithRound2(Context ct, String path, final ImageView iv, Transformation transForm,
                                              int errorDrawable, int placeHolderDrawable) {
        if (path == null) {
            path = "";
        }
        Glide.with(ct).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(transForm)
                .placeholder(placeHolderDrawable)
                .error(errorDrawable)
                .into(iv);
    }

}
