// Stand-in for the app's web backend (every /xly/webcloud/... path), in memory on 127.0.0.1:18080; see the class comment.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Stands in for the app's web backend: every /xly/webcloud/... path the app calls, served on
 * 127.0.0.1:18080 (setting backend_base_url). It does the work in memory: accounts and passwords,
 * login and refresh tokens, the *_secure calls (RSA-decrypted with the private half of the
 * rsa_public_key setting), SMS codes, configs, use counts, features from paid orders, feedback,
 * products, orders (created PENDING; only markPaid, which a test calls, pays one) and the AI access
 * tokens that stubserver.AiServer checks with isValidAccessToken. Answers are the envelope
 * {code: 200 on success, message, data} that ApiResponse/DataResponse read. It also serves the
 * agreement pages under /agreement/ (setting agreement_base_url).
 */
public final class BackendServer {
    public static final int PORT = 18080;
    private static final String PREFIX = "/xly/webcloud/";
    /** PKCS#8 private key matching the app's rsa_public_key setting. */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCMQhOyxkPBYux983s3RL/oiYK96lBvkcRZerKPKRcaAnor6FTSQH+y+Tqx/82ilQSLtrzwn1XrpxciFUlvcodJ2bBE1WNjF73AoDozI+IX/9+dwepa/j7Pq9fEVakyXlDItibeeg5P/KsF+rAC3Uz3jFPPY6VpETrwe+B0HDaWLvbypbEdTmeYkg8E3RJ2F7sRztIVTXmUAdcZPkFMPJ+QFgKJHBjEeDKIS39RV5AQY1SwFbVVTkD0b6PzMwIDcTVepUJBysXvFuk2La1ErMxOjcqjsnX6/o+XkLbOBh5J6unX9f39QAQ2T9+B1AZak50LnPonCEDAceB2MuZywXNaFrRTQCHPahFEWjhy+BDYfM3cNe8y8f55loReI4/7EKSABedykhoHgHFQZNJBE74sCCF5WIKOF7LfdTdTwPMa60/YN//Q3frH3vfVQXnf4FYF3jFG/C10ECmtxXxw5yCFNmui2un3wtM4NcL5BDSrzzRj1yL+Nm+JhpnAiYKAzPNh1i6S8dtWtsU/IkfwoeiaCBWoSbAmj8uCrPsjmy8GbydEUK1nVEDG5uZH6bshUZsUUD0uegxckW5gQGJIv/VWkiTJ/1vYt8w6T5YvJz0xd3vguRK5K40PGkkrhhS3cH5hNB5DbA1CvctZZabSB4QrfNqskrfv8cJAMSxycL7JN6/RxydrNWqyRKODzGWA+2l8PLfAOI+aZ7aSLX0hR2VzxcTS+8coOh9nNtHPJoukRCCTOZ8fDHlvjJIZeDzRquJDTyuZy4VzNoDLwRDwbUvtuUNOFro/q0nGvdDW8HDpPmzQliNA9CbPHKurarL8GGm5RbFagDvYpCe8hbOipIWmWl0MHNdr3CAKGMkMjiETeBF4UuPCIBt7uzuldbQFll9VRObT98lRLsuhS0m+Eb/Be8LaxWkXacWIV32859A7u9yS/9ett9KP3+KF0airNdMy6q4Y0BKw8Ijk8N33HNJTfI/QCxGxoWesgF+TszjvtcEM/7Si0FqtaiAAm45/FpErSWCP2WAqv+dq2zznf9cf3WFAeMnu2vgrJkfyc9EZcFrsTZUn+rxBw6hrynNvm2XbUX+2Ka3l1tV25Ww6s0V4fULDTa9ltZFrrhMqhzJhHJRkRmvCCRI5oEN1wKp4u9sITXhzob7OshoKL5moWhOwxo2XRH161Ljb587x2qSIfOEhpX6eUHYlxdZiKD9G6YqbbOBlEuARQ8u6GpvaPEzA94sHW0cXVPzfHL7pxvsmNGqkysSpEzHP0p2TSQliqppDXtThZ0tRsAEu7N74ZCDIG80HgMDOGC30tUoVspWBLYS3yxhNqkZEVYwETCQNJYCZxkv5R2UcvfDlw5nyBLM3tGBP/ytRg16WZetzAyYNUQ3nzrdpIWSGzEZ4tfH+GZOEWJNcHeK5Hap0wWNyhsmIG9D0U+YC/bZBwU4S78kIoSHL227UiFxstF5S8oWW68y+lzjn+QPg9yE7YQc7BV6gku1tfhAge35pKzBvOa/87FiuyrNp6jYMGVb5pm/EGS6KGd0WMiSitjYxSGFIvaupMAqqTqBOhvgr/D==";
    private static final long HOUR = 3600_000L;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong SEQ = new AtomicLong(1000);
    private static HttpServer server;

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Session> REFRESH = new ConcurrentHashMap<>();
    private static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Integer>> USE_COUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Long> ACCESS_TOKENS = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static final List<Product> PRODUCTS = List.of(
            new Product(1, "AI_TOOL", 19.9, 1, "MONTH"),
            new Product(2, "AI_TOOL", 68, 12, "MONTH"),
            new Product(3, "AI_TOOL", 128, 0, null));

    static {
        CONFIGS.put("free_trials", "3");
        CONFIGS.put("ischarge", "true");
        CONFIGS.put("aitool_enable_textcensor", "true");
        CONFIGS.put("aitool_black_words", "赌博、毒品、诈骗");
        CONFIGS.put("aitool_continuous_chat_count", "5");
        CONFIGS.put("need_sms_verification_code", "false");
        CONFIGS.put("use_phone_onekey_login", "false");
        CONFIGS.put("wxappId", "wx0123456789abcdef");
        CONFIGS.put("disableAlipay", "false");
        CONFIGS.put("app_download_url", "http://127.0.0.1:" + PORT + PREFIX + "app/download");
    }

    private record User(String id, String name, String phone, String[] password) {
    }

    private record Session(String user, long expires) {
    }

    private record Product(long id, String feature, double price, int months, String unit) {
    }

    private static final class Order {
        final String orderNo, user;
        final Product product;
        volatile String status = "PENDING";
        volatile long paidAt;

        Order(String orderNo, String user, Product product) {
            this.orderNo = orderNo;
            this.user = user;
            this.product = product;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            System.out.println("BackendServer: port " + PORT + " already in use, taking it as running");
            return;
        }
        server.createContext(PREFIX, BackendServer::exchange);
        server.createContext("/agreement/", BackendServer::agreement);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---- hooks for tests ----

    /** An outage: the port is closed, with every open connection, until start() is called again. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void setConfig(String key, String value) {
        CONFIGS.put(key, value);
    }

    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** The only way an order becomes PAID. */
    public static boolean markPaid(String orderNo) {
        Order order = ORDERS.get(orderNo);
        if (order == null) return false;
        order.paidAt = System.currentTimeMillis();
        order.status = "PAID";
        return true;
    }

    public static List<Map<String, String>> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    public static boolean isValidAccessToken(String token) {
        Long expires = token == null ? null : ACCESS_TOKENS.get(token);
        return expires != null && expires > System.currentTimeMillis();
    }

    // ---- HTTP ----

    /** The agreement pages (setting agreement_base_url): title, then app name, company and QQ from n, gs, qq. */
    private static void agreement(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring("/agreement/".length());
        String title = Map.of("user_agreement.html", "用户协议", "aitool.html", "隐私政策",
                "vip_agreement.html", "会员服务协议").get(page);
        if (title == null) {
            AiServer.send(ex, 404, "text/plain", new byte[0]);
            ex.close();
            return;
        }
        String q = ex.getRequestURI().getRawQuery();
        String app = html(AiServer.query(q, "n")), company = html(AiServer.query(q, "gs"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + app + title + "</h1><p>本协议是您与" + company + "之间就使用" + app + "所订立的协议。</p><p>联系客服QQ："
                + html(AiServer.query(q, "qq")) + "</p></body></html>";
        AiServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        ex.close();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void exchange(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Object data = route(ex.getRequestURI().getPath().substring(PREFIX.length()), body);
            answer.addProperty("code", 200);
            answer.addProperty("message", "ok");
            answer.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 400);
            answer.addProperty("message", "请求有误: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The HTTP status is always 200, even for errors. Success or failure is carried only by
        // the code field of the envelope.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object route(String path, JsonObject b) {
        switch (path) {
            case "user/register":
                register(str(b, "userName"), str(b, "password"), null);
                return null;
            case "user/register_login":
                return login(register(str(b, "userName"), str(b, "password"), null));
            case "user/register_secure":
                return login(register(decrypt(b, "userName"), decrypt(b, "password"), null));
            case "user/send_register_sms_code": {
                String phone = str(b, "phoneNumber");
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                // No message is sent anywhere. The zero-padded six-digit code is only stored,
                // replacing any earlier code for the number, for tests to read with lastSmsCode.
                // It has no expiry and is removed only by a successful registration with it.
                SMS_CODES.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
                return null;
            }
            case "user/register_by_sms_code_secure": {
                String phone = decrypt(b, "phoneNumber");
                String code = SMS_CODES.get(phone);
                if (code == null || !code.equals(str(b, "code"))) throw new Fail(400, "验证码错误");
                register(decrypt(b, "userName"), decrypt(b, "password"), phone);
                SMS_CODES.remove(phone);
                return null;
            }
            case "user/login":
                return login(checkPassword(str(b, "userName"), str(b, "password")));
            case "user/login_secure":
                return login(checkPassword(decrypt(b, "userName"), decrypt(b, "password")));
            case "user/refresh_token": {
                // Removing the token means each refresh token works only once. A successful
                // refresh issues a new access and refresh pair through login.
                Session s = REFRESH.remove(str(b, "encryptedRefreshToken"));
                if (s == null || s.expires < System.currentTimeMillis() || !USERS.containsKey(s.user))
                    throw new Fail(900, "登录已过期，请重新登录");
                return login(USERS.get(s.user));
            }
            case "user/alyun_mobile_oneclick_login":
                // One-click login never succeeds in this stub. The config only chooses which error
                // message comes back.
                throw new Fail(400, Boolean.parseBoolean(CONFIGS.get("use_phone_onekey_login"))
                        ? "一键登录令牌无效" : "一键登录未开启");
            case "config/configs":
                return new LinkedHashMap<>(CONFIGS);
            case "user/free_use_count": {
                List<Map<String, Object>> list = new ArrayList<>();
                useCounts(b).forEach((name, count) -> list.add(Map.of("functionName", name, "count", count)));
                return list;
            }
            case "user/add_free_use_count":
                // merge starts a missing function at 1 and adds 1 otherwise, and the new count is
                // returned as data, so the first call answers 1.
                return useCounts(b).merge(str(b, "functionName"), 1, Integer::sum);
            case "user/user_features":
                return features(user(b).name);
            case "user/change_password": {
                User u = user(b);
                if (!u.password[0].equals(str(b, "password"))) throw new Fail(400, "原密码错误");
                u.password[0] = newPassword(str(b, "newPassword"));
                return null;
            }
            case "user/delete_user_by_self": {
                User u = user(b);
                String password = str(b, "password");
                if (!password.isEmpty() && !password.equals(u.password[0])) throw new Fail(400, "密码错误，注销失败");
                USERS.remove(u.name);
                SESSIONS.values().removeIf(s -> s.user.equals(u.name));
                REFRESH.values().removeIf(s -> s.user.equals(u.name));
                return null;
            }
            case "user/find_user_password_by_order": {
                Order order = ORDERS.get(str(b, "orderNo").trim());
                if (order == null || !"PAID".equals(order.status)) throw new Fail(400, "未找到已支付的订单");
                User u = USERS.get(order.user);
                if (u == null) throw new Fail(400, "订单的账号已注销");
                u.password[0] = newPassword(str(b, "newPassword"));
                return new JsonObject();
            }
            case "feedback/addfeedback": {
                if (str(b, "content").isBlank()) throw new Fail(400, "请输入反馈内容");
                FEEDBACK.add(Map.of("title", str(b, "title"), "contact", str(b, "contact"), "content", str(b, "content")));
                return null;
            }
            case "product/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Product p : PRODUCTS) {
                    if (p.feature.equals(str(b, "feature"))) list.add(productJson(p));
                }
                return list;
            }
            case "order/confirm_order": {
                User u = user(b);
                long id = b.get("productId").getAsLong();
                Product p = PRODUCTS.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail(400, "商品不存在"));
                Order order = new Order("NO" + System.currentTimeMillis() + SEQ.incrementAndGet(), u.name, p);
                ORDERS.put(order.orderNo, order);
                return Map.of("orderNo", order.orderNo, "payInfo",
                        "orderNo=" + order.orderNo + "&amount=" + p.price + "&payType=" + str(b, "payType"));
            }
            case "order/order_status": {
                Order order = ORDERS.get(str(b, "orderNo"));
                if (order == null) throw new Fail(400, "订单不存在");
                return Map.of("orderNo", order.orderNo, "payStatus", order.status);
            }
            case "baiduyun/access_token": {
                long expires = System.currentTimeMillis() + HOUR;
                // The token is issued here rather than by Baidu's OAuth service and is kept in
                // ACCESS_TOKENS only. After one hour AiServer rejects it with error 110.
                String token = "24." + hex(16) + ".3600." + expires / 1000 + "." + str(b, "product") + "-" + str(b, "feature");
                ACCESS_TOKENS.put(token, expires);
                return token;
            }
            default:
                throw new Fail(404, "未知接口 " + path);
        }
    }

    // ---- accounts ----

    private static User register(String name, String password, String phone) {
        if (name.isBlank()) throw new Fail(400, "用户名不能为空");
        User user = new User(String.valueOf(SEQ.incrementAndGet()), name, phone, new String[]{newPassword(password)});
        if (USERS.putIfAbsent(name, user) != null) throw new Fail(400, "用户名已存在");
        return user;
    }

    private static String newPassword(String password) {
        if (password.length() < 6) throw new Fail(400, "密码至少6位");
        return password;
    }

    private static User checkPassword(String name, String password) {
        User u = USERS.get(name);
        if (u == null || !u.password[0].equals(password)) throw new Fail(400, "用户名或密码错误");
        return u;
    }

    private static Map<String, Object> login(User u) {
        String token = jwt(u.name, 2 * HOUR);
        String refresh = jwt(u.name, 30 * 24 * HOUR);
        SESSIONS.put(token, new Session(u.name, System.currentTimeMillis() + 2 * HOUR));
        REFRESH.put(refresh, new Session(u.name, System.currentTimeMillis() + 30 * 24 * HOUR));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("userName", u.name);
        vo.put("userId", u.id);
        vo.put("token", token);
        vo.put("encryptedRefreshToken", refresh);
        vo.put("userFeatures", features(u.name));
        vo.put("configs", new LinkedHashMap<>(CONFIGS));
        return vo;
    }

    private static User user(JsonObject b) {
        Session s = SESSIONS.get(str(b, "accessToken"));
        User u = s == null || s.expires < System.currentTimeMillis() ? null : USERS.get(s.user);
        if (u == null) throw new Fail(900, "请先登录");
        return u;
    }

    /** Use counts of the signed-in user, or of the device when nobody is signed in. */
    private static Map<String, Integer> useCounts(JsonObject b) {
        Session s = SESSIONS.get(str(b, "accessToken"));
        String owner = s != null && USERS.containsKey(s.user) ? "user:" + s.user : "device:" + str(b, "deviceNo");
        return USE_COUNTS.computeIfAbsent(owner, k -> new ConcurrentHashMap<>());
    }

    /** One entry per feature bought by PAID orders; lifetime wins, otherwise the latest expiry. */
    private static List<Map<String, Object>> features(String user) {
        Map<String, Long> expiry = new LinkedHashMap<>();
        for (Order o : ORDERS.values()) {
            if (!o.user.equals(user) || !"PAID".equals(o.status)) continue;
            Long until = null;
            if (o.product.unit != null) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(o.paidAt);
                c.add(Calendar.MONTH, o.product.months);
                until = c.getTimeInMillis();
            }
            Long old = expiry.get(o.product.feature);
            // A null expiry marks a lifetime purchase, and it sticks. A one-month order followed
            // by a lifetime order gives null, and a later 12-month order keeps it null. Two timed
            // orders keep the later end. Calendar clamps the month, so one month from 31 January
            // ends on the last day of February.
            boolean lifetime = until == null || (expiry.containsKey(o.product.feature) && old == null);
            expiry.put(o.product.feature, lifetime ? null : old == null ? until : Math.max(old, until));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        expiry.forEach((feature, until) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("feature", feature);
            f.put("valid", until == null || until > System.currentTimeMillis());
            f.put("expireTime", until);
            list.add(f);
        });
        return list;
    }

    private static Map<String, Object> productJson(Product p) {
        Map<String, Object> feature = new LinkedHashMap<>();
        feature.put("limitAmount", false);
        feature.put("limitExpireTime", p.unit != null);
        feature.put("expireLength", p.months);
        feature.put("expireUnit", p.unit);
        return Map.of("id", p.id, "price", p.price, "feature", p.feature, "productFeatures", List.of(feature));
    }

    // ---- helpers ----

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String decrypt(JsonObject b, String key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(str(b, key))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(400, "解密失败");
        }
    }

    /**
     * The token is shaped like a JWT, but its third part is random hex rather than an HMAC-SHA256
     * signature, so it cannot be verified. Tokens count only through the SESSIONS and REFRESH
     * lookups.
     */
    private static String jwt(String user, long life) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"sub\":" + GSON.toJson(user) + ",\"exp\":" + (System.currentTimeMillis() + life) / 1000 + "}";
        return enc.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + hex(16);
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }
}
