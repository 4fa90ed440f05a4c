/*
 * An HTTP server whose handle method sends each path to one builder per Baidu API, and each
 * builder returns a JSON object that sendJson writes back. Unlike Baidu, no model generates
 * anything. The asynchronous image and image-understanding calls store their tasks in TASKS and
 * report them finished on the first poll, and the image URLs they hand out are served by this same
 * server under /img/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stands in for the Baidu AI cloud (aip.baidubce.com) that net/ai/AiInterface calls, on 127.0.0.1:18081:
 * ERNIE chat completions (streamed or whole), the user-defined text censor, SD-XL text-to-image,
 * ERNIE-ViLG txt2imgv2/getImgv2 and image understanding request/get-result. Only access tokens that
 * BackendServer issued are accepted. Every answer is computed from the request: replies from the last
 * user message and the system text, verdicts from a block list, solid-colour PNGs from the prompt,
 * descriptions from the image's size and average colour.
 */
public final class AiServer {
    public static final int PORT = 18081;
    /** Longest chat input (characters over all messages); longer gets error 336103. */
    static final int MAX_CHAT_CHARS = 4800;
    /** Characters per streamed event. */
    private static final int PIECE_CHARS = 100;
    static final String[] BLOCKED_WORDS = {"赌博", "毒品", "暴力", "gambling", "drugs", "violence"};
    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());
    private static HttpServer server;

    private AiServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", AiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ai-stub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // already served (by this stand-in in another class loader of the same JVM)
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: an outage until start() is called again. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) { // image URLs handed out by getImgv2: /img/<task>/<index>.png
                // Splitting on both slash and dot turns "/img/42/2.png" into "", "img", "42", "2",
                // "png", so p[2] is the task id and p[3] the image index.
                String[] p = path.split("[/.]");
                JsonObject task = TASKS.get(p[2]);
                if (task == null) {
                    send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png(task.get("width").getAsInt(), task.get("height").getAsInt(),
                            vilgColour(task, Integer.parseInt(p[3]))));
                }
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = query(ex.getRequestURI().getRawQuery(), "access_token");
            if (token == null || !BackendServer.isValidAccessToken(token)) {
                sendJson(ex, error(110, "Access token invalid or no longer valid"));
            } else if (path.endsWith("/wenxinworkshop/chat/completions")) {
                chat(ex, JsonParser.parseString(body).getAsJsonObject());
            } else if (path.endsWith("/text_censor/v2/user_defined")) {
                sendJson(ex, censor(query(body, "text")));
            } else if (path.endsWith("/text2image/sd_xl")) {
                sendJson(ex, sdxl(JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.endsWith("/ernievilg/v1/txt2imgv2")) {
                sendJson(ex, vilgCreate(JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.endsWith("/ernievilg/v1/getImgv2")) {
                sendJson(ex, vilgResult(JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.endsWith("/image-understanding/request")) {
                sendJson(ex, understandRequest(JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.endsWith("/image-understanding/get-result")) {
                sendJson(ex, understandResult(JsonParser.parseString(body).getAsJsonObject()));
            } else {
                sendJson(ex, error(3, "Unsupported openapi method"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, error(336001, "Invalid Argument: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    // ---- chat/completions ----
    private static void chat(HttpExchange ex, JsonObject req) throws IOException {
        JsonArray messages = req.getAsJsonArray("messages");
        String system = str(req, "system", "");
        int chars = system.length();
        String question = "";
        for (JsonElement m : messages) {
            JsonObject o = m.getAsJsonObject();
            chars += str(o, "content", "").length();
            if ("user".equals(str(o, "role", ""))) question = str(o, "content", "");
        }
        if (messages.size() == 0 || question.isEmpty()) {
            sendJson(ex, error(336003, "the first message must be from the user"));
            return;
        }
        if (chars > MAX_CHAT_CHARS) {
            sendJson(ex, error(336103, "the length of messages exceeds " + MAX_CHAT_CHARS + " characters"));
            return;
        }
        String reply = reply(question, system);
        if (!req.has("stream") || !req.get("stream").getAsBoolean()) {
            JsonObject o = chatObject("chat.completion", reply);
            o.addProperty("is_truncated", false);
            sendJson(ex, o);
            return;
        }
        // streamed: one server-sent event per piece, in UTF-8, sent two at a time as a busy server may
        // send them, so a client must split the stream into events itself
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        String[] pieces = split(reply, PIECE_CHARS);
        for (int i = 0; i < pieces.length; i++) {
            JsonObject o = chatObject("chat.completion.chunk", pieces[i]);
            o.addProperty("sentence_id", i);
            o.addProperty("is_end", i == pieces.length - 1);
            out.write(("data: " + GSON.toJson(o) + "\n\n").getBytes(StandardCharsets.UTF_8));
            if (i % 2 == 0 && i < pieces.length - 1) continue;
            out.flush();
            pause(60);
        }
        out.close();
    }

    /**
     * ERNIE's model output is replaced by a fixed template. For "hello world" with no system text,
     * the reply gives 11 characters, 2 words, the reversed text "dlrow olleh" and the key term
     * "hello". On a tie the earlier of the longest words wins, because longestWord replaces its
     * pick only when a word is strictly longer.
     */
    static String reply(String question, String system) {
        String q = question.trim();
        int words = q.isEmpty() ? 0 : q.split("\\s+").length;
        StringBuilder sb = new StringBuilder();
        if (!system.isEmpty()) sb.append("As ").append(system).append(": ");
        sb.append("you wrote \"").append(q).append("\" (").append(q.length()).append(" characters, ")
                .append(words).append(words == 1 ? " word). " : " words). ");
        sb.append("Read backwards it is \"").append(new StringBuilder(q).reverse()).append("\". ");
        sb.append("Its key term is \"").append(longestWord(q)).append("\".");
        return sb.toString();
    }

    private static String longestWord(String q) {
        String best = "";
        for (String w : q.split("[\\s\\p{Punct}，。？！、]+")) if (w.length() > best.length()) best = w;
        return best;
    }

    private static JsonObject chatObject(String kind, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "as-" + IDS.incrementAndGet());
        o.addProperty("object", kind);
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.addProperty("result", result);
        return o;
    }

    private static String[] split(String s, int step) {
        String[] out = new String[(s.length() + step - 1) / step];
        for (int i = 0; i < out.length; i++) out[i] = s.substring(i * step, Math.min(s.length(), (i + 1) * step));
        return out;
    }

    // ---- text_censor ----
    private static JsonObject censor(String text) {
        if (text == null) return error(216100, "invalid param: text");
        JsonObject o = new JsonObject();
        o.addProperty("log_id", IDS.incrementAndGet());
        String hit = null;
        // Only this fixed list is checked, without regard to case. When several words occur, the
        // last one listed is reported as the single hit, and the verdict is only ever type 1 or 2,
        // never Baidu's suspected or failed types.
        for (String w : BLOCKED_WORDS) if (text.toLowerCase().contains(w)) hit = w;
        o.addProperty("conclusion", hit == null ? "合规" : "不合规");
        o.addProperty("conclusionType", hit == null ? 1 : 2);
        if (hit != null) o.addProperty("hit", hit);
        return o;
    }

    // ---- text2image/sd_xl ----
    private static JsonObject sdxl(JsonObject req) throws IOException {
        String prompt = str(req, "prompt", "");
        String[] size = str(req, "size", "1024x1024").toLowerCase().split("x");
        int n = req.has("n") ? req.get("n").getAsInt() : 1;
        if (prompt.isEmpty() || size.length != 2 || n < 1 || n > 4) return error(336001, "Invalid Argument");
        int w = Integer.parseInt(size[0].trim()), h = Integer.parseInt(size[1].trim());
        if (w < 1 || h < 1 || w > 2048 || h > 2048) return error(336001, "Invalid Argument: size");
        JsonArray data = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject img = new JsonObject();
            img.addProperty("object", "image");
            img.addProperty("index", i);
            // Each picture is one solid colour taken from the low 24 bits of the hash of prompt,
            // style and index, so a repeated request returns the same PNGs.
            img.addProperty("b64_image", Base64.getEncoder().encodeToString(
                    png(w, h, (prompt + "|" + str(req, "style", "") + "|" + i).hashCode() & 0xFFFFFF)));
            data.add(img);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", "as-" + IDS.incrementAndGet());
        o.addProperty("object", "image");
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.add("data", data);
        return o;
    }

    // ---- ernievilg txt2imgv2 / getImgv2 ----
    private static JsonObject vilgCreate(JsonObject req) throws IOException {
        int w = req.has("width") ? req.get("width").getAsInt() : 1024;
        int h = req.has("height") ? req.get("height").getAsInt() : 1024;
        int n = req.has("image_num") ? req.get("image_num").getAsInt() : 1;
        if (str(req, "prompt", "").isEmpty() || n < 1 || n > 8 || w < 1 || h < 1 || w > 2048 || h > 2048) {
            return error(282004, "invalid parameter(s)");
        }
        JsonObject task = new JsonObject();
        task.addProperty("prompt", str(req, "prompt", ""));
        task.addProperty("width", w);
        task.addProperty("height", h);
        task.addProperty("image_num", n);
        if (req.has("image")) { // image-to-image: keep the source's average colour and how far to move from it
            task.addProperty("source", averageColour(decode(str(req, "image", ""))));
            task.addProperty("change_degree", req.has("change_degree") ? req.get("change_degree").getAsInt() : 5);
        }
        String id = String.valueOf(IDS.incrementAndGet());
        TASKS.put(id, task);
        JsonObject data = new JsonObject();
        data.addProperty("task_id", id);
        data.addProperty("primary_task_id", id);
        JsonObject o = new JsonObject();
        o.addProperty("log_id", IDS.incrementAndGet());
        o.add("data", data);
        return o;
    }

    /**
     * Any stored task answers SUCCESS at once, never an intermediate state. Tasks are never
     * removed from TASKS, so a task can be polled, and its images fetched, any number of times.
     */
    private static JsonObject vilgResult(JsonObject req) {
        String id = str(req, "task_id", "");
        JsonObject task = TASKS.get(id);
        if (task == null) return error(282004, "invalid parameter(s): task_id");
        int w = task.get("width").getAsInt(), h = task.get("height").getAsInt();
        JsonArray images = new JsonArray();
        for (int i = 0; i < task.get("image_num").getAsInt(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", "http://127.0.0.1:" + PORT + "/img/" + id + "/" + i + ".png");
            img.addProperty("width", w);
            img.addProperty("height", h);
            images.add(img);
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("sub_task_status", "SUCCESS");
        sub.add("final_image_list", images);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject data = new JsonObject();
        data.addProperty("task_id", id);
        data.addProperty("task_status", "SUCCESS");
        data.add("sub_task_result_list", subs);
        JsonObject o = new JsonObject();
        o.addProperty("log_id", IDS.incrementAndGet());
        o.add("data", data);
        return o;
    }

    /** The prompt's colour; with a source image, blended from the source's colour by change_degree (1..10). */
    private static int vilgColour(JsonObject task, int index) {
        int target = (task.get("prompt").getAsString() + "|" + index).hashCode() & 0xFFFFFF;
        if (!task.has("source")) return target;
        int src = task.get("source").getAsInt();
        // change_degree is clamped to 1..10, and each channel moves that many tenths of the way
        // from source to target. With degree 5, a source channel of 0x00 and a target of 0xFF give
        // round(127.5) = 128, and degree 10 gives the target itself.
        double k = Math.max(1, Math.min(10, task.get("change_degree").getAsInt())) / 10.0;
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = (src >> shift) & 0xFF, b = (target >> shift) & 0xFF;
            rgb |= ((int) Math.round(a + (b - a) * k)) << shift;
        }
        return rgb;
    }

    // ---- image-understanding request / get-result ----
    private static JsonObject understandRequest(JsonObject req) throws IOException {
        String question = str(req, "question", "");
        if (!req.has("image") || question.isEmpty()) return error(216100, "invalid param");
        BufferedImage img = decode(str(req, "image", ""));
        if (img == null) return error(216201, "image format error");
        int rgb = averageColour(img);
        // When output_CHN is missing, the description is written in Chinese.
        boolean chinese = !req.has("output_CHN") || req.get("output_CHN").getAsBoolean();
        String colour = String.format("#%06X", rgb);
        String description = chinese
                ? "这张图片宽 " + img.getWidth() + " 像素、高 " + img.getHeight() + " 像素，整体以" + colourName(rgb, true)
                + "（平均颜色 " + colour + "）为主。关于“" + question + "”：画面中主要是" + colourName(rgb, true) + "。"
                : "The picture is " + img.getWidth() + " x " + img.getHeight() + " pixels, mostly " + colourName(rgb, false)
                + " (average colour " + colour + "). As to \"" + question + "\": it shows mainly " + colourName(rgb, false) + ".";
        JsonObject task = new JsonObject();
        task.addProperty("description", description);
        task.addProperty("description_to_llm", "image " + img.getWidth() + "x" + img.getHeight() + ", average colour "
                + colour + " (" + colourName(rgb, false) + "); question: " + question);
        String id = "understand-" + IDS.incrementAndGet();
        TASKS.put(id, task);
        JsonObject result = new JsonObject();
        result.addProperty("task_id", id);
        JsonObject o = new JsonObject();
        o.addProperty("log_id", IDS.incrementAndGet());
        o.add("result", result);
        return o;
    }

    private static JsonObject understandResult(JsonObject req) {
        String id = str(req, "task_id", "");
        JsonObject task = TASKS.get(id);
        // The description check keeps vilg task ids, which share TASKS, from being answered here.
        // The result comes back with ret_code 0 on the first call, never as still processing.
        if (task == null || !task.has("description")) return error(282004, "invalid parameter(s): task_id");
        JsonObject result = task.deepCopy();
        result.addProperty("task_id", id);
        result.addProperty("ret_code", 0);
        result.addProperty("ret_msg", "success");
        JsonObject o = new JsonObject();
        o.addProperty("log_id", IDS.incrementAndGet());
        o.add("result", result);
        return o;
    }

    private static String colourName(int rgb, boolean chinese) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        String[] names = chinese ? new String[]{"白色", "黑色", "灰色", "红色", "绿色", "蓝色"}
                : new String[]{"white", "black", "grey", "red", "green", "blue"};
        // A spread under 32 between the largest and smallest channel counts as neutral, so
        // 0x808080 (max 128) is grey. Otherwise the largest channel names the colour, with ties
        // going to red, then green.
        if (max - min < 32) return max > 200 ? names[0] : max < 56 ? names[1] : names[2];
        return max == r ? names[3] : max == g ? names[4] : names[5];
    }

    // ---- images ----
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static BufferedImage decode(String base64) throws IOException {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int averageColour(BufferedImage img) {
        if (img == null) return 0x808080;
        long r = 0, g = 0, b = 0;
        // About 64 points are sampled per axis: a 200-pixel-wide image has stepX 3, which samples
        // x = 0, 3, …, 198, or 67 columns. An image that fails to decode averages to 0x808080
        // instead.
        int stepX = Math.max(1, img.getWidth() / 64), stepY = Math.max(1, img.getHeight() / 64), n = 0;
        for (int y = 0; y < img.getHeight(); y += stepY) {
            for (int x = 0; x < img.getWidth(); x += stepX, n++) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
        }
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    // ---- plumbing ----
    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key, String d) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : d;
    }

    static String query(String q, String key) {
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(key)) {
                return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** JSON with every non-ASCII character escaped, so no character is cut at a read boundary. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json", ascii(GSON.toJson(o)).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
