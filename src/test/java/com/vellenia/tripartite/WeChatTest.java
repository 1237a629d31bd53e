/*
 * Checks how the project's WeChat helper behaves with the real WeChat SDK when no WeChat app is
 * installed. getWXAPI still gives an API object, but login and sharing both return false and show
 * the app's "no WeChat" toast. setUp resets the app and the helper's cached static API, then sets
 * up the network layer and gives it a WeChat id and secret before any call.
 */
package com.vellenia.tripartite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.shumei.AppTestSupport;
import com.vellenia.tripartite.wechat.WXAPIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat login and share through the real SDK, on a phone without WeChat. The SDK's classes carry no
 * stack map frames, which the JVM's verifier (not Android's) wants: Robolectric instruments them,
 * writing the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WeChatTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // Clears the helper's static api field through reflection, so an object left by an earlier
        // test does not carry over into this one.
        AppTestSupport.setStatic(WXAPIUtil.class, "api", null);
        NetInterface.checkProduct = false;
        NetInterface.init(RuntimeEnvironment.getApplication(), "21", com.vellenia.net.NetJobsTest.LoginScreen.class, null, 0, 0, false);
        NetInterface.setWeChat("wx0123456789abcdef", "wechat-secret");
    }

    @Test
    public void withoutWeChatLoginAndShareSayItIsMissing() {
        // The expected text is read from the app's resources, so the check follows whichever
        // language those resources resolve to.
        String missing = RuntimeEnvironment.getApplication().getString(R.string.no_weichat);
        // The API object is still created without WeChat installed; only the calls made through it
        // fail.
        assertNotNull(WXAPIUtil.getWXAPI());
        // Login returns false, and the same call shows the toast that the next line reads back.
        assertFalse(WXAPIUtil.viewWXLoginClick());
        assertEquals(missing, ShadowToast.getTextOfLatestToast());

        // Clears the toast the login call recorded, so the check after sharing proves that the
        // share call showed its own toast.
        ShadowToast.reset();
        Bitmap thumb = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The share goes to a chat session (WXSceneSession) and is refused the same way as login:
        // it returns false and shows the same toast.
        assertFalse(WXAPIUtil.shareToWX("https://lights.example/scene/1", "My scene", "Warm white", thumb, SendMessageToWX.Req.WXSceneSession));
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
    }
}
