/*
 * Wraps one MediaPlayer for streaming audio tracks, holds audio focus, reports buffering and
 * progress to an optional PlayerListener, and records per-album play counts and listening time
 * through PlayCountModule on an IO thread. playUrl loads a URL with a blocking prepare, and
 * onPrepared starts playback; a once-per-second timer feeds progress through a Handler. When a
 * track ends and no listener is attached, playback advances through the track list or history list
 * held on the shared AQSHApplication.player instance, wrapping to the start. Listening time is
 * measured from startPlayTime, which play and playUrl set and pause clears.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlerio.model.entity.AudioPlayerHistoryEntry;
import com.lanlerio.model.entity.PlayCountEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.VideoEntry;
import com.lanlerio.model.module.PlayCountModule;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer; // 媒体播放器
    public int duration;
    private MyOnAudioFocusChangeListener mListener;

    /**
     * Started in each constructor; ticks every 1000 ms from the moment the Player is created.
     */
    private Timer mTimer = new Timer();
    private AudioManager mAm;
    /**
     * Set when a focus loss paused playback, so that only that pause is undone when focus comes
     * back.
     */
    private boolean mResumeAfterOther = false;
    private Context mContext;

    public ArrayList<VideoEntry> mAudioList;//播放单曲时传递的列表
    public ArrayList<AudioPlayerHistoryEntry> mAudiohistoryList;//播放历史时传递的列表
    /**
     * Index into mAudiohistoryList when isPlayHistory is true, otherwise into mAudioList.
     */
    public int mPlayerPosition;
    /**
     * Guards playUrl against a second load while one is in progress; cleared in onPrepared or when
     * loading fails.
     */
    private boolean haveStart;
    public boolean isPlayHistory;

    public String picUrl;
    public String name;
    public String playerUrl;
    public boolean playerError;
    /**
     * Start of the current timed listening span in epoch ms; 0 means no span is open, so nothing
     * is saved for it.
     */
    public long startPlayTime;

    /**
     * 0 means no album, which skips both play-count and play-time saving.
     */
    private int mAlbumId; //记录正在播放的音频ablumid
    private PlayerListener playerListener;

    public Player(PlayerListener playerListener, Context context) {
        this.playerListener = playerListener;
        this.mContext = context;
        initMediaPlayer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public Player(Context context) {
        this.mContext = context;
        initMediaPlayer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void initMediaPlayer() {
        LogUtils.i("初始化mediaplayer");
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mListener = new MyOnAudioFocusChangeListener();
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        // Completion is handled by this listener: with a PlayerListener attached it only reports
        // playComplete, otherwise it advances to the next track unless the last load failed.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.log("播放完毕");
                if (playerListener != null) {
                    if (AQSHApplication.player != null) {
                        playerListener.playComplete();
                    }
                } else {
                    if (!playerError) {
                        playNext();
                    }
                }
            }
        });
    }


    public void setSeekBar(PlayerListener seekBar) {
        playerListener = seekBar;

    }

    /**
     *  清除监听
     */
    public void clearListener() {
        playerListener = null;
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Focus is requested after starting so that another app taking focus can pause this
            // player.
            mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Opens a new listening span for the next pause or track change to measure.
            startPlayTime = System.currentTimeMillis();
        }
    }

    public boolean isPlay() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void playUrl(String playerUrl, String picUrl, String name, int albumid) {
        playerError = false;
        // A load is already running; the new request is dropped, not queued.
        if(haveStart){
            LogUtils.i("haveStart="+haveStart);
            return;
        }
        haveStart = true;
        LogUtils.i("播放时间：albumid="+mAlbumId+",startPlaytime="+startPlayTime);
        // Closes the previous album's span before switching; for example a span started 30 000 ms
        // ago saves 30 000 ms for the old album id.
        if(mAlbumId!=0&&startPlayTime!=0){
            savePlayTimeData(mAlbumId,System.currentTimeMillis()-startPlayTime);
        }
        mAlbumId = albumid;
        startPlayTime = System.currentTimeMillis();
        this.playerUrl = playerUrl;
        this.picUrl = picUrl;
        this.name = name;
        LogUtils.i("playName="+name);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playerUrl);
            // Blocking prepare; any failure goes to the catch, which releases the haveStart guard
            // and sets playerError so that completion does not auto-advance.
            mediaPlayer.prepare();// 准备
            mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            LogUtils.i("播放次数："+"albumid="+mAlbumId);
            // The play count is saved only after a successful prepare.
            if(mAlbumId != 0){
                savePlayCountData(mAlbumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("音频播放异常");
            haveStart=false;
            playerError = true;
        }

    }

    public void pause() {
        if(AQSHApplication.player.mediaPlayer!=null){
            mediaPlayer.pause();
            int albumid = 0;
            // The album id comes from the entry at mPlayerPosition in whichever list is active; a
            // null or empty list leaves it at 0 and nothing is saved.
            if(isPlayHistory){
                if(mAudiohistoryList!=null&&mAudiohistoryList.size()>0){
                    albumid = mAudiohistoryList.get(mPlayerPosition).album_id;
                }
            }else{
                if(mAudioList!=null&&mAudioList.size()>0){
                    albumid = mAudioList.get(mPlayerPosition).albumid;
                }
            }

            if(albumid!=0&&startPlayTime!=0){
                savePlayTimeData(albumid,System.currentTimeMillis()-startPlayTime);
            }

            // Zeroing closes the span so that the paused time is not counted by a later pause or
            // playUrl.
            startPlayTime = 0;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // After release the field is null; the null checks in play, isPlay, the timer and the
            // handler then turn those calls into no-ops.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(AQSHApplication.player.mediaPlayer!=null){
            mp.start();
            Log.e("mediaPlayer", "onPrepared");
            // Clearing here lets the next playUrl go ahead.
            haveStart=false;
            duration = AQSHApplication.player.mediaPlayer.getDuration();
            if (playerListener != null) {
                playerListener.onPrepared();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (playerListener != null) {
            playerListener.onBufferingUpdate(mp, percent);
        }
        Log.e("tag", percent + "% buffer");
    }


    /**
     * Runs on the Timer's own thread, so it only posts a message; reading the position and
     * notifying the listener happen on the Handler's thread.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            if (mediaPlayer.isPlaying()) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();


            // Skips reports while the length is unknown or zero.
            if (duration > 0) {
                if (playerListener != null)
                    playerListener.updateProgress(position, duration);

            }
        }
    };

    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtils.log("focusChange=" + focusChange);
            if (mediaPlayer != null) {
                // Only a full focus loss pauses; other focus changes are ignored.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                        mResumeAfterOther = true;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && mResumeAfterOther) {
                    play();
                    mResumeAfterOther = false;
                }
            }
        }
    }

    /**
     * Works on the shared AQSHApplication.player, not necessarily on this instance. After the last
     * entry the position wraps to 0; for example with 3 entries, position 2 goes to 0 and position
     * 0 goes to 1.
     */
    private void playNext() {
        if(AQSHApplication.player==null){
            return;
        }

        if(AQSHApplication.player.isPlayHistory){
            if(AQSHApplication.player.mAudiohistoryList ==null|| AQSHApplication.player.mAudiohistoryList.size()==0){
                return;
            }else{
                if(AQSHApplication.player.mPlayerPosition==AQSHApplication.player.mAudiohistoryList.size()-1){
                    AQSHApplication.player.mPlayerPosition =0;
                }else{
                    AQSHApplication.player.mPlayerPosition++;
                }
            }
        }else{
            if(AQSHApplication.player.mAudioList ==null|| AQSHApplication.player.mAudioList.size()==0){
                return;
            }else{
                if(AQSHApplication.player.mPlayerPosition==AQSHApplication.player.mAudioList.size()-1){
                    AQSHApplication.player.mPlayerPosition =0;
                }else{
                    AQSHApplication.player.mPlayerPosition++;
                }
            }
        }
        startPlay(AQSHApplication.player.mPlayerPosition);

    }

    private void startPlay(int i) {
        LogUtils.i("player:startPlay");
        if (AQSHApplication.player.isPlayHistory) {
            AudioPlayerHistoryEntry entry = AQSHApplication.player.mAudiohistoryList.get(i);
            // History entries supply their own cover; list entries reuse the current picUrl.
            picUrl = entry.icon_path;
            AQSHApplication.player.playUrl(entry.play_url, picUrl, entry.name, entry.album_id);
        } else {
            VideoEntry entry = AQSHApplication.player.mAudioList.get(i);
            AQSHApplication.player.playUrl(entry.play_url, picUrl, entry.name, entry.albumid);
        }
    }

    public interface PlayerListener {
        void onPrepared();

        void playComplete();

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

        void updateProgress(int position, int duration);
    }


    private void savePlayCountData(final int albumid){
        LogUtils.i("保存播放次数:albumid:"+albumid);
        User user = AQSHApplication.get().getUser_2();
        // Maps the user to a database write run on an IO thread; a null user is replaced by a new
        // User object.
        Observable.just(user != null ? user : new User()).map(new Func1<User, Integer>(){
            @Override
            public Integer call(User user) {
                PlayCountEntry em = new PlayCountModule().queryByUseridAndAlbumid(user.id, albumid);
                if(em!=null){
                    LogUtils.i("albumid"+albumid+";播放时长："+em.time_count+",播放次数："+em.freq_count);
                    // An existing record gets one more play; otherwise a new record starts at 1.
                    em.freq_count++;
                }else{
                    em = new PlayCountEntry();
                    em.user_id = user.id;
                    em.resource = albumid;
                    em.album_type = 2;
                    em.freq_count = 1;
                }
                LogUtils.i("albumid"+albumid+";播放时长："+em.time_count+",播放次数："+em.freq_count);
                new PlayCountModule().insertOrUpdate(em);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Integer>(){
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                LogUtils.log("-----保存播放次数记录成功-----");
            }
        });
    }

    /**
     * 统计所听音频的播放时长，播放次数
     */
    public void savePlayTimeData(final int albumid,final long playtime) {
        LogUtils.i("保存播放时长:albumid:"+albumid+",playtime"+playtime);
        // Drops spans over 10 000 whole seconds; because of integer division, 10 000 999 ms (10
        // 000 s) is still saved and 10 001 000 ms is not.
        if (playtime / 1000 > 10000)
            return;

        User user = AQSHApplication.get().getUser_2();
        Observable.just(user != null ? user : new User()).map(new Func1<User, Integer>(){
            @Override
            public Integer call(User user) {
                PlayCountEntry em = new PlayCountModule().queryByUseridAndAlbumid(user.id, albumid);
                if (em != null) {
                    LogUtils.i("albumid"+albumid+";播放时长："+em.time_count+",播放次数："+em.freq_count);
                    // Milliseconds are cut to whole seconds, so 4 500 ms adds 4.
                    em.time_count += (playtime / 1000);
                } else {
                    LogUtils.i("音频播放统计异常");
                    // A first record for the album counts one play along with this time.
                    em = new PlayCountEntry();
                    em.user_id = user.id;
                    em.resource = albumid;
                    em.album_type = 2;
                    em.freq_count = 1;
                    em.time_count = playtime / 1000;
                }
                LogUtils.i("albumid"+albumid+";播放时长："+em.time_count+",播放次数："+em.freq_count);
                new PlayCountModule().insertOrUpdate(em);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Integer>(){
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                LogUtils.log("-----保存播放时间记录成功-----");
            }
        });

    }
}
