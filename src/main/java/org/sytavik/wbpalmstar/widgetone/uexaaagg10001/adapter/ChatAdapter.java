/*
 * Binds chat messages to RecyclerView rows for a device chat screen. Each row uses a left or right
 * bubble layout and gets a date header, sender name and avatar, send status, and one of three
 * bodies: text, a picture sized to its aspect ratio, or a voice clip with a length label and
 * proportional width. Everything that depends on the hosting screen comes through the ChatListener
 * given to the constructor: who the local user is, names, avatar URLs, and which row is playing
 * audio. Images load through Glide and an ImageLoaderUtils builder. A separate helper fetches a
 * device's portrait record in the background and posts a download request over RxBus when only a
 * remote copy exists.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ChatEntity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rows are recycled by the RecyclerView, so convert sets visibility, text and animation state on
 * each bind instead of relying on what the inflated layout started with.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatEntity, BaseViewHolder> {
    /**
     * Last portrait record delivered by refreshHeadImg; it stays null until that query completes,
     * and it becomes null again when no record matches the device.
     */
    BabyInfo babyInfo;

    private Context context;
    private ChatListener listener;
    /**
     * Formats the date header with the pattern from the date_hm_format2 string resource in the
     * default locale.
     */
    private SimpleDateFormat format;

    /**
     * Glide request manager bound to the constructor's context, reused for every picture message.
     */
    private RequestManager mRequestManager;
    /**
     * Created with radius 16 and margin 0 in the constructor, and applied only to picture
     * messages.
     */
    private Transformation transform;//CropTransformation :截取图片  RoundedCornersTransformation:圆角

    public ChatAdapter(Context context, List<ChatEntity> mList,
                       ChatListener listener) {
        // The adapter keeps this list as mData, which convert reads to find the previous message
        // for the date header.
        super(mList);
        this.context = context;
        this.listener = listener;
        // Registers the two row layouts; each entity's item type (LEFT or RIGHT) picks which one
        // its row inflates.
        addItemType(ChatEntity.LEFT, R.layout.device_item_chat_left);
        addItemType(ChatEntity.RIGHT, R.layout.device_item_chat_right);

        format = new SimpleDateFormat(context.getString(R.string.date_hm_format2), Locale.getDefault());
        mRequestManager = Glide.with(context);
        transform = new RoundedCornersTransformation(context, 16, 0);
    }

    /**
     * Looks up the device's portrait record by did on the io scheduler and handles the result on
     * the main thread. If the record has a remote path but no local file, it posts a CODE_DOWNLOAD
     * BabyInfoEvent carrying the device and record. Then it loads the local path, or an empty
     * string when there is no record, cropped to a circle, with the default head drawable as
     * placeholder and error image.
     */
    private void refreshHeadImg(final Device device, final ImageView imageView) {
        Observable.just(device).map(new Func1<Device, BabyInfo>() {
            @Override
            public BabyInfo call(Device device) {
                return new BabyInfoModule().queryByDid(device.did);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo info) {
                        super.onNext(info);
                        ChatAdapter.this.babyInfo = info;
                        if (info != null && !TextUtils.isEmpty(info.path)
                                && TextUtils.isEmpty(info.local)) {
                            //获取远端肖像
                            BabyInfoEvent event = new BabyInfoEvent();
                            event.code = BabyInfoEvent.CODE_DOWNLOAD;
                            event.device = device;
                            event.obj = info;
                            RxBus.getInstance().post(event);
                        }
                        Glide.with(mContext)
                                .load(info != null ? info.local : "")
                                .bitmapTransform(new CropCircleTransformation(mContext))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.ic_old_head_img)
                                .error(R.drawable.ic_old_head_img)
                                .into(imageView);
                    }
                });



    }

    /**
     * Suppresses the deprecation warning for the pre-Jelly Bean removeGlobalOnLayoutListener call
     * in the voice branch.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void convert(BaseViewHolder helper, ChatEntity entity) {
        final ChatMessage message = entity.message;
        int pos = helper.getAdapterPosition();
        // A holder with no adapter position (-1) is not bound to a row, and pos is needed below to
        // index the previous message, so binding stops here.
        if (pos == -1) {
            return;
        }
        boolean showDate;

        if (pos > 0) {
            // Relies on adapter positions lining up with indices in mData; the first row always
            // shows its date.
            ChatMessage preMsg = mData.get(pos - 1).message;

            // The header appears when this message is more than two minutes (120000 ms) from the
            // previous one, in either direction; e.g. messages 90 s apart share a header, while
            // 180000 ms apart gets a new one.
            showDate = Math.abs(preMsg.date.getTime() - message.date.getTime()) > 2 * 60 * 1000;
        } else {
            showDate = true;
        }
        // reload and container clicks, and container long clicks, are routed to the adapter's item
        // child click and long-click listeners.
        helper.addOnClickListener(R.id.reload)
                .addOnClickListener(R.id.container)
                .addOnLongClickListener(R.id.container);
        // Set on every bind so a recycled row that showed a date hides it when this message
        // doesn't need one.
        helper.setVisible(R.id.date, showDate);
        if (showDate) {
            // The stored date is converted to the current time zone before formatting.
            helper.setText(R.id.date, format.format(DateUtils.trans2CurrentTimeZoneDate(message.date)));
        }
        final ImageView headImg = helper.getView(R.id.head_img);
        final ImageView img = helper.getView(R.id.img);
        // A message counts as the local user's when its from field equals the listener's self tag;
        // otherwise the name and avatar come from the listener's per-message lookups.
        if (message.from.equals(listener.getSelfTag())) {
            Log.e("ischildModel", listener.getCurrentDevice().nickname);
            helper.setText(R.id.tv_name, listener.getSelfNickName());
            User user = listener.getUser();
            if (user != null) {
                // The URL combines the default server URL, the current device's did from the app,
                // and the user's path. The cache key is the user id plus upload_time, or the id
                // alone when upload_time is null, so a new upload produces a different key.
                ImageLoaderUtils.getInstance().builder()
                        .load(SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), ((BaseActivity) mContext).getApp().getCurrentDevice().did, user.path)).cache(true)
                        .key(user.id + ((null != user.upload_time) ? user.upload_time : ""))
                        .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                        .skipMemory(false)
                        .circle(true)
                        .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                        .errorDrawable(R.drawable.ic_default_user_head_img)
                        .into(headImg);
            }

        } else {
            helper.setText(R.id.tv_name, listener.getOtherNickname(message));

            // Both the URL and the cache key for another sender's avatar come from the listener,
            // and the request carries the SDK cookie like the self avatar does.
            ImageLoaderUtils.getInstance().builder()
                    .load(listener.getOtherHeadImg(message)).key(listener.getOtherHeadImgKey(message))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .cache(true)
                    .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                    .errorDrawable(R.drawable.ic_default_user_head_img)
                    .into(headImg);
        }
        // getView returns null when the inflated layout has no unread view, so the flag is applied
        // only where one exists.
        if (helper.getView(R.id.unread) != null) {
            helper.setVisible(R.id.unread, message.isUnRead);
        }

        ImageView reload = helper.getView(R.id.reload);
        final ImageView play = (ImageView) helper.getView(R.id.play);
        // Clearing first stops a rotation left on a recycled row that was showing an uploading
        // message.
        reload.clearAnimation();
        play.clearAnimation();
        // Uploading shows a rotating image, failure shows a different static image on the same
        // clickable reload view, and any other status hides it.
        if (message.status == ChatMessage.STATUS_UPLOADING) {
            reload.setVisibility(View.VISIBLE);
            reload.setImageResource(R.drawable.euc);
            reload.setAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.anim_rotate));
            reload.getAnimation().start();
        } else if (message.status == ChatMessage.STATUS_FAILED) {
            reload.setVisibility(View.VISIBLE);
            reload.setImageResource(R.drawable.goh);
        } else {
            reload.setVisibility(View.GONE);
        }

        final View container = helper.getView(R.id.container);

        // Each branch sets all four body views because a recycled row may still show another
        // message kind's views; -2 is LayoutParams.WRAP_CONTENT, so the bubble fits its text or
        // picture.
        if (message.flag == ChatMessage.FLAG.TEXT) {
            helper.setVisible(R.id.length, false);
            helper.setVisible(R.id.play, false);
            helper.setVisible(R.id.img, false);
            helper.setVisible(R.id.content, true);
            container.getLayoutParams().width = -2;
            helper.setText(R.id.content, message.content);
        } else if (message.flag == ChatMessage.FLAG.PICTURE) {
            helper.setVisible(R.id.length, false);
            helper.setVisible(R.id.play, false);
            helper.setVisible(R.id.content, false);
            helper.setVisible(R.id.img, true);
            container.getLayoutParams().width = -2;
            // Pictures load as bitmaps from the message content with the rounded-corner transform,
            // and a custom target sizes the view from the result before showing it.
            mRequestManager.load(message.content).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().error(R.drawable.aio_image_fail_round).transform(transform).dontAnimate().into(new BitmapImageViewTarget(img) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The longer side gets device_max_chat_img_width and the other side keeps the
                    // ratio with integer math. E.g. with that width W, an 800x600 bitmap becomes W
                    // by W*600/800. A 600x800 or square bitmap takes the else branch with height
                    // W.
                    ViewGroup.LayoutParams params = img.getLayoutParams();
                    if (resource != null) {//图片加载成功
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        if (bitmapWidth > bitmapHeight) {
                            params.width = context.getResources().getDimensionPixelOffset(R.dimen.device_max_chat_img_width);
                            params.height = params.width * bitmapHeight / bitmapWidth;
                        } else {
                            params.height = context.getResources().getDimensionPixelOffset(R.dimen.device_max_chat_img_width);
                            params.width = params.height * bitmapWidth / bitmapHeight;
                        }
                        img.setImageDrawable(new BitmapDrawable(context.getResources(), resource));
                    } else {
                        // A null resource is handled like a failure: the view becomes a min-size
                        // square with the failure drawable.
                        params.width = context.getResources().getDimensionPixelOffset(R.dimen.device_min_chat_img_width);
                        params.height = context.getResources().getDimensionPixelOffset(R.dimen.device_min_chat_img_width);
                        img.setImageResource(R.drawable.aio_image_fail_round);
                    }
                    img.setLayoutParams(params);

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure the view becomes a device_min_chat_img_width square showing the
                    // failure drawable, the same as the null-resource case.
                    ViewGroup.LayoutParams params = img.getLayoutParams();
                    params.width = context.getResources().getDimensionPixelOffset(R.dimen.device_min_chat_img_width);
                    params.height = context.getResources().getDimensionPixelOffset(R.dimen.device_min_chat_img_width);
                    img.setImageResource(R.drawable.aio_image_fail_round);
                    img.setLayoutParams(params);
                }
            });

        } else {
            helper.setVisible(R.id.content, false);
            helper.setVisible(R.id.img, false);
            helper.setVisible(R.id.length, true);
            helper.setVisible(R.id.play, true);
            // Waits for the play view's next layout, then rewinds its AnimationDrawable background
            // to frame 0. It restarts the animation only when the listener reports this row's
            // position as the one playing (-1 means none). The listener removes itself after one
            // run so later layouts don't reset the animation, using the API 16 method where
            // available.
            play.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    AnimationDrawable drawable = (AnimationDrawable) play
                            .getBackground();
                    if (drawable != null) {
                        drawable.stop();
                        drawable.selectDrawable(0);
                        if (listener.getCurrentPlayPosition() != -1) {
                            if (listener.getCurrentPlayPosition() == helper.getAdapterPosition()) {
                                drawable.start();
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        play.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        play.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });
            // Caps the length at 15000 ms and writes it back into the message, so the label and
            // width never go past 15 seconds.
            message.length = Math.min(message.length, 15 * 1000L);
            // Seconds are truncated, and anything under one second shows as 1; e.g. 7400 ms gives
            // 7, and 600 ms gives 1.
            int time = (int) (message.length / 1000f);
            if (time == 0)
                time = 1;
            helper.setText(R.id.length, String.format(Locale.getDefault(), "%d''", time));
            int max = context.getResources().getDimensionPixelSize(R.dimen.device_chat_voice_max_length);
            int min = context.getResources().getDimensionPixelSize(R.dimen.device_chat_voice_min_length);
            // Clips longer than 2 seconds get width min + (max-min)/15 * seconds, reaching max at
            // 15 s; e.g. with min 60 and max 210 px, a 7 s clip is 60 + 10*7 = 130 px. Clips of 1
            // or 2 seconds stay at min.
            if (time > 2) {
                container.getLayoutParams().width = (int) ((max - min) / 15f * time + min);
            } else {
                container.getLayoutParams().width = min;
            }
        }
    }

    /**
     * Host-supplied callbacks that say who the local user is, how to name and picture other
     * senders, which device is current, and which row is playing audio.
     */
    public interface ChatListener {
        Device getCurrentDevice();

        String getSelfHeadImg();

        String getSelfTag();

        String getSelfNickName();

        User getUser();

        String getOtherHeadImg(ChatMessage message);

        String getOtherNickname(ChatMessage message);

        String getOtherHeadImgKey(ChatMessage message);

        int getCurrentPlayPosition();
    }
}
