/*
 * Keeps the video views of a call keyed by user id and arranges them in a SingleVideoLayout. The
 * own view first fills the background with the info panel above it. When the other party's view
 * arrives, that view becomes the background, the own view goes to the front, and a click listener
 * on one of them swaps the two through exchange. init must run first because it creates the
 * family-member list and finds the info panel. Family members matched by login name supply round
 * avatar images for each holder.
 */
package com.lanlerio.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;

public class VideoViewManager {
    private static final String TAG = VideoViewManager.class.getSimpleName();
    /**
     * One holder per user id; a second setVideoView with the same id replaces the stored holder.
     */
    private HashMap<String, ViewHolder> connectContainer = new HashMap<>();
    private User mUser;
    private String mUserId;
    /**
     * Id of the most recent non-self view; exchange and setBabyInfo look the remote holder up by
     * it.
     */
    private String babyUserId;
    private RelativeLayout infoLayout;
    private SingleVideoLayout videoLayout;
    /**
     * False while the own view is in front and the remote view in the background; true after
     * exchange swapped them. Only exchange changes it.
     */
    private boolean isChange;
    private ArrayList<FamilyMemberEntry> familyMembers;
    private Context context;


    /**
     * Must be called before setFamilyMembers, because familyMembers is only created here and
     * addAll would otherwise hit null.
     */
    public void init(Context context, SingleVideoLayout layout, User user) {
        this.context = context;
        this.mUser = user;
        familyMembers = new ArrayList<>();
        videoLayout = layout;
        this.infoLayout = (RelativeLayout) layout.findViewById(R.id.video_chat_act_single_chat_info_container);
    }

    /**
     * 只有有效的userId和view才会被加入
     * 如果该view是自己,则添加到背景.否则对方的添加到背景,自己的移到前景
     */
    public void setVideoView(boolean isSelf, String userId, String userName, View view) {

        if (TextUtils.isEmpty(userId) || view == null) {
            return;
        }

        // The holder is stored before the layout checks, so the id is tracked even when the layout
        // fields are still null.
        ViewHolder viewHolder = new ViewHolder(isSelf, userName, view);
        connectContainer.put(userId, viewHolder);
        //如果是自己,添加到背景
        if (isSelf) {
            mUserId = userId;

            if (infoLayout != null && videoLayout != null) {

                // The own view fills the background and the info panel is raised above it, so the
                // info stays visible until the other party's video shows up.
                videoLayout.setInfoHolder(infoLayout);
                videoLayout.setBgHolder(viewHolder.videoView);

                videoLayout.bringChildToFront(infoLayout);
                videoLayout.requestLayout();
                videoLayout.invalidate();

            }
        } else {
            //添加到图层上
            babyUserId = userId;

            if (infoLayout != null) {
                // The other party's video now covers the background, so the info panel is hidden.
                infoLayout.setVisibility(View.INVISIBLE);
            }

            //前景显示自己的画面,背景显示对方的画面.
            ViewHolder selfViewHolder = connectContainer.get(mUserId);
            // Requires the own view to be registered first; if it is not, the lookup returns null
            // and the remote view stays only in the map without being placed.
            if (selfViewHolder != null && videoLayout != null) {
                // The own view is detached before it is handed to setFrontHolder, then raised
                // above the remote background with bringChildToFront.
                videoLayout.removeView(selfViewHolder.videoView);
                this.videoLayout.setFrontHolder(selfViewHolder.videoView);

                this.videoLayout.setBgHolder(viewHolder.videoView);

                videoLayout.bringChildToFront(selfViewHolder.videoView);

                videoLayout.requestLayout();
                videoLayout.invalidate();

                //互换自己和对方
                viewHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchange();
                    }
                });
            }

        }
    }

    /**
     * Appends, so repeated calls accumulate entries; with duplicate login names the earliest entry
     * wins in getFamilyMemberEntry.
     */
    public void setFamilyMembers(List<FamilyMemberEntry> memberEntries) {
        this.familyMembers.addAll(memberEntries);
        notifyDataChange();
    }

    /**
     * Gives every holder the family member whose login_name equals its userName, which loads that
     * member's round avatar; holders without a match keep their previous bean, and an empty list
     * does nothing.
     */
    public void notifyDataChange() {
        if (familyMembers != null && familyMembers.size() > 0) {


            Iterator<String> it = connectContainer.keySet().iterator();

            while (it.hasNext()) {
                ViewHolder viewHolder = connectContainer.get(it.next());
                if (viewHolder != null) {
                    FamilyMemberEntry memberEntry = getFamilyMemberEntry(viewHolder.userName);
                    if (memberEntry != null) {
                        viewHolder.setBean(memberEntry);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first match, or null for an empty name or no match.
     */
    private FamilyMemberEntry getFamilyMemberEntry(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            for (FamilyMemberEntry e : familyMembers) {
                if (e != null && userName.equals(e.login_name)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Toggles the two views between front and background. From isChange false it goes to the else
     * branch: the remote view moves to the front and the own view to the background, and the next
     * call reverses this. isChange flips even when a holder is missing and nothing moves.
     */
    private void exchange() {
        //说明已经切换了
        if (isChange) {
            isChange = false;
            ViewHolder babyViewHolder = connectContainer.get(babyUserId);
            ViewHolder selfViewHolder = connectContainer.get(mUserId);
            if (babyViewHolder != null && babyViewHolder.videoView != null && selfViewHolder != null && selfViewHolder.videoView != null) {
                // Both views are detached before being reassigned, so neither keeps its old
                // position.
                videoLayout.removeView(babyViewHolder.videoView);
                videoLayout.removeView(selfViewHolder.videoView);
                this.videoLayout.setFrontHolder(selfViewHolder.videoView);

                this.videoLayout.setBgHolder(babyViewHolder.videoView);

                //宝贝的显示到底层
                videoLayout.bringChildToFront(selfViewHolder.videoView);
                videoLayout.requestLayout();
                videoLayout.invalidate();

                // The listener moves to the other view, so only one of the two triggers the next
                // swap.
                babyViewHolder.videoView.setOnClickListener(null);
                //互换自己和对方
                selfViewHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchange();
                    }
                });
            }
        } else {
            isChange = true;
            ViewHolder babyViewHolder = connectContainer.get(babyUserId);
            ViewHolder selfViewHolder = connectContainer.get(mUserId);
            if (babyViewHolder != null && babyViewHolder.videoView != null && selfViewHolder != null && selfViewHolder.videoView != null) {
                videoLayout.removeView(babyViewHolder.videoView);
                videoLayout.removeView(selfViewHolder.videoView);
                this.videoLayout.setFrontHolder(babyViewHolder.videoView);
                this.videoLayout.setBgHolder(selfViewHolder.videoView);

                //自己的显示到底层
                videoLayout.bringChildToFront(babyViewHolder.videoView);
                videoLayout.requestLayout();
                videoLayout.invalidate();

                selfViewHolder.videoView.setOnClickListener(null);
                //互换自己和对方
                babyViewHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchange();
                    }
                });
            }
        }
    }

    public void hideBabyInfo() {
        if (infoLayout != null) {
            infoLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setBabyInfo(BabyInfo babyInfo, Device device) {
        // infoLayout is used here before any null check, so init must have found the info
        // container.
        ImageView ivHead = (ImageView) infoLayout.findViewById(R.id.video_chat_act_single_chat_iv_ic_head);
        if (ivHead != null && babyInfo != null && device != null) {
            // The avatar URL is built from the device's did and the stored path. A null path
            // leaves the URL null.
            String path = babyInfo.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), device.did, babyInfo.path) : null;
            // Cache key is the id followed by upload_time. For example, id 7 with upload_time
            // "123" gives "7123", and a null upload_time gives "7", so a new upload changes the
            // key.
            String signKey = babyInfo.id + (babyInfo.upload_time != null ? babyInfo.upload_time : "");
            ImageLoaderUtils.getInstance().builder().load(path).key(signKey)
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .placeHolderDrawable(R.drawable.ic_default_headimg).errorDrawable(R.drawable.ic_default_headimg)
                    .into(ivHead);
            // The same avatar is also loaded into the remote holder's image view when the remote
            // view is registered.
            ViewHolder viewHolder = connectContainer.get(babyUserId);
            if (viewHolder != null) {
                ImageLoaderUtils.getInstance().builder().load(path).key(signKey)
                        .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                        .placeHolderDrawable(R.drawable.ic_default_headimg).errorDrawable(R.drawable.ic_default_headimg)
                        .into(viewHolder.ivHeadPortrait);
            }
        }
        TextView tvBabyName = (TextView) infoLayout.findViewById(R.id.video_chat_act_single_chat_tv_baby_name);
        // The name comes from the device nickname and is set even when babyInfo is null.
        if (tvBabyName != null && device != null) {
            tvBabyName.setText(device.nickname);
        }
        if (infoLayout != null) {
            infoLayout.bringToFront();
        }
    }

    public void openCamera(String userId) {

    }

    public void closeCamera(String userId) {


    }

    /**
     * 移除视频view
     */
    public void removeVideoView(String userId) {
        // An unknown id does nothing; mUserId and babyUserId are not cleared.
        ViewHolder viewHolder = connectContainer.get(userId);
        if (viewHolder != null) {
            videoLayout.removeView(viewHolder.videoView);
            connectContainer.remove(userId);
        }
    }

    /**
     * 获取当前视频集合大小
     */
    public int getSize() {
        // connectContainer is created at declaration and never reassigned in this class.
        if (connectContainer != null) {
            return connectContainer.size();
        } else return 0;
    }

    /**
     * Inner (non-static) class because it reads the outer context and mUser.
     */
    public class ViewHolder {

        boolean isSelf;

        View videoView;

        String userName;

        FamilyMemberEntry bean;

        ImageView ivHeadPortrait;

        public ViewHolder(boolean isSelf, String userName, View videoView) {
            this.isSelf = isSelf;
            this.videoView = videoView;
            this.userName = userName;
            // Uses the outer context, which is null until init has run.
            this.ivHeadPortrait = new ImageView(context);
        }

        public void setBean(FamilyMemberEntry memberEntry) {
            this.bean = memberEntry;
            setIvHeadPortrait(memberEntry);
        }

        private void setIvHeadPortrait(FamilyMemberEntry memberEntry) {
            // Without a user set, no avatar is loaded.
            if (memberEntry != null && mUser != null) {
                ImageUtils.loadImgOnLineWithRound(context, memberEntry.path, mUser, this.ivHeadPortrait, new CropCircleTransformation(context));
            }
        }

        public void openVideoView() {

        }


        public void closeVideoView() {

        }
    }
}
