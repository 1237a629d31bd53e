/*
 * Works the scene tab. A colour scene is composed in the add dialog from its blue swatch and
 * named, then checked in the repository, in the list, and on the light when its row is tapped.
 * Renaming, deleting and a repeated name are driven through the same dialogs. Scenes are read back
 * from MMLEDRepository, so each check sees what was stored, not only what the list shows.
 */
package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.widgets.RectangleColorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SceneJobsTest extends ControlScreenTest {

    private List<SceneInfo> scenes() {
        // Reads every stored scene afresh from the repository on each call.
        return MMLEDRepository.getInstance(app).findAllSceneInfo();
    }

    /** Composes a colour scene in the add dialog from its blue swatch and names it. */
    private int composeBlue(String name) {
        view(R.id.add_scene_tv).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.shl_tv).performClick();
        RectangleColorView blue = add.findViewById(R.id.rcv_blue);
        blue.performClick();
        // Lets the swatch's click take effect before the add button reads the chosen colour.
        idle(300);
        add.findViewById(R.id.add_tv).performClick();
        nameInDialog(R.id.et_scene_name, R.id.save_scene_comfirm, name);
        // The swatch's own colour is returned, so tests compare against it rather than a fixed
        // value.
        return blue.getColor();
    }

    @Test
    public void aComposedSceneIsSavedListedAndAppliedToTheLight() {
        open();
        tapTab(R.string.scene);
        int blue = composeBlue("Blue");
        float[] hsv = new float[3];
        Color.colorToHSV(blue, hsv);

        SceneInfo saved = scenes().get(0);
        assertEquals(1, saved.getType());
        // The stored hue is the swatch colour's hue truncated to an int and kept as text; a hue of
        // 240.6 would be stored as "240".
        assertEquals(String.valueOf((int) hsv[0]), saved.getData2());
        RecyclerView list = view(R.id.rv);
        assertEquals("Blue", ((TextView) row(list, 0).findViewById(R.id.scene_name)).getText().toString());

        // The hue is zeroed first, so the later check shows that the tap sent the scene's hue and
        // not a value left from before.
        light.hue = 0;
        row(list, 0).performClick();
        idle(300);
        assertEquals((int) hsv[0], light.hue);
        // Applying the scene also leaves the light on page 2.
        assertEquals(2, light.page);
    }

    @Test
    public void aSceneIsRenamedAndDeletedFromItsMenu() {
        open();
        tapTab(R.string.scene);
        composeBlue("Blue");
        RecyclerView list = view(R.id.rv);

        row(list, 0).findViewById(R.id.scene_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_scene).performClick();
        nameInDialog(R.id.et_rename, R.id.rename_comfirm, "Sky");
        assertEquals("Sky", scenes().get(0).getSceneName());
        assertEquals("Sky", ((TextView) row(list, 0).findViewById(R.id.scene_name)).getText().toString());

        row(list, 0).findViewById(R.id.scene_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_scene).performClick();
        // Lets the deletion reach the list before the empty view is checked.
        idle(100);
        assertEquals(0, scenes().size());
        assertEquals(android.view.View.VISIBLE, view(R.id.empty_ll).getVisibility());
    }

    @Test
    public void aSceneNameInUseIsRefused() {
        open();
        tapTab(R.string.scene);
        composeBlue("Blue");

        // The second scene uses the same name and is refused: only one scene stays stored, and the
        // scene_name_exist toast is the latest one.
        composeBlue("Blue");

        assertEquals(1, scenes().size());
        assertEquals(app.getString(R.string.scene_name_exist), ShadowToast.getTextOfLatestToast());
    }
}
