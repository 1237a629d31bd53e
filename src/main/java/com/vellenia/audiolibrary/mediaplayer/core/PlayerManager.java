/*
 * Wraps a single AudioPlayer so that playback actions, audio-focus changes and player events all
 * reach the callbacks registered on AudioController. Control runs load() → prepareAsync →
 * onPrepared, which applies any pending seek and then start(). start() takes focus and the Wi-Fi
 * lock and begins a main-thread progress loop, and pause() and release() give those back. The
 * player, the Wi-Fi lock, the focus manager and the transient-pause flag are shared state across
 * these paths. After release() the player is null, so getStatus() reports STOPPED.
 */
package com.vellenia.audiolibrary.mediaplayer.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallback;
import com.vellenia.audiolibrary.mediaplayer.model.Music;

import java.io.IOException;
import java.util.List;

public class PlayerManager implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioFocusManager.AudioFocusListener {
    private static final String TAG = "MusicPlayer";
    private AudioPlayer mMediaPlayer;
    /**
     * Package-visible and overwritten by the constructor before init() reads it to set the
     * player's stream type.
     */
    int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Delay between progress ticks, so audioProgress fires about ten times a second while the loop
     * runs.
     */
    private final static int TIME_INVAL = 100;
    private final static int TIME_MSG = 1;
    /**
     * Set only on a transient focus loss, so that pause() keeps focus and audioFocusGrant() knows
     * to resume. It is cleared on regain and on every start().
     */
    private boolean isPausedByFocusLossTransient;
    private WifiManager.WifiLock mWifiLock;
    private AudioFocusManager mAudioFocusManager;
    /**
     * Offset handed to load() and held until onPrepared, because a seek can only be applied once
     * the player is prepared.
     */
    private int mPendingSeek;

    /**
     * Field initializers, including mHandler, run before this body, so the handler already exists
     * when init() runs.
     */
    public PlayerManager(int streamType) {
        this.streamType = streamType;
        init();
    }

    /**
     * Bound to the main looper, so progress callbacks always arrive on the UI thread whatever
     * thread started playback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_MSG:
                    // The loop keeps ticking while PAUSED, so listeners still get a fixed
                    // position. It stops reposting once the status is anything else, and start()
                    // restarts it.
                    if (getStatus() == AudioPlayer.Status.STARTED || getStatus() == AudioPlayer.Status.PAUSED) {
                        List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
                        for (AudioCallback callback : listener) {
                            if (callback != null) {
                                callback.audioProgress(getStatus(), getCurrentPosition(), getDuration());
                            }
                        }
                        sendEmptyMessageDelayed(TIME_MSG, TIME_INVAL);
                    }
                    break;
            }
        }

    };

    @Override
    public void audioFocusGrant() {
        //获得焦点后设置音量为最大，恢复播放
        setVolume(1.0f, 1.0f);
        // A pause from a permanent loss or from the user leaves the flag false, so regaining focus
        // does not resume that playback.
        if (isPausedByFocusLossTransient) {
            resume();
        }
        isPausedByFocusLossTransient = false;
    }

    @Override
    public void audioFocusLoss() {
        //失去焦点后 暂停播放
        if (mMediaPlayer != null) {
            pause();
        }
    }

    @Override
    public void audioFocusLossTransient() {
        //暂时失去焦点 暂停播放，重新获得焦点后恢复播放
        isPausedByFocusLossTransient = true;
        if (mMediaPlayer != null) {
            pause();
        }
    }

    @Override
    public void audioFocusLossDuck() {
        //短暂失去焦点，降低音量
        setVolume(0.5f, 0.5f);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
        for (AudioCallback callback : listener) {
            if (callback != null) {
                callback.audioComplete();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
        for (AudioCallback callback : listener) {
            if (callback != null) {
                callback.audioError();
            }
        }
        // Returning false makes MediaPlayer also call onCompletion, so listeners receive
        // audioError followed by audioComplete.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only positive offsets are applied. Resetting to 0 keeps a later prepare from seeking to
        // an old offset. For example, load(music, 30000) seeks to 30000 here and then starts.
        if (mPendingSeek > 0) {
            mMediaPlayer.seekTo(mPendingSeek);
            mPendingSeek = 0;
        }
        start();
    }

    private void init() {
        mMediaPlayer = new AudioPlayer();
        mMediaPlayer.setWakeMode(AudioController.getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setAudioStreamType(streamType);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        //获取Wifi锁   在锁屏时，保护Android设备正常工作
        mWifiLock = ((WifiManager) AudioController.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
        mAudioFocusManager = new AudioFocusManager(AudioController.getContext(), this);
    }

    public AudioPlayer.Status getStatus() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getState();
        } else {
            return AudioPlayer.Status.STOPPED;
        }
    }

    private void start() {
        // 获取音频焦点
        if (!mAudioFocusManager.requestAudioFocus(streamType)) {
            Log.e(TAG, "获取音频焦点失败");
        }
        isPausedByFocusLossTransient = false;
        mMediaPlayer.start();
        if (!mWifiLock.isHeld()) mWifiLock.acquire();
        // Clears any queued tick first, so repeated starts never run two progress loops at once.
        mHandler.removeMessages(TIME_MSG);
        mHandler.sendEmptyMessage(TIME_MSG);
        List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
        for (AudioCallback callback : listener) {
            if (callback != null) {
                callback.audioStart();
            }
        }
    }

    public void load(Music music, int seekto) {
        //切歌前重置播放器
        try {
            // The reset runs before the null check, so a null track still leaves the previous
            // track stopped and the player idle.
            mMediaPlayer.reset();
            if (music == null) {
                Log.e(TAG, "load: music is null");
                return;
            }
            mMediaPlayer.setDataSource(music.url);
            // Stored before prepareAsync so that onPrepared can find it.
            mPendingSeek = seekto;
            mMediaPlayer.prepareAsync();
            // audioLoaded fires as soon as preparation is queued, before onPrepared and
            // audioStart.
            List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
            for (AudioCallback callback : listener) {
                if (callback != null) {
                    callback.audioLoaded(music);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be opened is reported as audioError, and the player stays
            // reset.
            List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
            for (AudioCallback callback : listener) {
                if (callback != null) {
                    callback.audioError();
                }
            }
        }
    }

    public void resume() {
        // Only a PAUSED player resumes. From any other state this does nothing, and load() is the
        // way to begin playback.
        if (getStatus() == AudioPlayer.Status.PAUSED) {
            start();
        }
    }

    /**
     * Only a STARTED player pauses. A pause for a transient focus loss keeps focus, so the regain
     * callback can resume playback. Any other pause abandons focus, and no focus callbacks arrive
     * until start() requests focus again.
     */
    public void pause() {
        if (getStatus() == AudioPlayer.Status.STARTED) {
            mMediaPlayer.pause();
            //释放WIFI锁
            if (mWifiLock.isHeld()) mWifiLock.release();
            //放弃音频焦点
            if (mAudioFocusManager != null && !isPausedByFocusLossTransient)
                mAudioFocusManager.abandonAudioFocus();
            List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
            for (AudioCallback callback : listener) {
                if (callback != null) {
                    callback.audioPause();
                }
            }
        }
    }

    public void release() {
        if (null == mMediaPlayer) {
            return;
        }
        // The player is nulled right away, so getStatus() turns STOPPED and the progress loop
        // stops reposting.
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (mAudioFocusManager != null)
            mAudioFocusManager.abandonAudioFocus();
        if (mWifiLock.isHeld()) mWifiLock.release();
        mWifiLock = null;
        mAudioFocusManager = null;
        // Passing null removes every pending message, so no tick runs after release.
        mHandler.removeCallbacksAndMessages(null);
        List<AudioCallback> listener = AudioController.getInstance(AudioController.getContext()).getAudioCallbackList();
        for (AudioCallback callback : listener) {
            if (callback != null) {
                callback.audioRelease();
            }
        }
    }

    public int getDuration() {
        // Outside STARTED and PAUSED this returns 0 rather than querying the player, and
        // getCurrentPosition() does the same.
        if (getStatus() == AudioPlayer.Status.STARTED || getStatus() == AudioPlayer.Status.PAUSED) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (getStatus() == AudioPlayer.Status.STARTED || getStatus() == AudioPlayer.Status.PAUSED) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    /**
     * 1.0f 正常，0.5f 减速到一半，2.0f 加速到两倍
     */
    public void setSpeed(float speed) {
        // The current params are read and changed so that only the speed differs and any other
        // setting stays as it is.
        PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
        playbackParams.setSpeed(speed);
        mMediaPlayer.setPlaybackParams(playbackParams);
    }


    public void setVolume(float left, float right) {
        // The null check lets focus callbacks arriving after release() pass without touching a
        // released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    public int getAudioSessionId() {
        return mMediaPlayer.getAudioSessionId();
    }
}
