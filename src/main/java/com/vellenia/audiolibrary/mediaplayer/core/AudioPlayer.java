/*
 * Wraps each MediaPlayer call that changes playback so that getState reads what was last done to
 * the player. Each override runs the platform call first and sets the state only after it returns,
 * so a call that throws leaves the old state. Listeners given to the three setters are wrapped, so
 * the state changes before the caller's listener sees the event. Calls that are not overridden,
 * such as other setDataSource forms, prepare, seekTo or release, leave the state as it was.
 */
package com.vellenia.audiolibrary.mediaplayer.core;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A MediaPlayer that keeps its own state, since MediaPlayer does not tell it. The state follows
 * each call once it succeeds, and each player event right before the listener set here runs.
 */
public class AudioPlayer extends MediaPlayer {

    public enum Status {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR
    }

    /**
     * Starts at IDLE like a new MediaPlayer, and reset sets it back there.
     */
    private Status mState = Status.IDLE;

    public Status getState() {
        return mState;
    }

    @Override
    public void reset() {
        super.reset();
        mState = Status.IDLE;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        mState = Status.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        mState = Status.PREPARING;
    }

    @Override
    public void start() {
        super.start();
        mState = Status.STARTED;
    }

    @Override
    public void pause() {
        super.pause();
        mState = Status.PAUSED;
    }

    @Override
    public void stop() {
        super.stop();
        mState = Status.STOPPED;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // The listener must not be null, since the wrapper calls it without a check once the
        // player is prepared.
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mState = Status.PREPARED;
                listener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = Status.COMPLETED;
                listener.onCompletion(mp);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mState = Status.ERROR;
                // The caller's result is passed on; per MediaPlayer, returning false also fires
                // the completion listener, which then sets COMPLETED over ERROR.
                return listener.onError(mp, what, extra);
            }
        });
    }
}
