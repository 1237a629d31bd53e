/*
 * Exercises the music tab on ControlScreenTest's screen and checks the commands the light records.
 * Two songs are put into the media store, and a MusicAnalysisService instance is bound in for the
 * app. A played song's waveform, or the microphone's samples, must then reach the light as
 * commands. Each test opens the screen, switches tabs, drives the player or the recorder, and runs
 * the main looper with idle before it checks the light's commands and rhythm. The player singleton
 * is released after each test so its state does not carry into the next.
 */
package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.audiolibrary.CaptureShadowVisualizer;
import com.vellenia.audiolibrary.MediaStoreStandIn;
import com.vellenia.audiolibrary.mediaplayer.AudioController;
import com.vellenia.audiolibrary.mediaplayer.service.MusicAnalysisService;
import com.vellenia.shumei.entity.Base;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.Arrays;

@Config(shadows = CaptureShadowVisualizer.class)
public class MusicJobsTest extends ControlScreenTest {

    @Before
    public void phone() {
        // Base.mMusicList is static, so it is emptied first; otherwise songs left from an earlier
        // test would upset the check for exactly 2 songs.
        Base.mMusicList.clear();
        MediaStoreStandIn.install();
        MediaStoreStandIn.addAudio("/sdcard/Music/a.mp3", "a.mp3", "Ann", 60000);
        MediaStoreStandIn.addAudio("/sdcard/Music/b.mp3", "b.mp3", "Bob", 60000);
        // The created service's binder is registered for its component, so when the app binds
        // MusicAnalysisService it is connected to this instance.
        MusicAnalysisService service = Robolectric.buildService(MusicAnalysisService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicAnalysisService.class),
                service.onBind(new Intent()));
    }

    @After
    public void stopPlayer() {
        AudioController.getInstance(App.getInstance()).release();
    }

    private boolean lightGot(String command) {
        // Matches by prefix across every command recorded so far, so any command that begins with
        // the given text counts, whatever follows it.
        return light.commands.stream().anyMatch(c -> c.startsWith(command));
    }

    @Test
    public void aLocalSongPlaysAndItsLoudnessDrivesTheLight() throws Exception {
        open();
        tapTab(R.string.music);
        // The list fills asynchronously; waiting for both songs and then idling lets the
        // RecyclerView lay out both rows before they are read.
        AppTestSupport.await(() -> Base.mMusicList.size() == 2);
        idle(100);
        RecyclerView songs = view(R.id.rv);
        // Row 1 is the second song added, and its name shows without the .mp3 ending.
        assertEquals("b", ((TextView) row(songs, 1).findViewById(R.id.tv_music_name)).getText().toString());

        row(songs, 1).performClick();
        idle(100);
        assertTrue(AudioController.getInstance(App.getInstance()).isStartState());
        // last is the visualizer created by playback; its source is set only after playback has
        // started, so the capture triggered below reads this waveform.
        CaptureShadowVisualizer.last.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // 128 samples of 115 (unsigned) give the level 64 of 128, half the rhythm's range.
                Arrays.fill(waveform, (byte) (115 - 128));
                return Visualizer.SUCCESS;
            }
        });
        CaptureShadowVisualizer.last.triggerDataCapture();
        // 300 ms of looper time lets the captured level turn into a light command before the
        // checks.
        idle(300);

        assertTrue(light.commands.toString(), lightGot("AAFC0132"));
        assertEquals(50, light.rhythm);
    }

    @Test
    public void theMicrophoneDrivesTheLightUntilStopped() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Samples of 1000: 60 dB, which the page turns into a rhythm of 80; a read takes
                // as long as the samples last, as on a phone.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
                try {
                    // The sleep paces reads at 22050 samples per second: a read of 1024 shorts
                    // sleeps 1024000 / 22050 = 46 ms.
                    Thread.sleep(sizeInShorts * 1000L / 22050);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reader's own code can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        open();
        tapTab(R.string.music);
        view(R.id.music_text).performClick();

        view(R.id.pickup_play).performClick();
        // Waits until a command made from the microphone samples has reached the light, before
        // listening is stopped.
        AppTestSupport.await(() -> lightGot("AAFC0150"));
        view(R.id.pickup_play).performClick();
        // The 700 ms lets a read already under way, and any command it produces, finish, so the
        // count taken next holds everything sent before the stop took effect.
        idle(700);
        int heard = light.commands.size();
        idle(500);

        // After another 500 ms the button is no longer selected and no command has been added, so
        // listening has stopped.
        assertFalse(view(R.id.pickup_play).isSelected());
        assertEquals(heard, light.commands.size());
    }
}
