package com.vellenia.audiolibrary.mediaplayer.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds as minutes and seconds, "mm:ss"; 200000 gives "03:20".
     */
    public static String formatTime(long ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
