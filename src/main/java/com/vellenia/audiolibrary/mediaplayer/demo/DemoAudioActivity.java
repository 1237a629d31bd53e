/*
 * Demo screen for the audio library. It starts and binds the analysis service, registers a
 * callback helper, loads a queue and then drives AudioController through a series of playback
 * calls. Each controller call goes through AudioController.getInstance on the application, and
 * onDestroy releases the player, removes the callback and unbinds the service, in that order.
 */
package com.vellenia.audiolibrary.mediaplayer.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallbackHelper;
import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.service.MusicAnalysisService;

import java.util.ArrayList;

public class DemoAudioActivity extends AppCompatActivity {
    private static final String TAG = "音乐:";
    private MusicAnalysisService.AnalysisBinder mAnalysisBinder;

    /**
     * onServiceConnected is delivered on the main thread after onCreate returns, so the listeners
     * are attached here rather than in control().
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAnalysisBinder = (MusicAnalysisService.AnalysisBinder) service;
            setAnalysisBinderListener(mAnalysisBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is started and bound before control(), but the binder is only available
        // later, in the connection callback.
        bindAndStartAnalysisService(mServiceConnection);
        control();
    }

    private void control() {
        // Registered first so the helper sees audioLoaded, audioStart and the other events caused
        // by the calls below.
        AudioController.getInstance(getApplication()).addAudioCallback(mAudioCallbackHelper);
        //注意sdcard权限申请
        ArrayList<Music> mMusicList = AudioController.getInstance(getApplication()).loadMusic();
        AudioController.getInstance(getApplication()).setQueue(mMusicList);
        AudioController.getInstance(getApplication()).setPlayMode(AudioController.PlayMode.SHUFFLE);
        // Toggles playback only when the controller is idle or paused, so an instance that is
        // already playing is not paused by this call.
        if (AudioController.getInstance(getApplication()).isIdleState() || AudioController.getInstance(getApplication()).isPauseState()) {
            //播放
            AudioController.getInstance(getApplication()).playOrPause();
        }
        AudioController.getInstance(getApplication()).pause();
        AudioController.getInstance(getApplication()).play();
        AudioController.getInstance(getApplication()).setPlayIndex(5);
        // On a fresh instance the connection callback has not run yet, so this branch is skipped
        // and analysis is not started from here.
        if (mAnalysisBinder != null)
            mAnalysisBinder.startAnalysis();
        Music music = AudioController.getInstance(getApplication()).getNowPlaying();
        long totalTime = music.getTotalTime();
        // Math.random() lies in [0,1), so the target is from 0 up to just under totalTime. A total
        // of 200000 gives a value between 0 and 199999.
        int progress = (int) (Math.random() * (totalTime));
        AudioController.getInstance(getApplication()).seekTo(progress);
        AudioController.getInstance(getApplication()).next();
        AudioController.getInstance(getApplication()).previous();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放播放资源
        AudioController.getInstance(getApplication()).release();
        //解绑回调函数
        AudioController.getInstance(getApplication()).removeAudioCallback(mAudioCallbackHelper);
        //解绑音频分析服务
        unbindAndStopAnalysisService(mServiceConnection);
    }

    /**
     * Each override only calls super, and these methods are where screen updates would go.
     */
    private AudioCallbackHelper mAudioCallbackHelper = new AudioCallbackHelper() {

        @Override
        public void audioPlayMode(AudioController.PlayMode playMode) {
            super.audioPlayMode(playMode);
        }

        @Override
        public void audioProgress(AudioPlayer.Status status, int progressTime, int totalTime) {
            super.audioProgress(status, progressTime, totalTime);
        }

        @Override
        public void audioPause() {
            super.audioPause();
        }

        @Override
        public void audioStart() {
            super.audioStart();
        }
    };


    /**
     * 设置音频分析数据监听
     */
    private void setAnalysisBinderListener(MusicAnalysisService.AnalysisBinder mAnalysisBinder) {
        // Both listener interfaces have two overloads: one takes a single level value, the other
        // the raw waveform or FFT bytes.
        mAnalysisBinder.setOnWaveFormDataCaptureListener(new MusicAnalysisService.OnWaveFormDataCaptureListener() {
            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurement, float level) {
                // 原始波形，音量大小
            }

            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurement, byte[] waveform) {
                // 原始波形数据
            }
        });
        mAnalysisBinder.setOnFftDataCaptureListener(new MusicAnalysisService.OnFftDataCaptureListener() {
            @Override
            public void onMusicFftDataCapture(Visualizer.MeasurementPeakRms measurement, float level) {
                // fft，频域
            }

            @Override
            public void onMusicFftDataCapture(Visualizer.MeasurementPeakRms measurement, byte[] fft) {
                // fft，频域
            }
        });
    }


    /**
     * 启动音频分析服务
     */
    protected void bindAndStartAnalysisService(ServiceConnection serviceConnection) {
        Intent intent = new Intent(this, MusicAnalysisService.class);
        // The service is started as well as bound, so it keeps running across unbinding until
        // stopService is called.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 关闭音频分析服务
     */
    protected void unbindAndStopAnalysisService(ServiceConnection serviceConnection) {
        // The service is unbound first and then stopped, because a service that is still bound is
        // not destroyed by stopService alone.
        unbindService(serviceConnection);
        stopService(new Intent(this, MusicAnalysisService.class));
    }
}
