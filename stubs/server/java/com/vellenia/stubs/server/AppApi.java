package com.vellenia.stubs.server;

import com.google.gson.JsonObject;
import com.vellenia.stubs.server.BackendServer.Call;
import com.vellenia.stubs.server.BackendServer.Reply;
import com.vellenia.stubs.server.BackendServer.Session;
import com.vellenia.stubs.server.BackendServer.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the backend stand-in (BackendServer): the app's routes under /sjtyApi/app/ and the web
 * pages under /webHtml/, kept in memory. Accounts are keyed by contact key (email or phone) and hold
 * a salted hash of the password the app sends; verification codes live in the session that asked
 * for them, for ten minutes and one use, and go to the log since no mail or SMS goes out here.
 * Failure statuses (texts in res/values/net.xml): 300 wrong account or password, 301 no such account,
 * 302 account exists, 303 wrong code, 304 code expired, 305 no code asked for, 306 no contact key,
 * 307 no password, 400 bad parameters, 401 not logged in.
 */
public class AppApi {

    static final String API = "/sjtyApi/app/";
    static final long CODE_LIFE_MS = 10 * 60 * 1000;
    /** Codes the app sends to loginAndReg in place of a mailed one (guest login); only for accounts without a password. */
    static final Set<String> FIXED_CODES = Set.of("GUEST_LOGIN_CODE", "sjty2014");

    /** Places the district lookup knows: country, province, city, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"China", "Guangdong", "Shenzhen", 22.543, 114.058},
            {"China", "Beijing", "Beijing", 39.904, 116.407},
            {"China", "Shanghai", "Shanghai", 31.230, 121.474},
            {"Japan", "Tokyo", "Tokyo", 35.676, 139.650},
            {"Germany", "Berlin", "Berlin", 52.520, 13.405},
            {"United Kingdom", "England", "London", 51.507, -0.128},
            {"United States", "New York", "New York", 40.713, -74.006},
            {"United States", "California", "Los Angeles", 34.052, -118.244},
            {"Brazil", "São Paulo", "São Paulo", -23.551, -46.633},
            {"Australia", "New South Wales", "Sydney", -33.869, 151.209},
    };

    private static final Map<String, String> PAGES = Map.of(
            "/webHtml/html/protocol.html", "User agreement",
            "/webHtml/html/privacyPolicy.html", "Privacy policy",
            "/webHtml/tips/tips.html", "Tips");

    static class Account {
        final String id;
        volatile String contactKey;
        final String productId;
        final Date createTime = new Date();
        volatile String salt;
        volatile String hash;
        /** What the user set on the profile (clientUser/update, portrait, place); getSelfInfo shows it. */
        final Map<String, Object> profile = new ConcurrentHashMap<>();

        Account(String id, String contactKey, String productId) {
            this.id = id;
            this.contactKey = contactKey;
            this.productId = productId;
        }
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codesSent = new ConcurrentHashMap<>();
    private final Set<String> disabledProducts = ConcurrentHashMap.newKeySet();
    final Map<String, Map<String, Object>> versions = new ConcurrentHashMap<>();
    public final List<JsonObject> usageLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> crashes = Collections.synchronizedList(new ArrayList<>());
    /** Remote-control keys: key to the id of the user it was issued to. */
    private final Map<String, String> controlKeys = new ConcurrentHashMap<>();

    AppApi(BackendServer server) {
        this.server = server;
        server.route(API + "sendCode_1", this::sendCode)
                .route(API + "registerWithAll", this::registerWithAll)
                .route(API + "login", this::login)
                .route(API + "loginAndReg", this::loginAndReg)
                .route(API + "updatePwdByCode", this::updatePwdByCode)
                .route(API + "checkSession", c -> view(me(c)))
                .route(API + "clientUser/getSelfInfo", c -> view(me(c)))
                .route(API + "clientUser/deleteSelf", this::deleteSelf)
                .route(API + "appVersion/unlogin/lastVersion", c -> versions.get(c.param("productId") + "/" + c.param("devicePlatform")))
                .route(API + "appUsedLog/add", this::usedLog)
                .route(API + "crash/add", this::crash)
                .route(API + "getDistrictByLatLng", this::district)
                .route(API + "controlKey/create", this::createControlKey)
                .route(API + "product/checkState", c -> !disabledProducts.contains(need(c.param("id"), 400)))
                .route("/webHtml/*", this::page);
    }

    /** A new six-digit remote-control key for the signed-in user (controlKey/create). */
    private String createControlKey(Call c) throws Status {
        String key = String.format("%06d", random.nextInt(1_000_000));
        controlKeys.put(key, me(c).id);
        server.log("control key " + key + " issued to user " + me(c).id);
        return key;
    }

    /** The id of the user a control key was issued to, or null for a key never issued. */
    public String controlKeyUser(String key) {
        return key == null ? null : controlKeys.get(key);
    }

    /** The last code sent to contactKey, as the log tells it. */
    public String lastCode(String contactKey) {
        return codesSent.get(contactKey);
    }

    /** Publishes a version of the app for a product and platform (appVersion/.../lastVersion). */
    public void publishVersion(String productId, String platform, long versionNum, String versionName) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("productId", productId);
        version.put("devicePlatform", platform);
        version.put("versionNum", versionNum);
        version.put("versionName", versionName);
        versions.put(productId + "/" + platform, version);
    }

    /** A disabled product's app is told to stop (product/checkState). */
    public void setProductEnabled(String productId, boolean enabled) {
        if (enabled) {
            disabledProducts.remove(productId);
        } else {
            disabledProducts.add(productId);
        }
    }

    static String need(String value, int status) throws Status {
        if (value == null) {
            throw new Status(status);
        }
        return value;
    }

    /**
     * NetDataAuth takes the session of sendCode_1 and login from a reply header Cookie
     * (SessionUtil.saveSession(Response) turns "JSESSION=x" into the cookie "JSESSIONID=x").
     */
    static Reply withSession(Reply reply, Session session) {
        return reply.header("Cookie", "JSESSION=" + session.id);
    }

    private Object sendCode(Call c) throws Status {
        String key = need(c.param("contactKey"), 306);
        Session session = c.session(true);
        String code = String.format("%06d", random.nextInt(1_000_000));
        session.values.put("codeKey", key);
        session.values.put("code", code);
        session.values.put("codeTime", Long.toString(System.currentTimeMillis()));
        codesSent.put(key, code);
        server.log("verification code for " + key + ": " + code);
        return withSession(Reply.ok(null), session);
    }

    /** Takes the code the session asked for contactKey, once. */
    void useCode(Call c, String contactKey) throws Status {
        String code = need(c.param("code"), 303);
        Session session = c.session(false);
        if (session == null || session.values.get("code") == null || !contactKey.equals(session.values.get("codeKey"))) {
            throw new Status(305);
        }
        if (System.currentTimeMillis() - Long.parseLong(session.values.get("codeTime")) > CODE_LIFE_MS) {
            session.values.remove("code");
            throw new Status(304);
        }
        if (!code.equals(session.values.get("code"))) {
            throw new Status(303);
        }
        session.values.remove("code");
    }

    Account create(String contactKey, String productId, String password) {
        Account account = new Account(Long.toString(ids.incrementAndGet()), contactKey, productId);
        setPassword(account, password);
        accounts.put(contactKey, account);
        server.log("account " + account.id + " for " + contactKey);
        return account;
    }

    void setPassword(Account account, String password) {
        account.salt = server.newId();
        account.hash = password == null ? null : hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> view(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("username", account.contactKey);
        user.put("contactKey", account.contactKey);
        user.put("productId", account.productId);
        user.put("createTime", account.createTime);
        user.putAll(account.profile);
        return user;
    }

    /** The account logged in on the request's session. */
    Account me(Call c) throws Status {
        Session session = c.session(false);
        Account account = session == null || session.user == null ? null : accounts.get(session.user);
        if (account == null) {
            throw new Status(401);
        }
        return account;
    }

    Object registerWithAll(Call c) throws Status {
        String key = need(c.param("contactKey"), 306);
        String password = need(c.param("password"), 307);
        if (accounts.containsKey(key)) {
            throw new Status(302);
        }
        useCode(c, key);
        return view(create(key, c.param("productId"), password));
    }

    private Object login(Call c) throws Status {
        Account account = accounts.get(need(c.param("contactKey"), 300));
        String password = need(c.param("password"), 300);
        if (account == null || account.hash == null || !account.hash.equals(hash(account.salt, password))) {
            throw new Status(300);
        }
        Session session = c.session(true);
        session.user = account.contactKey;
        return withSession(Reply.ok(null), session);
    }

    /** Logs in, registering first when needed; the data is the session id, which loginReg keeps. */
    private Object loginAndReg(Call c) throws Status {
        String key = need(c.param("contactKey"), 306);
        Account account = accounts.get(key);
        String code = c.param("code");
        if (code != null && FIXED_CODES.contains(code)) {
            if (account != null && account.hash != null) {
                throw new Status(303);
            }
        } else {
            useCode(c, key);
        }
        if (account == null) {
            account = create(key, c.param("productId"), c.param("password"));
        }
        Session session = c.session(true);
        session.user = key;
        return session.id;
    }

    private Object updatePwdByCode(Call c) throws Status {
        String key = need(c.param("contactKey"), 306);
        String password = need(c.param("newPwd"), 307);
        Account account = accounts.get(key);
        if (account == null) {
            throw new Status(301);
        }
        useCode(c, key);
        setPassword(account, password);
        server.log("new password for " + key);
        return null;
    }

    private Object deleteSelf(Call c) throws Status {
        Account account = me(c);
        accounts.remove(account.contactKey);
        server.endSessionsOf(account.contactKey);
        server.log("account " + account.id + " of " + account.contactKey + " deleted");
        return null;
    }

    private Object usedLog(Call c) throws Status {
        Account account = me(c);
        JsonObject entry = c.json == null ? new JsonObject() : c.json.deepCopy();
        entry.addProperty("userId", account.id);
        entry.addProperty("productId", c.header("productId"));
        usageLogs.add(entry);
        server.log("usage log of " + account.contactKey + ": " + entry.get("timeLength") + " s");
        return null;
    }

    private Object crash(Call c) throws Status {
        String content = need(c.param("content"), 400);
        crashes.add(c.json);
        server.log("crash report of product " + c.param("productId") + ": " + content.split("\n", 2)[0]);
        return null;
    }

    /** The known place nearest to lat, lng (great-circle distance). */
    Object district(Call c) throws Status {
        double lat;
        double lng;
        try {
            lat = Math.toRadians(Double.parseDouble(need(c.param("lat"), 400)));
            lng = Math.toRadians(Double.parseDouble(need(c.param("lng"), 400)));
        } catch (NumberFormatException e) {
            throw new Status(400);
        }
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double pLat = Math.toRadians((Double) place[3]);
            double pLng = Math.toRadians((Double) place[4]);
            double angle = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(pLat) + Math.cos(lat) * Math.cos(pLat) * Math.cos(lng - pLng)));
            if (angle < best) {
                best = angle;
                nearest = place;
            }
        }
        Map<String, Object> district = new LinkedHashMap<>();
        district.put("country", nearest[0]);
        district.put("province", nearest[1]);
        district.put("city", nearest[2]);
        return district;
    }

    private Object page(Call c) {
        String title = PAGES.get(c.path);
        if (title == null) {
            return Reply.page(404, "<!DOCTYPE html><html><head><title>Not found</title></head><body>Not found</body></html>");
        }
        return Reply.page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>The " + title.toLowerCase() + " of the app, served by the backend stand-in.</p></body></html>");
    }
}
