package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.ui.activity.ConnectDeviceActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.utils.SharedPreferencesUtils;
import com.vellenia.standin.StandInLight;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the light and group tests: a signed-in user on the main screen with Bluetooth granted, the
 * main screen's statics of an earlier test dropped, and taps on the screens as a user makes them.
 */
public final class MainScreen {
    public static final String LAMP = "A4:C1:38:00:00:01";
    public static final String LAMP2 = "A4:C1:38:00:00:02";
    public static final String HEAD = "A4:C1:38:00:00:07";

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private MainScreen() {
    }

    /** A signed-in user who granted Bluetooth before; nothing of an earlier test's main screen left. */
    public static void signedInWithBluetooth() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetApp();
        AppTestSupport.signedInUser("secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        Constant.deleteMac = "";
        ReflectionHelpers.setStaticField(MainActivity.class, "moreConnect", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "moreConnectAddress", new ArrayList<>());
        ReflectionHelpers.<Collection<?>>getStaticField(MainActivity.class, "deviceInfoNotifySet").clear();
        screens.clear();
        ReflectionHelpers.<Collection<?>>getStaticField(ActivityCollector.class, "activities").clear();
        MainActivity.devicePageMap.clear();
    }

    public static MainActivity open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.put(main.get(), main);
        idle(10);
        return main.get();
    }

    /** Back on the screen from a page started on it. */
    public static void backTo(Activity screen) {
        screens.get(screen).pause().stop().restart().start().resume();
        idle(10);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        screens.put(started.get(), started);
        idle(10);
        return started.get();
    }

    /** The user allows what the activity asked Android for, as the permission controller answers. */
    public static void allow(Activity asking) {
        idle(10);
        ShadowActivity.IntentForResult request = shadowOf(asking).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(asking).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(10);
    }

    /** The list's row at the position, laid out as on a phone screen. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with the id in the list row at the position (the row itself for View.NO_ID). */
    public static void tapRow(Activity activity, int listId, int position, int viewId) {
        View row = row(activity, listId, position);
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
        idle(10);
    }

    public static String rowName(Activity activity, int listId, int position) {
        return ((TextView) row(activity, listId, position).findViewById(R.id.deivce_name)).getText().toString();
    }

    public static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /**
     * Adds the lights as a user does from the add button: the scan page lists each light once the
     * running scan restarts (a scan here hears a light as it starts), the user ticks them and
     * connects; back on the main screen once they are connected and have answered the state query.
     */
    public static void addLights(MainActivity main, StandInLight... lights) {
        main.findViewById(R.id.add_device_1).performClick();
        connectFromScanPage(next(main, ConnectDeviceActivity.class), lights);
    }

    public static void connectFromScanPage(ConnectDeviceActivity scan, StandInLight... lights) {
        idle(31_000);
        RecyclerView list = scan.findViewById(R.id.rv);
        for (StandInLight light : lights) {
            tapRow(scan, R.id.rv, rowOf(list, light.address), View.NO_ID);
        }
        scan.findViewById(R.id.connect).performClick();
        idle(2_000);
    }

    /** The position of the scan page's row for the address. */
    private static int rowOf(RecyclerView list, String address) {
        List<DeviceInfo> shown = ReflectionHelpers.getField(list.getAdapter(), "addDeviceList");
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getAddress().equals(address)) {
                return i;
            }
        }
        throw new AssertionError(address + " not listed");
    }

    /** A view of the dialog shown last. */
    public static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Types the name into the rename dialog shown last and confirms it. */
    public static void rename(String name) {
        EditText field = inDialog(R.id.et_rename);
        field.setText(name);
        inDialog(R.id.rename_comfirm).performClick();
        idle(10);
    }

    /** The addresses the app remembers for reconnecting. */
    public static String remembered() {
        return SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(), "lastMac");
    }

    public static DeviceInfo stored(String address) {
        return MMLEDRepository.getInstance(RuntimeEnvironment.getApplication()).findDeviceInfo(address);
    }
}
