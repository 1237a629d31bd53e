package com.vellenia.stubs.server;

import com.google.gson.JsonElement;
import com.vellenia.stubs.server.AppApi.Account;
import com.vellenia.stubs.server.BackendServer.Call;
import com.vellenia.stubs.server.BackendServer.Reply;
import com.vellenia.stubs.server.BackendServer.Session;
import com.vellenia.stubs.server.BackendServer.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in (BackendServer): the app's other routes under /sjtyApi/app/ and the
 * stored files under /webFile/file/, kept in memory. What users send (feedback, reports, comments,
 * push registrations, see and top counts, uploads, profile, first use of a light) is stored and read
 * back; what an operator publishes (tips, music, firmware and upgrade factories, ads, html pages)
 * comes in through the publish methods. New passwords (resetPwdByContactKey) go to the log, as codes
 * do. Rows are maps with an "id" and a "createTime"; pages are {"list":…, "total":…}, page counts
 * from 1, limit 10 when absent. 403: not the caller's record.
 */
public class MoreApi {

    static final String API = AppApi.API;
    static final String FILES = "/webFile/file/";
    static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    private final BackendServer server;
    private final AppApi app;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(5000);
    /** Stored files by path under /webFile/file/: content type and bytes. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> passwordsSent = new ConcurrentHashMap<>();
    /** Third-party logins ("TYPE:key") to the contact key of their account. */
    private final Map<String, String> tripartite = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> impeach = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> commentary = Collections.synchronizedList(new ArrayList<>());
    /** Push registrations by registration id. */
    public final Map<String, Map<String, Object>> pushRegistrations = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> sees = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> topsAnonymous = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> topsByUser = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> firstUsed = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> aliTokens = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> tipsTypes = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> tips = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> musicTypes = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> music = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> otaFiles = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> otaFactories = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> ads = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> htmls = Collections.synchronizedList(new ArrayList<>());

    MoreApi(BackendServer server, AppApi app) {
        this.server = server;
        this.app = app;
        server.route(API + "register", app::registerWithAll)
                .route(API + "resetPwdByContactKey", this::resetPwd)
                .route(API + "updatePhoneOrEmailByCode", this::updateContactKey)
                .route(API + "loginWithTripartite", this::loginWithTripartite)
                .route(API + "clientUser/update", this::updateUser)
                .route(API + "clientUser/updatePortrait", this::updatePortrait)
                .route(API + "clientUser/updatePwd", c -> {
                    app.setPassword(app.me(c), AppApi.need(c.param("newPwd"), 307));
                    return null;
                })
                .route(API + "clientUser/setLngLat", this::setLngLat)
                .route(API + "getCityByLatLng", c -> ((Map<?, ?>) app.district(c)).get("city"))
                .route(API + "getWebBaseUrl", c -> server.url() + "/webHtml/")
                .route(API + "getWebFileBaseUrl", c -> server.url() + FILES)
                .route(API + "appVersion/lastVersion", c -> {
                    app.me(c);
                    return app.versions.get(c.param("productId") + "/" + c.param("devicePlatform"));
                })
                .route(API + "feedback/add", c -> store(feedback, c, true, "context"))
                .route(API + "feedback/unlogin/add", c -> store(feedback, c, false, "context", "productId", "contacts"))
                .route(API + "feedback/getList", c -> mine(feedback, c))
                .route(API + "impeach/add", c -> store(impeach, c, true, "context", "distributorId"))
                .route(API + "impeach/getList", c -> mine(impeach, c))
                .route(API + "jpush/add", this::jpush)
                .route(API + "see/addWithHtml", c -> sees.computeIfAbsent(AppApi.need(c.param("toId"), 400), k -> new AtomicLong()).incrementAndGet())
                .route(API + "see/getSeeNum", c -> seeNum(AppApi.need(c.param("toId"), 400)))
                .route(API + "top/addWithUser", c -> {
                    String toId = AppApi.need(c.param("toId"), 400);
                    topsByUser.computeIfAbsent(toId, k -> ConcurrentHashMap.newKeySet()).add(app.me(c).id);
                    return topNum(toId);
                })
                .route(API + "top/addWithHtml", c -> {
                    String toId = AppApi.need(c.param("toId"), 400);
                    topsAnonymous.computeIfAbsent(toId, k -> new AtomicLong()).incrementAndGet();
                    return topNum(toId);
                })
                .route(API + "top/getTopNum", c -> topNum(AppApi.need(c.param("toId"), 400)))
                .route(API + "top/rankingUserWithSelf", this::ranking)
                .route(API + "distributorMac/fisrtUsed", this::fisrtUsed)
                .route(API + "distributorMac/getFisrtUsed", c -> firstUsed.get(AppApi.need(c.param("mac"), 400)))
                .route(API + "fileRef/unlogin/addWithFile", c -> storeUpload(c, "upload"))
                .route(API + "fileRef/getAliToken", this::aliToken)
                .route(API + "commentary/speak", c -> speak(c, "comment"))
                .route(API + "commentary/addMessage", c -> speak(c, "message"))
                .route(API + "commentary/page", this::commentaryPage)
                .route(API + "commentary/delete/*", this::deleteCommentary)
                .route(API + "commentary/getUnRead", c -> unread(c).size())
                .route(API + "commentary/resetUnRead", c -> {
                    String me = app.me(c).id;
                    unread(c).forEach(row -> readers(row).add(me));
                    return null;
                })
                .route(API + "tips/getTipsTypes", c -> select(tipsTypes, same(c, "productId"), same(c, "languStr", "lang")))
                .route(API + "tips/getTipsList", this::tipsList)
                .route(API + "music/getMusicTypes", c -> {
                    app.me(c);
                    return musicTypes(c);
                })
                .route(API + "music/unlogin/getMusicTypes", this::musicTypes)
                .route(API + "music/getList", c -> {
                    app.me(c);
                    return musicList(c);
                })
                .route(API + "music/unlogin/getList", this::musicList)
                .route(API + "ota/last", this::otaLast)
                .route(API + "otaFactory/getOtaFactoryList", this::otaFactoryList)
                .route(API + "otaFactory/addFinish", this::otaAddFinish)
                .route(API + "adPutProduct/getLastWeek", this::adsLastWeek)
                .route(API + "adPutProduct/page", c -> page(select(ads, same(c, "putProductId"), same(c, "type")), c))
                .route(API + "html/getProcedures", c -> html(c, "procedures"))
                .route(API + "html/getAboutUs", c -> html(c, "aboutUs"))
                .route(API + "html/getPrivacyPolicy", c -> html(c, "privacyPolicy"))
                .route(API + "html/getProtocol", c -> html(c, "protocol"))
                .route(API + "html/getQa", c -> html(c, "qa"))
                .route(FILES + "*", this::file);
    }

    // ---- what an operator publishes ----

    /** Stores a file under /webFile/file/path. */
    public void putFile(String path, String type, byte[] bytes) {
        files.put(path, new Object[]{type, bytes});
    }

    /** The last new password sent to contactKey, as the log tells it. */
    public String lastPassword(String contactKey) {
        return passwordsSent.get(contactKey);
    }

    public long publishTipsType(String productId, String lang, String name) {
        return insert(tipsTypes, "productId", Long.valueOf(productId), "lang", lang, "name", name);
    }

    /** A tip with its html page; returns the tip's id. */
    public long publishTips(String productId, long tipsTypeId, String title, String body, Date time) {
        long htmlId = publishHtml(productId, "tips", null, null, title, body);
        long id = insert(tips, "productId", Long.valueOf(productId), "tipsTypeId", tipsTypeId, "title", title,
                "htmlDesc", body.length() > 40 ? body.substring(0, 40) : body, "htmlId", htmlId, "puted", 1);
        find(tips, id).put("createTime", time);
        return id;
    }

    public long publishMusicType(String productId, String lang, String dicTypeKey, String name) {
        return insert(musicTypes, "productId", productId, "lang", lang, "dicTypeKey", dicTypeKey, "name", name);
    }

    /** A music file, stored under music/. */
    public long publishMusic(String productId, String dicTypeKey, String name, String fileName, byte[] bytes) {
        long id = ids.incrementAndGet();
        putFile("music/" + id + "/" + fileName, "audio/mpeg", bytes);
        return insertWithId(music, id, "productId", productId, "dicTypeKey", dicTypeKey, "name", name, "fileName", fileName,
                "fileUrl", "music/" + id + "/" + fileName);
    }

    /** A firmware version of a product part, stored under ota/; published ones are the public ones. */
    public long publishOta(String productId, String productSub, String versionNo, String versionName, String desc,
                           boolean published, String fileName, byte[] bytes) {
        long id = ids.incrementAndGet();
        putFile("ota/" + id + "/" + fileName, "application/octet-stream", bytes);
        return insertWithId(otaFiles, id, "productId", productId, "productSub", productSub, "versionNo", versionNo,
                "versionName", versionName, "versionDesc", desc, "publish", published, "fileName", fileName,
                "fileUrl", "ota/" + id + "/" + fileName);
    }

    /** How a product part is upgraded: chip maker (bk, jl) and the BLE name or UUID to find it by. */
    public long addOtaFactory(String productId, String productSub, String factory, String bleName, String bleUuid) {
        return insert(otaFactories, "productId", productId, "productSub", productSub, "factory", factory,
                "bleName", bleName, "bleUuid", bleUuid, "finishTimes", 0L);
    }

    /** An ad of type (0 start page, 1 notice, 2 in app, 3 push) for a product, put at time. */
    public long publishAd(String productId, int type, String title, Date time) {
        long id = insert(ads, "putProductId", productId, "type", type, "title", title);
        find(ads, id).put("createTime", time);
        return id;
    }

    /** A page of a product (procedures, aboutUs, privacyPolicy, protocol, qa, tips) in a language; prama1 may be null. */
    public long publishHtml(String productId, String kind, String lang, String prama1, String title, String content) {
        return insert(htmls, "productId", productId, "kind", kind, "lang", lang, "prama1", prama1, "title", title, "content", content);
    }

    // ---- rows ----

    private long insert(List<Map<String, Object>> rows, Object... keyValues) {
        return insertWithId(rows, ids.incrementAndGet(), keyValues);
    }

    private long insertWithId(List<Map<String, Object>> rows, long id, Object... keyValues) {
        Map<String, Object> row = new ConcurrentHashMap<>();
        row.put("id", id);
        row.put("createTime", new Date());
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                row.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        rows.add(row);
        return id;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, long id) {
        synchronized (rows) {
            return rows.stream().filter(r -> r.get("id").equals(id)).findFirst().orElse(null);
        }
    }

    /** Rows matching every test, oldest first. */
    @SafeVarargs
    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>>... tests) {
        synchronized (rows) {
            return rows.stream().filter(r -> {
                for (Predicate<Map<String, Object>> test : tests) {
                    if (!test.test(r)) {
                        return false;
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }
    }

    /** A row whose field equals the parameter (of the field's name, or param); an absent parameter matches all. */
    private static Predicate<Map<String, Object>> same(Call c, String field) {
        return same(c, field, field);
    }

    private static Predicate<Map<String, Object>> same(Call c, String param, String field) {
        String value = c.param(param);
        return r -> value == null || value.equals(String.valueOf(r.get(field)));
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Call c) {
        int limit = c.param("limit") == null ? 10 : Integer.parseInt(c.param("limit"));
        int page = c.param("page") == null ? 1 : Math.max(1, Integer.parseInt(c.param("page")));
        int from = Math.min(rows.size(), (page - 1) * limit);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit))));
        result.put("total", rows.size());
        return result;
    }

    /** Stores the named parameters of a user's record (with the user, if logged in or required). */
    private Object store(List<Map<String, Object>> rows, Call c, boolean login, String... fields) throws Status {
        Session session = c.session(false);
        Account account = login ? app.me(c) : session == null || session.user == null ? null : app.accounts.get(session.user);
        Object[] keyValues = new Object[fields.length * 2 + 4];
        for (int i = 0; i < fields.length; i++) {
            keyValues[2 * i] = fields[i];
            keyValues[2 * i + 1] = c.param(fields[i]);
        }
        keyValues[fields.length * 2] = "userId";
        keyValues[fields.length * 2 + 1] = account == null ? null : account.id;
        keyValues[fields.length * 2 + 2] = "productId";
        keyValues[fields.length * 2 + 3] = c.param("productId") != null ? c.param("productId") : c.header("productId");
        long id = insert(rows, keyValues);
        server.log("stored " + c.path.substring(API.length()) + " " + id);
        return id;
    }

    private List<Map<String, Object>> mine(List<Map<String, Object>> rows, Call c) throws Status {
        String me = app.me(c).id;
        return select(rows, r -> me.equals(r.get("userId")));
    }

    // ---- accounts ----

    /** Sends the account a new password (to the log); the app then logs in with it. */
    private Object resetPwd(Call c) throws Status {
        String key = AppApi.need(c.param("contactKey"), 306);
        Account account = app.accounts.get(key);
        if (account == null) {
            throw new Status(301);
        }
        String password = String.format("%08d", random.nextInt(100_000_000));
        app.setPassword(account, sha256Upper(password));
        passwordsSent.put(key, password);
        server.log("new password for " + key + ": " + password);
        return null;
    }

    /** What the app sends for a password the user types (EncryptionUtil.sha126Up). */
    private static String sha256Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in user takes a new contact key, with the code this session asked for it. */
    private Object updateContactKey(Call c) throws Status {
        Account account = app.me(c);
        String key = AppApi.need(c.param("contactKey"), 306);
        if (app.accounts.containsKey(key)) {
            throw new Status(302);
        }
        app.useCode(c, key);
        app.accounts.remove(account.contactKey);
        server.endSessionsOf(account.contactKey);
        server.log("account " + account.id + " moves from " + account.contactKey + " to " + key);
        account.contactKey = key;
        app.accounts.put(key, account);
        c.session(false).user = key;
        return AppApi.view(account);
    }

    /** Logs in a third-party user, making the account on the first login; a contact key given joins that account. */
    private Object loginWithTripartite(Call c) throws Status {
        String login = AppApi.need(c.param("tripartiteLoginType"), 400) + ":" + AppApi.need(c.param("tripartiteLoginKey"), 400);
        String key = c.param("contactKey") != null ? c.param("contactKey") : tripartite.getOrDefault(login, login);
        Account account = app.accounts.get(key);
        if (account == null) {
            account = app.create(key, c.param("productId"), null);
            for (String field : new String[]{"nikename", "portrait", "sex", "country"}) {
                if (c.json != null && c.json.has(field) && c.json.get(field).isJsonPrimitive()) {
                    account.profile.put(field, c.json.get(field).getAsString());
                }
            }
        }
        tripartite.put(login, key);
        Session session = c.session(true);
        session.user = key;
        return AppApi.withSession(Reply.ok(AppApi.view(account)), session);
    }

    /** Keeps the profile fields the app sends (not id, contact key, password or product). */
    private Object updateUser(Call c) throws Status {
        Account account = app.me(c);
        if (c.json == null) {
            throw new Status(400);
        }
        for (Map.Entry<String, JsonElement> e : c.json.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !Set.of("id", "contactKey", "password", "productId", "createTime").contains(e.getKey())) {
                account.profile.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return AppApi.view(account);
    }

    private Object updatePortrait(Call c) throws Exception {
        Account account = app.me(c);
        Map<String, Object> file = storeUpload(c, "portrait");
        account.profile.put("portrait", file.get("fileUrl"));
        return file.get("fileUrl");
    }

    /** Keeps where the user is and the city there; the data is the city. */
    private Object setLngLat(Call c) throws Status {
        Account account = app.me(c);
        Object city = ((Map<?, ?>) app.district(c)).get("city");
        account.profile.put("lat", c.param("lat"));
        account.profile.put("lng", c.param("lng"));
        account.profile.put("city", city);
        return city;
    }

    // ---- counters, push, first use ----

    private Object jpush(Call c) throws Status {
        Session session = c.session(false);
        Map<String, Object> registration = new LinkedHashMap<>();
        registration.put("registrationId", AppApi.need(c.param("registrationId"), 400));
        registration.put("tag", AppApi.need(c.param("tag"), 400));
        registration.put("contactKey", session == null ? null : session.user);
        pushRegistrations.put(c.param("registrationId"), registration);
        server.log("push registration " + c.param("registrationId") + " tag " + c.param("tag"));
        return null;
    }

    private long seeNum(String toId) {
        AtomicLong n = sees.get(toId);
        return n == null ? 0 : n.get();
    }

    private long topNum(String toId) {
        AtomicLong n = topsAnonymous.get(toId);
        Set<String> users = topsByUser.get(toId);
        return (n == null ? 0 : n.get()) + (users == null ? 0 : users.size());
    }

    /** The users with the most tops (as toId), best first, the first top of them; and the caller's own place. */
    private Object ranking(Call c) throws Status {
        Account me = app.me(c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Account account : app.accounts.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", account.id);
            row.put("username", account.profile.getOrDefault("username", account.contactKey));
            row.put("topNum", topNum(account.id));
            all.add(row);
        }
        all.sort(Comparator.comparingLong((Map<String, Object> r) -> -(Long) r.get("topNum")).thenComparing(r -> (String) r.get("userId")));
        Map<String, Object> self = null;
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("ranking", i + 1);
            if (me.id.equals(all.get(i).get("userId"))) {
                self = all.get(i);
            }
        }
        int top = c.param("top") == null ? 10 : Integer.parseInt(c.param("top"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", all.subList(0, Math.min(top, all.size())));
        result.put("self", self);
        return result;
    }

    /** The first use of a light (by MAC) is kept; later reports leave it. */
    private Object fisrtUsed(Call c) throws Status {
        String mac = AppApi.need(c.param("mac"), 400);
        Session session = c.session(false);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("mac", mac);
        record.put("productId", c.header("productId"));
        record.put("contactKey", session == null ? null : session.user);
        record.put("createTime", new Date());
        return firstUsed.putIfAbsent(mac, record) == null ? record : firstUsed.get(mac);
    }

    // ---- files ----

    private Object file(Call c) {
        Object[] file = files.get(c.path.substring(FILES.length()));
        if (file == null) {
            return Reply.page(404, "<!DOCTYPE html><html><head><title>Not found</title></head><body>Not found</body></html>");
        }
        return Reply.file((String) file[0], (byte[]) file[1]);
    }

    /** Stores the "file" part of a multipart upload under dir/id/name; the data is its record. */
    private Map<String, Object> storeUpload(Call c, String dir) throws Status {
        Map<String, String> fields = new HashMap<>();
        Object[] part = readMultipart(c, fields).get("file");
        if (part == null) {
            throw new Status(400);
        }
        long id = ids.incrementAndGet();
        String name = ((String) part[0]).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = dir + "/" + id + "/" + name;
        putFile(path, (String) part[1], (byte[]) part[2]);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("fileName", name);
        record.put("fileUrl", path);
        record.put("size", ((byte[]) part[2]).length);
        record.put("productId", fields.get("productId"));
        server.log("file stored at " + FILES + path);
        return record;
    }

    /** The file parts of a multipart/form-data body by name (file name, type, bytes); the plain fields go to fields. */
    private static Map<String, Object[]> readMultipart(Call c, Map<String, String> fields) throws Status {
        String type = String.valueOf(c.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw new Status(400);
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = value(headers, " name=\"");
            String fileName = value(headers, "filename=\"");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                parts.put(name, new Object[]{fileName, partType, bytes});
            }
        }
        return parts;
    }

    private static String value(String headers, String key) {
        int at = headers.indexOf(key);
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    /** Temporary OSS credentials for the logged-in user, an hour long; kept with whom they went to. */
    private Object aliToken(Call c) throws Status {
        Account account = app.me(c);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessKeyId", "STS." + server.newId());
        token.put("accessKeySecret", server.newId());
        token.put("securityToken", server.newId() + server.newId());
        token.put("bucket", "vellenia-app");
        token.put("region", "oss-cn-shenzhen");
        token.put("expireSec", 3600);
        token.put("userId", account.id);
        aliTokens.add(token);
        server.log("OSS token " + token.get("accessKeyId") + " for user " + account.id);
        return token;
    }

    // ---- comments and messages ----

    /** A comment or message of the logged-in user on a record (refId) of a kind (type). */
    private Object speak(Call c, String kind) throws Status {
        Account account = app.me(c);
        long id = insert(commentary, "kind", kind, "productId", c.param("productId"), "refId", AppApi.need(c.param("refId"), 400),
                "type", AppApi.need(c.param("type"), 400), "content", c.param("content"), "userId", account.id,
                "username", account.profile.getOrDefault("username", account.contactKey));
        find(commentary, id).put("readers", ConcurrentHashMap.newKeySet());
        return id;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readers(Map<String, Object> row) {
        return (Set<String>) row.get("readers");
    }

    private List<Map<String, Object>> ofRecord(Call c) throws Status {
        AppApi.need(c.param("refId"), 400);
        return select(commentary, same(c, "productId"), same(c, "refId"), same(c, "type"));
    }

    /** Comments of a record, newest first, or in the order they were made (orderByTime). */
    private Object commentaryPage(Call c) throws Status {
        List<Map<String, Object>> rows = select(ofRecord(c), same(c, "userId"), r -> "comment".equals(r.get("kind")));
        if (!"true".equals(c.param("orderByTime"))) {
            Collections.reverse(rows);
        }
        Map<String, Object> page = page(rows, c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object row : (List<?>) page.get("list")) {
            Map<String, Object> view = new LinkedHashMap<>((Map<String, Object>) row);
            view.remove("readers");
            list.add(view);
        }
        page.put("list", list);
        return page;
    }

    private Object deleteCommentary(Call c) throws Status {
        Account account = app.me(c);
        Map<String, Object> row;
        try {
            row = find(commentary, Long.parseLong(c.path.substring(c.path.lastIndexOf('/') + 1)));
        } catch (NumberFormatException e) {
            throw new Status(400);
        }
        if (row == null || !account.id.equals(row.get("userId"))) {
            throw new Status(row == null ? 400 : 403);
        }
        commentary.remove(row);
        return null;
    }

    /** Comments and messages on a record by others that the logged-in user hasn't read. */
    private List<Map<String, Object>> unread(Call c) throws Status {
        String me = app.me(c).id;
        return select(ofRecord(c), r -> !me.equals(r.get("userId")) && !readers(r).contains(me));
    }

    // ---- what the app reads ----

    private Object tipsList(Call c) throws Status {
        Date cut = null;
        if (c.param("cutTimeYYYYMMddHHmmss") != null) {
            try {
                cut = new SimpleDateFormat("yyyyMMddHHmmss").parse(c.param("cutTimeYYYYMMddHHmmss"));
            } catch (java.text.ParseException e) {
                throw new Status(400);
            }
        }
        final Date before = cut;
        boolean older = "old".equalsIgnoreCase(c.param("newOrOld"));
        List<Map<String, Object>> rows = select(tips, same(c, "productId"), same(c, "tipsTypeId"),
                r -> before == null || (older ? ((Date) r.get("createTime")).before(before) : ((Date) r.get("createTime")).after(before)));
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (Date) r.get("createTime")).reversed());
        rows = rows.subList(0, Math.min(rows.size(), c.param("limit") == null ? 10 : Integer.parseInt(c.param("limit"))));
        Session session = c.session(false);
        Account account = session == null || session.user == null ? null : app.accounts.get(session.user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> view = new LinkedHashMap<>(row);
            String htmlId = String.valueOf(row.get("htmlId"));
            view.put("html", find(htmls, (Long) row.get("htmlId")));
            if ("1".equals(c.param("needSeeAndTop"))) {
                view.put("seeNum", seeNum(htmlId));
                view.put("topNum", topNum(htmlId));
                Set<String> users = topsByUser.get(htmlId);
                view.put("toped", account != null && users != null && users.contains(account.id));
            }
            list.add(view);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("total", list.size());
        return page;
    }

    private Object musicTypes(Call c) {
        return select(musicTypes, same(c, "productId"), same(c, "langStr", "lang"));
    }

    private Object musicList(Call c) {
        return page(select(music, same(c, "productId"), same(c, "dicTypeKey")), c);
    }

    /** The newest firmware of a product part above versionNo (public ones only with queryPublish), or none. */
    private Object otaLast(Call c) throws Status {
        AppApi.need(c.param("productSub"), 400);
        double above = c.param("versionNo") == null ? Double.NEGATIVE_INFINITY : number(c.param("versionNo"));
        boolean publicOnly = "true".equals(c.param("queryPublish"));
        return select(otaFiles, same(c, "productId"), same(c, "productSub"), r -> !publicOnly || (Boolean) r.get("publish"),
                r -> number((String) r.get("versionNo")) > above).stream()
                .max(Comparator.comparingDouble(r -> number((String) r.get("versionNo")))).orElse(null);
    }

    private static double number(String version) {
        try {
            return Double.parseDouble(version);
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    private Object otaFactoryList(Call c) throws Status {
        AppApi.need(c.param("productId"), 400);
        List<Map<String, Object>> rows = select(otaFactories, same(c, "productId"), same(c, "productSub"));
        return rows.subList(0, Math.min(rows.size(), c.param("limit") == null ? rows.size() : Integer.parseInt(c.param("limit"))));
    }

    /** Counts finished upgrades of a factory; the data is its count so far. */
    private Object otaAddFinish(Call c) throws Status {
        Map<String, Object> row;
        int times;
        try {
            row = find(otaFactories, Long.parseLong(AppApi.need(c.param("id"), 400)));
            times = Integer.parseInt(AppApi.need(c.param("times"), 400));
        } catch (NumberFormatException e) {
            throw new Status(400);
        }
        if (row == null) {
            throw new Status(400);
        }
        synchronized (row) {
            row.put("finishTimes", (Long) row.get("finishTimes") + times);
        }
        return row.get("finishTimes");
    }

    /** Ads of the product put in the last seven days after lastId, newest first. */
    private Object adsLastWeek(Call c) throws Status {
        long lastId = c.param("lastId") == null ? 0 : Long.parseLong(c.param("lastId"));
        long since = System.currentTimeMillis() - WEEK_MS;
        List<Map<String, Object>> rows = select(ads, same(c, "putProductId"), same(c, "type"),
                r -> (Long) r.get("id") > lastId && ((Date) r.get("createTime")).getTime() >= since);
        Collections.reverse(rows);
        return rows;
    }

    /** The page of a kind for the product in lang (else in English); prama1 narrows it. */
    private Object html(Call c, String kind) {
        for (String lang : new String[]{c.param("lang"), "en"}) {
            List<Map<String, Object>> rows = select(htmls, same(c, "productId"), r -> kind.equals(r.get("kind")),
                    r -> lang == null || lang.equals(r.get("lang")), same(c, "prama1"));
            if (!rows.isEmpty()) {
                return rows.get(rows.size() - 1);
            }
        }
        return null;
    }
}
