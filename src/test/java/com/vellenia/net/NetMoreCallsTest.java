/*
 * Runs the net library's less common request classes against the BackendServer that AppTestSupport
 * provides. Each test signs in or out through SessionUtil and AppTestSupport, seeds data through
 * the server's app and more helpers, sends requests, and asserts on the JSON answers. Every
 * request goes through call, which hands a fresh Answer to a lambda that starts the request and
 * then waits until the answer reports done; ok also requires that no failure was recorded. setUp
 * must run before each test so NetInterface is initialised for PRODUCT with the product check
 * turned off. The shared users counter keeps emails, keys, refs and product ids distinct.
 */
package com.vellenia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.api.NetDataAd;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.api.NetDataCommentary;
import com.vellenia.net.api.NetDataFeedback;
import com.vellenia.net.api.NetDataFeedbackUnLogin;
import com.vellenia.net.api.NetDataHtml;
import com.vellenia.net.api.NetDataImpeach;
import com.vellenia.net.api.NetDataJpush;
import com.vellenia.net.api.NetDataMusic;
import com.vellenia.net.api.NetDataMusicUnLogin;
import com.vellenia.net.api.NetDataOtaFactory;
import com.vellenia.net.api.NetDataSee;
import com.vellenia.net.api.NetDataSysInfo;
import com.vellenia.net.api.NetDataTips;
import com.vellenia.net.api.NetDataTop;
import com.vellenia.net.api.NetDateFile;
import com.vellenia.net.api.ota.DownloadUtil;
import com.vellenia.net.api.ota.NetOtaFileUtil;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.Commentary;
import com.vellenia.net.bean.Feedback;
import com.vellenia.net.bean.OtaFactory;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.bean.Tips;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.AppTestSupport;
import com.vellenia.stubs.server.BackendServer;
import com.vellenia.util.OtaFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

/** The net library's calls that the app itself doesn't make, through its NetData classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetMoreCallsTest {
    /**
     * Product id passed to NetInterface.init and to the server's publish helpers, so seeded tips,
     * music, OTA files and pages belong to the product the client asks about; it also forms the
     * 21_ prefix of push tags.
     */
    static final String PRODUCT = "21";
    /**
     * Static, so it keeps counting across all tests in the run; each increment yields a fresh
     * number for an email, a third-party login key, a comment ref or an ad product id.
     */
    private static final AtomicInteger users = new AtomicInteger();
    /**
     * Reassigned in setUp before each test; tests use its app and more helpers to seed data and to
     * read back the codes and passwords the server generated.
     */
    private BackendServer server;
    /**
     * Incremented by the re-login hook that setUp hands to NetInterface.init.
     */
    private final AtomicInteger relogins = new AtomicInteger();

    /** NetJobsTest's answer, without error toasts or a new login; a re-login request is its failure. */
    static class Answer<T> extends NetJobsTest.Answer<T> {
        Answer() {
            super(false, false);
        }

        @Override
        public void requestReLoginBack() {
            super.requestReLoginBack();
            // Set after the parent handling, so a missing or rejected session shows up as the
            // string relogin, which tests compare against call(...).failure.
            failure = "relogin";
        }
    }

    /**
     * Before each test: takes the server from AppTestSupport, resets app state, turns off
     * NetInterface's product check, and initialises with PRODUCT, NetJobsTest.LoginScreen and the
     * relogins counter as the re-login hook.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.resetApp();
        NetInterface.checkProduct = false;
        NetInterface.init(RuntimeEnvironment.getApplication(), PRODUCT, NetJobsTest.LoginScreen.class, relogins::incrementAndGet, 0, 0, false);
    }

    /**
     * Starts a request by handing a new Answer to the lambda, then blocks in AppTestSupport.await
     * until done is set; the returned Answer holds either data or failure text such as relogin, so
     * tests that expect a failure use this rather than ok.
     */
    static <T> Answer<T> call(Consumer<AbsRequestBack<T>> request) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        AppTestSupport.await(() -> answer.done);
        return answer;
    }

    /** The data of a call that must succeed. */
    static <T> T ok(Consumer<AbsRequestBack<T>> request) throws InterruptedException {
        Answer<T> answer = call(request);
        // A null failure is the success condition; on relogin or any other failure the assertion
        // stops the test here.
        assertNull(answer.failure);
        return answer.data;
    }

    /**
     * Every password this file sends passes through here, including those from logIn, so tests
     * write plain passwords such as secret1 and the server only ever sees the hashed form.
     */
    private static String sha(String password) {
        return EncryptionUtil.sha126Up(password);
    }

    private static String newEmail() {
        return "more" + users.incrementAndGet() + "@mail.example";
    }

    /**
     * Asks the server to send a code to the contact key, then reads that code back from the
     * server's app helper, so registration and contact changes can finish without a mailbox.
     */
    private String codeFor(String contactKey) throws InterruptedException {
        ok((AbsRequestBack<String> b) -> new NetDataAuth().getCode(contactKey, 0, null, b));
        return server.app.lastCode(contactKey);
    }

    /**
     * Fetches the signed-in user's record through ok, so it needs a valid session; after
     * SessionUtil.remove it would fail the assertion.
     */
    private static JsonObject me() throws InterruptedException {
        return ok((AbsRequestBack<JsonElement> b) -> new NetDataClientUser().getUserInfo(b)).getAsJsonObject();
    }

    /**
     * Drops the current session first so the login starts without a token, then requires the
     * password login to succeed; the new session serves the calls that follow.
     */
    private static void logIn(String email, String password) throws InterruptedException {
        SessionUtil.remove();
        ok((AbsRequestBack<String> b) -> new NetDataAuth().loginWithPwd(email, sha(password), b));
    }

    /**
     * Walks through registration by password and code, password reset by mail, the token check, a
     * contact change, code login that also registers, and third-party login, and ends with a token
     * check after logout that must come back as relogin.
     */
    @Test
    public void otherRegisterAndLoginFormsAndTheSessionCheck() throws Exception {
        String email = newEmail();
        String code = codeFor(email);
        ok((AbsRequestBack<JsonElement> b) -> new NetDataAuth().regPassAndCode(email, sha("first"), code, b));
        ok((AbsRequestBack<JsonElement> b) -> new NetDataAuth().resetPwdByContactKey(email, b));
        // The reset makes the server mail a new password, which more.lastPassword reads; logging
        // in with it shows it replaced the password set at registration.
        String mailed = server.more.lastPassword(email);
        logIn(email, mailed);
        ok((AbsRequestBack<JsonElement> b) -> new NetDataAuth().inspectToken(b));

        String newEmail = newEmail();
        String newCode = codeFor(newEmail);
        ok((AbsRequestBack<JsonElement> b) -> new NetDataAuth().updatePhoneEmailByCode(newEmail, newCode, b));
        // After the contact change the username equals the new address, and the login below with
        // the new address and the mailed password shows that only the contact key changed.
        assertEquals(newEmail, me().get("username").getAsString());
        logIn(newEmail, mailed);

        SessionUtil.remove();
        String third = newEmail();
        String thirdCode = codeFor(third);
        // The address was never registered, yet the code login succeeds and the username check
        // shows the session belongs to that address.
        ok((AbsRequestBack<String> b) -> new NetDataAuth().loginAndRegiWithCode(third, thirdCode, "Third", 30, b));
        assertEquals(third, me().get("username").getAsString());

        SessionUtil.remove();
        // A third-party login with a fresh key creates an account that carries the given nikename.
        ClientUserLoginVo wx = new ClientUserLoginVo();
        wx.tripartiteLoginType = "WECHAT";
        wx.tripartiteLoginKey = "union-" + users.incrementAndGet();
        wx.nikename = "Wei";
        ok((AbsRequestBack<String> b) -> new NetDataAuth().loginWithTripartite(wx, b));
        JsonObject first = me();
        assertEquals("Wei", first.get("nikename").getAsString());
        SessionUtil.remove();
        // Uses the overload that takes key, name and type separately; an equal id shows the key
        // maps to the account made above rather than to a new one.
        ok((AbsRequestBack<String> b) -> new NetDataAuth().loginWithTripartite(wx.tripartiteLoginKey, "Wei", "WECHAT", b));
        assertEquals("the same account again", first.get("id"), me().get("id"));

        SessionUtil.remove();
        // With no session, inspectToken ends in the re-login callback instead of succeeding, which
        // Answer records as relogin.
        assertEquals("relogin", call((AbsRequestBack<JsonElement> b) -> new NetDataAuth().inspectToken(b)).failure);
    }

    /**
     * Each step changes the profile with one call and reads it back through getUserInfo; the last
     * step changes the password and proves the change by logging in again.
     */
    @Test
    public void profileUpdatePortraitPlaceAndPassword() throws Exception {
        String email = AppTestSupport.signedInUser("secret1");
        // Built from JSON with only username set, so every other field keeps its default value in
        // the request object.
        ClientUser named = ReBean.getDateGson().fromJson("{\"username\":\"Lamp Fan\"}", ClientUser.class);
        ok((AbsRequestBack<JsonElement> b) -> new NetDataClientUser().putUserInfo(named, b));
        assertEquals("Lamp Fan", ReBean.getBean(me(), ClientUser.class).getUsername());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // Seven fixed bytes written to the cache dir; the exact bytes matter because they are
        // compared after being served back.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        // putHead answers with the stored path; it must equal the user's portrait field, and
        // appending it to the file base URL must serve back the same bytes.
        String portrait = ReBean.getString(ok((AbsRequestBack<JsonElement> b) -> new NetDataClientUser().putHead(picture.getPath(), b)));
        assertEquals(portrait, me().get("portrait").getAsString());
        try (InputStream in = new URL(LocationData.getFILE_BASE_URL() + portrait).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // The server resolves these coordinates to Tokyo and returns the city name; the profile
        // read confirms the city was also saved.
        assertEquals("Tokyo", ReBean.getString(ok((AbsRequestBack<JsonElement> b) -> new NetDataClientUser().setLngLat(35.6, 139.7, b))));
        assertEquals("Tokyo", me().get("city").getAsString());

        // updatePwd receives the already hashed password, while logIn hashes its argument, so both
        // sides end up with the same sha form.
        ok((AbsRequestBack<JsonElement> b) -> new NetDataClientUser().updatePwd(sha("secret2"), b));
        logIn(email, "secret2");
    }

    /**
     * Stores feedback and a report while signed in, lists both back, then sends feedback without a
     * session and checks that the signed-in list is refused after logout.
     */
    @Test
    public void feedbackAndReportsAreKeptAndListed() throws Exception {
        AppTestSupport.signedInUser("secret1");
        ok((AbsRequestBack<JsonElement> b) -> new NetDataFeedback().add("The lamp flickers", b));
        // The second argument, 77, comes back in the listing as distributorId.
        ok((AbsRequestBack<JsonElement> b) -> new NetDataImpeach().add("Fake seller", "77", b));
        // The test takes element 0 as the feedback just added; its text comes back under context.
        JsonObject feedback = ok((AbsRequestBack<JsonElement> b) -> new NetDataFeedback().getList(b)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("The lamp flickers", feedback.get("context").getAsString());
        JsonObject report = ok((AbsRequestBack<JsonElement> b) -> new NetDataImpeach().getList(b)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("77", report.get("distributorId").getAsString());

        SessionUtil.remove();
        // The unlogged form carries the product id and a contact address in the Feedback itself;
        // the test only checks that an answer arrives.
        Feedback anonymous = new Feedback();
        anonymous.setContext("Where is the manual?");
        anonymous.setProductId(PRODUCT);
        anonymous.setContacts("guest@mail.example");
        assertNotNull(ok((AbsRequestBack<JsonElement> b) -> new NetDataFeedbackUnLogin().add(anonymous, b)));
        // Listing feedback needs a session, so after logout the call ends as relogin.
        assertEquals("relogin", call((AbsRequestBack<JsonElement> b) -> new NetDataFeedback().getList(b)).failure);
    }

    /**
     * Publishes one tip type and three tips, then checks newest-first paging, paging older than a
     * cut, the see and top counters, and user tops with the ranking.
     */
    @Test
    public void tipsWithSeeAndTopCountersAndTheRanking() throws Exception {
        String lang = Locale.getDefault().getLanguage();
        long type = server.more.publishTipsType(PRODUCT, lang, "Getting started");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            // For i = 1, 2, 3 the date is now minus 3, 2 and 1 minutes, so Tip 3 is the newest and
            // Tip 1 the oldest.
            server.more.publishTips(PRODUCT, type, "Tip " + i, "Body of tip " + i, new Date(now - (4 - i) * 60_000L));
        }
        JsonObject listed = ok((AbsRequestBack<JsonElement> b) -> new NetDataTips().getTipsTypes(b)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Getting started", listed.get("name").getAsString());

        // With 2 and direction new, the list starts at Tip 3 and holds two items.
        List<Tips> newest = ReBean.getPage(ok((AbsRequestBack<JsonElement> b) -> new NetDataTips().GET_TIPS_LIST(2, "" + type, null, "new", false, b)), Tips.class).list;
        assertEquals("Tip 3", newest.get(0).getTitle());
        assertEquals(2, newest.size());
        // The cut is now minus 2.5 minutes in yyyyMMddHHmmss; only Tip 1, at minus 3 minutes, is
        // older, so direction old returns exactly one item.
        String cut = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now - 2 * 60_000L - 30_000L));
        List<Tips> older = ReBean.getPage(ok((AbsRequestBack<JsonElement> b) -> new NetDataTips().GET_TIPS_LIST(null, "" + type, cut, "old", false, b)), Tips.class).list;
        assertEquals(1, older.size());
        assertEquals("Tip 1", older.get(0).getTitle());

        String page = "" + newest.get(0).getHtmlId();
        // Two see calls on the same page count twice, unlike the user tops further down.
        ok((AbsRequestBack<JsonElement> b) -> new NetDataSee().addWithHtml(page, b));
        ok((AbsRequestBack<JsonElement> b) -> new NetDataSee().addWithHtml(page, b));
        assertEquals(2, ok((AbsRequestBack<JsonElement> b) -> new NetDataSee().getSeeNum(page, b)).getAsInt());
        ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().addWithHtml(page, b));
        assertEquals(1, ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().getTopNum(page, b)).getAsInt());
        // Listed again with the last flag set to true, the newest tip carries the counts made
        // above, 2 sees and 1 top.
        Tips counted = ReBean.getPage(ok((AbsRequestBack<JsonElement> b) -> new NetDataTips().GET_TIPS_LIST(1, "" + type, null, "new", true, b)), Tips.class).list.get(0);
        assertEquals(Long.valueOf(2), counted.getSeeNum());
        assertEquals(Long.valueOf(1), counted.getTopNum());

        // The first signed-in user is the one liked; signing in a second user makes the tops come
        // from someone else, and me() afterwards refers to that second user.
        AppTestSupport.signedInUser("secret1");
        String liked = me().get("id").getAsString();
        AppTestSupport.signedInUser("secret1");
        ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().addWithUser(liked, b));
        ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().addWithUser(liked, b));
        // Two tops from the same user on the same liked user count as one.
        assertEquals("one top a user", 1, ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().getTopNum(liked, b)).getAsInt());
        // With argument 1 the list holds a single entry, and the self block names the current
        // user.
        JsonObject ranking = ok((AbsRequestBack<JsonElement> b) -> new NetDataTop().rankingUserWithSelf(1, b)).getAsJsonObject();
        assertEquals(me().get("id"), ranking.getAsJsonObject("self").get("userId"));
        assertEquals(1, ranking.getAsJsonArray("list").size());
    }

    /**
     * Seeds one type with three songs, reads them through the unlogged class with paging, then
     * shows that the logged class refuses without a session and lists everything after sign-in.
     */
    @Test
    public void musicListsWithAndWithoutLogin() throws Exception {
        String lang = Locale.getDefault().getLanguage();
        server.more.publishMusicType(PRODUCT, lang, "pop", "Pop");
        for (int i = 1; i <= 3; i++) {
            server.more.publishMusic(PRODUCT, "pop", "Song " + i, "song" + i + ".mp3", new byte[]{(byte) i});
        }
        JsonObject type = ok((AbsRequestBack<JsonElement> b) -> new NetDataMusicUnLogin().getMusicTypes(b)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("pop", type.get("dicTypeKey").getAsString());
        // Asking with 2 and 2 yields Song 3 first while total still counts all 3, which matches
        // the second page of two.
        JsonObject second = ok((AbsRequestBack<JsonElement> b) -> new NetDataMusicUnLogin().GET_LIST(2, 2, "pop", b)).getAsJsonObject();
        assertEquals(3, second.get("total").getAsInt());
        assertEquals("Song 3", second.getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());

        assertEquals("relogin", call((AbsRequestBack<JsonElement> b) -> new NetDataMusic().getMusicTypes(b)).failure);
        AppTestSupport.signedInUser("secret1");
        // Null paging arguments return all three songs.
        JsonObject all = ok((AbsRequestBack<JsonElement> b) -> new NetDataMusic().GET_LIST(null, null, "pop", b)).getAsJsonObject();
        assertEquals(3, all.getAsJsonArray("list").size());
    }

    /**
     * Publishes a released version 2 whose stored file is OtaFileUtil's obscure header followed by
     * the firmware, an unreleased version 3, and a factory entry; then checks the download, the
     * lookup and finish counting.
     */
    @Test
    public void otaLookupDownloadsTheObscuredFirmware() throws Exception {
        byte[] firmware = "firmware v2 of part A1".getBytes();
        byte[] header = OtaFileUtil.getObscure();
        // The stored bytes are the header followed by the firmware, the layout that removeObscure
        // undoes after the download.
        byte[] stored = new byte[header.length + firmware.length];
        System.arraycopy(header, 0, stored, 0, header.length);
        System.arraycopy(firmware, 0, stored, header.length, firmware.length);
        server.more.publishOta(PRODUCT, "A1", "2", "2.0", "Public fix", true, "a1_v2.bin", stored);
        server.more.publishOta(PRODUCT, "A1", "3", "3.0", "Beta", false, "a1_v3.bin", new byte[]{3});
        server.more.addOtaFactory(PRODUCT, "A1", "bk", "MMLED-A1", null);
        Application app = RuntimeEnvironment.getApplication();

        AtomicReference<OtaFactory> done = new AtomicReference<>();
        List<String> failures = new ArrayList<>();
        // Asks from version 1 with the flag true and downloads the file; backInfo is recorded as a
        // failure because this path must end in onSuccess with the file in the cache dir.
        NetOtaFileUtil.getOtaInfoWithFile(app, PRODUCT, "A1", true, "1", new NetOtaFileUtil.NetOtaCallBack() {
            @Override
            public void backInfo(OtaFactory otaFactory) {
                failures.add("no info");
            }

            @Override
            public void onFailed(String tips, OtaFactory otaFactory) {
                failures.add(tips);
            }

            @Override
            public void onSuccess(OtaFactory otaFactory) {
                done.set(otaFactory);
            }
        });
        // Waits for either outcome, so a failure ends the wait instead of hanging, and the list
        // check then shows its text.
        AppTestSupport.await(() -> done.get() != null || !failures.isEmpty());
        assertEquals(List.of(), failures);
        assertEquals("a1_v2.bin", done.get().getFileName());
        byte[] downloaded = Files.readAllBytes(new File(app.getCacheDir(), "a1_v2.bin").toPath());
        // Strips the header from the cached file so it can be compared with the plain firmware.
        assertArrayEquals(firmware, OtaFileUtil.removeObscure(downloaded));

        AtomicReference<OtaFactory> info = new AtomicReference<>();
        // getOtaInfo only reports info; with false and current version 2 it returns version 3,
        // even though that one was published with false.
        NetOtaFileUtil.getOtaInfo(app, PRODUCT, "A1", false, "2", new NetOtaFileUtil.NetOtaCallBack() {
            @Override
            public void backInfo(OtaFactory otaFactory) {
                info.set(otaFactory);
            }

            @Override
            public void onFailed(String tips, OtaFactory otaFactory) {
                failures.add(tips);
            }
        });
        AppTestSupport.await(() -> info.get() != null || !failures.isEmpty());
        assertEquals("the newest, unpublished too", "a1_v3.bin", info.get().getFileName());

        String id = ok((AbsRequestBack<JsonElement> b) -> new NetDataOtaFactory().getOtaFactoryList(PRODUCT, "A1", 1, b))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // addFinish adds to the factory entry's finish count and returns the sum: 2 and then 1
        // gives 3.
        ok((AbsRequestBack<JsonElement> b) -> new NetDataOtaFactory().addFinish(id, 2, b));
        assertEquals(3, ok((AbsRequestBack<JsonElement> b) -> new NetDataOtaFactory().addFinish(id, 1, b)).getAsInt());
    }

    /**
     * Points the download base at a local socket for one request, waits until OkHttp has no
     * running calls, then checks that no cut.bin remains; finally restores the front URL so later
     * tests reach the backend server again.
     */
    @Test
    public void anOtaDownloadCutOffMidwayIsNotKeptAsTheFirmware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OtaFactory cut = new OtaFactory();
        cut.setFileName("cut.bin");
        cut.setFileUrl("cut.bin");
        String front = LocationData.getFront();
        // A file host that promises 1000 bytes and closes after ten.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The thread accepts a single connection; the socket listens on loopback with a
            // backlog of 1.
            new Thread(() -> {
                try (Socket call = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(call.getInputStream()));
                    // Reads request lines up to the blank line that ends the headers, so the reply
                    // is only written after the whole request has arrived.
                    while (!request.readLine().isEmpty()) {
                    }
                    // The body "first part" is ten bytes, 990 short of the stated Content-Length.
                    call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nfirst part".getBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            // Sends the front part of URLs to this socket while keeping the current mIsSjtyApi
            // flag.
            LocationData.setFront("http://127.0.0.1:" + host.getLocalPort() + "/", LocationData.mIsSjtyApi);
            NetOtaFileUtil.getOtaFile(app, cut, null);
            // The download runs on DownloadUtil's OkHttp client, read by reflection, so a
            // dispatcher with zero running calls means the cut download has ended.
            OkHttpClient client = ReflectionHelpers.getField(DownloadUtil.get(), "okHttpClient");
            AppTestSupport.await(() -> client.dispatcher().runningCallsCount() == 0);
        } finally {
            LocationData.setFront(front, LocationData.mIsSjtyApi);
        }
        assertFalse(new File(app.getCacheDir(), "cut.bin").exists());
        // Without a file URL there is nothing to fetch, and no one to tell.
        cut.setFileUrl(null);
        NetOtaFileUtil.getOtaFile(app, cut, null);
    }

    /**
     * Builds a type 1 comment on refId; the unread queries pass null content because they only use
     * the ref.
     */
    private static Commentary comment(String refId, String content) {
        Commentary commentary = new Commentary();
        commentary.setRefId(refId);
        commentary.setType("1");
        commentary.setContent(content);
        return commentary;
    }

    /**
     * The first user writes two comments, a second user replies and sends a message, then the
     * author checks unread counts, page order and who may delete what.
     */
    @Test
    public void commentsMessagesUnreadCountsAndDeletion() throws Exception {
        String ref = "tip-" + users.incrementAndGet();
        String author = AppTestSupport.signedInUser("secret1");
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().speak(comment(ref, "First"), b));
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().speak(comment(ref, "Second"), b));
        AppTestSupport.signedInUser("secret1");
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().speak(comment(ref, "Reply"), b));
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().addMessage(comment(ref, "Hello"), b));

        logIn(author, "secret1");
        // The author sees 2 unread after the other user's two calls, and resetUnRead brings the
        // count to 0.
        assertEquals(2, ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().getUnRead(comment(ref, null), b)).getAsInt());
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().resetUnRead(comment(ref, null), b));
        assertEquals(0, ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().getUnRead(comment(ref, null), b)).getAsInt());

        List<Commentary> newest = ReBean.getPage(ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().page(1, 10, ref, null, 1, b)), Commentary.class).list;
        // Default order is newest first: Reply, Second, First.
        assertEquals(List.of("Reply", "Second", "First"), newest.stream().map(Commentary::getContent).collect(java.util.stream.Collectors.toList()));
        // The overload with true reverses the order, so a page of one holds the oldest comment,
        // First.
        JsonObject oldest = ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().page(1, 1, ref, null, 1, true, b)).getAsJsonObject();
        JsonObject first = oldest.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("First", first.get("content").getAsString());
        // The same query without true gives the newest comment, the other user's Reply.
        JsonObject reply = ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().page(1, 1, ref, null, 1, b)).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();

        // Deleting another user's comment must fail, while the author's own first comment can be
        // deleted, which leaves a total of 2.
        assertNotNull("not one's own comment", call((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().delete(reply.get("id").getAsString(), b)).failure);
        ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().delete(first.get("id").getAsString(), b));
        assertEquals(2, ok((AbsRequestBack<JsonElement> b) -> new NetDataCommentary().page(1, 10, ref, null, 1, b)).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void adsOfTheLastWeekAndByPage() throws Exception {
        // A fresh product id from users keeps ads from other tests out of the counts; NetInterface
        // is re-initialised with it and with no re-login hook.
        String product = "" + (100 + users.incrementAndGet());
        NetInterface.init(RuntimeEnvironment.getApplication(), product, NetJobsTest.LoginScreen.class, null, 0, 0, false);
        // Dated ten days back, which puts it outside the last week.
        server.more.publishAd(product, 0, "Old launch ad", new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
        long fresh = server.more.publishAd(product, 0, "New launch ad", new Date());
        server.more.publishAd(product, 2, "In-app ad", new Date());

        // With type 0 only the new launch ad is in the week: the old one is too old, and the
        // in-app ad has type 2.
        JsonElement week = ok((AbsRequestBack<JsonElement> b) -> new NetDataAd().getLastWeek(null, 0, b));
        assertEquals(1, week.getAsJsonArray().size());
        assertEquals("New launch ad", week.getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
        // Passing the fresh ad's id as the first argument leaves nothing to return.
        assertEquals(0, ok((AbsRequestBack<JsonElement> b) -> new NetDataAd().getLastWeek("" + fresh, 0, b)).getAsJsonArray().size());
        // The paged listing reports a total of 3 across both types and dates.
        assertEquals(3, ok((AbsRequestBack<JsonElement> b) -> new NetDataAd().page(1, 2, null, b)).getAsJsonObject().get("total").getAsInt());
    }

    /**
     * Checks push registration tagging, page lookup by key, language and model, and the system
     * info and place lookups.
     */
    @Test
    public void pushRegistrationPagesAndPlaceLookups() throws Exception {
        ok((AbsRequestBack<JsonElement> b) -> new NetDataJpush().add("reg-1", "New York", b));
        // The tag is PRODUCT, an underscore, and the city with its space replaced, giving
        // 21_New_York; formatTagByCity yields the same string.
        assertEquals("21_New_York", server.more.pushRegistrations.get("reg-1").get("tag"));
        assertEquals("21_New_York", NetDataJpush.formatTagByCity("New York"));

        server.more.publishHtml(PRODUCT, "aboutUs", "en", null, "About", "We make lights.");
        server.more.publishHtml(PRODUCT, "qa", "en", "A1", "Q&A A1", "Hold the button.");
        server.more.publishHtml(PRODUCT, "qa", "en", "B2", "Q&A B2", "Turn the knob.");
        // Asking in de still returns the en page, the only aboutUs page published.
        assertEquals("We make lights.", ok((AbsRequestBack<JsonElement> b) -> new NetDataHtml().getAboutUs("de", b)).getAsJsonObject().get("content").getAsString());
        // Model B2 selects its own qa page out of the two.
        assertEquals("Turn the knob.", ok((AbsRequestBack<JsonElement> b) -> new NetDataHtml().getQA("B2", "en", b)).getAsJsonObject().get("content").getAsString());

        // The file base URL the server reports equals the one the client already uses, and the web
        // base URL starts at the server's own URL.
        assertEquals(LocationData.getFILE_BASE_URL(), ReBean.getString(ok((AbsRequestBack<JsonElement> b) -> new NetDataSysInfo().getWebFileBaseUrl(b))));
        assertTrue(ReBean.getString(ok((AbsRequestBack<JsonElement> b) -> new NetDataSysInfo().getWebBaseUrl(b))).startsWith(server.url()));
        // The coordinates 52.5, 13.4 resolve to Berlin, and -33.9, 151.2 to Sydney.
        assertEquals("Berlin", ok((AbsRequestBack<JsonElement> b) -> new NetDataSysInfo().getDistrictByLatLng(52.5, 13.4, b)).getAsJsonObject().get("city").getAsString());
        assertEquals("Sydney", ReBean.getString(ok((AbsRequestBack<JsonElement> b) -> new NetDataSysInfo().getCity(-33.9, 151.2, b))));
    }

    /**
     * Uploads a file and reads it back from the file base URL, then shows that the OSS upload
     * needs a session and, once signed in, requests an OSS token from the server.
     */
    @Test
    public void fileUploadIsServedBackAndOssUploadReachesTheSdk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        byte[] bytes = "a scene picture".getBytes();
        Files.write(file.toPath(), bytes);
        JsonObject record = ok((AbsRequestBack<JsonElement> b) -> new NetDateFile().add(file, b)).getAsJsonObject();
        try (InputStream in = new URL(LocationData.getFILE_BASE_URL() + record.get("fileUrl").getAsString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        assertEquals("relogin", call((AbsRequestBack<String> b) -> new NetDateFile().uploadAliOSS(RuntimeEnvironment.getApplication(), file.getPath(), "scenes", b)).failure);
        AppTestSupport.signedInUser("secret1");
        String failure = call((AbsRequestBack<String> b) -> new NetDateFile().uploadAliOSS(RuntimeEnvironment.getApplication(), file.getPath(), "scenes", b)).failure;
        Application app = RuntimeEnvironment.getApplication();
        // Either the general failure text or the 204 text followed by OSS is accepted.
        assertTrue(failure, failure.equals(app.getString(R.string.net_on_failure)) || failure.equals(app.getString(R.string.net_failed_204) + " OSS"));
        // A server log line starting with OSS token shows that the token request reached the
        // server.
        assertFalse(server.log().stream().noneMatch(line -> line.startsWith("OSS token")));
    }
}
