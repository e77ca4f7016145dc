// Stand-in for the app's backend: the two HTTP APIs (mobcommon webapi, green-day mobapi) that can't be had.
package com.ralbevo.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Serves both APIs on loopback. The app reaches it as its HTTP proxy, so any host name is taken
 * and requests are routed on the path after "/webapi/" or "/mobapi/". Catalogue, users, contracts
 * and session records come from the data file; device ids and tokens are made here, and kept in
 * an optional state file across runs.
 */
public class BackendStub implements HttpHandler {
    public static final int CODE_OK = 100000;
    public static final int CODE_TOKEN_EXPIRED = 100013;
    public static final int CODE_WRONG_LOGIN = 100101;
    public static final int CODE_UNKNOWN_DEVICE = 100201;
    public static final int CODE_NOT_FOUND = 100404;

    private static final long DAY = 86400000L;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File dataFile;
    private JsonObject data;
    private final File stateFile;
    private final AtomicInteger inFlight = new AtomicInteger();
    private State state = new State();
    private final Map<String, Guid> guids = new HashMap<String, Guid>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private String lastGuid;
    private HttpServer server;

    /** What outlives a run: the device ids made and the tokens handed out (token to account). */
    private static class State {
        List<String> devices = new ArrayList<String>();
        Map<String, String> tokens = new HashMap<String, String>();
    }

    /** A QR login guid: pending until a phone confirms it with an account, then it holds a token. */
    private static class Guid {
        long expires;
        String account;
        String token;
    }

    private BackendStub(File dataFile, File stateFile) throws IOException {
        this.dataFile = dataFile;
        this.stateFile = stateFile;
        load();
    }

    private void load() throws IOException {
        Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8);
        data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
    }

    public static BackendStub start(String dataFile) throws IOException {
        return start(dataFile, null);
    }

    /** Starts on a free loopback port; stateFile may be null (memory only). */
    public static BackendStub start(String dataFile, String stateFile) throws IOException {
        BackendStub stub = new BackendStub(new File(dataFile), stateFile == null ? null : new File(stateFile));
        if (stub.stateFile != null && stub.stateFile.exists()) {
            stub.state = stub.gson.fromJson(new String(Files.readAllBytes(stub.stateFile.toPath()),
                    StandardCharsets.UTF_8), State.class);
        }
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stub.server.createContext("/", stub);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? args[0] : "stubs/backend/catalogue.json",
                args.length > 1 ? args[1] : null);
        System.out.println("BackendStub listening on 127.0.0.1:" + stub.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the data file's contents, with no device, token or guid made yet. */
    public synchronized void reset() throws IOException {
        load();
        state = new State();
        guids.clear();
        failures.clear();
        lastGuid = null;
    }

    /** Requests taken and not yet answered. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Upgrade state ("0" none, "1" suggest, "2" force) and download URL of the app config. */
    public synchronized void setUpgrade(String upgradeState, String upgradeUrl) {
        data.getAsJsonObject("appConfig").addProperty("upgradeState", upgradeState);
        data.getAsJsonObject("appConfig").addProperty("upgradeURL", upgradeUrl);
    }

    /** The next call of api (the path after the API's base, e.g. "config/1/getConfig") answers code. */
    public synchronized void failNext(String api, int code) {
        failures.put(api, code);
    }

    /** The guid last handed out by GenerateUserLoginGuid, or null. */
    public synchronized String lastGuid() {
        return lastGuid;
    }

    /** What the login page does: confirms a pending guid when account and password match. */
    public synchronized boolean confirm(String guidId, String account, String password) {
        Guid guid = guids.get(guidId);
        JsonObject user = user(account);
        if (guid == null || guid.token != null || System.currentTimeMillis() > guid.expires
                || user == null || !user.get("password").getAsString().equals(password)) {
            return false;
        }
        guid.account = account;
        guid.token = newToken(account);
        return true;
    }

    /** Forgets every token handed out, so saved users get code 100013. */
    public synchronized void expireTokens() {
        state.tokens.clear();
        save();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            serve(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            Map<String, String> query = params(uri.getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            if (path.equals("/qrlogin")) {
                String page = loginPage("POST".equals(exchange.getRequestMethod()) ? params(body) : query);
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean greenDay = path.contains("/mobapi/");
            int base = greenDay ? path.indexOf("/mobapi/") : path.indexOf("/webapi/");
            JsonObject reply = null;
            if (base >= 0) {
                String api = path.substring(base + 8);
                Integer failure = failures.remove(api);
                if (failure != null) {
                    reply = greenDay ? green(failure, "Error " + failure, null) : entry(failure, "Error " + failure, null);
                } else if (greenDay) {
                    reply = greenDay(api, query, host);
                } else {
                    reply = mobcommon(api, query, params(body));
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The mobcommon API: {"status":{"code","msg"},"data":...}. */
    private JsonObject mobcommon(String api, Map<String, String> query, Map<String, String> form) {
        if (api.equals("device/1/newId")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            state.devices.add(id);
            save();
            return entry(CODE_OK, "Success", single("deviceId", id));
        } else if (api.equals("device/1/touchId")) {
            String id = query.get("deviceId");
            if (!state.devices.contains(id)) {
                return entry(CODE_UNKNOWN_DEVICE, "Unknown device id", null);
            }
            return entry(CODE_OK, "Success", single("deviceId", id));
        } else if (api.equals("track/2/start")) {
            JsonObject start = new JsonObject();
            start.addProperty("collectReport", 0);
            start.addProperty("debugMode", false);
            start.addProperty("isForApproval", false);
            start.addProperty("upgradeMode", 0);
            start.add("service", data.get("service"));
            return entry(CODE_OK, "Success", start);
        } else if (api.equals("config/1/getConfig")) {
            return entry(CODE_OK, "Success", data.get("tutorConfig"));
        } else if (api.equals("user/2/login")) {
            JsonObject user = user(form.get("account"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return entry(CODE_WRONG_LOGIN, "Wrong account or password", null);
            }
            return entry(CODE_OK, "Success", userInfo(user, newToken(form.get("account"))));
        }
        if (!Arrays.asList("user/1/getUserAchievementBasicData", "contract/2/getEffectiveContract",
                "session/1/getVideoRecords").contains(api)) {
            return null;
        }
        // The rest belong to the user of the token.
        String account = query.get("token") == null ? null : state.tokens.get(query.get("token"));
        if (account == null) {
            return entry(CODE_TOKEN_EXPIRED, "Token expired", null);
        }
        JsonObject user = user(account);
        if (api.equals("user/1/getUserAchievementBasicData")) {
            JsonObject info = new JsonObject();
            info.add("clientSn", user.get("clientSn"));
            info.add("brandId", user.get("brandId"));
            info.add("name", user.get("username"));
            info.add("level", user.get("level"));
            info.add("headImgUrl", user.get("headImgUrl"));
            return entry(CODE_OK, "Success", info);
        } else if (api.equals("contract/2/getEffectiveContract")) {
            return entry(CODE_OK, "Success", contracts(user));
        }
        // No record in the range at all: no data, which the app shows as its empty state.
        JsonObject sessions = sessions(account, query);
        return entry(CODE_OK, "Success", sessions.get("videoCount").getAsInt() == 0 ? null : sessions);
    }

    /** The green-day API: {"Code","Message","Data"}. */
    private JsonObject greenDay(String api, Map<String, String> query, String host) {
        if (api.equals("System/Config/GetAPPSetting")) {
            return green(CODE_OK, "Success", data.get("appConfig"));
        } else if (api.equals("TV/Common/GetMainPageInfo")) {
            JsonArray categories = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject category = new JsonObject();
                category.add("CategoryID", e.getAsJsonObject().get("CategoryID"));
                category.add("CategoryName", e.getAsJsonObject().get("CategoryName"));
                category.add("CategoryImgUrl", e.getAsJsonObject().get("CategoryImgUrl"));
                categories.add(category);
            }
            JsonObject page = new JsonObject();
            page.add("Banners", data.get("banners"));
            page.add("VideoCategory", categories);
            page.add("Videos", data.get("videos"));
            return green(CODE_OK, "Success", page);
        } else if (api.equals("TV/Video/GetVideoDetail")) {
            JsonObject video = byId("videos", "VideoID", query.get("VideoID"));
            if (video == null) {
                return green(CODE_NOT_FOUND, "No such video", null);
            }
            // Other videos: those sharing a category with it.
            JsonArray others = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonArray ids = e.getAsJsonObject().getAsJsonArray("videos");
                if (ids.contains(video.get("VideoID"))) {
                    for (JsonElement id : ids) {
                        JsonObject other = byId("videos", "VideoID", id.getAsString());
                        if (!id.equals(video.get("VideoID")) && !others.contains(other)) {
                            others.add(other);
                        }
                    }
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("VideoDetail", video);
            detail.add("OtherVideos", others);
            return green(CODE_OK, "Success", detail);
        } else if (api.equals("TV/Video/GetVideoCategory")) {
            JsonObject category = byId("categories", "CategoryID", query.get("CategoryID"));
            if (category == null) {
                return green(CODE_NOT_FOUND, "No such category", null);
            }
            JsonObject info = category.deepCopy();
            JsonArray videos = new JsonArray();
            for (JsonElement id : info.remove("videos").getAsJsonArray()) {
                videos.add(byId("videos", "VideoID", id.getAsString()));
            }
            info.add("VideoList", videos);
            return green(CODE_OK, "Success", info);
        } else if (api.equals("TV/User/GenerateUserLoginGuid")) {
            int minutes = data.get("guidMinutes").getAsInt();
            Guid guid = new Guid();
            guid.expires = System.currentTimeMillis() + minutes * 60000L;
            lastGuid = UUID.randomUUID().toString();
            guids.put(lastGuid, guid);
            JsonObject reply = single("LoginGuid", lastGuid);
            reply.addProperty("LoginUrl", "http://" + host + "/qrlogin?guid=" + lastGuid);
            reply.addProperty("ExpireMinute", minutes);
            return green(CODE_OK, "Success", reply);
        } else if (api.equals("TV/User/GetUserLoginStatus")) {
            Guid guid = guids.get(query.get("LoginGuid"));
            if (guid == null) {
                return green(CODE_NOT_FOUND, "No such login guid", null);
            }
            // 0 pending, 1 confirmed, 2 expired
            JsonObject status = new JsonObject();
            if (guid.token != null) {
                status.addProperty("LoginStatus", 1);
                status.add("UserInfo", qrUserInfo(user(guid.account), guid.token));
            } else {
                status.addProperty("LoginStatus", System.currentTimeMillis() > guid.expires ? 2 : 0);
                status.add("UserInfo", null);
            }
            return green(CODE_OK, "Success", status);
        }
        return null;
    }

    /** The page the QR code opens: a form to confirm the guid with an account and password. */
    private String loginPage(Map<String, String> form) {
        String guidId = form.get("guid");
        Guid guid = guidId == null ? null : guids.get(guidId);
        String message;
        boolean showForm = false;
        if (guid == null) {
            message = "Unknown QR code.";
        } else if (guid.token != null) {
            message = "Signed in: the TV logs in now.";
        } else if (System.currentTimeMillis() > guid.expires) {
            message = "This QR code has expired; refresh it on the TV.";
        } else if (form.get("account") == null) {
            message = "Sign in to log in on the TV.";
            showForm = true;
        } else if (confirm(guidId, form.get("account"), form.get("password"))) {
            message = "Signed in: the TV logs in now.";
        } else {
            message = "Wrong account or password.";
            showForm = true;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>VIPABC TV login</title></head><body>"
                + "<h3>VIPABC TV login</h3><p id=\"message\">" + message + "</p>");
        if (showForm) {
            page.append("<form method=\"post\" action=\"/qrlogin\"><input type=\"hidden\" name=\"guid\" value=\"")
                    .append(guidId.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                    .append("\"><p>Account <input name=\"account\"></p><p>Password <input type=\"password\" name=\"password\"></p>")
                    .append("<p><button type=\"submit\">Confirm</button></p></form>");
        }
        return page.append("</body></html>").toString();
    }

    private JsonObject contracts(JsonObject user) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        long first = 0;
        boolean history = false;
        boolean power = false;
        for (JsonElement e : data.getAsJsonArray("contracts")) {
            JsonObject contract = e.getAsJsonObject().deepCopy();
            if (!contract.remove("account").getAsString().equals(user.get("account").getAsString())) {
                continue;
            }
            long start = day(contract.remove("startDays").getAsInt());
            long end = day(contract.remove("endDays").getAsInt() + 1) - 1;
            contract.addProperty("clientSn", user.get("clientSn").getAsInt());
            contract.addProperty("serviceStartDate", start);
            contract.addProperty("serviceEndDate", end);
            contract.addProperty("isInService", start <= now && now <= end);
            list.add(contract);
            first = first == 0 ? start : Math.min(first, start);
            history |= end < now;
            power |= contract.get("powerSession").getAsBoolean();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("firstServiceStartDate", first);
        reply.addProperty("historyContract", history);
        reply.add("effectiveContract", list);
        reply.addProperty("powerSession", power);
        return reply;
    }

    /** The user's records whose start (seconds) lies in [startDate, endDate] (ms), newest first, paged. */
    private JsonObject sessions(String account, Map<String, String> query) {
        long from = number(query.get("startDate"), 0);
        long to = number(query.get("endDate"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<JsonObject>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : data.getAsJsonArray("sessions")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            if (!record.remove("account").getAsString().equals(account)) {
                continue;
            }
            long start = day(-record.remove("daysAgo").getAsInt()) + record.remove("hour").getAsInt() * 3600000L;
            if (start < from || start > to) {
                continue;
            }
            record.addProperty("sessionStartDate", start / 1000);
            record.addProperty("sessionEndDate", start / 1000 + record.remove("minutes").getAsInt() * 60);
            record.addProperty("classAttendDate", format.format(start));
            found.add(record);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("sessionStartDate").getAsLong(), a.get("sessionStartDate").getAsLong());
            }
        });
        int size = (int) number(query.get("recordCount"), 10);
        int skip = (int) Math.max(0, (number(query.get("page"), 1) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && i < skip + size; i++) {
            page.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("videoCount", found.size());
        reply.add("videoInfo", page);
        return reply;
    }

    /** UserInfo.DataBean of user/2/login. */
    private JsonObject userInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.add("account", user.get("account"));
        info.add("password", user.get("password"));
        info.add("username", user.get("username"));
        info.add("usernameEn", user.get("usernameEn"));
        info.add("clientSn", user.get("clientSn"));
        info.add("plaintClientSn", user.get("clientSn"));
        info.add("brandId", user.get("brandId"));
        info.add("level", user.get("level"));
        info.add("Identity", user.get("Identity"));
        info.addProperty("webSite", "vipabc");
        info.addProperty("isDemo", false);
        info.addProperty("isInvitee", false);
        info.addProperty("approve", true);
        info.addProperty("token", token);
        return info;
    }

    /** QRUserLoginStatusData.DataBean.UserInfoBean of a confirmed guid. */
    private JsonObject qrUserInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.add("account", user.get("account"));
        info.add("password", user.get("password"));
        info.add("userName", user.get("username"));
        info.add("userNameEN", user.get("usernameEn"));
        info.add("clientSn", user.get("clientSn"));
        info.add("encryptedClientSn", user.get("clientSn"));
        info.add("brandId", user.get("brandId"));
        info.add("level", user.get("level"));
        info.add("Identity", user.get("Identity"));
        info.addProperty("website", "vipabc");
        info.addProperty("isDemo", false);
        info.addProperty("isInvitee", false);
        info.addProperty("approve", true);
        info.addProperty("token", token);
        return info;
    }

    private String newToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, account);
        save();
        return token;
    }

    private JsonObject user(String account) {
        return byId("users", "account", account);
    }

    private JsonObject byId(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject entry(int code, String msg, JsonElement payload) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.add("data", payload);
        return reply;
    }

    private JsonObject green(int code, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        reply.addProperty("Message", message);
        reply.add("Data", payload);
        return reply;
    }

    private static JsonObject single(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /** Local midnight, days from today. */
    private static long day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    private static long number(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Query or form parameters; a repeated name keeps its first value. */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw != null && raw.length() > 0) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (!map.containsKey(key)) {
                    map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** A plain placeholder image, its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 180];
        Arrays.fill(pixels, 0x404040 | (path.hashCode() & 0x7f7f7f));
        image.setRGB(0, 0, 320, 180, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void save() {
        if (stateFile == null) {
            return;
        }
        try {
            Writer writer = Files.newBufferedWriter(stateFile.toPath(), StandardCharsets.UTF_8);
            gson.toJson(state, writer);
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
