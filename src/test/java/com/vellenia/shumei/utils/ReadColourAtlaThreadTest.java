/*
 * Loads the colour cards and effects from the app's assets through ReadColourAtlaThread and checks
 * the first entry of each of the four lists. run is called directly rather than start, so the
 * listener is called on the test thread. Both lists are therefore already filled when run returns.
 */
package com.vellenia.shumei.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;

import com.vellenia.shumei.entity.ColourAtlaInfo;
import com.vellenia.shumei.entity.SpecialEfficiencyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadColourAtlaThreadTest {

    @Test
    public void colourCardsAndEffectsLoadFromTheAssets() {
        // Lists are added in callback order: rosco, lee, then the two effect lists, which the
        // indexes below rely on.
        List<List<?>> loaded = new ArrayList<>();
        List<Exception> failed = new ArrayList<>();
        new ReadColourAtlaThread(RuntimeEnvironment.getApplication(), new ReadColourAtlaThread.OnReadModeListener() {
            @Override
            public void onReadModeSuccess(List<ColourAtlaInfo> roscoList, List<ColourAtlaInfo> leeList,
                                          List<SpecialEfficiencyInfo> tempArrayList, List<SpecialEfficiencyInfo> rgbArrayList) {
                loaded.add(roscoList);
                loaded.add(leeList);
                loaded.add(tempArrayList);
                loaded.add(rgbArrayList);
            }

            @Override
            public void onReadModeFailed(Exception e) {
                failed.add(e);
            }
        }).run();

        // Comparing against an empty list puts any failure's exception into the assertion message.
        assertEquals(List.of(), failed);
        ColourAtlaInfo rosco = (ColourAtlaInfo) loaded.get(0).get(0);
        assertEquals("R02", rosco.getNumber());
        assertEquals(Color.parseColor("#FFC69B"), rosco.getColor());
        assertEquals("L002", ((ColourAtlaInfo) loaded.get(1).get(0)).getNumber());
        SpecialEfficiencyInfo effect = (SpecialEfficiencyInfo) loaded.get(2).get(0);
        assertEquals("Paparazzi", effect.getName());
        // A non-zero draw id shows that the effect's drawable was resolved.
        assertNotEquals(0, effect.getDraw_id());
        assertEquals("Police car", ((SpecialEfficiencyInfo) loaded.get(3).get(0)).getName());
    }
}
