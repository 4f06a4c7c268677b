package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures whose paths are relative to an image host.
 */
public class ImageLoaderX extends ImageLoader {
    private String mHost = "";

    public void setImageHost(String host) {
        mHost = host == null ? "" : host;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(mHost + path).into(imageView);
    }
}
