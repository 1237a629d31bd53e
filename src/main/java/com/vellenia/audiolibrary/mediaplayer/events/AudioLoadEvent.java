/*
 * Deprecated holder that carries the loaded Music in a public, mutable field.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.model.Music;

/**
 * 使用封装好的AudioCallback
 * <p>
 */

@Deprecated
public class AudioLoadEvent {

    /**
     * 本次加载的音频
     */
    public Music mMusic;

    public AudioLoadEvent(Music music) {
        mMusic = music;
    }
}
