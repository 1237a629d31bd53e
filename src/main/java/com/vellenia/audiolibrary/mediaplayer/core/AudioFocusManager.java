/*
 * Turns system audio-focus events into calls on an AudioFocusListener. requestAudioFocus registers
 * this object itself as the system's focus listener for a full gain on the given stream. Each
 * later change then arrives in onAudioFocusChange, which picks the matching listener method.
 * abandonAudioFocus gives up focus for that same registration, since both calls pass this.
 */
package com.vellenia.audiolibrary.mediaplayer.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives up audio focus and tells its listener each focus change.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Taken from the given Context as its audio service, once, and used for both the request and
     * the abandon.
     */
    private final AudioManager mAudioManager;
    private final AudioFocusListener mAudioFocusListener;

    public AudioFocusManager(Context context, AudioFocusListener listener) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusListener = listener;
    }

    /**
     * True only when the system grants focus at once; any other result gives false.
     */
    public boolean requestAudioFocus(int streamType) {
        return mAudioManager.requestAudioFocus(this, streamType, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Changes other than these four, such as transient gains, match no case and never reach
        // the listener.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocusListener.audioFocusGrant();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                mAudioFocusListener.audioFocusLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mAudioFocusListener.audioFocusLossTransient();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAudioFocusListener.audioFocusLossDuck();
                break;
        }
    }

    public interface AudioFocusListener {
        void audioFocusGrant();

        void audioFocusLoss();

        void audioFocusLossTransient();

        void audioFocusLossDuck();
    }
}
