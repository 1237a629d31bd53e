package com.vellenia.shumei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.utils.ClientUserUtil;
import com.vellenia.stubs.server.BackendServer;
import com.vellenia.stubs.server.RelayServer;
import com.vellenia.util.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * For the app's tests: one backend stand-in for the JVM, the app's statics pointed at this test's
 * Application, and accounts made through the app's own NetDataAuth.
 */
public final class AppTestSupport {
    private static BackendServer server;
    private static RelayServer relay;
    private static final AtomicInteger users = new AtomicInteger();

    private AppTestSupport() {
    }

    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /** The websocket relay stand-in for the JVM, pairing by the backend stand-in's control keys. */
    public static synchronized RelayServer relay() throws IOException {
        if (relay == null) {
            relay = RelayServer.start(server().app);
        }
        return relay;
    }

    /** Statics that outlive a test's Application: the settings, the database, the cached user. */
    public static void resetApp() throws Exception {
        setStatic(SPUtil.class, "sharedPreferences", null);
        SPUtil.init(RuntimeEnvironment.getApplication());
        setStatic(MMLEDRepository.class, "instance", null);
        ClientUserUtil.clearSelfUser();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (answers from the server come on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("reached in time", condition.getAsBoolean());
    }

    /** Registers a new account with the code the server sent and logs it in; returns its e-mail. */
    public static String signedInUser(String password) throws Exception {
        String email = "user" + users.incrementAndGet() + "@mail.example";
        boolean[] done = new boolean[1];
        new NetDataAuth().getCode(email, 0, null, answer(done));
        await(() -> done[0]);
        ClientUserLoginVo user = new ClientUserLoginVo();
        user.contactKey = email;
        user.password = EncryptionUtil.sha126Up(password);
        user.code = server().app.lastCode(email);
        done[0] = false;
        new NetDataAuth().regWithAll(user, answer(done));
        await(() -> done[0]);
        done[0] = false;
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha126Up(password), answer(done));
        await(() -> done[0]);
        return email;
    }

    private static <T> AbsRequestBack<T> answer(boolean[] done) {
        return new AbsRequestBack<T>(false, false) {
            @Override
            public void requestSuccessBack(T backData) {
                done[0] = true;
            }

            @Override
            public void requestFailAlway(String s) {
                throw new AssertionError(s);
            }
        };
    }
}
