/*
 * Lists the playback events a listener receives, from a track's load through start, progress,
 * pause, mode and speed changes, completion, error and release. audioProgress carries the player's
 * state and both times with each report.
 */
package com.vellenia.audiolibrary.mediaplayer.events;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.model.Music;

/**
 * Playback events that PlayerManager and AudioController hand to every registered listener.
 */
public interface AudioCallback {
    void audioLoaded(Music music);

    void audioStart();

    void audioProgress(AudioPlayer.Status status, int progressTime, int totalTime);

    void audioPause();

    void audioPlayMode(AudioController.PlayMode playMode);

    void audioPlaySpeed(AudioController.PlaySpeed playSpeed);

    void audioComplete();

    void audioError();

    void audioRelease();
}
