/*
 * Runs the account jobs of NetDataAuth, NetDataClientUser and NetDataProduct against one
 * BackendServer started for the whole class. Each request reports through an Answer, which await
 * polls while running the main looper. Registration codes are read back from the server's records.
 * setUp clears SPUtil's preferences handle and initialises NetInterface again with product P1
 * before each test. Because the server keeps its accounts across tests, each test registers a
 * fresh address from newEmail.
 */
package com.vellenia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.api.NetDataProduct;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.stubs.server.BackendServer;
import com.vellenia.util.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The account jobs through the app's NetData classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
    private static BackendServer server;
    /**
     * Static so addresses stay unique across tests that share one server. relogins, by contrast,
     * is per test and counts calls of the relogin callback given to init.
     */
    private static final AtomicInteger users = new AtomicInteger();
    private final AtomicInteger relogins = new AtomicInteger();

    /** The screen the app goes to for a new login. */
    public static class LoginScreen extends Activity {
    }

    /** What a request answered: its data, or the failure text it reported. */
    static class Answer<T> extends AbsRequestBack<T> {
        /**
         * The fields are volatile so values written by whatever thread runs the callback are seen
         * by the loop in await.
         */
        volatile T data;
        volatile String failure;
        volatile boolean done;

        Answer() {
        }

        Answer(boolean showDualErrMsg, boolean relogin) {
            super(showDualErrMsg, relogin);
        }

        @Override
        public void requestSuccessBack(T backData) {
            data = backData;
            done = true;
        }

        @Override
        public void requestFailAlway(String s) {
            failure = s;
            done = true;
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        server = com.vellenia.shumei.AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        Field preferences = SPUtil.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        // Clears SPUtil's static preferences field so the handle from a previous test does not
        // carry into init below.
        preferences.set(null, null);
        NetInterface.checkProduct = false;
        // P1 is the product id that the product-state and web tests look for. LoginScreen is where
        // the deleted-account test expects the app to go.
        NetInterface.init(RuntimeEnvironment.getApplication(), "P1", LoginScreen.class, relogins::incrementAndGet, 0, 0, false);
    }

    private static <A extends Answer<?>> A await(A answer) throws InterruptedException {
        // Polls at most 1000 rounds of 10 ms, about 10 s. Each round runs whatever the main looper
        // has queued, so callbacks posted there fire.
        for (int i = 0; i < 1000 && !answer.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answered", answer.done);
        return answer;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String newEmail() {
        return "netjobs" + users.incrementAndGet() + "@mail.example";
    }

    private static String codeFor(String email) throws InterruptedException {
        Answer<String> sent = new Answer<>();
        new NetDataAuth().getCode(email, 0, null, sent);
        assertNull(await(sent).failure);
        // Reads the code from the server's record instead of from any delivery.
        return server.app.lastCode(email);
    }

    private static Answer<JsonElement> register(String email, String password, String code) throws InterruptedException {
        ClientUserLoginVo user = new ClientUserLoginVo();
        user.contactKey = email;
        // Passwords go out hashed by sha126Up in register, logIn and the reset, so the same plain
        // text always yields a matching hash.
        user.password = EncryptionUtil.sha126Up(password);
        user.code = code;
        Answer<JsonElement> registered = new Answer<>();
        new NetDataAuth().regWithAll(user, registered);
        return await(registered);
    }

    private static Answer<String> logIn(String email, String password) throws InterruptedException {
        Answer<String> loggedIn = new Answer<>();
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha126Up(password), loggedIn);
        return await(loggedIn);
    }

    private static Answer<JsonElement> userInfo() throws InterruptedException {
        Answer<JsonElement> info = new Answer<>();
        new NetDataClientUser().getUserInfo(info);
        return await(info);
    }

    @Test
    public void registerWithCodeLogInAndReadUser() throws Exception {
        String email = newEmail();
        assertNull(register(email, "secret1", codeFor(email)).failure);
        assertNull(logIn(email, "secret1").failure);
        assertTrue(SessionUtil.hasCookie());

        // ReBean.getBean turns the returned JSON data into a ClientUser.
        ClientUser user = ReBean.getBean(userInfo().data, ClientUser.class);
        assertEquals(email, user.getUsername());
        assertNotNull(user.getId());
    }

    @Test
    public void wrongPasswordOrCodeIsRefused() throws Exception {
        String email = newEmail();
        // Appending a digit spoils the code, so registration fails with the 303 text and no
        // account exists for the login that follows.
        assertEquals(text(R.string.net_failed_303), register(email, "secret1", codeFor(email) + "9").failure);
        assertEquals("no account was made", text(R.string.net_failed_300), logIn(email, "secret1").failure);

        assertNull(register(email, "secret1", codeFor(email)).failure);
        // A wrong password gets the same 300 text as a missing account.
        assertEquals(text(R.string.net_failed_300), logIn(email, "secret2").failure);
    }

    @Test
    public void aLoginAnsweredByAPageThatIsNotTheServersFails() throws Exception {
        // Port 0 takes any free port. Every path answers 200 with a plain HTML page instead of the
        // server's reply.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to this Wi-Fi first</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        String front = LocationData.getFront();
        // Points the app's base address at the portal. The finally block restores it so later
        // tests reach the backend again.
        LocationData.setFront("http://127.0.0.1:" + portal.getAddress().getPort() + "/", true);
        try {
            // A 200 answer whose body is not the server's reply ends in the net_on_failure text.
            assertEquals(text(R.string.net_on_failure), logIn(newEmail(), "secret1").failure);
        } finally {
            LocationData.setFront(front, true);
            portal.stop(0);
        }
    }

    @Test
    public void passwordResetWithCode() throws Exception {
        String email = newEmail();
        assertNull(register(email, "old-secret", codeFor(email)).failure);
        Answer<JsonElement> reset = new Answer<>();
        // A fresh code is requested for the reset.
        new NetDataAuth().passwordReset(email, EncryptionUtil.sha126Up("new-secret"), codeFor(email), reset);
        assertNull(await(reset).failure);

        assertEquals(text(R.string.net_failed_300), logIn(email, "old-secret").failure);
        assertNull(logIn(email, "new-secret").failure);
    }

    @Test
    public void deletedAccountAnswers401AndGoesToLogin() throws Exception {
        String email = newEmail();
        assertNull(register(email, "secret1", codeFor(email)).failure);
        assertNull(logIn(email, "secret1").failure);
        Answer<JsonElement> deleted = new Answer<>();
        new NetDataClientUser().deleteAccount(deleted);
        assertNull(await(deleted).failure);

        // Once the account is deleted, the request fails with the re-login text, the relogin
        // callback runs once, the cookie is dropped and LoginScreen is started.
        assertEquals(text(R.string.net_need_re_login), userInfo().failure);
        assertEquals(1, relogins.get());
        assertFalse("the session is dropped", SessionUtil.hasCookie());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void productCheckReadsTheServersAnswer() throws Exception {
        Answer<JsonElement> state = new Answer<>();
        new NetDataProduct().checkState(state);
        assertTrue(ReBean.getBoolean(await(state).data));

        // The server's state is shared by the whole class, so P1 is enabled again at the end.
        server.app.setProductEnabled("P1", false);
        state = new Answer<>();
        new NetDataProduct().checkState(state);
        assertFalse(ReBean.getBoolean(await(state).data));
        server.app.setProductEnabled("P1", true);
    }

    @Test
    public void webScreenOpensTheServersAgreementPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // goWebAvtivity only starts an intent, so the test builds the screen from that intent
        // itself.
        BaseWebviewActivity.goWebAvtivity(from, 1, WebviewSimpleActivity.class);
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebviewSimpleActivity screen = Robolectric.buildActivity(WebviewSimpleActivity.class, intent).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded page is the server's protocol page for the product id P1 given to init.
        assertTrue(url, url.startsWith(server.url() + "/webHtml/html/protocol.html?productId=P1"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Fetching the URL confirms the server answers it with 200.
        assertEquals(200, page.getResponseCode());
        page.disconnect();
    }
}
