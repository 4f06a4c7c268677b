/*
 * Callbacks for a video tile manager, each keyed by user id: adding a local or remote video view,
 * closing, reopening and removing it, marking who is speaking, setting the family member list, and
 * clearing everything.
 */
package com.lanlerio.im.base;

import android.view.View;

import com.lanlerio.model.entity.FamilyMemberEntry;

import java.util.List;

public interface IVideoViewManager {
    void onAddVideoView(boolean local,String userId, String userName, View videoView);

    void onCloseVideoView(String userId);

    void onOpenVideoView(String userId);

    void onRemoveVideoView(String userId);

    void onSpeaking(String userId);

    void onNoneSpeaking(String userId);

    void setFamilyMembers(List<FamilyMemberEntry> familyMemberList);

    void clear();
}
