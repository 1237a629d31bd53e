/*
 * Runs PhotoUtil's image steps on a Robolectric activity. Each step starts an activity for result.
 * The test reads the started intent from the shadow activity and feeds a result back through
 * PhotoUtil.onActivityResult. A pick or camera result makes it start a uCrop crop. A crop result
 * makes it return the output Uri, or throw the error uCrop reported. A second test checks that
 * CPResourceUtil finds strings, ids and drawables by resource name.
 */
package com.vellenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

/** PhotoUtil's pick, camera and uCrop steps, and CPResourceUtil's lookups by name. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndResourceTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can start activities
        // for result and the shadow records each one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Answers the started step with data and returns the crop it starts in turn. */
    private IntentForResult answer(IntentForResult step, Intent data) throws Throwable {
        // A pick or camera result gives no Uri yet (null) because the image is not cropped;
        // PhotoUtil starts the crop instead.
        assertNull(PhotoUtil.onActivityResult(step.requestCode, Activity.RESULT_OK, data, activity, null));
        // The crop is the next activity started for result after the step being answered.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // UCropActivity is only named in the intent's component; Robolectric records the intent
        // and does not launch it.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        return crop;
    }

    @Test
    public void pickOrTakeAPhotoThenCropIt() throws Throwable {
        PhotoUtil.getPhotoFromDicm(activity);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery step uses the system photo picker action rather than a generic pick or
        // get-content intent.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        IntentForResult crop = answer(pick, new Intent().setData(picked));
        // The crop's input is the picked Uri, passed on unchanged.
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop writes into the cacheImage folder under the app's cache directory; the path is
        // also the assertion message, so a failure shows it.
        assertTrue(output.getPath(), output.getPath().startsWith(new File(activity.getCacheDir(), "cacheImage").getPath()));
        // A successful crop result returns the output Uri taken from the result intent.
        assertEquals(output, PhotoUtil.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output), activity, null));
        // With UCrop.RESULT_ERROR, onActivityResult rethrows the Throwable from the EXTRA_ERROR
        // extra. That is why this test and answer declare throws Throwable, and why the message is
        // compared: it proves the same exception came back.
        try {
            PhotoUtil.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR,
                    new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("unreadable image")), activity, null);
            fail("the crop error is thrown");
        } catch (IllegalStateException e) {
            assertEquals("unreadable image", e.getMessage());
        }

        // The camera's output Uri is built with this FileProvider authority, as the check on
        // photo's authority below shows, so it must be set before getPhotoFromCamera.
        SjtyFileProvider.PROVIDERAUTHORITY_DUAL = "com.vellenia.shumei.fileprovider";
        PhotoUtil.getPhotoFromCamera(activity, null);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vellenia.shumei.fileprovider", photo.getAuthority());
        // The camera result carries no data (null intent) because the photo went to the
        // EXTRA_OUTPUT Uri, and that same Uri becomes the crop's input.
        assertEquals(photo, answer(camera, null).intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void resourcesAreFoundByName() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.agree), CPResourceUtil.getString(context, "agree"));
        assertEquals(R.anim.dialog_enter, CPResourceUtil.getAminId(context, "dialog_enter"));
        assertEquals(R.layout.activity_start, CPResourceUtil.getLayoutId(context, "activity_start"));
        assertEquals(R.color.py_button_color, CPResourceUtil.getColorId(context, "py_button_color"));
        assertEquals(R.style.AppTheme, CPResourceUtil.getStyleId(context, "AppTheme"));
        assertTrue(CPResourceUtil.getDrawable(context, "bg_card") != null);
        // A name with no matching resource gives 0 instead of throwing.
        assertEquals(0, CPResourceUtil.getStringId(context, "no_such_text"));
    }
}
