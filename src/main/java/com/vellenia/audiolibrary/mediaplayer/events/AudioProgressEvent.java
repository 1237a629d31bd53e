/*
 * Deprecated progress snapshot holding the player status, progress time and total time exactly as
 * passed in, in public fields; nothing clamps progressTime to totalTime.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;

/**
 * 使用封装好的AudioCallback
 * <p>
 */

@Deprecated
public class AudioProgressEvent {

    /**
     * 播放器的播放状态
     */
    public AudioPlayer.Status mStatus;
    /**
     * 本次进度回调的进度时间
     */
    public int progressTime;
    /**
     * 本次进度回调的总时间
     */
    public int totalTime;

    public AudioProgressEvent(AudioPlayer.Status status, int progressTime, int totalTime) {
        mStatus = status;
        this.progressTime = progressTime;
        this.totalTime = totalTime;
    }
}
