/*
 * Implements every AudioCallback method with an empty body, so a listener can extend this class
 * and override only the events it cares about instead of implementing the whole interface.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.model.Music;

/**
 * AudioCallback 的空实现，按需重写所需的回调
 */

public class AudioCallbackHelper implements AudioCallback {
    /**
     * Each override does nothing, so any event a subclass does not override is silently ignored.
     */
    @Override
    public void audioLoaded(Music music) {

    }

    @Override
    public void audioStart() {

    }

    @Override
    public void audioProgress(AudioPlayer.Status status, int progressTime, int totalTime) {

    }

    @Override
    public void audioPause() {

    }

    @Override
    public void audioPlayMode(AudioController.PlayMode playMode) {

    }

    @Override
    public void audioPlaySpeed(AudioController.PlaySpeed playSpeed) {

    }

    @Override
    public void audioComplete() {

    }

    @Override
    public void audioError() {

    }

    @Override
    public void audioRelease() {

    }
}
