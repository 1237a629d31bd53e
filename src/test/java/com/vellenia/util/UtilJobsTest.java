/*
 * Tests the privacy consent dialog and the permission helper on a Robolectric activity. setUp
 * clears SPUtil's static preferences before init, so stored answers such as consent do not carry
 * over from earlier tests. tearDown puts back the default locale that some tests switch to
 * Chinese. The consent test shows DialogPyUtil.showPy and clicks its buttons. The permission tests
 * call PermissionsUtil.requiresPermissions for the camera, then answer Android's request intent
 * through the shadow activity, granting or denying every permission. They check the granted and
 * denied lists the callback receives, and whether Android is asked again.
 */
package com.vellenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.util.dialog.DialogPyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
    /**
     * Captured when the test object is built, before any test changes it; Locale's default is
     * JVM-wide and would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();
    private Activity activity;

    @Before
    public void setUp() {
        // SPUtil keeps its preferences in a static field; clearing it lets init set it again for
        // this test's application instead of keeping a previous one.
        SPUtil.sharedPreferences = null;
        SPUtil.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * The callback appends "sure" or "cancel" to heard, in the order the answers arrive.
     */
    private Dialog showConsent(List<String> heard) {
        DialogPyUtil.showPy(activity, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                heard.add("sure");
            }

            @Override
            public void cancel() {
                heard.add("cancel");
            }
        }, null);
        // Advances the main looper's clock by 500 ms, so main-thread work the dialog code posts
        // within that time runs before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Returns null when no dialog has been shown since the last ShadowDialog.reset().
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentDialogDeclineThenAgree() {
        Locale.setDefault(Locale.CHINA);
        List<String> heard = new ArrayList<>();
        Dialog dialog = showConsent(heard);
        assertTrue(dialog.isShowing());
        // Declining calls cancel and leaves consent unstored, so the dialog is offered again
        // below.
        dialog.findViewById(R.id.notUseBt).performClick();
        assertEquals(List.of("cancel"), heard);
        assertFalse(PrivacyPolicyUserAgreementUtil.isAgreeed());

        dialog = showConsent(heard);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okBt).performClick();
        // Agreeing dismisses the dialog, calls sure once and stores the consent.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "sure"), heard);
        assertTrue(PrivacyPolicyUserAgreementUtil.isAgreeed());

        // Once agreed, no dialog is shown again and the answer is given at once.
        ShadowDialog.reset();
        assertNull(showConsent(heard));
        assertEquals(List.of("cancel", "sure", "sure"), heard);
    }

    /** Answers Android's permission request as the permission controller would. */
    private void answerPermissionRequest(boolean grant) {
        // Runs pending main-thread work, so the request to Android has been started before the
        // shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        // Android turns a permission request into an activity started for result with the
        // request-permissions intent, which the shadow records here.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Android was asked", request);
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // One result per requested name, and every result gets the same answer.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Also marks the permissions as held by the app, so later checkSelfPermission calls
            // pass; permissionGrantedByAndroid's second request relies on this.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the answer as the permission controller would. The activity matches it to the
        // recorded request and passes the names and results to whichever requester made it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private List<List<IPermission>> requestCamera() {
        // The callback adds the granted list and then the denied list, so index 0 holds the
        // granted permissions and index 1 the denied ones. The list stays empty until the callback
        // runs.
        List<List<IPermission>> answers = new ArrayList<>();
        PermissionsUtil.requiresPermissions(activity, new IPermission[]{PermissionLists.getCameraPermission()}, "camera",
                (granted, denied) -> {
                    answers.add(granted);
                    answers.add(denied);
                });
        return answers;
    }

    @Test
    public void permissionGrantedByAndroid() {
        List<List<IPermission>> answers = requestCamera();
        // Still empty: the callback waits for Android's answer.
        assertTrue(answers.isEmpty());
        answerPermissionRequest(true);
        assertEquals(List.of(PermissionLists.getCameraPermission()), answers.get(0));
        assertTrue(answers.get(1).isEmpty());

        // Held now: granted without asking Android again.
        answers = requestCamera();
        assertTrue(answers.get(1).isEmpty());
        // No new request was started, because the permission is already held.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void permissionDeniedOnceIsNotAskedAgainInChinese() {
        Locale.setDefault(Locale.CHINA);
        List<List<IPermission>> answers = requestCamera();
        answerPermissionRequest(false);
        assertEquals(List.of(PermissionLists.getCameraPermission()), answers.get(1));
        // After one denial the helper reports the camera permission as denied.
        assertTrue(PermissionsUtil.isDeniedPermission(activity, new IPermission[]{PermissionLists.getCameraPermission()}));

        answers = requestCamera();
        assertEquals(List.of(PermissionLists.getCameraPermission()), answers.get(1));
        // Runs pending main-thread work first, so a request started by the second call would be
        // recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        // The second request reports the denial at once and does not ask Android again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
