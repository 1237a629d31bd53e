/*
 * Tests remote control of a light over a websocket relay between two sides. As side A, the app
 * shares a connected light and shows a six-digit key; as side B, it types a key and controls side
 * A's lights. A Peer websocket client plays the other side and trades EventPair JSON frames with
 * it. Each frame carries a status and a data field, where data is a Message serialized to a JSON
 * string inside the outer JSON, so reading a frame means parsing twice. Each test starts the
 * backend and the relay, resets the app and its manager singletons, and signs in a user.
 */
package com.vellenia.shumei.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.bean.ReBean;
import com.vellenia.shumei.AppTestSupport;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.net.NetWebSocket;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.activity.XiezuoActivity;
import com.vellenia.shumei.ui.activity.websokect.ChooseDeviceActivity;
import com.vellenia.shumei.ui.activity.websokect.ControlFromCodeActivity;
import com.vellenia.shumei.ui.fragment.WebSocketFragment;
import com.vellenia.shumei.utils.ClientUserUtil;
import com.vellenia.shumei.websocket.controlbean.Device;
import com.vellenia.shumei.websocket.controlbean.EventPair;
import com.vellenia.shumei.websocket.controlbean.Message;
import com.vellenia.standin.StandInLight;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Remote control through the relay stand-in: the app plays one side (WebSocketFragment shares as A,
 * ControlFromCodeActivity types the key as B), a plain websocket client speaking EventPair JSON the other.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    /**
     * The one address used for the connected light, the chooser's row, the info frame and every
     * control's device list.
     */
    private static final String LAMP = "A4:C1:38:00:00:21";
    private static final Gson GSON = new Gson();

    private Application app;
    private String user;
    /**
     * Every peer made is kept here so tearDown can close it.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Set by typeKeyAndOpenControl, because the ending test needs the code screen and the intent
     * to hand the control screen's result back.
     */
    private ControlFromCodeActivity from;
    private Intent control;

    /** The other phone: a plain websocket client on the relay. */
    static class Peer extends WebSocketClient {
        /**
         * Frames arrive on the client's own thread, so a blocking queue hands them over to the
         * test thread.
         */
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        final String key;
        final String pair;
        /**
         * Set on the client's thread and read by the test thread, hence volatile.
         */
        volatile boolean closed;

        Peer(String key, String pair, String showName, String id) {
            // The relay address comes from the sjty.relay system property, and the id parameter is
            // added only when one is given, as for the owner peer.
            super(URI.create(System.getProperty("sjty.relay") + "/sjty/pair?key=" + key + "&pair=" + pair
                    + "&showName=" + showName + (id == null ? "" : "&id=" + id)));
            this.key = key;
            this.pair = pair;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String text) {
            // Each text frame is parsed to a JSON object and queued in the order it arrived.
            frames.add(JsonParser.parseString(text).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            closed = true;
        }

        @Override
        public void onError(Exception ex) {
        }

        /** The next frame that came, the app's main looper running meanwhile. */
        JsonObject next() throws InterruptedException {
            AppTestSupport.await(() -> !frames.isEmpty());
            // Once the wait ends the queue is not empty, so poll returns a frame rather than null.
            return frames.poll();
        }

        void send(int status, Message message) {
            // The message is turned into a JSON string and becomes the event's data. Data is null
            // when there is no message, as for the end frame with status -4.
            send(GSON.toJson(new EventPair(pair, key, status, null, message == null ? null : GSON.toJson(message))));
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.relay();
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        // Singletons that would keep an earlier test's Application and connections.
        AppTestSupport.setStatic(WebSocketManager.class, "instance", null);
        AppTestSupport.setStatic(BleManager2.class, "mBleManager", null);
        AppTestSupport.setStatic(DeviceConnectedBus2.class, "deviceConnectedBus", null);
        // The fresh manager is given the application context before any screen connects.
        WebSocketManager.getInstance().setApplicationContext(app);
        // The Bluetooth permissions and the battery-optimisation exemption are set up front, so
        // the screens find them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The signed-in user's id is kept, because the frame that announces side B must carry it.
        user = AppTestSupport.signedInUser("secret9");
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects the app's manager first, then closes each peer and waits for each close to
        // finish.
        WebSocketManager.getInstance().disconnect();
        for (Peer peer : peers) {
            peer.closeBlocking();
        }
        // Left by the control screen: later tests of this JVM would send their controls to the relay.
        ControlActivity.isControlWebsockte = false;
        ControlActivity.deviceInfos = null;
        ControlActivity.groupInfo = null;
    }

    private Peer peer(String key, String pair, String showName, String id) throws InterruptedException {
        Peer peer = new Peer(key, pair, showName, id);
        // The peer is listed before it connects, so tearDown closes it even if the connect check
        // fails.
        peers.add(peer);
        assertTrue(peer.connectBlocking());
        return peer;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The stand-in light in range, connected as the app connects its lights, and remembered. */
    private StandInLight connectedLight() {
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 1);
        // The connect must be accepted; the idle after it lets the connection callbacks run.
        assertTrue(BleManager2.getInstance(app).connectDevice(LAMP));
        idle(100);
        // The device wraps the light's GATT and is given its address by hand, then added to
        // DeviceConnectedBus2 so the app counts it as connected.
        SjtyBleDevice device = new SjtyBleDevice(app, light.gatt());
        device.mMac = LAMP;
        DeviceConnectedBus2.getInstance(app).addDevice(device);
        // Turns on MTU notification with a callback that does nothing, and the following idle lets
        // this complete.
        device.setMtuNotification(true, uuid -> { });
        idle(100);
        DeviceInfo info = new DeviceInfo("BSC-60", LAMP);
        info.setTypes(new int[]{1, 1});
        // The light is also stored in the repository, with types {1, 1} as in the info frames
        // below.
        MMLEDRepository.getInstance(app).insert(info);
        return light;
    }

    private static DialogFragment dialog(FragmentManager fragments, String tag) {
        return (DialogFragment) fragments.findFragmentByTag(tag);
    }

    private static String text(DialogFragment dialog, int id) {
        // Returns null while the dialog fragment or its dialog is missing, so await conditions can
        // poll before the dialog appears without throwing.
        return dialog == null || dialog.getDialog() == null ? null : ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** Side A's screen: chooses the light, gets a key and shows it; returns the key shown. */
    private String share(XiezuoActivity xiezuo) throws Exception {
        xiezuo.findViewById(R.id.xiezuo_to_ll).performClick();
        // Tapping the share row starts ChooseDeviceActivity for a result, and its intent is taken
        // from the shadow.
        Intent choose = shadowOf(xiezuo).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDeviceActivity.class.getName(), choose.getComponent().getClassName());
        ChooseDeviceActivity chooser = Robolectric.buildActivity(ChooseDeviceActivity.class, choose).setup().get();
        // Lets the chooser's list fill before row 0, the one connected light, is selected.
        idle(10);
        RecyclerView rows = chooser.findViewById(R.id.rv_1);
        rows.getChildAt(0).findViewById(R.id.select).performClick();
        chooser.findViewById(R.id.confirm_button).performClick();
        // The chooser's result is handed back by hand, because the two activities were built
        // separately.
        shadowOf(xiezuo).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        FragmentManager fragments = fragment(xiezuo).getChildFragmentManager();
        // Waits until the dialog tagged xiezuo shows a non-empty key, which arrives only after the
        // choice.
        AppTestSupport.await(() -> text(dialog(fragments, "xiezuo"), R.id.control_key_tv) != null
                && !text(dialog(fragments, "xiezuo"), R.id.control_key_tv).isEmpty());
        return text(dialog(fragments, "xiezuo"), R.id.control_key_tv);
    }

    private static WebSocketFragment fragment(XiezuoActivity xiezuo) {
        // The fragment hosted in fl_content, whose child fragment manager holds the key dialog.
        return (WebSocketFragment) xiezuo.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Side B's screen: types the code into its six boxes. */
    private static ActivityController<ControlFromCodeActivity> typeCode(String code) {
        ActivityController<ControlFromCodeActivity> screen = Robolectric.buildActivity(ControlFromCodeActivity.class).setup();
        ControlFromCodeActivity from = screen.get();
        int[] boxes = {R.id.edit_verification_code_0, R.id.edit_verification_code_1, R.id.edit_verification_code_2,
                R.id.edit_verification_code_3, R.id.edit_verification_code_4, R.id.edit_verification_code_5};
        // Each box gets one character, so code must have at least six characters or substring
        // throws.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) from.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // The controller is returned so a test can run the screen through pause, stop and destroy.
        return screen;
    }

    /** A key issued by the backend to the signed-in user, as the app asks for it. */
    private static String issuedKey() throws InterruptedException {
        // A one-element array lets the callback store the key where the waiting code can read it.
        String[] key = new String[1];
        new NetWebSocket().create(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                key[0] = ReBean.getString(backData);
            }
        });
        // The request completes asynchronously, so await keeps polling until the callback has set
        // the key.
        AppTestSupport.await(() -> key[0] != null);
        return key[0];
    }

    @Test
    public void sideASharesALightAndShowsItsKey() throws Exception {
        connectedLight();
        XiezuoActivity xiezuo = Robolectric.buildActivity(XiezuoActivity.class).setup().get();

        String key = share(xiezuo);

        // The key shown is exactly six digits.
        assertTrue(key, key.matches("\\d{6}"));
        // The backend records the key as belonging to the signed-in user.
        assertEquals(ClientUserUtil.getSelfUser(null).getId(), AppTestSupport.server().app.controlKeyUser(key));
        assertTrue(WebSocketManager.getInstance().isPartAContorled());
    }

    /**
     * Side B's screen: types owner's key, is announced to owner, gets owner's info frame for the lamp
     * and opens the control screen it starts (kept in from and control).
     */
    private ControlActivity typeKeyAndOpenControl(Peer owner) throws Exception {
        from = typeCode(owner.key).get();
        // The first frame side A gets has status 1 and carries the joining user's id as data.
        JsonObject joined = owner.next();
        assertEquals(1, joined.get("status").getAsInt());
        assertEquals(user, joined.get("data").getAsString());

        // Side A's info frame lists one device with the lamp's address and types; once it arrives,
        // the code screen starts the control screen.
        Message info = new Message();
        info.commandType = Message.COMMANDTYPE_INFO;
        DeviceInfo lamp = new DeviceInfo("BSC-60", LAMP);
        lamp.setTypes(new int[]{1, 1});
        info.devices = List.of(Device.createDevice(lamp));
        owner.send(0, info);
        AppTestSupport.await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);

        control = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(ControlActivity.class.getName(), control.getComponent().getClassName());
        // The extra marks the control screen as controlling over the websocket.
        assertTrue(control.getBooleanExtra(ControlActivity.EXTRA_CONTROL_WEBSOCKTE, false));
        // The device list in the intent carries the lamp.
        assertEquals(LAMP, ((List<DeviceInfo>) control.getSerializableExtra("device")).get(0).getAddress());
        return Robolectric.buildActivity(ControlActivity.class, control).setup().get();
    }

    private Peer owner() throws Exception {
        String key = issuedKey();
        // The owner joins as side A with the key and with the user id the backend holds for that
        // key.
        return peer(key, "A", "Owner", AppTestSupport.server().app.controlKeyUser(key));
    }

    @Test
    public void sideBTypesTheKeyGetsTheInfoFrameAndOpensControl() throws Exception {
        Peer owner = owner();

        ControlActivity screen = typeKeyAndOpenControl(owner);

        assertTrue(ControlActivity.isControlWebsockte);
        assertEquals("BSC-60", ((TextView) screen.findViewById(R.id.control_title)).getText().toString());
        // Its controls go to side A: the power button as a control frame for the lamp.
        screen.findViewById(R.id.onoff_iv).performClick();
        // The command the power button should produce for state 1.
        String power = SjtyBleDevice.getDeviceSwitchCmd(1);
        Message sent;
        // Other frames may come first, so frames are read and skipped until one carries the power
        // command.
        do {
            sent = GSON.fromJson(owner.next().get("data").getAsString(), Message.class);
        } while (!power.equals(sent.command));
        // That frame is a control message aimed at the lamp alone.
        assertEquals(Message.COMMANDTYPE_CONTROL, sent.commandType);
        assertEquals(List.of(LAMP), sent.deviceIds);
    }

    @Test
    public void aControlFromSideBReachesSideAsLight() throws Exception {
        StandInLight light = connectedLight();
        XiezuoActivity xiezuo = Robolectric.buildActivity(XiezuoActivity.class).setup().get();
        String key = share(xiezuo);

        Peer friend = peer(key, "B", "Friend", null);
        // The first frame side B gets is side A's info message, and it lists the lamp.
        Message info = GSON.fromJson(friend.next().get("data").getAsString(), Message.class);
        assertEquals(LAMP, info.devices.get(0).macOrId);
        DialogFragment shown = dialog(fragment(xiezuo).getChildFragmentManager(), "xiezuo");
        // Side A's dialog shows the name side B joined with.
        assertEquals("Friend", text(shown, R.id.remote_user_tv));

        // Side B sends the power command for the lamp; side A must pass it on to the light, which
        // the wait on light.on confirms.
        friend.send(0, Message.getControlMessage(SjtyBleDevice.getDeviceSwitchCmd(1), null, List.of(LAMP)));
        AppTestSupport.await(() -> light.on);
    }

    @Test
    public void endingOnEitherSideEndsBoth() throws Exception {
        connectedLight();
        XiezuoActivity xiezuo = Robolectric.buildActivity(XiezuoActivity.class).setup().get();
        Peer friend = peer(share(xiezuo), "B", "Friend", null);
        // Consumes the info frame, so the next frame read is the end frame.
        friend.next();
        // The app as side A ends it with the dialog's end button: side B is told and let go.
        DialogFragment shown = dialog(fragment(xiezuo).getChildFragmentManager(), "xiezuo");
        shown.getDialog().findViewById(R.id.end_remote_control_btn).performClick();
        // Side B gets status -4, and then its socket is closed.
        assertEquals(-4, friend.next().get("status").getAsInt());
        AppTestSupport.await(() -> friend.closed);
        // Side A's own connection is down too.
        assertFalse(WebSocketManager.getInstance().isConnected());

        // Side A ends the app's control as side B: the control screen and the code screen close.
        Peer owner = owner();
        ControlActivity screen = typeKeyAndOpenControl(owner);
        // Status -4 from side A, with no message, ends the control.
        owner.send(-4, null);
        AppTestSupport.await(screen::isFinishing);
        // The control screen finishes with ControlWebsockteBreak set in its result.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("ControlWebsockteBreak", false));
        // The result is handed to the code screen by hand, and the code screen then finishes.
        shadowOf(from).receiveResult(control, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(from.isFinishing());
        assertFalse(WebSocketManager.getInstance().isConnected());
    }

    @Test
    public void leavingTheCodeScreenEndsItsConnection() throws Exception {
        Peer owner = owner();
        ActivityController<ControlFromCodeActivity> screen = typeCode(owner.key);
        // Side A is told of the joining side, with status 1, before the screen is closed.
        assertEquals(1, owner.next().get("status").getAsInt());

        // Taking the screen through pause, stop and destroy ends its connection, and side A then
        // gets status -4.
        screen.pause().stop().destroy();

        assertFalse(WebSocketManager.getInstance().isConnected());
        assertEquals(-4, owner.next().get("status").getAsInt());
    }

    @Test
    public void aWrongCodeShowsTheError() throws Exception {
        String code = "000000";
        // Searches for a six-digit code the backend has not issued, starting at 000000 and
        // counting up while the backend maps the code to a user. If 000000 and 000001 are both
        // taken, the loop stops at 000002, which %06d zero-pads.
        for (int i = 1; AppTestSupport.server().app.controlKeyUser(code) != null; i++) {
            code = String.format("%06d", i);
        }

        ControlFromCodeActivity from = typeCode(code).get();

        String expected = app.getString(R.string.control_code_error_or_timeout);
        // Waits for the error dialog tagged xiezuoErrDialog to show the code-error-or-timeout
        // message.
        AppTestSupport.await(() -> expected.equals(text(dialog(from.getSupportFragmentManager(), "xiezuoErrDialog"), R.id.message_tv)));
        // No connection remains after the refused code.
        assertFalse(WebSocketManager.getInstance().isConnected());
    }
}
