package com.vellenia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenia.standin.StandInLight;
import com.vellenia.stubs.server.RelayServer;
import com.vellenia.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone of the README's start command (mvn -q test -Dtest=Phone), under Robolectric with the
 * manifest's application (App): starts the backend stand-in and the websocket relay stand-in, puts a stand-in light and the pan-tilt head in range, starts the manifest's
 * launcher activity, follows the screens it opens and prints what the last one shows. Its name
 * matches no surefire default include, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void open() throws Exception {
        BackendServer backend = BackendServer.start();
        RelayServer.start(backend.app);
        StandInLight.putInRange("BSC-60", "A4:C1:38:00:00:01", 1, 300);
        StandInLight.panTiltHead("A4:C1:38:00:00:02");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[phone] application " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            System.out.println("[phone] starting " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = nextStarted(app);
        }
        System.out.println("[phone] the screen shows " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[phone] over it a dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        backend.stop();
    }

    /** Runs the main looper for up to 3 s until the app starts another screen. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Prints each shown view with an id of the app or a text: its id, type and text (an empty field's hint). */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            text = tv.getText().length() == 0 && view instanceof EditText && tv.getHint() != null ? "(" + tv.getHint() + ")" : tv.getText().toString();
        }
        String inner = indent;
        boolean appId = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
        if (appId || !text.isEmpty()) {
            String id = appId ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
            System.out.println(indent + id + view.getClass().getSimpleName() + (text.isEmpty() ? "" : ": " + text.replace('\n', ' ')));
            inner = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }
}
