/*
 * Bound service that attaches an Android Visualizer to AudioController's current audio session and
 * turns each waveform or FFT capture into a 0–128 level for registered listeners. Clients bind,
 * take the AnalysisBinder, set listeners and ratios through it, then call startAnalysis;
 * stopAnalysis or onDestroy releases the Visualizer. Setting a non-null listener raises a static
 * flag on AudioController, and the capture callbacks read these flags on every capture to decide
 * whether to do any work. Both callbacks share one MeasurementPeakRms instance, so listeners
 * receive the same object, refreshed in place.
 */
package com.vellenia.audiolibrary.mediaplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.util.LogUtils;

import java.util.Arrays;

public class MusicAnalysisService extends Service {
    public static final String TAG = "MusicAnalysisService服务:";
    //当前Visualizer所绑定的音频sessionId
    private int audioSessionId;
    /**
     * One binder is returned from every onBind, so all bound clients drive the same Visualizer and
     * listeners.
     */
    public AnalysisBinder mAnalysisBinder = new AnalysisBinder();
    //波形 最大转换率 (默认)
    private float maxRatio = 160;
    //波形 最小转换率 (默认)
    private float minRatio = 70;

    //音频频域监听
    private OnFftDataCaptureListener mOnFftDataCaptureListener;
    //音频时域监听
    private OnWaveFormDataCaptureListener mOnWaveFormDataCaptureListener;
    /**
     * Null until startAnalysis and again after release; at most one is held at a time.
     */
    private Visualizer mVisualizer;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.debug(TAG, "onBind: bingding");
        return mAnalysisBinder;
    }

    @Override
    public void onDestroy() {
        // Releases the Visualizer before the service goes away, so the effect is not left attached
        // to the audio session.
        releaseVisualizer();
        super.onDestroy();
    }

    public class AnalysisBinder extends Binder {

        /**
         * 返回当前Service的实例
         */
        public MusicAnalysisService getService() {
            return MusicAnalysisService.this;
        }

        /**
         * 开始分析
         */
        public void startAnalysis() {
            // Index 0 selects the smallest capture size from Visualizer.getCaptureSizeRange.
            startAnalysis(0);
        }

        /**
         * 开始分析
         */
        public void startAnalysis(int captureSizeRangeType) {
            // Defaults to FFT capture only; waveform callbacks are not requested from the
            // Visualizer.
            startAnalysis(captureSizeRangeType, false, true);
        }

        /**
         * 开始分析
         */
        public void startAnalysis(int captureSizeRangeType, boolean waveForm, boolean fft) {
            LogUtils.debug(TAG, "startAnalysis");
            // If the session is unchanged since the last start, the existing Visualizer is kept,
            // and the new capture size and capture flags are ignored.
            initVisualizer(captureSizeRangeType, waveForm, fft);
            // initVisualizer leaves a new Visualizer disabled, so it is switched on here; a reused
            // one that is already running is left as is.
            if (mVisualizer != null && !mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(true);
            }
        }

        /**
         * 停止分析
         */
        public void stopAnalysis() {
            LogUtils.debug(TAG, "stopAnalysis");
            // Releasing rather than only disabling means the next startAnalysis builds a fresh
            // Visualizer, even for the same session.
            releaseVisualizer();
        }

        /**
         * 设置波形转换率
         *
         * @param minRatio
         * @param maxRatio
         */
        public void setRatio(float minRatio, float maxRatio) {
            MusicAnalysisService.this.setRatio(minRatio, maxRatio);
        }

        /**
         * 设置频域解析监听
         *
         * @param onFftDataCaptureListener
         */
        public void setOnFftDataCaptureListener(OnFftDataCaptureListener onFftDataCaptureListener) {
            // Passing null clears the listener but does not reset AudioController.SETTING_OUT_FFT,
            // so FFT captures still go through measurement.
            if (onFftDataCaptureListener != null) {
                AudioController.SETTING_OUT_FFT = true;
            }
            mOnFftDataCaptureListener = onFftDataCaptureListener;
        }

        /**
         * 设置时域解析监听
         *
         * @param onWaveFormDataCaptureListener
         */
        public void setOnWaveFormDataCaptureListener(OnWaveFormDataCaptureListener onWaveFormDataCaptureListener) {
            // A null listener likewise leaves AudioController.SETTING_OUT_WAVE as it was.
            if (onWaveFormDataCaptureListener != null) {
                AudioController.SETTING_OUT_WAVE = true;
            }
            mOnWaveFormDataCaptureListener = onWaveFormDataCaptureListener;
        }
    }

    /**
     * 设置波形转换率
     *
     * @param minRatio
     * @param maxRatio
     */
    private void setRatio(float minRatio, float maxRatio) {
        // Both values are multiplied by 128 in the waveform callback; with the defaults 70 and
        // 160, the level runs from 0 at a sum of 8960 to 128 at 20480. minRatio must stay below
        // maxRatio, because the callback divides by their scaled difference.
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
    }

    /**
     * 初始化音频数据监听
     */
    private void initVisualizer(int captureSizeRangeType, boolean waveForm, boolean fft) {
        //比较sessionId，相同则沿用已有的Visualizer
        int audioSessionId = AudioController.getInstance(getApplication()).getAudioSessionId();
        // A Visualizer for a different session is disabled and released before a new one is
        // created, so two never coexist.
        if (mVisualizer != null) {
            if (audioSessionId == this.audioSessionId) {
                return;
            }
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
        // Records the session so a later start on the same session can reuse this Visualizer.
        this.audioSessionId = audioSessionId;
        mVisualizer = new Visualizer(AudioController.getInstance(getApplication()).getAudioSessionId());
        // The capture size can only be changed while the Visualizer is disabled, so it is disabled
        // before setCaptureSize.
        mVisualizer.setEnabled(false);
        // getCaptureSizeRange returns a two-element [min, max] array, so only 0 and 1 are valid
        // values for captureSizeRangeType.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[captureSizeRangeType]);
        LogUtils.debug("服务--初始化完成", AudioController.getInstance(getApplication()).getAudioSessionId() + "");
        // Peak/RMS measurement mode must be set for the getMeasurementPeakRms calls in the
        // callbacks to fill measurements.
        mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
        //音频测量
        final Visualizer.MeasurementPeakRms measurements = new Visualizer.MeasurementPeakRms();
        // The capture rate is half of getMaxCaptureRate (in milliHertz), and the waveForm and fft
        // arguments choose which of the two callbacks the Visualizer invokes.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // No work is done unless waveform output is enabled.
                if (!AudioController.SETTING_OUT_WAVE) {
                    return;
                }
                // When FFT output is on, the FFT callback already refreshes the shared
                // measurements, so they are read here only otherwise; a failed read drops this
                // capture.
                if (!AudioController.SETTING_OUT_FFT) {
                    try {
                        visualizer.getMeasurementPeakRms(measurements);
                    } catch (Exception e) {
                        return;
                    }
                }
                Log.e(TAG, "onMusicFftDataCapture mPeak wave: " + measurements.mPeak + " mRms:" + measurements.mRms);
                LogUtils.debug("MUSIC>>>Wave", Arrays.toString(bytes) + "---" + samplingRate);
                // Each signed byte is shifted by 128 into the range 0–255 before being summed.
                float totalF = 0;
                for (byte aByte : bytes) {
                    totalF += (aByte + 128);
                }
                float max = maxRatio * 128;
                float min = minRatio * 128;
                float per = 0;
                // Maps the sum linearly between the scaled ratios. With the defaults, min is 8960
                // and max is 20480, so a sum of 14720 gives 128 × 5760 / 11520 = 64; a sum at or
                // below 8960 leaves 0, and a sum above 20480 gives 128.
                if (max < totalF) {
                    per = 128;
                } else if (min < totalF) {
                    per = 128 * (totalF - min) / (max - min);
                }
                LogUtils.debug("MUSIC>>>Wave===", totalF + "=" + (int) per);
                float boredMax = 0;
                float boredMin = 0;
                // This spread of the shifted samples feeds only the debug log below.
                for (byte aByte : bytes) {
                    boredMax = Math.max(boredMax, aByte + 128);
                    boredMin = Math.min(boredMin, aByte + 128);
                }
                float now = boredMax - boredMin;
                LogUtils.debug(TAG, "onWaveFormDataCapture: 值:" + now / 2);
                //加入 波形 和 fft ----------------------------------------
                if (mOnWaveFormDataCaptureListener != null) {
                    // The float level is always sent first; raw bytes follow only when
                    // AudioController.SETTING_OUT_BYTES is set.
                    mOnWaveFormDataCaptureListener.onMusicWaveFormDataCapture(measurements, per);
                    //加入 波形bytes ----------------------------------------
                    if (AudioController.SETTING_OUT_BYTES) {
                        mOnWaveFormDataCaptureListener.onMusicWaveFormDataCapture(measurements, bytes);
                    }
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // No work is done unless FFT output is enabled.
                if (!AudioController.SETTING_OUT_FFT) {
                    return;
                }
                try {
                    // Refreshes the shared measurements on every FFT capture, and the waveform
                    // path can rely on them; if the read throws, this capture is dropped.
                    visualizer.getMeasurementPeakRms(measurements);
                } catch (Exception e) {
                    return;
                }
                Log.e(TAG, "onMusicFftDataCapture mPeak fft: " + measurements.mPeak + " mRms:" + measurements.mRms);
                LogUtils.debug("MUSIC>>>Fft", Arrays.toString(bytes) + "---");
                float totalF = 0;
                for (byte aByte : bytes) {
                    totalF += (aByte + 128);
                }
                // The shifted sum is divided by the fixed 32768 and scaled to 128, so a sum of
                // 16384 gives 64; the divisor does not depend on the capture size.
                float max = 128 * 256;
                totalF = totalF / max * 128;
                //加入 波形 和 fft ----------------------------------------
                if (mOnFftDataCaptureListener != null) {
                    // Delivery follows the waveform path: the level first, then bytes when
                    // SETTING_OUT_BYTES is set.
                    mOnFftDataCaptureListener.onMusicFftDataCapture(measurements, totalF);
                    //加入 波形bytes ----------------------------------------
                    if (AudioController.SETTING_OUT_BYTES) {
                        mOnFftDataCaptureListener.onMusicFftDataCapture(measurements, bytes);
                    }
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, waveForm, fft);
    }

    /**
     * 释放Visualizer
     */
    private void releaseVisualizer() {
        if (mVisualizer != null) {
            // Resets the session to 0 along with the Visualizer, and the null check makes repeated
            // stop or destroy calls do nothing.
            audioSessionId = 0;
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    /**
     * 时域
     */
    public interface OnWaveFormDataCaptureListener {
        /**
         * 音频测量 与 转换值
         *
         * @param measurements
         * @param total
         */
        void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, float total);

        /**
         * 字节
         *
         * @param bytes
         */
        void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, byte[] bytes);
    }

    /**
     * 频域
     */
    public interface OnFftDataCaptureListener {
        /**
         * 音频测量 与 转换值
         *
         * @param measurements
         * @param total
         */
        void onMusicFftDataCapture(Visualizer.MeasurementPeakRms measurements, float total);

        /**
         * 字节
         *
         * @param bytes
         */
        void onMusicFftDataCapture(Visualizer.MeasurementPeakRms measurements, byte[] bytes);
    }
}
