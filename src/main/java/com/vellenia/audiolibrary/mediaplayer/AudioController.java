/*
 * Keeps one shared controller that owns a play queue, a current index, a speed and a play mode,
 * and hands loading, seeking and transport calls to a PlayerManager. The navigation methods first
 * move mPlayIndex according to the mode and then load the Music at that index. A helper registered
 * in the constructor, as the first entry of this object's listener list, moves on when a track
 * completes and skips ahead after load errors. getInstance must run before anything else. The
 * constructor also sets the static context, and release drops the instance so the next getInstance
 * builds a fresh one.
 */
package com.vellenia.audiolibrary.mediaplayer;

import android.app.Application;
import android.media.AudioManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.core.PlayerManager;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallback;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallbackHelper;
import com.vellenia.audiolibrary.mediaplayer.exception.AudioQueueEmptyException;
import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.utils.MusicLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件描述: 音频管理器 单例
 */
public class AudioController {
    //是否输出 AudioSessionId 傅里叶转换 RAW数据
    //为了节省资源 1,2,3 不建议同时true
    //是否输出 AudioSessionId 傅里叶转换
    public static boolean SETTING_OUT_FFT = true;
    //是否输出 AudioSessionId 简易波形数据
    public static boolean SETTING_OUT_WAVE = false;
    //是否输出 AudioSessionId raw byte 数据
    public static boolean SETTING_OUT_BYTES = false;
    //全局播放器上下文
    private static Application mContext;
    //播放器
    private PlayerManager mPlayerManager;
    //播放队列
    private ArrayList<Music> mQueue = new ArrayList<>();
    //当前索引
    private int mPlayIndex = 0;
    //当前倍速
    private PlaySpeed mPlaySpeed = PlaySpeed.SPEED_1;
    //当前模式
    private PlayMode mPlayMode = PlayMode.REPEAT;
    //单例对象
    private static AudioController instance;

    //播放倍速
    public enum PlaySpeed {
        /**
         * setPlaySpeed turns these into player rates 0.5, 1, 1.5 and 2.
         */
        SPEED_0_5, SPEED_1, SPEED_1_5, SPEED_2
    }

    //播放模式
    public enum PlayMode {
        /**
         * REPEAT steps forward and wraps, SHUFFLE picks a random index, and REPEAT_ONE keeps the
         * index when advancing on its own.
         */
        REPEAT, SHUFFLE, REPEAT_ONE
    }

    //构造方法
    private AudioController(Application application, int streamType) {
        // The static field is written through the instance, so each controller built after release
        // replaces the global context.
        this.mContext = application;
        // This works inside the constructor because the listener list and mAudioCallback are field
        // initializers, which run before the constructor body.
        addAudioCallback(mAudioCallback);
        mPlayerManager = new PlayerManager(streamType);
    }

    //默认音乐播放管理器
    private AudioController(Application application) {
        this(application, AudioManager.STREAM_MUSIC);
    }

    public static Application getContext() {
        return mContext;
    }

    //获取当前播放器的音频会话id
    public int getAudioSessionId() {
        return mPlayerManager.getAudioSessionId();
    }

    //自定义添加音频以及当前播放索引
    @MainThread
    private void addCustomAudio(int index, Music bean) {
        if (mQueue == null) {
            throw new AudioQueueEmptyException("当前播放队列为空,请先设置播放队列.");
        }
        // List.add accepts 0 to size inclusive, so size appends; anything larger throws
        // IndexOutOfBoundsException.
        mQueue.add(index, bean);
    }

    @MainThread
    private int queryAudio(Music bean) {
        // Relies on Music.equals and gives -1 when the track is absent.
        return mQueue.indexOf(bean);
    }

    @MainThread
    public void load(@NonNull Music bean) {
        load(bean, 0);
    }

    /**
     * 加载音乐资源
     */
    @MainThread
    public void load(@NonNull Music bean, int seekto) {
        mPlayerManager.load(bean, seekto);
    }

    @MainThread
    public AudioPlayer.Status getStatus() {
        return mPlayerManager.getStatus();
    }

    /**
     * Moves mPlayIndex as a side effect. In REPEAT with 3 items and index 2, (2+1)%3 gives 0 and
     * wraps to the start.
     */
    private Music getNextPlaying() {
        if (mQueue == null || mQueue.isEmpty()) {
            return null;
        }
        switch (mPlayMode) {
            case REPEAT:
                mPlayIndex = (mPlayIndex + 1) % mQueue.size();
                return getPlaying(mPlayIndex);
            case SHUFFLE:
                // nextInt already yields 0 to size-1, and the same track can be picked again.
                mPlayIndex = new Random().nextInt(mQueue.size()) % mQueue.size();
                return getPlaying(mPlayIndex);
            case REPEAT_ONE:
                // Keeps the index, so a completed track plays again.
                return getPlaying(mPlayIndex);
        }
        return null;
    }

    private Music getPreviousPlaying() {
        if (mQueue == null || mQueue.isEmpty()) {
            return null;
        }
        switch (mPlayMode) {
            case REPEAT:
            case REPEAT_ONE:
                // Size is added before subtracting so the result stays non-negative: with index 0
                // and size 3, (0+3-1)%3 gives 2. Unlike next, REPEAT_ONE steps back here too.
                mPlayIndex = (mPlayIndex + mQueue.size() - 1) % mQueue.size();
                return getPlaying(mPlayIndex);
            case SHUFFLE:
                mPlayIndex = new Random().nextInt(mQueue.size()) % mQueue.size();
                return getPlaying(mPlayIndex);
        }
        return null;
    }

    private Music getPlaying(int index) {
        // Returns null instead of throwing for an empty queue or an out-of-range index, and
        // callers pass that result straight to load.
        if (mQueue == null || mQueue.isEmpty() || index < 0 || index >= mQueue.size()) {
            return null;
        }
        return mQueue.get(index);
    }

    //同步锁：保证实例化instance过程安全性.
    public static synchronized AudioController getInstance(Application application, int streamType) {
        // The arguments of the first call fix the instance; later arguments are ignored until
        // release clears it.
        if (instance == null) {
            instance = new AudioController(application, streamType);
        }
        return instance;
    }

    //同步锁：保证实例化instance过程安全性.
    public static synchronized AudioController getInstance(Application application) {
        if (instance == null) {
            instance = new AudioController(application);
        }
        return instance;
    }

    //当前播放状态
    @MainThread
    public boolean isStartState() {
        return AudioPlayer.Status.STARTED == getStatus();
    }

    @MainThread
    public boolean isPauseState() {
        return AudioPlayer.Status.PAUSED == getStatus();
    }

    @MainThread
    public boolean isIdleState() {
        return AudioPlayer.Status.IDLE == getStatus();
    }

    //获取当前播放队列
    @MainThread
    public ArrayList<Music> getQueue() {
        // Returns the live list rather than a copy, so outside edits change the queue.
        return mQueue == null ? new ArrayList<>() : mQueue;
    }

    //设置初始化播放队列
    @MainThread
    public void setQueue(ArrayList<Music> queue) {
        setQueue(queue, 0);
    }

    @MainThread
    public void setQueue(ArrayList<Music> queue, int queueIndex) {
        // Copying first lets a caller pass getQueue() itself, which clear() would otherwise empty.
        // queueIndex is stored unchecked and meets getPlaying only when played.
        ArrayList<Music> copy = new ArrayList<>(queue);
        this.mQueue.clear();
        this.mQueue.addAll(copy);
        this.mPlayIndex = queueIndex;
    }

    //如果在播放队列
    @MainThread
    public void addAudio(Music bean) {
        // New tracks go to the head of the queue by default.
        addAudio(0, bean);
    }

    //在播放队列 更新或插入
    @MainThread
    public void addAudio(int index, Music bean) {
        if (mQueue == null) {
            throw new AudioQueueEmptyException("当前播放队列为空,请先设置播放队列.");
        }
        // A new track is inserted and played. With [A,B], addAudio(0,C) gives [C,A,B] and plays
        // index 0. A track already queued is played only if it is not the current one.
        int query = queryAudio(bean);
        if (query <= -1) {
            addCustomAudio(index, bean);
            //播放自定义的音频
            setPlayIndex(index);
        } else {
            Music currentBean = getNowPlaying();
            // The current track is matched by id, while the queue search uses equals.
            if (!currentBean.id.equals(bean.id)) {
                setPlayIndex(query);
            }
        }
    }

    public void seekTo(int msec) {
        mPlayerManager.seekTo(msec);
    }

    //设置播放
    @MainThread
    public void setPlayIndex(int index) {
        if (mQueue == null) {
            throw new AudioQueueEmptyException("当前播放队列为空,请先设置播放队列.");
        }
        // Valid indexes are 0 to size-1; a bad index throws the same exception type as an empty
        // queue.
        if (index >= mQueue.size() || index < 0) {
            throw new AudioQueueEmptyException("index 音乐不存在");
        }
        this.mPlayIndex = index;
        play();
    }

    //获取播放倍速
    @MainThread
    public PlaySpeed getPlaySpeed() {
        return mPlaySpeed;
    }

    //初始化 播放速度
    @MainThread
    public void setPlaySpeed(PlaySpeed playSpeed) {
        // The rate is applied first, then every listener registered here is told.
        mPlaySpeed = playSpeed;
        switch (playSpeed) {
            case SPEED_0_5:
                mPlayerManager.setSpeed(.5f);
                break;
            case SPEED_1:
                mPlayerManager.setSpeed(1);
                break;
            case SPEED_1_5:
                mPlayerManager.setSpeed(1.5f);
                break;
            case SPEED_2:
                mPlayerManager.setSpeed(2);
                break;
        }
        // Listeners are read from this object.
        for (AudioCallback callback : getAudioCallbackList()) {
            if (callback != null) {
                callback.audioPlaySpeed(mPlaySpeed);
            }
        }
    }

    //获取当前播放模式
    @MainThread
    public PlayMode getPlayMode() {
        return mPlayMode;
    }

    //初始化播放模式
    @MainThread
    public void setPlayMode(PlayMode playMode) {
        mPlayMode = playMode;
        for (AudioCallback callback : getAudioCallbackList()) {
            if (callback != null) {
                callback.audioPlayMode(mPlayMode);
            }
        }
    }

    //获取当前播放队列的索引
    @MainThread
    public int getPlayIndex() {
        return mPlayIndex;
    }

    //正常开始 暂停 继续新
    @MainThread
    public void playOrPause() {
        // STARTED pauses, PAUSED resumes and IDLE starts from mPlayIndex; any other status does
        // nothing.
        if (isStartState()) {
            pause();
        } else if (isPauseState()) {
            resume();
        } else if (isIdleState()) {
            play();
        }
    }

    //加载出错后自动跳到下一首的次数
    private int mErrorLoadIndex = 0;
    /**
     * Completion advances through getNextPlaying, so REPEAT_ONE replays. Errors skip ahead at most
     * three times in a row.
     */
    private AudioCallbackHelper mAudioCallback = new AudioCallbackHelper() {
        @Override
        public void audioComplete() {
            super.audioComplete();
            nextSelf();
        }

        @Override
        public void audioError() {
            super.audioError();
            // After three automatic skips, a fourth error leaves the player on the failing track
            // until play, next or previous resets the count.
            if (mErrorLoadIndex < 3) {
                mErrorLoadIndex++;
                nextSelf();
            }
        }
    };

    //根据当前播放索引开始播放音频
    @MainThread
    public void play() {
        // A user-started play restores the full error-skip budget.
        mErrorLoadIndex = 0;
        Music bean = getPlaying(mPlayIndex);
        load(bean);
    }

    //播放下一首
    @MainThread
    public void next() {
        mErrorLoadIndex = 0;
        // In REPEAT_ONE, getNextPlaying never moves the index, so a manual next steps it here
        // first. With index 1 of 3 it becomes 2, while automatic completion still repeats.
        if (mPlayMode == PlayMode.REPEAT_ONE && !mQueue.isEmpty()) {
            mPlayIndex = (mPlayIndex + 1) % mQueue.size();
        }
        nextSelf();
    }

    //播放下一首
    @MainThread
    private void nextSelf() {
        Music bean = getNextPlaying();
        load(bean);
    }

    //播放上一首
    @MainThread
    public void previous() {
        mErrorLoadIndex = 0;
        Music bean = getPreviousPlaying();
        load(bean);
    }

    @MainThread
    public int getNowPlayTime() {
        return mPlayerManager.getCurrentPosition();
    }

    @MainThread
    public int getTotalPlayTime() {
        return mPlayerManager.getDuration();
    }

    @MainThread
    public Music getNowPlaying() {
        return getPlaying(mPlayIndex);
    }

    @MainThread
    public void resume() {
        mPlayerManager.resume();
    }

    @MainThread
    public void pause() {
        mPlayerManager.pause();
    }

    @MainThread
    public void release() {
        mPlayerManager.release();
        // Only the static reference is cleared. The static context stays set, and the next
        // getInstance builds a new controller with an empty queue.
        if (instance != null) {
            instance = null;
        }
    }

    //加载音乐
    public ArrayList<Music> loadMusic() {
        // The loaded list replaces the queue and the index resets to 0.
        ArrayList<Music> musicArrayList = MusicLoader.loadMusic(mContext);
        setQueue(musicArrayList);
        return musicArrayList;
    }

    //播放声音监听
    private List<AudioCallback> audioCallbackList = new ArrayList<>();

    public void addAudioCallback(AudioCallback callback) {
        // contains uses equals, so registering the same listener twice has no effect.
        if (!audioCallbackList.contains(callback)) {
            audioCallbackList.add(callback);
        }
    }

    public void removeAudioCallback(AudioCallback callback) {
        if (audioCallbackList.contains(callback)) {
            audioCallbackList.remove(callback);
        }
    }

    public void removeAllAudioCallback() {
        audioCallbackList.clear();
    }

    public List<AudioCallback> getAudioCallbackList() {
        // The live list is returned, so callers can change it directly.
        return audioCallbackList;
    }
}
