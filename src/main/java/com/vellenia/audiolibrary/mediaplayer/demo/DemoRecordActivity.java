/*
 * Demo screen that starts a SoundRecordThread in onCreate and stops it in onDestroy. Each volume
 * reading the thread reports is passed through deepTreatment, which maps it onto a 0 to 128 scale.
 */
package com.vellenia.audiolibrary.mediaplayer.demo;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.audiolibrary.mediaplayer.SoundRecordThread;

public class DemoRecordActivity extends AppCompatActivity {

    private static final String TAG = "录音:";
    /**
     * Input span, after the offset is removed, that maps onto the full output range.
     */
    private static final float VOLUME_MAX_VALUE = 40f;
    private static final float VOLUME_MAX_OUT_VALUE = 128f;
    /**
     * Created during construction on the main thread, so it uses the main looper, and it is handed
     * to the recording thread.
     */
    private Handler mHandler = new Handler();
    private SoundRecordThread mSoundRecordThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRecordAnalysis();
    }

    @Override
    protected void onDestroy() {
        // Recording stops before super.onDestroy so the thread is halted while the activity is
        // still intact.
        stopRecordAnalysis();
        super.onDestroy();
    }

    private SoundRecordThread.SoundRecordCallback mSoundRecordCallback = new SoundRecordThread.SoundRecordCallback() {
        @Override
        public void callback(final double volme) {
            deepTreatment(volme);
        }

        @Override
        public void callbackBytes(short[] bytes) {

        }
    };


    private float deepTreatment(double volme) {
        // Subtracts 28 and then 25 (800 minus 775), 53 in total. Inputs of 53 or less clamp to 0
        // on the next line.
        float readlyVolme = (float) (volme - 28) - (800 - 775);
        if (readlyVolme <= 0) readlyVolme = 0f;
        // Scales by 128/40. For example, 73 gives 20, then 20/40*128 = 64. An input of 100 gives
        // 47, which scales to 150.4 and is capped at 128.
        float tmpVolume = readlyVolme / (VOLUME_MAX_VALUE) * VOLUME_MAX_OUT_VALUE;
        if (tmpVolume > VOLUME_MAX_OUT_VALUE) tmpVolume = VOLUME_MAX_OUT_VALUE;
        // 将声音大小映射到 0 - 128 的范围
        Log.i("SoundRecordThread", "最终输出：" + tmpVolume + ",最大可输出值：" + VOLUME_MAX_OUT_VALUE);
        return tmpVolume;

    }

    private void startRecordAnalysis() {
        // Created lazily once and reused while it exists, and stopRecordAnalysis() nulls it.
        if (mSoundRecordThread == null) {
            mSoundRecordThread = new SoundRecordThread(this, mHandler, mSoundRecordCallback);
        }
        // The isAlive check keeps a running thread from being started twice.
        if (!mSoundRecordThread.isAlive()) {
            mSoundRecordThread.start();
        }
    }

    private void stopRecordAnalysis() {
        if (mSoundRecordThread != null) {
            // Asks the loop to stop, then interrupts it in case it is blocked. Clearing the field
            // makes the next start create a fresh thread.
            mSoundRecordThread.stopRecord();
            mSoundRecordThread.interrupt();
            mSoundRecordThread = null;
        }
    }
}
