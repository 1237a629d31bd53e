/*
 * Checks two parts of the net library against the test BackendServer: swapping a token from
 * another sign-in service for a session token, and loading an uploaded picture. Each swap must
 * store a header in SessionUtil that starts with its prefix and holds an HMAC256 JWT from issuer
 * Sjty-Client. That JWT is signed with a secret the test works out from the input. The image test
 * uploads a PNG through NetDateFile and downloads it with AsyncImageLoader, then asks again and
 * expects the very same Bitmap from memory.
 */
package com.vellenia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDateFile;
import com.vellenia.net.loadImage.AsyncImageLoader;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** The net library's token exchange (JWT) and its image loader on the backend stand-in's files. */
@RunWith(RobolectricTestRunner.class)
public class NetToolsTest {

    /**
     * Runs before each test. The shared server starts once per JVM and the app statics are reset.
     * The product check is turned off before init receives the product and the login screen class.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetApp();
        NetInterface.checkProduct = false;
        NetInterface.init(RuntimeEnvironment.getApplication(), NetMoreCallsTest.PRODUCT, NetJobsTest.LoginScreen.class, null, 0, 0, false);
    }

    private static DecodedJWT savedToken(String secret) {
        String header = SessionUtil.getToken();
        assertTrue(header, header.startsWith(SessionUtil.TOKEN_PREFIX_KEY));
        // verify throws when the signature or the issuer differs, so a wrong secret fails the test
        // instead of returning a token.
        return JWT.require(Algorithm.HMAC256(secret)).withIssuer("Sjty-Client").build()
                .verify(header.substring(SessionUtil.TOKEN_PREFIX_KEY.length()));
    }

    @Test
    public void foreignTokensBecomeSignedSessionTokens() {
        // The token is signed with a key the app is never given, so its claims must be read
        // without checking the signature. The session token is then signed with rmSecret, the last
        // path segment of the issuer.
        String rainMaker = JWT.create().withIssuer("https://cognito.example/pool-7/rmSecret")
                .withClaim("client_id", "app-client").withClaim("username", "lamp-user").withClaim("scope", "read")
                .sign(Algorithm.HMAC256("not ours"));
        assertTrue(NetDataAuth.rainMakerToSjty(rainMaker));
        DecodedJWT token = savedToken("rmSecret");
        assertEquals("lamp-user", token.getClaim("username").asString());
        assertEquals(Long.valueOf(21), token.getClaim("productId").asLong());
        assertEquals("AWS-RAINMAKER-rmSecret", token.getClaim("provider").asString());

        String uid = "ay1234567890abcdefghij";
        // A four-character uid is refused with false.
        assertFalse("too short an uid", NetDataAuth.tuyaToSjty("ay12", "Nick", "n@mail.example", null));
        assertTrue(NetDataAuth.tuyaToSjty(uid, "Nick", "n@mail.example", "p.png"));
        // For uid ay1234567890abcdefghij, the first nine characters give the secret
        // user_ay1234567.
        token = savedToken("user_" + uid.substring(0, 9));
        assertEquals("Nick", token.getClaim("nikeName").asString());
        assertEquals("TUYA", token.getClaim("provider").asString());
    }

    @Test
    public void imageLoaderFetchesAnUploadedPictureFromTheFilePath() throws Exception {
        // A 24 by 16 PNG is written to the cache dir and uploaded. The JSON record the server
        // returns holds the fileUrl to download.
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "light.png");
        Files.write(file.toPath(), png.toByteArray());
        JsonElement record = NetMoreCallsTest.ok((AbsRequestBack<JsonElement> b) -> new NetDateFile().add(file, b));
        String fileUrl = record.getAsJsonObject().get("fileUrl").getAsString();

        AsyncImageLoader loader = AsyncImageLoader.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        loader.downloadImage(fileUrl, (bitmap, url) -> loaded.set(bitmap));
        // The callback runs on the main looper, so await must idle it before loaded is set.
        AppTestSupport.await(() -> loaded.get() != null);
        assertEquals(24, loaded.get().getWidth());
        assertEquals(16, loaded.get().getHeight());

        AtomicReference<Bitmap> cached = new AtomicReference<>();
        AsyncImageLoader.ImageCallback second = (bitmap, url) -> cached.set(bitmap);
        // Nothing is idled before the check below, so the second callback must run inside
        // downloadImage, from the memory cache.
        loader.removeCallback(fileUrl, null);
        loader.downloadImage(fileUrl, second);
        assertNotNull("from memory, at once", cached.get());
        // assertSame shows the Bitmap is the one decoded the first time, not a fresh decode.
        assertSame(loaded.get(), cached.get());
    }
}
