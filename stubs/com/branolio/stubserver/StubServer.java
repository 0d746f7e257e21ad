// Replacement for the app's own servers: HTTPS on 127.0.0.1:443, answering by Host header and path; records every request.
package com.branolio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Folder holding server.p12, config-app.json and files/ (relative to the project root). */
    private static final String DIR = System.getProperty("stubserver.dir", "stubs/server");
    private static final String PASSWORD = "stubpass";
    /** Unread-message count the sites answer; tests may change it. */
    public static volatile int unreadCount = 3;
    /** Config text answered instead of config-app.json when set; tests may change it. */
    public static volatile String config;

    public static class Request {
        public final String method, host, path, body;

        Request(String method, String host, String path, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** Ad-clear state of one user, changed by the POST actions; a new user has too few points and too low a level. */
    private static class User {
        boolean banner, feed, chaping, levelClaimed;
        int balance = 0, hotAll = 120, costHot = 40, level = 1, levelMin = 8, itemId = 1;

        String json() {
            return "{\"cleared\":{\"banner\":" + banner + ",\"feed\":" + feed + ",\"chaping\":" + chaping + "},\"balance\":"
                    + balance + ",\"hot_all\":" + hotAll + ",\"cost_hot\":" + costHot + ",\"level\":" + level
                    + ",\"level_min\":" + levelMin + ",\"level_claimed\":" + levelClaimed + ",\"item_id\":" + itemId + "}";
        }
    }

    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, User> USERS = new HashMap<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        synchronized (USERS) {
            USERS.clear();
        }
    }

    /** Every request received so far (live list; tests may clear it). */
    public static List<Request> requests() {
        return REQUESTS;
    }

    /** Gives a user points and a level; only a test calls this. */
    public static void setPoints(String uid, int balance, int level) {
        synchronized (USERS) {
            User u = USERS.computeIfAbsent(uid, k -> new User());
            u.balance = balance;
            u.level = level;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            REQUESTS.add(new Request(ex.getRequestMethod(), host, query == null ? path : path + "?" + query, body));
            String json = null;
            File file = null;
            int code = 200;
            if (host.equals("config.example") && path.equals("/config-app.json")) {
                json = config;
                file = new File(DIR, "config-app.json");
            } else if (host.equals("account.service.example") && path.equals("/api/user/auth/info")) {
                String uid = find(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")), "(?:^|;\\s*)user_id=(\\d+)");
                code = uid == null ? 401 : 200;
                json = uid == null ? "{\"code\":401,\"msg\":\"未登录\"}" : "{\"code\":0,\"data\":{\"uid\":" + uid + "}}";
            } else if (host.equals("points.service.example") && path.equals("/api.php")) {
                json = points(find(query, "action=(\\w+)"), firstNonNull(find(query, "uid=(\\d+)"), find(body, "\"uid\"\\s*:\\s*\"?(\\d+)")), body);
            } else if (host.equals("www.badgehost.example") && path.equals("/api/public/home_data")) {
                json = "{\"code\":0,\"data\":{\"badges\":{\"server.example\":2,\"forum\":1234},\"community_badges\":{\"talk\":7}}}";
            } else if (host.equals("bidinfo-ssp.iqiyi.com") && path.equals("/bid_info")) {
                json = "{\"code\":0,\"msg\":\"ok\"}";
            } else if (path.equals("/api/message/unread_count")) {
                json = "{\"code\":0,\"data\":{\"unread_count_all\":" + unreadCount + "}}";
            } else if (!path.contains("..")) {
                file = new File(DIR, "files" + path);
            }
            byte[] out;
            if (json != null) {
                out = json.getBytes(StandardCharsets.UTF_8);
            } else if (file != null && file.isFile()) {
                out = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
                out = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
            boolean binary = json == null && code == 200 && !path.endsWith(".json");
            ex.getResponseHeaders().set("Content-Type", !binary ? "application/json; charset=utf-8"
                    : path.endsWith(".png") ? "image/png" : "application/octet-stream");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The ad-clear endpoint (actions as widget.AdClearDialog sends them). GET ad_clear_status reads the user's state;
     * POST ad_clear_buy {"item_id": n} spends cost_hot of the balance on item n (1 banner, 2 feed, 3 chaping, other: all);
     * POST ad_clear_claim clears all types, once, when level >= level_min.
     */
    private static String points(String action, String uid, String body) {
        if (uid == null) return "{\"code\":1,\"msg\":\"缺少 uid\"}";
        synchronized (USERS) {
            User u = USERS.computeIfAbsent(uid, k -> new User());
            if ("ad_clear_status".equals(action)) {
                return ok(u);
            } else if ("ad_clear_buy".equals(action)) {
                if (u.balance < u.costHot) return "{\"code\":2,\"msg\":\"热度不足\",\"data\":" + u.json() + "}";
                String item = String.valueOf(find(body, "\"item_id\"\\s*:\\s*\"?(\\d+)"));
                u.balance -= u.costHot;
                u.banner |= !item.matches("[23]");
                u.feed |= !item.matches("[13]");
                u.chaping |= !item.matches("[12]");
                return ok(u);
            } else if ("ad_clear_claim".equals(action)) {
                if (u.levelClaimed || u.level < u.levelMin) return "{\"code\":3,\"msg\":\"等级不足或已领取\",\"data\":" + u.json() + "}";
                u.levelClaimed = true;
                u.banner = u.feed = u.chaping = true;
                return ok(u);
            }
            return "{\"code\":1,\"msg\":\"未知操作\"}";
        }
    }

    private static String ok(User u) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + u.json() + "}";
    }

    private static String find(String text, String regex) {
        if (text == null) return null;
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }
}
