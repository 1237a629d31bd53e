/*
 * Drives each account flow through the activities a user would tap, under Robolectric, against the
 * shared BackendServer: consent, links, registration, password and guest login, password reset and
 * change, logout, account deletion, the update check, crash reports and usage logs. Every test
 * first resets the app statics and the static fields of the screens, so one test's state cannot
 * leak into the next. Helpers open a screen fully and then collect the Intent that a tap started.
 * They wait on the main looper, where server answers arrive. Several tests check the outcome by
 * logging in again through NetDataAuth instead of reading app state.
 */
package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.ui.activity.PrivacyActivity;
import com.vellenia.shumei.ui.activity.StartActivity;
import com.vellenia.shumei.ui.activity.XiezuoActivity;
import com.vellenia.shumei.ui.activity.login.ForgetActivity;
import com.vellenia.shumei.ui.activity.login.LoginActivity;
import com.vellenia.shumei.ui.activity.login.RegActivity;
import com.vellenia.shumei.utils.SharedPreferencesUtils;
import com.vellenia.stubs.server.BackendServer;
import com.vellenia.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs, each from the screen a user starts it on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The Application of the current test; it is replaced for each test, which is why statics are
     * pointed at it again in setUp.
     */
    private Application app;
    /**
     * Shared across all tests in the JVM, so its logs and lists keep entries from earlier tests,
     * and checks count from a size taken before the action.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        // Statics of the screens and the pause between codes outlive a test's Application.
        AppTestSupport.setStatic(NetDataAuth.class, "getCodeTime", 0L);
        // The agreement tick is static, so without this reset a tick from an earlier test would
        // let a login through.
        LoginActivity.yingsizhengceAndYonghuxieyiSeleced = false;
        ForgetActivity.isReset = false;
    }

    /** A signed-in account; the one-minute pause between codes that signing it up started is over. */
    private static String signedInUser(String password) throws Exception {
        String email = AppTestSupport.signedInUser(password);
        AppTestSupport.setStatic(NetDataAuth.class, "getCodeTime", 0L);
        return email;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * ready for clicks.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idles the looper first so a posted startActivity has run. getNextStartedActivity removes the
     * Intent it returns, and it gives null when no screen was started.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The next[0] != null check must come first. await tests the condition once more after its
        // loop, and a second getNextStartedActivity call would pop nothing and return null.
        AppTestSupport.await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void awaitToast(int text) throws InterruptedException {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        // Only the latest toast is compared, after the resource is resolved in the current locale.
        AppTestSupport.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapLink(TextView text, String phrase) {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(phrase);
        // Takes the clickable span that covers the first character of the phrase and fires it
        // directly. The phrase must be present in the text and covered by a ClickableSpan.
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    private static String loadedUrl(Activity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    /** Whether the server takes this e-mail and password, asked through the app's own login call. */
    private static boolean logsIn(String email, String password) throws InterruptedException {
        Boolean[] answer = new Boolean[1];
        // The password is hashed with sha126Up just as the login screen does, so the server sees
        // the same value. answer stays null until one of the two callbacks runs.
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha126Up(password), new AbsRequestBack<String>(false, false) {
            @Override
            public void requestSuccessBack(String backData) {
                answer[0] = true;
            }

            @Override
            public void requestFailAlway(String s) {
                answer[0] = false;
            }
        });
        AppTestSupport.await(() -> answer[0] != null);
        return answer[0];
    }

    private static TextView dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; a closed one fails the test here.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private LoginActivity loginScreenWithAgreement() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Ticking the agreement image is needed before login; without it the guest test shows the
        // login is refused with a toast.
        login.findViewById(R.id.yingsizhengce_and_yonghuxieyi_image).performClick();
        return login;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void consentDialogOpensAgreementAndPolicyAndAgreeingGoesToLogin() {
        StartActivity start = open(StartActivity.class, new Intent(app, StartActivity.class));
        // The consent dialog appears after a delay, so virtual time is moved on by 600 ms before
        // its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // view5 opens the agreement and view7 the policy. Each started Intent is opened as a
        // WebviewSimpleActivity to read the URL it loaded.
        dialogView(R.id.view5).performClick();
        WebviewSimpleActivity page = open(WebviewSimpleActivity.class, started());
        assertTrue(loadedUrl(page, R.id.webview).contains("/webHtml/html/protocol.html"));
        dialogView(R.id.view7).performClick();
        page = open(WebviewSimpleActivity.class, started());
        assertTrue(loadedUrl(page, R.id.webview).contains("/webHtml/html/privacyPolicy.html"));

        // Agreeing stores the consent, starts the login screen and finishes the start screen.
        dialogView(R.id.okBt).performClick();
        assertTrue(PrivacyPolicyUserAgreementUtil.isAgreeed());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void decliningConsentClosesTheApp() {
        StartActivity start = open(StartActivity.class, new Intent(app, StartActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        dialogView(R.id.notUseBt).performClick();
        assertTrue(start.isFinishing());
        assertFalse(PrivacyPolicyUserAgreementUtil.isAgreeed());
        // Declining starts no screen at all.
        assertNull(started());
    }

    @Test
    public void loginScreenLinksOpenTheAgreementAndThePolicy() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        TextView links = login.findViewById(R.id.yingsizhengce_and_yonghuxieyi_text);
        // The phrases come from string resources, so the tap follows the locale the test runs in.
        tapLink(links, login.getString(R.string.yonghuxieyi1));
        assertTrue(loadedUrl(open(PrivacyActivity.class, started()), R.id.web_view).contains("/webHtml/html/protocol.html"));
        tapLink(links, login.getString(R.string.yingsizhengce1));
        assertTrue(loadedUrl(open(PrivacyActivity.class, started()), R.id.web_view).contains("/webHtml/html/privacyPolicy.html"));
    }

    @Test
    public void helpFromTheMainScreenOpensTheTips() throws Exception {
        signedInUser("secret1");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.app_info).performClick();
        // The help entry is inside a popup window shown by the app_info button, not inside the
        // activity's own layout.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_help).performClick();
        assertTrue(loadedUrl(open(PrivacyActivity.class, started()), R.id.web_view).contains("/webHtml/tips/tips.html"));
    }

    @Test
    public void registerWithTheMailedCodeAndRefuseAWrongOne() throws Exception {
        LoginActivity login = loginScreenWithAgreement();
        login.findViewById(R.id.register_layout).performClick();
        RegActivity reg = open(RegActivity.class, started());
        type(reg, R.id.username_edit_text, "new@mail.example");
        type(reg, R.id.password_edit_text, "secret2");
        reg.findViewById(R.id.send_code_text).performClick();
        awaitToast(R.string.send_code_success);

        // Chooses a code that surely differs from the one the server sent. If the server sent
        // 000000 the test types 111111, and otherwise it types 000000.
        type(reg, R.id.code_edit_text, "000000".equals(server.app.lastCode("new@mail.example")) ? "111111" : "000000");
        reg.findViewById(R.id.reg_btn).performClick();
        awaitToast(R.string.net_failed_303);
        // The refused code must not have created the account.
        assertFalse(logsIn("new@mail.example", "secret2"));

        // The same RegActivity is reused with the real code, so one screen shows both the refusal
        // and the success.
        type(reg, R.id.code_edit_text, server.app.lastCode("new@mail.example"));
        reg.findViewById(R.id.reg_btn).performClick();
        awaitToast(R.string.reg_success);
        assertTrue(reg.isFinishing());
        assertTrue(logsIn("new@mail.example", "secret2"));
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndAnEmptyPasswordIsRefused() throws Exception {
        String email = signedInUser("secret3");
        // Clearing the session makes the login screen start signed out, though the account exists
        // on the server.
        SessionUtil.remove();
        LoginActivity login = loginScreenWithAgreement();
        type(login, R.id.username_edit_text, email);
        login.findViewById(R.id.login_button).performClick();
        // The empty password is refused before any network call, so the toast is checked at once
        // with no await.
        assertEquals(login.getString(R.string.login_empty_error), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password_edit_text, "secret3");
        login.findViewById(R.id.login_button).performClick();
        // The main screen only starts after the server answers, hence awaitStarted rather than
        // started.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(SessionUtil.hasCookie());
    }

    @Test
    public void guestLoginOnAFreshInstallMakesAnAccountOnlyWithTheAgreement() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_guest_button).performClick();
        // Without the agreement tick the guest button only shows this toast.
        assertEquals(login.getString(R.string.yingsizhengce_error), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.yingsizhengce_and_yonghuxieyi_image).performClick();
        login.findViewById(R.id.login_guest_button).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        String guest = SharedPreferencesUtils.getString(app, "guest_name");
        // The server logs a line ending in " for " and the guest name that the app stored, which
        // proves the account was made under that name.
        assertTrue(server.log().stream().anyMatch(line -> line.endsWith(" for " + guest)));
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        String email = signedInUser("secret4");
        SessionUtil.remove();
        // The forgot-password path is reached without ticking the agreement.
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.forgot_password_text).performClick();
        ForgetActivity forget = open(ForgetActivity.class, started());
        type(forget, R.id.username_edit_text, email);
        forget.findViewById(R.id.send_code_text).performClick();
        awaitToast(R.string.send_code_success);
        type(forget, R.id.code_edit_text, server.app.lastCode(email));
        type(forget, R.id.password_edit_text, "secret5");
        forget.findViewById(R.id.reset_btn).performClick();
        awaitToast(R.string.reset_success);
        assertTrue(forget.isFinishing());
        assertTrue(logsIn(email, "secret5"));
        // After the reset the new password works and the old one is refused.
        assertFalse(logsIn(email, "secret4"));
    }

    /**
     * Opens the me page from the main screen's user button and returns the content view of that
     * page.
     */
    private View meScreen() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.user_ll).performClick();
        XiezuoActivity me = open(XiezuoActivity.class, started());
        return me.findViewById(R.id.fl_content);
    }

    @Test
    public void changePasswordFromMeLogsOutWithTheNewPassword() throws Exception {
        String email = signedInUser("secret6");
        meScreen().findViewById(R.id.reset_password_layout).performClick();
        ForgetActivity change = open(ForgetActivity.class, started());
        // ForgetActivity serves both forgot and change. Opened from the me page, it shows the
        // reset_password title.
        assertEquals(change.getString(R.string.reset_password), ((TextView) change.findViewById(R.id.title_tv)).getText().toString());
        type(change, R.id.username_edit_text, email);
        change.findViewById(R.id.send_code_text).performClick();
        awaitToast(R.string.send_code_success);
        type(change, R.id.code_edit_text, server.app.lastCode(email));
        type(change, R.id.password_edit_text, "secret7");
        change.findViewById(R.id.reset_btn).performClick();
        // Changing the password signs the user out and goes back to login, so the session cookie
        // must be gone.
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse(SessionUtil.hasCookie());
        assertTrue(logsIn(email, "secret7"));
    }

    @Test
    public void meShowsTheNameAndLogsOut() throws Exception {
        String email = signedInUser("secret8");
        View me = meScreen();
        TextView name = me.findViewById(R.id.name_text);
        // The name is filled in after a server answer, so the test waits until it equals the
        // e-mail.
        AppTestSupport.await(() -> email.contentEquals(name.getText()));
        me.findViewById(R.id.logout_layout).performClick();
        // The logout and delete dialogs share the rename_comfirm button id.
        dialogView(R.id.rename_comfirm).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(SessionUtil.hasCookie());
    }

    @Test
    public void deleteAccountFromMeRemovesItFromTheServer() throws Exception {
        String email = signedInUser("secret9");
        meScreen().findViewById(R.id.delete_account_layout).performClick();
        dialogView(R.id.rename_comfirm).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Once the account is deleted on the server, a login with its old password fails.
        assertFalse(logsIn(email, "secret9"));
    }

    /** Publishes installed + ahead, starts the main screen, lets its 5 s check run; the update dialog's title or null. */
    private TextView updateDialogAfterStart(long ahead) throws Exception {
        // Publishes a version of installed + ahead. With an installed code of N, ahead 0 publishes
        // N and ahead 1 publishes N + 1.
        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        server.app.publishVersion(Constant.PRODUCT_ID, "android", installed + ahead, "v" + ahead);
        open(MainActivity.class, new Intent(app, MainActivity.class));
        // Log lines are counted before the check, so skip(before) below ignores lastVersion
        // requests from earlier screens.
        int before = server.log().size();
        // Moves virtual time by 5 s so the delayed check on the main screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.await(() -> server.log().stream().skip(before).anyMatch(line -> line.contains("lastVersion")));
        // The server logs the request before the app has its answer. The short sleep and the idle
        // after it let that answer arrive and the dialog be shown.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing, as for ahead 0.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_title) : null;
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() throws Exception {
        signedInUser("secret10");
        assertNull(updateDialogAfterStart(0));
        // Only a version above the installed one brings up the update dialog.
        assertEquals(app.getString(R.string.version_up_title), updateDialogAfterStart(1).getText().toString());
    }

    @Test
    public void anUncaughtExceptionReachesTheServer() throws Exception {
        // The crashes list is shared with earlier tests, so the new report is read at index
        // before.
        int before = server.app.crashes.size();
        Thread crashing = new Thread(() -> {
            // Thrown on a thread of its own so the app's uncaught exception handling runs while
            // the test thread carries on.
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();
        // Waits until the stored crash setting is empty before reading the server's list.
        AppTestSupport.await(() -> SPUtil.getString("crash") == null);
        assertTrue(server.app.crashes.get(before).get("content").getAsString().contains("crash for the report"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void usageLogReachesTheServerWhenTheAppIsClosed() throws Exception {
        // Consent is set directly, and the GPS provider is given a last known location whose
        // latitude the usage log must carry.
        PrivacyPolicyUserAgreementUtil.setAgreeed();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.1);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        signedInUser("secret11");
        // Screens of earlier tests were never closed; this test's screen is the only one.
        AppTestSupport.setStatic(NetInterface.class, "activityCount", 0);
        int before = server.app.usageLogs.size();
        // The main screen is taken through pause, stop and destroy, which closes the app and sends
        // the usage log.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().pause().stop().destroy();
        AppTestSupport.await(() -> server.app.usageLogs.size() > before);
        // The latitude set above, 22.5, comes back as the string "22.5".
        assertEquals("22.5", server.app.usageLogs.get(before).get("latitude").getAsString());
    }
}
