/*
 * On its own thread, records 16-bit PCM from the microphone at 22050 Hz. Each read becomes a
 * decibel-style level plus a copy of the samples, given to a callback on the Handler's thread when
 * one is passed, otherwise on the recording thread. Starting the thread also registers it for
 * accelerometer events, which set a movement flag. stopRecord ends the loop and releases the
 * recorder. The AudioRecord is created in the constructor, so each instance records only once.
 */
package com.vellenia.audiolibrary.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

//录音线程
public class SoundRecordThread extends Thread implements SensorEventListener {

    /**
     * The loop runs while this is true; stopRecord clears it from the calling thread.
     */
    private boolean isRecording;

    private AudioRecord mAudioRecord;
    private SoundRecordCallback mSoundRecordCallback;
    private Handler mHandler;
    private Context mContext;
    private static final int SAMPLE_RATE_IN_HZ = 22050; // 设置采样率，这里应该于read操作相等
    /**
     * Computed once when the class loads, for the same rate, channel and encoding the recorder
     * uses.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT); // 在AudioRecord的内部，这里得到的是它录制数据所用的缓冲区的大小

    public SoundRecordThread(Context context, Handler handler, SoundRecordCallback mSoundRecordCallback) {
        super();
        this.mHandler = handler;
        this.mContext = context;
        this.mSoundRecordCallback = mSoundRecordCallback;
        // The recorder is opened here rather than in run, which needs the record-audio permission.
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
    }

    @Override
    public void run() {
        // Keeps a second run call from starting a second loop.
        if (isRecording) return;
        isRecording = true;
        enableSensor();
        mAudioRecord.startRecording();
        short[] buffer = new short[BUFFER_SIZE];
        while (isRecording) {
            int r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
            // A negative result is an error code, so that read is dropped and the loop tries
            // again.
            if (r < 0) {
                continue;
            }
            // The callback gets its own array of exactly r samples, which later reads into buffer
            // cannot overwrite.
            short[] fft = new short[r];
            System.arraycopy(buffer, 0, fft, 0, fft.length);
            long v = 0;
            // 将 buffer 内容取出，进行平方和运算
            for (short aBuffer : buffer) {
                v += aBuffer * aBuffer;
            }
            // 平方和除以数据总长度，得到音量大小。
            double volume = 10 * Math.log10((double) v / r);
            if (mSoundRecordCallback != null) {
                if (mHandler != null) {
                    // Posting moves both callbacks onto the Handler's thread; volume and fft are
                    // captured per read.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSoundRecordCallback != null) {
                                mSoundRecordCallback.callback(volume);
                                mSoundRecordCallback.callbackBytes(fft);
                            }
                        }
                    });
                } else {
                    mSoundRecordCallback.callback(volume);
                    mSoundRecordCallback.callbackBytes(fft);
                }
            }
        }
    }

    public void stopRecord() {
        // The flag is cleared before stopping so the loop exits. The stop happens only if the
        // recorder initialized.
        if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            isRecording = false;
            mAudioRecord.stop();
            mAudioRecord.release();
        }
    }

    private SensorManager mSensorManager;
    private Sensor sensor;

    public void enableSensor() {
        mSensorManager = (SensorManager) mContext.getSystemService(Activity.SENSOR_SERVICE);
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mSensorManager == null) {
            return;
        }
        // Registering needs a context that can supply the sensor service.
        mSensorManager.registerListener(SoundRecordThread.this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void disableSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(SoundRecordThread.this);
            mSensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private float oldX;
    private float oldY;
    private float oldZ;
    private boolean isMove = false;
    private int count = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        // Each axis is compared by absolute value with the previous event: x and y count as
        // movement past 0.3, z only past 1.5.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 与上一次读数比较，超过阈值视为设备移动
            mLastX = Math.abs(event.values[0]);
            mLastY = Math.abs(event.values[1]);
            mLastZ = Math.abs(event.values[2]);
            if (Math.abs(oldX - mLastX) > 0.3) {
                isMove = true;
            }
            if (Math.abs(oldY - mLastY) > 0.3) {
                isMove = true;
            }
            if (Math.abs(oldZ - mLastZ) > 1.5) {
                isMove = true;
            }
            oldX = mLastX;
            oldY = mLastY;
            oldZ = mLastZ;
            count++;
            // Every 30 events the flag is cleared and count restarts at 1, so each later window
            // covers 29 events.
            if (count == 30) {
                isMove = false;
                count = 1;
                System.out.println("sensor isMove" + isMove);
            }
        }
    }

    /**
     * Both methods get the results of one read: the level and its own copy of the samples.
     */
    public interface SoundRecordCallback {
        void callback(double volume);

        void callbackBytes(short[] bytes);
    }
}
