/*
 * Deprecated holder for a play-mode change, carrying the given AudioController.PlayMode in a
 * public, mutable field.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.AudioController;

/**
 * 使用封装好的AudioCallback
 * <p>
 */

@Deprecated
public class AudioPlayModeEvent {

    /**
     * 本次切换的播放模式
     */
    public AudioController.PlayMode mPlayMode;

    public AudioPlayModeEvent(AudioController.PlayMode playMode) {
        mPlayMode = playMode;
    }
}
