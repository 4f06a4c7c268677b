/*
 * Builds one holder per user when a video arrives, attaching a circular avatar found by matching
 * the user name to a family member's login_name. setFamilyMembers appends to the member list and
 * rebinds avatars for holders already present, so members may arrive before or after the videos.
 * Closing a user's video swaps its view in videoViewLayout for the avatar, opening swaps it back,
 * and removing drops both. Tapping a video toggles the layout's zoom on that view. Every method
 * here uses the fields set by init without a null check on familyMembers or context, so calling
 * them before init fails with a NullPointerException.
 */
package com.lanlerio.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlerio.im.base.IVideoViewManager;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;

/**
 * Keeps one ViewHolder per video, keyed by userId, and swaps each slot between its video and
 * its avatar. init must run before any other call, because it creates familyMembers and sets the
 * layout and context the holders use.
 */
public class GroupVideoViewManger implements IVideoViewManager {

    //每个item的容器
    public class ViewHolder {

        //视频
        View videoView;
        //是否本地视频
        boolean isSelf;
        //用户名
        String userName;
        //头像
        ImageView ivHeadPortrait;
        //当前视频是否被放大
        boolean isZoomIn;

        /**
         * Family member matched to userName, or null when none matched; used only to load the
         * avatar.
         */
        FamilyMemberEntry bean;
        View.OnClickListener listener;

        public ViewHolder(boolean isSelf, View videoView, String userName) {
            this.isSelf = isSelf;
            this.videoView = videoView;
            this.userName = userName;
            this.ivHeadPortrait = new ImageView(context);
            // Reads the LayoutParams object of videoViewLayout itself, so the holder cannot be
            // built before init has set the layout.
            ViewGroup.LayoutParams lp = videoViewLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivHeadPortrait.setLayoutParams(lp);

            // The first tap makes this video the layout's zoomed view and brings it to the top of
            // the drawing order; the next tap on the same video clears the zoom.
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isZoomIn) {
                        isZoomIn = false;
                        videoViewLayout.clearZoomIn();
                    } else {
                        isZoomIn = true;
                        videoViewLayout.setZoomInView(ViewHolder.this.videoView);
                        videoViewLayout.bringChildToFront(ViewHolder.this.videoView);
                    }
                    // requestLayout makes the layout measure again with the new zoom state, and
                    // postInvalidate redraws it.
                    videoViewLayout.requestLayout();
                    videoViewLayout.postInvalidate();
                }
            };

            videoView.setOnClickListener(listener);
        }

        /**
         * Clears the layout's zoom only when this holder set it; it runs before a video is swapped
         * out so the layout is not left zoomed on a detached view.
         */
        public void resetView() {
            if (isZoomIn) {
                isZoomIn = false;
                videoViewLayout.clearZoomIn();
            }
        }

        public void closeVideoView() {
        }

        public void openVideoView() {

        }

        public void setBean(FamilyMemberEntry bean) {
            this.bean = bean;
            setIvHeadPortrait(bean);
        }

        /**
         * With a null item or no user, nothing is loaded and the avatar keeps its current image,
         * which is blank for a new holder.
         */
        private void setIvHeadPortrait(FamilyMemberEntry item) {
            if (item != null && mUser != null) {
                //设置头像
                ImageUtils.loadImgOnLineWithRound(context, item.path, mUser,
                        ivHeadPortrait, new CropCircleTransformation(context));
            }
        }
    }

    private Context context;

    private VideoViewLayout videoViewLayout;

    private List<FamilyMemberEntry> familyMembers;

    private User mUser;

    /**
     * Keyed by userId; a second add for the same userId replaces the map entry, but the earlier
     * holder's video stays in the layout.
     */
    private HashMap<String, ViewHolder> viewContainer = new HashMap<>();

    public void init(Context context, VideoViewLayout videoViewLayout, User user) {
        this.context = context;
        this.mUser = user;
        this.videoViewLayout = videoViewLayout;
        this.familyMembers = new ArrayList<>();
    }

    @Override
    public void onAddVideoView(boolean isSelf, String userId, String userName, View videoView) {
        // An empty userId or a null view is ignored.
        if (TextUtils.isEmpty(userId) || videoView == null) {
            return;
        }

        // If the member list is still empty, the holder gets a null bean and picks up its avatar
        // later through notifyDataChange.
        FamilyMemberEntry item = getFamilyMemberEntry(userName);
        ViewHolder holder = new ViewHolder(isSelf, videoView, userName);
        holder.setBean(item);
        viewContainer.put(userId, holder);

        if (videoViewLayout == null) {
            LogUtils.e("GroupVideoViewManger 未初始化！");
            return;
        }

        videoViewLayout.addView(holder.videoView);
        videoViewLayout.requestLayout();
    }

    @Override
    public void setFamilyMembers(List<FamilyMemberEntry> members) {
        // Appends rather than replaces, so passing the same list twice doubles the entries;
        // lookups still return the first match.
        familyMembers.addAll(members);
        notifyDataChange();
    }

    public void notifyDataChange() {
        // Holders with no matching member keep their current bean rather than being reset to null.
        if (familyMembers != null
                && familyMembers.size() > 0) {
            for (String userId : viewContainer.keySet()) {
                ViewHolder holder = viewContainer.get(userId);
                if (holder != null) {
                    FamilyMemberEntry item = getFamilyMemberEntry(holder.userName);
                    if (item != null) {
                        holder.setBean(item);
                    }
                }
            }
        }
    }

    /**
     * 移除远程视频
     */
    @Override
    public void onRemoveVideoView(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // An unknown userId is a no-op.
        if (!viewContainer.containsKey(userId)) {
            return;
        }

        ViewHolder holder = viewContainer.get(userId);
        if (holder != null && videoViewLayout != null) {
            // Clears the zoom whichever view held it, then removes both the video and the avatar,
            // because either one may be attached depending on the last close or open call.
            videoViewLayout.clearZoomIn();
            videoViewLayout.removeView(holder.videoView);
            videoViewLayout.removeView(holder.ivHeadPortrait);
        }
        viewContainer.remove(userId);
    }

    /**
     * Linear scan returning the first entry whose login_name equals userName; an empty name or no
     * match gives null.
     */
    private FamilyMemberEntry getFamilyMemberEntry(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            for (FamilyMemberEntry familyMember : familyMembers) {
                if (familyMember != null
                        && userName.equals(familyMember.login_name)) {
                    return familyMember;
                }
            }
        }
        return null;
    }

    @Override
    public void onSpeaking(String userId) {
        if (viewContainer.containsKey(userId)) {
        }
    }

    @Override
    public void onNoneSpeaking(String userId) {
        if (viewContainer.containsKey(userId)) {
        }
    }

    @Override
    public void onCloseVideoView(String userId) {
        // Unknown userIds are ignored; calling close twice in a row adds the same avatar view
        // twice, which Android rejects because it already has a parent, so close and open must
        // alternate.
        ViewHolder holder = viewContainer.get(userId);
        if (holder != null) {
            holder.resetView();
            videoViewLayout.removeView(holder.videoView);
            videoViewLayout.addView(holder.ivHeadPortrait);
        }
    }

    @Override
    public void onOpenVideoView(String userId) {
        // Reverses onCloseVideoView, with the same rule that open and close must alternate.
        ViewHolder holder = viewContainer.get(userId);
        if (holder != null) {
            holder.resetView();
            videoViewLayout.removeView(holder.ivHeadPortrait);
            videoViewLayout.addView(holder.videoView);
        }
    }

    /**
     * Counts every tracked user, including those whose video is closed and who show only an
     * avatar.
     */
    public int getSize() {
        if (viewContainer != null) {
            return viewContainer.size();
        }
        return 0;
    }

    @Override
    public void clear() {
        // The member list is emptied but not nulled, so setFamilyMembers still works after clear
        // without another init.
        if (videoViewLayout != null) {
            videoViewLayout.removeAllViews();
        }
        if (viewContainer != null) {
            viewContainer.clear();
        }

        if (familyMembers != null) {
            familyMembers.clear();
        }
    }
}
