// Test-side shadow of android.media.audiofx.Visualizer: Robolectric's ShadowVisualizer plus the two native statics it
// leaves out (capture size range and maximum capture rate, at the values phones give), and a handle on the
// last Visualizer given a capture listener so a test can feed it.
package com.vellenia.audiolibrary;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class CaptureShadowVisualizer extends ShadowVisualizer {
    public static ShadowVisualizer last;

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }

    @Implementation
    @Override
    protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean waveform, boolean fft) {
        last = this;
        return super.setDataCaptureListener(listener, rate, waveform, fft);
    }
}
