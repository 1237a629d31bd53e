/*
 * Unchecked exception for an empty audio queue that carries only a message.
 */
package com.vellenia.audiolibrary.mediaplayer.exception;

/**
 * 音频队列为空的异常
 */
public class AudioQueueEmptyException extends RuntimeException {
    public AudioQueueEmptyException(String error) {
        super(error);
    }
}
