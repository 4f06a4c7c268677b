/*
 * Builds and starts Glide bitmap loads into an ImageView through a fluent builder. A process-wide
 * singleton holds a fallback Context, set by init, and a debug flag, set by setDebug. Each Builder
 * collects one request's source, cache key, headers, drawables, shape and callbacks, and into()
 * turns them into a single Glide request. Call init before any builder that skips with(), and
 * before any corner or circle transform, because both read the shared context. Options may be set
 * in any order, since only into() reads them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.lanlerio.util.LogUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideCircleTransform;

public class ImageLoaderUtils {
    /**
     * Eager singleton; init and setDebug write static fields, so every Builder sees the last
     * values set.
     */
    private static final ImageLoaderUtils sInstance = new ImageLoaderUtils();
    private static Context sContext;
    private static boolean sDEBUG;

    public static ImageLoaderUtils getInstance() {
        return sInstance;
    }

    public ImageLoaderUtils init(Context context) {
        sContext = context;
        return this;
    }

    public ImageLoaderUtils setDebug(boolean debug) {
        sDEBUG = debug;
        return this;
    }

    public Builder builder() {
        return new Builder();
    }

    public static class HeaderBuilder {
        /**
         * Public so that into() can build the headers directly from it; each HeaderBuilder gathers
         * the headers for one GlideUrl.
         */
        public LazyHeaders.Builder builder = new LazyHeaders.Builder();

        public static HeaderBuilder newInstance() {
            return new HeaderBuilder();
        }

        public HeaderBuilder addHeader(String key, String value) {
            // A null value is sent as an empty string, so addCookie(null) still adds a Cookie
            // header with no content.
            builder.addHeader(key, value == null ? "" : value);
            return this;
        }

        public HeaderBuilder addCookie(String value) {
            return addHeader("Cookie", value);
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Used both as the cache key of the header-bearing GlideUrl and as a request signature;
         * see into().
         */
        private String key;
        private int resSource;
        private String uriSource;
        private byte[] bytesSource;
        /**
         * Disk caching is on by default, and skipMemory defaults to false, so the memory cache is
         * used unless it is turned off.
         */
        private boolean cache = true, skipMemory;
        private int corner;
        private boolean circle = false;
        private HeaderBuilder headerBuilder;
        private int errorDrawable;
        private int placeHolderDrawable;
        private Callback successListener, errorListener;

        public Builder with(Context context) {
            this.context = context;
            return Builder.this;
        }

        public Builder corner(int corner) {
            this.corner = corner;
            return Builder.this;
        }

        public Builder errorDrawable(int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return Builder.this;
        }

        public Builder placeHolderDrawable(int placeHolderDrawable) {
            this.placeHolderDrawable = placeHolderDrawable;
            return Builder.this;
        }

        public Builder load(int resId) {
            this.resSource = resId;
            return Builder.this;
        }

        public Builder load(String url) {
            this.uriSource = url;
            return Builder.this;
        }

        public Builder load(byte[] bytes) {
            this.bytesSource = bytes;
            return Builder.this;
        }

        public Builder headers(HeaderBuilder headerBuilder) {
            this.headerBuilder = headerBuilder;
            return Builder.this;
        }

        public Builder key(String key) {
            this.key = key;
            return Builder.this;
        }

        public Builder cache(boolean cache) {
            this.cache = cache;
            return Builder.this;
        }

        public Builder skipMemory(boolean skipMemory) {
            this.skipMemory = skipMemory;
            return Builder.this;
        }

        public Builder circle(boolean circle) {
            this.circle = circle;
            return Builder.this;
        }

        public Builder errorListener(Callback errorListener) {
            this.errorListener = errorListener;
            return Builder.this;
        }

        public Builder successListener(Callback successListener) {
            this.successListener = successListener;
            return Builder.this;
        }

        /**
         * Picks the model in a fixed order: headers plus a non-empty URL give a GlideUrl, then a
         * non-empty byte array, then a positive resource id, and otherwise the URL string, which
         * may be null. For example, load(0) with load("a.png") and no headers loads "a.png", and
         * an empty byte array falls through to that last branch.
         */
        public void into(ImageView target) {
            BitmapRequestBuilder builder;
            // The builder's own context wins; without with(), the context from init is used.
            RequestManager manager = Glide.with(context == null ? sContext : context);
            if (headerBuilder != null && !TextUtils.isEmpty(uriSource)) {
                LogUtils.i("--------------加载图片地址： " + uriSource);
                builder = manager.load(new GlideUrl(uriSource, headerBuilder.builder.build()) {
                    @Override
                    public String getCacheKey() {
                        // A non-null key replaces the URL as the cache key Glide derives from this
                        // model. URLs that differ only in a query token then share one entry. An
                        // empty key still counts here, though the signature step below ignores it.
                        return key != null ? key : super.getCacheKey();
                    }
                }).asBitmap();
            } else if (bytesSource != null && (bytesSource.length > 0)) {
                builder = manager.load(bytesSource).asBitmap();
            } else {
                builder = manager.load(resSource > 0 ? resSource : uriSource).asBitmap();
            }
            // The signature keeps cache entries apart per key, so changing the key for the same
            // model forces a fresh load.
            if (!TextUtils.isEmpty(key))
                builder.signature(new StringSignature(key));
            builder.placeholder(placeHolderDrawable).error(errorDrawable).skipMemoryCache(skipMemory);
            // corner takes precedence: with corner 8 and circle true, the image is only rounded.
            // The last argument is the transformation's margin, here zero.
            if (corner > 0)
                builder.transform(new RoundedCornersTransformation(sContext, corner, 0));
            else if (circle)
                builder.transform(new GlideCircleTransform(sContext));
            // With cache false, no strategy is set here, so Glide's own default applies.
            if (cache) builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The listener is attached only when it has work to do: logging in debug mode, or a
            // callback to run.
            if (sDEBUG || successListener != null || errorListener != null) {
                builder.listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        LogUtils.e("-------------加载失败-----------" + (e != null ? e.getMessage() : null));
                        if (errorListener != null) errorListener.call();
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (isFromMemoryCache) LogUtils.i("-------------从内存缓存加载-----------");
                        else if (isFirstResource) LogUtils.i("-------------首次加载-----------");
                        if (successListener != null) successListener.call();
                        // Returning false lets Glide set the bitmap on the target as usual.
                        return false;
                    }
                });
            }
            builder.into(target);
        }
    }
}
