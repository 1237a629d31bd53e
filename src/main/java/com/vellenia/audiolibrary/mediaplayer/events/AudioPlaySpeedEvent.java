/*
 * Deprecated holder for a play-speed change, carrying the given AudioController.PlaySpeed in a
 * public, mutable field.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.AudioController;

/**
 * 使用封装好的AudioCallback
 * <p>
 */

@Deprecated
public class AudioPlaySpeedEvent {

    /**
     * 本次切换的播放速率
     */
    public AudioController.PlaySpeed mPlaySpeed;

    public AudioPlaySpeedEvent(AudioController.PlaySpeed playSpeed) {
        mPlaySpeed = playSpeed;
    }
}
