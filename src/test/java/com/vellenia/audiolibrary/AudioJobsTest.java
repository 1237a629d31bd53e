/*
 * Exercises the audio library's music controller, audio focus handling, demo screen, waveform
 * analysis and microphone thread under Robolectric. setUp fills MediaStoreStandIn with four rows.
 * The controller tests load a queue from those rows, drive playback by advancing the main looper's
 * virtual clock, and compare the callback names collected in heard. The analysis tests bind a
 * MusicAnalysisService directly and feed the visualizer shadow one filled waveform per capture.
 * The recording test feeds ShadowAudioRecord fixed samples on a real thread. After each test, the
 * controller obtained from getInstance(app) is released.
 */
package com.vellenia.audiolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.audiofx.Visualizer;
import android.os.Looper;

import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.SoundRecordThread;
import com.vellenia.audiolibrary.mediaplayer.core.AudioPlayer;
import com.vellenia.audiolibrary.mediaplayer.demo.DemoAudioActivity;
import com.vellenia.audiolibrary.mediaplayer.events.AudioCallbackHelper;
import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.service.MusicAnalysisService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * CaptureShadowVisualizer replaces the visualizer shadow, so capture can reach the instance the
 * service created through its last field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureShadowVisualizer.class)
public class AudioJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Event names in arrival order. The playback tests compare these as whole lists, so an extra
     * or reordered callback fails them.
     */
    private final List<String> heard = new ArrayList<>();
    private final AudioCallbackHelper listener = new AudioCallbackHelper() {
        @Override
        public void audioLoaded(Music music) {
            heard.add("loaded " + music.getName());
        }

        @Override
        public void audioStart() {
            heard.add("start");
        }

        @Override
        public void audioPause() {
            heard.add("pause");
        }

        @Override
        public void audioComplete() {
            heard.add("complete");
        }

        @Override
        public void audioError() {
            heard.add("error");
        }
    };

    @Before
    public void setUp() {
        // The rows go in before any controller loads. The 10 ms beep row and the second row
        // sharing a.mp3's path shape the queue that the first test asserts.
        MediaStoreStandIn.install();
        MediaStoreStandIn.addAudio("/sdcard/Music/a.mp3", "a.mp3", "Ann", 3000);
        MediaStoreStandIn.addAudio("/sdcard/Music/beep.mp3", "beep.mp3", "Ann", 10);
        MediaStoreStandIn.addAudio("/sdcard/Music/b.mp3", "b.mp3", "Bob", 4000);
        MediaStoreStandIn.addAudio("/sdcard/Music/a.mp3", "a copy.mp3", "Ann", 3000);
    }

    @After
    public void tearDown() {
        // Releases the controller that each test obtained from getInstance(app), whatever state
        // the test left it in.
        AudioController.getInstance(app).release();
    }

    private static List<String> names(List<Music> musics) {
        List<String> names = new ArrayList<>();
        for (Music music : musics) {
            names.add(music.getName());
        }
        return names;
    }

    @Test
    public void musicListLoadsAndATrackPlaysThroughStartPauseAndCompletion() {
        AudioController controller = AudioController.getInstance(app);
        controller.addAudioCallback(listener);
        // The 10 ms row is skipped and the second row of a.mp3 is the same track.
        assertEquals(Arrays.asList("a.mp3", "b.mp3"), names(controller.loadMusic()));
        assertEquals(3000, controller.getQueue().get(0).getTotalTime());

        // Plays the 3000 ms track: 1000 ms of play, then a pause that reports position 1000, then
        // 2000 ms more. That reaches the end and moves the play index from 0 to 1.
        controller.playOrPause();
        assertEquals(AudioPlayer.Status.PREPARING, controller.getStatus());
        // idle runs the posted prepare step, so the status goes from PREPARING to STARTED without
        // real time passing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayer.Status.STARTED, controller.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.playOrPause();
        assertEquals(AudioPlayer.Status.PAUSED, controller.getStatus());
        assertEquals(1000, controller.getNowPlayTime());
        assertEquals(3000, controller.getTotalPlayTime());

        controller.playOrPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // On completion the controller's own listener (registered first) loads the next track, which starts.
        assertEquals(Arrays.asList("loaded a.mp3", "start", "pause", "start", "loaded b.mp3", "complete", "start"), heard);
        assertEquals(1, controller.getPlayIndex());
        assertEquals(AudioPlayer.Status.STARTED, controller.getStatus());
    }

    @Test
    public void aTrackPausedWhileACallBrieflyTakesTheSoundGoesOnAfterIt() {
        AudioController controller = AudioController.getInstance(app);
        controller.loadMusic();
        controller.play();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // This is the listener the controller passed in its last focus request. Calling it
        // directly mimics the system taking focus away and giving it back.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(AudioPlayer.Status.PAUSED, controller.getStatus());
        // After a transient loss the controller pauses but keeps its focus request. Otherwise no
        // AUDIOFOCUS_GAIN would arrive to resume playback.
        assertNull("focus is kept, so that it comes back", audio.getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        assertEquals(AudioPlayer.Status.STARTED, controller.getStatus());
    }

    @Test
    public void theDemoScreenStopsTheAnalysisServiceItStartedWhenItCloses() {
        // The demo plays the sixth track.
        for (String name : Arrays.asList("c", "d", "e", "f")) {
            // Together with a.mp3 and b.mp3, these four make six playable tracks, so the demo's
            // sixth track exists.
            MediaStoreStandIn.addAudio("/sdcard/Music/" + name + ".mp3", name + ".mp3", "Cy", 3000);
        }
        MusicAnalysisService service = Robolectric.buildService(MusicAnalysisService.class).create().get();
        // Makes bindService for MusicAnalysisService connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicAnalysisService.class), service.onBind(new Intent()));
        ActivityController<DemoAudioActivity> demo = Robolectric.buildActivity(DemoAudioActivity.class).setup();
        // setup runs the activity through create, start and resume, and by then the demo must have
        // started the service.
        assertEquals(MusicAnalysisService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        demo.destroy();

        Intent stopped = shadowOf(app).getNextStoppedService();
        // A missing stop becomes null, so the assertion reports a mismatch instead of throwing
        // NullPointerException.
        assertEquals(MusicAnalysisService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void unreadableFilesAreSkippedAtMostThreeTimesInARow() {
        // ShadowMediaPlayer throws these when the path is set as data source, so both queued
        // tracks fail. beep.mp3 is not in the queue, and the duplicate row points at a.mp3.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/a.mp3"), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/b.mp3"), new IOException("unreadable"));
        AudioController controller = AudioController.getInstance(app);
        controller.addAudioCallback(listener);
        controller.loadMusic();

        controller.play();

        // Four errors and then IDLE: the controller stops trying instead of cycling between the
        // two failing tracks without end.
        assertEquals(Arrays.asList("error", "error", "error", "error"), heard);
        assertEquals(AudioPlayer.Status.IDLE, controller.getStatus());
    }

    /**
     * Binds a fresh MusicAnalysisService and records each float level its listener reports. The
     * byte-array overload is left empty because only the levels are compared.
     */
    private MusicAnalysisService.AnalysisBinder analysis(List<Float> levels) {
        MusicAnalysisService service = Robolectric.buildService(MusicAnalysisService.class).create().get();
        MusicAnalysisService.AnalysisBinder binder = (MusicAnalysisService.AnalysisBinder) service.onBind(new Intent());
        binder.setOnWaveFormDataCaptureListener(new MusicAnalysisService.OnWaveFormDataCaptureListener() {
            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, float total) {
                levels.add(total);
            }

            @Override
            public void onMusicWaveFormDataCapture(Visualizer.MeasurementPeakRms measurements, byte[] bytes) {
            }
        });
        return binder;
    }

    /**
     * Each call fills the whole waveform with one byte value and fires a single capture, so each
     * call adds one level.
     */
    private static void capture(final int sample) {
        CaptureShadowVisualizer.last.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) sample);
                return Visualizer.SUCCESS;
            }
        });
        CaptureShadowVisualizer.last.triggerDataCapture();
    }

    @Test
    public void musicAnalysisTurnsAWaveformIntoALevel() {
        List<Float> levels = new ArrayList<>();
        analysis(levels).startAnalysis(0, true, false);

        // 128 samples of 115 (unsigned) sum to 14720, halfway between the default ratios 70 and 160.
        capture(115 - 128);

        // 115 lies exactly halfway between 70 and 160, and 64 is half of the range 0 to 128.
        assertEquals(Arrays.asList(64f), levels);
    }

    @Test
    public void waveformLevelStaysWithinZeroAnd128() {
        List<Float> levels = new ArrayList<>();
        analysis(levels).startAnalysis(0, true, false);

        // 60 is below the lower ratio of 70 and 170 is above the upper ratio of 160, so these two
        // captures land on the two ends of the range.
        capture(60 - 128);
        capture(170 - 128);

        assertEquals(Arrays.asList(0f, 128f), levels);
    }

    @Test
    public void soundRecordThreadTurnsMicrophoneSamplesIntoALevel() throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 100);
                return sizeInShorts;
            }
        });
        final List<Double> levels = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The one-element array lets the callback refer to the thread it is handed to, which has
        // no value yet when the anonymous class is built.
        final SoundRecordThread[] thread = new SoundRecordThread[1];
        thread[0] = new SoundRecordThread(app, null, new SoundRecordThread.SoundRecordCallback() {
            @Override
            public void callback(double volume) {
                levels.add(volume);
                // Stopping inside the first volume callback lets the thread finish, so join
                // returns.
                thread[0].stopRecord();
            }

            @Override
            public void callbackBytes(short[] bytes) {
                levels.add((double) bytes.length);
                // The latch opens only in callbackBytes, so await covers both callbacks. The list
                // then holds the volume first and the buffer length second.
                done.countDown();
            }
        });

        thread[0].start();

        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        thread[0].join(10000);
        // Samples of 100 have a mean square of 10000: 40 dB. The whole buffer is handed on.
        int samples = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer length is expected to equal AudioRecord.getMinBufferSize for 22050 Hz, the
        // default input channel and 16-bit PCM.
        assertEquals(Arrays.asList(40.0, (double) samples), levels);
    }
}
