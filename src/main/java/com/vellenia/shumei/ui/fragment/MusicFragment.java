/*
 * Shows two switchable panels: a local music player with a track list, transport buttons and a
 * seek bar, and a microphone pickup view. Both panels turn audio loudness into a 0–100 rhythm
 * level and send it through DeviceUtils.DeviceRhythm. Music tracks are loaded once into the shared
 * static Base.mMusicList and queued in the AudioController singleton, and a bound
 * MusicAnalysisService reports playback volume through its binder. Microphone volume comes from a
 * SoundRecordThread callback instead. The two sources share the gain and lastValue smoothing
 * fields and the static set of requested permissions. initView registers the player callback and
 * binds the service, and onDestroy releases the controller and stops the service.
 */
package com.vellenia.shumei.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.SoundRecordThread;
import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallbackHelper;
import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.service.MusicAnalysisService;
import com.vellenia.audiolibrary.mediaplayer.utils.TimeUtils;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.databinding.FragmentMusicBinding;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.ui.adapter.MusicAdapter;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.util.PermissionsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Android Fragment whose view is inflated through view binding; most methods dereference binding,
 * so they assume onCreateView has already run.
 */
public class MusicFragment extends BaseControlFragment {
    private static final String TAG = "MusicFragment";
    /**
     * Static, so it lives for the whole process: it records which permissions have already been
     * asked for once. A permission in this set is never requested again; later calls only check
     * whether it is granted.
     */
    static Set<IPermission> mPermissionSet = new HashSet<>();
    FragmentMusicBinding binding;
    MusicAdapter adapter;
    /**
     * Set when the entering animation starts loading, and cleared when the page leaves or pauses,
     * so one entry loads music only once.
     */
    private boolean isGetData = false;
    /**
     * true while the music panel is shown and false while the pickup panel is shown; only the
     * replaceLl toggle flips it.
     */
    private boolean music = true;
    /**
     * true while microphone capture runs; doPlay and doStop mirror it into the selected state of
     * pickupPlay.
     */
    private boolean isStart = false;
    /**
     * true from initView until the view or fragment is destroyed.
     */
    public boolean loaded = false;
    /**
     * true only while the user drags the seek bar, so that progress set by the player does not
     * seek back into the player.
     */
    private boolean isTouchScroll;

    private SoundRecordThread mSoundRecordThread;
    /**
     * Message code for the self-rescheduling 20 ms tick that runs while microphone capture is on.
     */
    private final int TOKEN_RECORD = 0x14;
    /**
     * Last microphone rhythm level scaled to 0..1, for example a level of 50 is stored as 0.5.
     */
    private float mRecordRhythm;
    /**
     * Runs on the main looper, so its messages are handled on the UI thread whatever thread posts
     * them; it is also handed to SoundRecordThread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOKEN_RECORD:
                    // The tick keeps rescheduling itself every 20 ms only while the pickup button
                    // is selected; once it is deselected, every pending tick is removed, which
                    // ends the loop.
                    if (binding.pickupPlay.isSelected()) {
                        mHandler.sendEmptyMessageDelayed(TOKEN_RECORD, 20);
                    } else {
                        mHandler.removeMessages(TOKEN_RECORD);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 最大范围 0~128
     */
    private static final float VOLUME_MAX_OUT_VALUE = 128F;

    /**
     * 最大值
     */
    private static final float VOLUME_MAX_VALUE = 40F;

    @Override
    public int getDevicePageNum() {
        // Page number this fragment reports to the base class; the value is used as is.
        return 9;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must be set before initView, because initView and everything it calls read views
        // from it.
        binding = FragmentMusicBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: music");
        Base.mMusicList.size();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again, an empty shared list means music has never loaded, so the
        // full permission-and-load path runs; otherwise only the device state is refreshed.
        if (!hidden) {
            Log.e(TAG, "onHiddenChanged: music");
            if (Base.mMusicList.size() == 0) {
                sendPage();
            } else {
                refreshDeviceInfo();
            }
        }
    }

    /**
     * Loads music behind the read-audio permission. The first call per process asks for it and
     * loads only if nothing was denied; later calls load only if it was already granted. In both
     * cases the device state is refreshed at once, without waiting for the permission result.
     */
    public void sendPage() {
        Log.d("dddddddd", "onResume: music");
        if (mPermissionSet.contains(PermissionLists.getReadMediaAudioPermission())) {
            if (XXPermissions.isGrantedPermission(getContext(), PermissionLists.getReadMediaAudioPermission())) {
                loadingMusic();
            }
        } else {
            mPermissionSet.add(PermissionLists.getReadMediaAudioPermission());
            PermissionsUtil.requiresPermissions(getActivity(),
                    new IPermission[]{PermissionLists.getReadMediaAudioPermission()},
                    getString(R.string.allow_music_permission),
                    new OnPermissionCallback() {
                        @Override
                        public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                            if (deniedList.isEmpty()) {
                                loadingMusic();
                            }
                        }
                    });
        }
        // Runs right away, even while the permission dialog may still be open.
        refreshDeviceInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause can come before a view exists; in that case there is nothing to stop.
        if (binding == null) return;
        isGetData = false;
        stopMusic();
        doStop();
        binding.soundLineView.doStop();
        // After 500 ms, a rhythm of 0 is sent if capture or analysis was ever started, so the last
        // level is cleared after both the music and the microphone have stopped.
        binding.pickupPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSendStopRhythm) {
                    DeviceUtils.DeviceRhythm(1, 0);
                }
            }
        }, 500);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering animation with no load started yet loads music. Every other case, an
        // exit or a repeated entry while isGetData is set, runs the stop path below.
        if (enter && !isGetData) {
            isGetData = true;
            if (mPermissionSet.contains(PermissionLists.getReadMediaAudioPermission())) {
                if (XXPermissions.isGrantedPermission(getContext(), PermissionLists.getReadMediaAudioPermission())) {
                    loadingMusic();
                }
            } else {
                mPermissionSet.add(PermissionLists.getReadMediaAudioPermission());
                PermissionsUtil.requiresPermissions(getActivity(),
                        new IPermission[]{PermissionLists.getReadMediaAudioPermission()},
                        getString(R.string.allow_music_permission),
                        new OnPermissionCallback() {
                            @Override
                            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                if (deniedList.isEmpty()) {
                                    loadingMusic();
                                }
                            }
                        });
            }
            refreshDeviceInfo();
        } else {
            // Stop path, same as onPause plus stopRhythm: pause music, end analysis and capture,
            // and send the delayed zero rhythm.
            isGetData = false;
            stopMusic();
            stopRhythm();
            doStop();
            binding.soundLineView.doStop();
            binding.pickupPlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSendStopRhythm) {
                        DeviceUtils.DeviceRhythm(1, 0);
                    }
                }
            }, 500);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Full teardown of playback: removing this fragment's callback before release keeps the
     * controller from calling back into a dead view.
     */
    private void closeMusic() {
        isGetData = false;
        stopMusic();
        stopRhythm();
        AudioController.getInstance(App.getInstance()).removeAudioCallback(mAudioCallbackHelper);
        AudioController.getInstance(App.getInstance()).release();
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        // The base class refresh runs first; the views are updated only if the view exists.
        if (binding == null) return;
        binding.musicDevicePower.setSelected(deviceInfo.isStatus());
        // While the device is off, the overlay is shown; its listener makes it clickable, so taps
        // land on it instead of passing through.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets up the page once per view. The player callback is registered and the analysis service
     * is bound before any button can start playback or rhythm.
     */
    private void initView() {
        loaded = true;
        refreshDeviceInfo();
        AudioController.getInstance(App.getInstance()).addAudioCallback(mAudioCallbackHelper);
        bindAndStartAnalysisService(mServiceConnection);
        // music starts as true, so the music panel shows first, and changeView also resets any
        // microphone capture.
        changeView(music);
        // The adapter shows the shared static list, which is still empty until loadingMusic
        // publishes it.
        adapter = new MusicAdapter(getContext(), Base.mMusicList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);
        // Must come after the adapter is created, because it installs the adapter's item click
        // listener.
        initListener();
    }

    /**
     * Stops microphone capture and rhythm analysis and deselects the pickup button.
     */
    private void doStop() {
        if (mSoundRecordThread != null) {
            mSoundRecordThread.stopRecord();
            mSoundRecordThread.interrupt();
            // A Java Thread can be started only once, so the stopped thread is dropped and doPlay
            // creates a fresh one.
            mSoundRecordThread = null;
        }
        isStart = false;
        binding.soundLineView.doPause();
        stopRhythm();
        if (binding.pickupPlay != null)
            binding.pickupPlay.setSelected(isStart);
    }

    /**
     * Starts microphone capture, creating the record thread if needed and marking capture active.
     */
    public void doPlay() {
        if (mSoundRecordThread == null) {
            mSoundRecordThread = new SoundRecordThread(getActivity(), mHandler, mSoundRecordCallback);
        }
        // Starting an already running thread would throw, so start is called only on a thread that
        // has not yet started.
        if (!mSoundRecordThread.isAlive()) {
            isSendStopRhythm = true;
            mSoundRecordThread.start();
        }
        isStart = true;
        // The thread may already be running when no view exists; only the view updates are skipped
        // then.
        if (binding == null) return;
        binding.soundLineView.doPlay();
        binding.pickupPlay.setSelected(isStart);
    }

    /**
     * Turns each volume reading from the record thread into a device rhythm level; it shares gain
     * and lastValue with the music analysis listener.
     */
    private final SoundRecordThread.SoundRecordCallback mSoundRecordCallback = new SoundRecordThread.SoundRecordCallback() {

        @Override
        public void callback(double volme) {
            // Example: a volume of 48 becomes 64 after deepTreatment, and 64 / 128 * 100 gives rhy
            // = 50.
            float deepTreatment = deepTreatment(volme);
            int rhy = (int) ((deepTreatment / VOLUME_MAX_OUT_VALUE) * 100.0F);
            Log.e("rhythm", "===callback:手机麦:"+"rhy: "+ rhy+" deepTreatment: "+deepTreatment);
            // Rising level: gain resets to 10, levels of 0 or 1 become 0, and the level is sent
            // unchanged.
            if (rhy > lastValue){
                gain = 10;
                if (rhy > 1){
                    rhy =   0+rhy;
                }else{
                    rhy =0;
                }
                lastValue = rhy;
                mRecordRhythm = (float) lastValue / 100f;
                mHandler.removeMessages(TOKEN_RECORD);
                mHandler.sendEmptyMessageDelayed(TOKEN_RECORD, 20);
                DeviceUtils.DeviceRhythm(Constant.POWER, rhy);
            }else if (rhy< lastValue){
                //递减
                gain = gain+10;

                // Falling level: lastValue keeps the raw level while the sent value drops by the
                // growing gain. With lastValue 50, gain 10 and a new level of 40, gain becomes 20
                // and 20 is sent.
                lastValue = rhy;
                rhy=rhy-gain;
                if (rhy<= 0){
                    rhy=0;
                }
                mRecordRhythm = (float) rhy / 100f;
                mHandler.removeMessages(TOKEN_RECORD);
                mHandler.sendEmptyMessageDelayed(TOKEN_RECORD, 20);
                DeviceUtils.DeviceRhythm(1, rhy);
            }else{
                // Unchanged level: gain grows by 5. Continuing the example, another 40 gives gain
                // 25 and sends 15, so a steady level decays toward 0.
                gain = gain+5;

                lastValue = rhy;
                rhy=rhy-gain;
                if (rhy<= 0){
                    rhy=0;
                }
                mRecordRhythm = (float) rhy / 100f;
                mHandler.removeMessages(TOKEN_RECORD);
                mHandler.sendEmptyMessageDelayed(TOKEN_RECORD, 20);
                DeviceUtils.DeviceRhythm(1, rhy);
            }

        }

        @Override
        public void callbackBytes(short[] bytes) {
        }
    };
    /**
     * Keeps the analysis binder once the service connects; until then mAnalysisBinder stays null
     * and startRhythm cannot start analysis.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the bound MusicAnalysisService returns an
            // AnalysisBinder.
            mAnalysisBinder = (MusicAnalysisService.AnalysisBinder) service;
            setAnalysisBinderListener(mAnalysisBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onBindingDied(ComponentName name) {

        }

        @Override
        public void onNullBinding(ComponentName name) {

        }
    };

    /**
     * Undoes bindAndStartAnalysisService.
     */
    public void unbindAndStopAnalysisService(ServiceConnection serviceConnection) {
        getActivity().unbindService(serviceConnection);
        Intent intent = new Intent(getActivity(), MusicAnalysisService.class);
        // The service was also started with startService, so unbinding alone would leave it
        // running; stopService ends it.
        getActivity().stopService(intent);
        Log.d("dddd", "unbindAndStopAnalysisService: 关闭服务");
    }

    /**
     * Stops capture and playback, releases the controller, and then stops the analysis service.
     * binding is still set here, because onDestroyView does not clear it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        doStop();
        binding.soundLineView.doStop();
        closeMusic();
        unbindAndStopAnalysisService(mServiceConnection);
        loaded = false;
    }

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    /**
     * Shows one panel and hides the other. Whichever source belonged to the hidden panel is
     * stopped, so the music and the microphone never drive the rhythm at the same time.
     */
    void changeView(boolean music) {
        binding.musicLl.setVisibility(music ? View.VISIBLE : View.GONE);
        binding.pickupLl.setVisibility(music ? View.GONE : View.VISIBLE);
        binding.titleText.setSelected(music);
        binding.musicText.setSelected(!music);
        binding.musicIcon.setSelected(music);
        //切换页面停止节奏，原收音暂停操作
        if (!music) {
            //当前music，切换pickup停止音乐
            stopMusic();
            // Leaving the music panel pauses playback and ends analysis; the else branch ends
            // microphone capture.
            stopRhythm();
        } else {
            //当前pickup，切换music停止收音操作
            doStop();
            binding.soundLineView.doStop();
        }
    }

    //播放监听
    private final AudioCallbackHelper mAudioCallbackHelper = new AudioCallbackHelper() {
        @Override
        public void audioPause() {
            super.audioPause();
            // The player callbacks only mirror player state into the views: play button selection,
            // title, list selection and progress.
            binding.ivPlayerOrPause.setSelected(false);
        }

        @Override
        public void audioLoaded(Music music) {
            //加载完毕
            super.audioLoaded(music);
            binding.sbMusicTime.setProgress(0);
            try {
                // If the album is empty, the unknown label is shown. Otherwise the author is
                // shown, unless it is the literal "<unknown>". Any exception, such as a null
                // author, is swallowed and skips the list update below.
                binding.tvSing.setText(music.getName() + "-" + (TextUtils.isEmpty(music.getAlbum()) ? getResources().getString(R.string.unknown) : music.getAuthor().equals("<unknown>") ? getResources().getString(R.string.unknown) : music.getAuthor()));
                // The player's current index drives both the highlighted row and the scroll
                // position, so skipping in the player keeps the list in step.
                int playIndex = AudioController.getInstance(App.getInstance()).getPlayIndex();
                adapter.setSelectPosition(playIndex);
                binding.rv.smoothScrollToPosition(playIndex);
            }catch (Exception e){

            }
        }

        @Override
        public void audioStart() {
            //开始播放
            super.audioStart();
            binding.ivPlayerOrPause.setSelected(true);
        }

        @Override
        public void audioProgress(AudioPlayer.Status status, int progress, int total) {
            //播放进度  status 播放状态   progress 当前播放进度    total  播放总进度
            super.audioProgress(status, progress, total);
            // Readings outside 0..total are dropped, so the seek bar is never given a progress
            // above its max.
            if (progress > total || progress < 0) return;
            binding.tvTotalTime.setText(TimeUtils.formatTime(total));
            binding.tvCurrentTime.setText(TimeUtils.formatTime(progress));
            // The max is set before the progress, so the new position is not clamped against the
            // previous track's length.
            binding.sbMusicTime.setMax(total);
            binding.sbMusicTime.setProgress(progress);
        }

    };

    /**
     * Wires the list, the transport buttons, the seek bar and the panel switches to the
     * AudioController singleton and the rhythm functions.
     */
    private void initListener() {
        adapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int index) {
                // Rhythm analysis starts before the new index is set on the controller.
                startRhythm();
                adapter.setSelectPosition(index);
                AudioController.getInstance(App.getInstance()).setPlayIndex(index);
                binding.rv.smoothScrollToPosition(index);
            }
        });

        binding.ivUp.setOnClickListener(v -> {
            // Every transport control does nothing while the queue is empty.
            if (AudioController.getInstance(App.getInstance()).getQueue().size() == 0)
                return;
            AudioController.getInstance(App.getInstance()).previous();
            binding.rv.smoothScrollToPosition(AudioController.getInstance(App.getInstance()).getPlayIndex());
            startRhythm();
        });

        binding.ivPlayerOrPause.setOnClickListener(v -> {
            if (AudioController.getInstance(App.getInstance()).getQueue().size() == 0)
                return;
            // Start state pauses and stops the rhythm; pause state resumes; idle and any other
            // state call play. Every path except pause also starts the rhythm.
            if (AudioController.getInstance(App.getInstance()).isStartState()) {
                AudioController.getInstance(App.getInstance()).pause();
                // By this point the player is already paused, so stopMusic pauses again only if it
                // is still in start state.
                stopMusic();
                stopRhythm();
            } else if (AudioController.getInstance(App.getInstance()).isPauseState()) {
                AudioController.getInstance(App.getInstance()).resume();
                startRhythm();
            } else if (AudioController.getInstance(App.getInstance()).isIdleState()) {
                AudioController.getInstance(App.getInstance()).play();
                startRhythm();
            } else {
                AudioController.getInstance(App.getInstance()).play();
                startRhythm();
            }
        });

        binding.ivNext.setOnClickListener(v -> {
            if (AudioController.getInstance(App.getInstance()).getQueue().size() == 0)
                return;
            AudioController.getInstance(App.getInstance()).next();
            binding.rv.smoothScrollToPosition(AudioController.getInstance(App.getInstance()).getPlayIndex());
            startRhythm();
        });

        binding.sbMusicTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only during a user drag; the setProgress calls in audioProgress also fire
                // this listener and must not seek.
                if (isTouchScroll) {
                    if (AudioController.getInstance(App.getInstance()).getQueue().size() > 0) {
                        binding.tvCurrentTime.setText(TimeUtils.formatTime(progress));
                        AudioController.getInstance(App.getInstance()).seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchScroll = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (isTouchScroll) {
                    // The flag is cleared and one last seek is made to where the thumb was
                    // released.
                    isTouchScroll = false;
                    if (AudioController.getInstance(App.getInstance()).getQueue().size() > 0) {
                        binding.tvCurrentTime.setText(TimeUtils.formatTime(progress));
                        AudioController.getInstance(App.getInstance()).seekTo(progress);
                    }
                }
            }
        });

        // Flips the shown panel; the field keeps the choice for the next toggle.
        binding.replaceLl.setOnClickListener(view -> {
            music = !music;
            changeView(music);
        });

        // Empty on purpose: the listener alone makes the overlay absorb taps while the device is
        // off.
        binding.rlNoClick.setOnClickListener(view -> {
        });

        binding.pickupPlay.setOnClickListener(view -> {
            if (binding.pickupPlay.isSelected()) {
                doStop();
            } else {
                // The first press asks for the record permission and starts capture only if
                // nothing was denied. Later presses only check the grant and show a toast when it
                // is missing.
                if (mPermissionSet.contains(PermissionLists.getRecordAudioPermission())) {
                    if (XXPermissions.isGrantedPermission(getContext(), PermissionLists.getRecordAudioPermission())) {
                        doPlay();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.allow_audio), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mPermissionSet.add(PermissionLists.getRecordAudioPermission());
                    PermissionsUtil.requiresPermissions(getActivity(),
                            new IPermission[]{PermissionLists.getRecordAudioPermission()},
                            getString(R.string.allow_audio),
                            new OnPermissionCallback() {
                                @Override
                                public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                    if (deniedList.isEmpty()) {
                                        doPlay();
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.allow_audio), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
            // If a permission dialog is still open, isStart is false and the button stays
            // deselected until doPlay runs in the callback.
            binding.pickupPlay.setSelected(isStart);
        });

        binding.titleText.setOnClickListener(view -> {
            changeView(true);
        });

        binding.musicText.setOnClickListener(view -> {
            changeView(false);
        });
    }

    /**
     * Same view update as refreshDeviceInfo, without calling the base class; it does nothing when
     * no view exists.
     */
    public void changePower() {
        if (binding == null) return;
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.musicDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Null until onServiceConnected; every analysis start and stop checks it first.
     */
    private MusicAnalysisService.AnalysisBinder mAnalysisBinder;

    /**
     * 绑定并开启服务
     *
     * @param serviceConnection 服务链接
     */
    public void bindAndStartAnalysisService(ServiceConnection serviceConnection) {
        // Binds so the binder can be obtained, and starts the service so it keeps running past the
        // binding until unbindAndStopAnalysisService.
        Intent intent = new Intent(getActivity(), MusicAnalysisService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }

    /**
     * 设置获取分析结果监听
     *
     * @param mAnalysisBinder AnalysisBinder
     */
    private void setAnalysisBinderListener(MusicAnalysisService.AnalysisBinder mAnalysisBinder) {
        // The byte waveform overload does nothing; only the float volume overload drives the
        // device.
        mAnalysisBinder.setOnWaveFormDataCaptureListener(new MusicAnalysisService.OnWaveFormDataCaptureListener() {
            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, byte[] waveform) {

            }

            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, float volume) {
                // volume is scaled so that 128 maps to 100, for example 64 gives a rhythm of 50,
                // with the fraction truncated.
                int rhythm = (int) ((100.0F * volume / 128));
                Log.e("rhythm", "===onMusicWaveFormDataCapture: "+volume+" rhythm: "+rhythm);
                // Same rise, fall and steady smoothing as the microphone callback, sharing its
                // gain and lastValue, except that every branch sends with Constant.POWER.
                if (rhythm > lastValue){
                    gain = 10;
                    if (rhythm > 1){
                        rhythm =   0+rhythm;

                    }else{
                        rhythm =0;
                    }
                    lastValue = rhythm;

                    DeviceUtils.DeviceRhythm(Constant.POWER, rhythm);
                }else if (rhythm< lastValue){
                    //递减
                    gain = gain+10;

                    lastValue = rhythm;
                    rhythm=rhythm-gain;
                    if (rhythm<= 0){
                        rhythm=0;
                    }
                    DeviceUtils.DeviceRhythm(Constant.POWER, rhythm);
                }else{
                    gain = gain+5;

                    lastValue = rhythm;
                    rhythm=rhythm-gain;
                    if (rhythm<= 0){
                        rhythm=0;
                    }
                    DeviceUtils.DeviceRhythm(Constant.POWER, rhythm);
                }

            }
        });
    }

    /**
     * true while analysis runs; it keeps startAnalysis and stopAnalysis from being called twice.
     */
    private boolean isRhythm;
    /**
     * Set whenever capture or analysis starts; the delayed zero rhythm in onPause and
     * onCreateAnimation is sent only when it is set.
     */
    private boolean isSendStopRhythm;

    /**
     * 开始节奏
     */
    public void startRhythm() {
        Log.e("dddd", "===startRhythm: " + (mAnalysisBinder == null));
        // The play button is selected right away, even when the binder is not yet connected and
        // nothing starts.
        binding.ivPlayerOrPause.setSelected(true);
        if (mAnalysisBinder != null) {
            // Both permissions must already be in the set. If either is missing, both are added
            // and requested together, and analysis starts only if nothing was denied.
            if (mPermissionSet.contains(PermissionLists.getRecordAudioPermission()) &&
                    mPermissionSet.contains(PermissionLists.getReadMediaAudioPermission())) {
                // Both permissions must be granted; if not, nothing starts and no toast is shown.
                if (XXPermissions.isGrantedPermissions(getContext(), List.of(PermissionLists.getRecordAudioPermission(), PermissionLists.getReadMediaAudioPermission()))) {
                    // Guards against a second startAnalysis while one is already running.
                    if (!isRhythm) {
                        isRhythm = true;
                        isSendStopRhythm = true;
                        mAnalysisBinder.startAnalysis(0, true, false);
                    }
                }
            } else {
                mPermissionSet.add(PermissionLists.getRecordAudioPermission());
                mPermissionSet.add(PermissionLists.getReadMediaAudioPermission());
                PermissionsUtil.requiresPermissions(getActivity(),
                        new IPermission[]{PermissionLists.getRecordAudioPermission(), PermissionLists.getReadMediaAudioPermission()},
                        getString(R.string.allow_music_permission),
                        new OnPermissionCallback() {
                            @Override
                            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                if (deniedList.isEmpty()) {
                                    if (!isRhythm) {
                                        isRhythm = true;
                                        isSendStopRhythm = true;
                                        mAnalysisBinder.startAnalysis(0, true, false);
                                    }
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.allow_music_permission), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 停止节奏
     */
    public void stopRhythm() {
        // Stops analysis only if it was started; the play button is deselected in every case.
        if (mAnalysisBinder != null && isRhythm) {
            isRhythm = false;
            mAnalysisBinder.stopAnalysis();
        }
        if (binding.ivPlayerOrPause != null)
            binding.ivPlayerOrPause.setSelected(false);
    }

    /**
     * Smoothing state shared by both rhythm sources: gain is how far a falling or steady level is
     * pulled down, and lastValue is the previous raw level. Both start at 30.
     */
    int gain = 30 ;
    int lastValue = 30  ;
    /**
     * 停止音乐
     */
    public void stopMusic() {
        // Pauses playback only when it is playing; an empty queue or any other state leaves the
        // player untouched.
        if (AudioController.getInstance(App.getInstance()).getQueue().size() == 0)
            return;
        if (AudioController.getInstance(App.getInstance()).isStartState()) {
            AudioController.getInstance(App.getInstance()).pause();
        }
    }

    /**
     * 加载音乐文件
     */
    public void loadingMusic() {
        // An empty shared list means music has not been loaded yet; otherwise the else branch only
        // makes sure the player queue is filled.
        if (Base.mMusicList.size() <= 0) {
            // Loading runs off the main thread, and loadMusic sets the player queue. The list and
            // adapter updates are posted back to the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Null or empty results publish nothing, so the list stays empty and a later
                    // call tries again.
                    ArrayList<Music> musicArrays = AudioController.getInstance(App.getInstance()).loadMusic();
                    if (musicArrays != null && musicArrays.size() > 0) {
                        try {
                            for (Music item : musicArrays) {
                                if (item != null) {
                                    if (!TextUtils.isEmpty(item.getName())) {
                                        // Strips the last extension: "song.mp3" becomes "song". A
                                        // name whose only dot is at position 0, such as ".mp3",
                                        // has index 0 and stays unchanged.
                                        int index = item.getName().lastIndexOf(".");
                                        if (index > 0) {
                                            item.setName(item.getName().substring(0, index));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // On any exception during trimming, the whole result is dropped and
                            // nothing is published.
                            return;
                        }
                        // Base.mMusicList is shared and static. It is filled once, and later calls
                        // take the else branch instead.
                        // If the fragment is no longer attached, the exception is swallowed. The
                        // list stays empty and is loaded again on the next load.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, so a second load finishing
                                    // first does not add the tracks twice.
                                    if (Base.mMusicList.size() <= 0) {
                                        Base.mMusicList.addAll(musicArrays);
                                    }
                                    if (null != adapter) {
                                        // Clears the highlighted row, since no track has been
                                        // chosen yet in the new list.
                                        adapter.setSelectPosition(-1);
                                        adapter.refreshList(Base.mMusicList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                }
            }).start();
        } else {
            try {
                // The player queue can be empty while the shared list is filled, for example after
                // closeMusic released the controller; the queue is then rebuilt from the list at
                // index 0.
                if (AudioController.getInstance(App.getInstance()).getQueue().size() <= 0) {
                    if (Base.mMusicList.size() > 0) {
                        // Any exception here, including from the cast, is swallowed and leaves the
                        // queue and the adapter unchanged.
                        AudioController.getInstance(App.getInstance()).setQueue((ArrayList<Music>) Base.mMusicList, 0);
                        if (null != adapter) {
                            adapter.setSelectPosition(-1);
                            adapter.refreshList(Base.mMusicList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Maps a raw microphone volume to 0..128: 28 is subtracted and the result clamped at 0, then
     * it is scaled by 128 / 40 and capped at 128.
     */
    private float deepTreatment(double volme) {
        // Example: 48 gives 20, 20 / 40 * 128 = 64; 60 gives 32, which scales to 102.4; any value
        // of 68 or more reaches the cap of 128.
        float ret = (float) (volme - 28);
        if (ret < 0) {
            ret = 0;
        }

        //二级放大
        ret = ret / VOLUME_MAX_VALUE * VOLUME_MAX_OUT_VALUE;
        // The cap keeps the callback's rhy at 100 or below, since 128 / 128 * 100 = 100.
        if (ret > VOLUME_MAX_OUT_VALUE) {
            ret = VOLUME_MAX_OUT_VALUE;
        }
        Log.i("SoundRecordThread", "最终输出：" + ret + ",最大可输出值：" + VOLUME_MAX_OUT_VALUE);
        return ret;
    }

}
