/*
 * Plays call sounds through a single MediaPlayer: a looping dial clip while calling or answering,
 * and a one-shot hang-up clip with a completion callback. Each new sound releases the previous
 * player first. The system default ringtone is fetched when the object is built and is stopped or
 * dropped by stop and close.
 */
package com.lanlerio.im;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.mirovan.guanailiao.R;

public class MediaManager {

    /**
     * Only these two values start a sound in player; any other byte does nothing.
     */
    public static final byte TYPE_ANSWER = 22;
    public static final byte TYPE_CALLING = 21;

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private Ringtone ringtone;

    public MediaManager(Context context){
        this.mContext = context;

        ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * Both types play the same looping sound_dial clip. MediaPlayer.create returns null when it
     * cannot load the clip, which would make the next line throw.
     */
    public void player(byte type){
        if(type == TYPE_CALLING){
            // Each call releases any previous player before creating a new one in mMediaPlayer.
            releaseMediaPlayer();
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.sound_dial);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }else if(type == TYPE_ANSWER){
            releaseMediaPlayer();
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.sound_dial);
            // 设置为循环播放
            mMediaPlayer.setLooping(true);
            // 开始播放
            mMediaPlayer.start();
        }
    }

    public void setVolume(float volume){
    }

    /**
     * Stops playback but keeps the player allocated; close also releases it. A stopped player is
     * not restarted here, since player creates a new one each time.
     */
    public void stop(){
        if(ringtone != null && ringtone.isPlaying()){
            ringtone.stop();
        }
       if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
           mMediaPlayer.stop(); // 停止播放
       }
    }

    private void finish(){
        stop();
    }

    private void releaseMediaPlayer(){
        if(mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void close(){
        stop();
        releaseMediaPlayer();

        if(ringtone != null){
            ringtone = null;
        }
    }

    /**
     * 播放挂断语音
     * @param onCompletionListener
     */
    public void playFinishSound(MediaPlayer.OnCompletionListener onCompletionListener){
        // No looping is set, so the clip plays once and then the listener runs.
        releaseMediaPlayer();
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.sound_hand_off);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.start();
    }
}
