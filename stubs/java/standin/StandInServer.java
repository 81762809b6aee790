// Stand-in for the app's API server (BASE_URL, incl. sign-in) and the showapi forecast service (872-1), served from stubs/standin-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StandInServer {
    private static final String[] PERIODS = {"day", "tomorrow", "week", "month", "year"};
    private static final Set<String> PIC_KEYS = new HashSet<>(Arrays.asList("picture", "headImg", "headUrl", "picUrl", "picList"));
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static String root;
    private static JsonObject data;
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Set<String> activated = new HashSet<>();
    private static final Set<String> usedCodes = new HashSet<>();
    private static int orders;
    private static final String SHARED_RESET = "tglove.standin.reset";
    private static Runnable shared;

    public static synchronized String start() {
        if (server != null || shared != null) {
            return root;
        }
        if (System.getProperty("tglove.standin") == null) {
            System.setProperty("tglove.standin", "http://127.0.0.1:18080/");
        }
        root = System.getProperty("tglove.standin");
        // Once per JVM, also when another class loader (a second Robolectric sandbox) loads this class:
        // the running copy leaves its reset in the system properties and later copies delegate to it.
        Object running = System.getProperties().get(SHARED_RESET);
        if (running instanceof Runnable) {
            shared = (Runnable) running;
            return root;
        }
        URI uri = URI.create(root);
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 18080 : uri.getPort()), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.getProperties().put(SHARED_RESET, new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
        return root;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    public static synchronized void reset() {
        if (shared != null) {
            shared.run();
            return;
        }
        String path = System.getProperty("tglove.standin.data", "stubs/standin-data.json");
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        usedCodes.clear();
        activated.clear();
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("activated").getAsBoolean()) {
                activated.add(str(u, "phone"));
            }
        }
        orders = 0;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String type = "application/json; charset=utf-8";
        byte[] body;
        int status = 200;
        if (path.startsWith("pic/") && path.endsWith(".png")) {
            type = "image/png";
            body = png(path);
        } else {
            JsonObject answer;
            synchronized (StandInServer.class) {
                answer = answer(path, p);
            }
            if (answer == null) {
                status = 404;
                answer = reply(404, "接口不存在", null);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JsonObject answer(String path, Map<String, String> p) {
        String phone = tokens.get(p.get("token"));
        switch (path) {
            case "user/login":
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (str(u, "phone").equals(p.get("phone")) && str(u, "password").equals(p.get("password"))) {
                        String token = new BigInteger(128, RANDOM).toString(16);
                        tokens.put(token, str(u, "phone"));
                        JsonObject d = new JsonObject();
                        d.addProperty("token", token);
                        d.addProperty("userName", str(u, "userName"));
                        d.add("headImg", expand(u.get("headImg"), "headImg"));
                        d.add("isVip", u.get("isVip"));
                        d.addProperty("wechat", str(data, "wechat"));
                        d.addProperty("paySuccessMsg", "支付成功，请添加客服微信：" + str(data, "wechat") + "，备注订单号");
                        return reply(200, "ok", d);
                    }
                }
                return reply(400, "手机号或密码错误", null);
            case "index":
                JsonObject home = expand(data.get("home"), "").getAsJsonObject();
                for (JsonElement b : home.getAsJsonArray("banners")) {
                    if (b.getAsJsonObject().get("type").getAsInt() == 1) {
                        b.getAsJsonObject().addProperty("value", root + "video/" + str(b, "value") + ".mp4");
                    }
                }
                return reply(200, "ok", home);
            case "youaskianswer/time":
                return reply(200, "ok", data.get("questionTimes"));
            case "word/check":
                if (phone == null) {
                    return reply(401, "请先登录", null);
                }
                String code = p.get("code");
                if (code != null && !code.isEmpty()) {
                    if (!data.getAsJsonArray("codes").contains(new JsonPrimitive(code))) {
                        return reply(402, "激活码错误", null);
                    }
                    if (!usedCodes.add(code)) {
                        return reply(403, "激活码已被使用", null);
                    }
                    activated.add(phone);
                }
                JsonObject words = new JsonObject();
                words.addProperty("words", activated.contains(phone) ? "1" : "0");
                return reply(200, code != null && !code.isEmpty() ? "激活成功" : "ok", words);
            case "rights/words/switch":
                JsonObject sw = new JsonObject();
                sw.addProperty("words", phone != null && activated.contains(phone) ? "1" : "0");
                sw.addProperty("switch", str(data, "switch"));
                return reply(200, "ok", sw);
            case "rights/words/list":
                return reply(200, "ok", data.get("wordsPlans"));
            case "rights/list":
                return reply(200, "ok", data.get("rightsPlans"));
            case "payment/createPayment":
                return payment(phone, p);
            case "friendCircle/type":
                return reply(200, "ok", expand(data.get("circleTypes"), ""));
            case "friendCircle/page":
                JsonArray page = new JsonArray();
                int size = num(p.get("pageSize"), 10);
                int from = (num(p.get("page"), 1) - 1) * size;
                for (JsonElement t : data.getAsJsonArray("circleTypes")) {
                    if (str(t, "id").equals(p.get("typeId"))) {
                        JsonArray all = t.getAsJsonObject().getAsJsonArray("entries");
                        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
                            page.add(expand(all.get(i), ""));
                        }
                    }
                }
                return reply(200, "ok", page);
            case "872-1":
                return forecast(p);
            default:
                return null;
        }
    }

    private static JsonObject payment(String phone, Map<String, String> p) {
        if (phone == null) {
            return reply(401, "请先登录", null);
        }
        JsonObject plan = null;
        for (String list : new String[]{"wordsPlans", "rightsPlans"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (str(e, "id").equals(p.get("id"))) {
                    plan = e.getAsJsonObject();
                }
            }
        }
        if (plan == null) {
            return reply(404, "权益不存在", null);
        }
        String order = "SI" + System.currentTimeMillis() + (++orders);
        if ("1".equals(p.get("payType"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wxstandin0000000");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + order);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", new BigInteger(64, RANDOM).toString(16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is random hex, whereas WeChat Pay's is computed over the other fields with
            // the merchant key.
            wx.addProperty("sign", new BigInteger(128, RANDOM).toString(16).toUpperCase());
            return reply(200, "ok", new JsonPrimitive(wx.toString()));
        }
        if ("2".equals(p.get("payType"))) {
            String biz = "{\"out_trade_no\":\"" + order + "\",\"total_amount\":\"" + plan.get("price").getAsString()
                    + "\",\"subject\":\"" + str(plan, "title") + "\"}";
            // The sign is the fixed word standin, whereas Alipay order strings carry an RSA
            // signature of their parameters; the PayTask stub never reads the order string.
            return reply(200, "ok", new JsonPrimitive("app_id=2021000000000000&biz_content="
                    + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&method=alipay.trade.app.pay&sign=standin"));
        }
        return reply(400, "支付方式错误", null);
    }

    private static JsonObject forecast(Map<String, String> p) {
        JsonObject f = data.getAsJsonObject("forecast");
        JsonArray signs = f.getAsJsonArray("signs");
        JsonArray colors = f.getAsJsonArray("colors");
        JsonArray dirs = f.getAsJsonArray("dirs");
        JsonObject out = new JsonObject();
        JsonObject body = new JsonObject();
        for (int i = 0; i < signs.size(); i++) {
            JsonObject sign = signs.get(i).getAsJsonObject();
            if (!str(sign, "code").equals(p.get("star"))) {
                continue;
            }
            body.addProperty("ret_code", 0);
            body.addProperty("star", str(sign, "name"));
            for (int k = 0; k < PERIODS.length; k++) {
                String need = "need" + Character.toUpperCase(PERIODS[k].charAt(0)) + PERIODS[k].substring(1);
                if (k > 0 && !"1".equals(p.get(need))) {
                    continue;
                }
                String[] parts = sign.getAsJsonArray("sec").get(k).getAsString().split("\\|");
                JsonObject s = new JsonObject();
                String[] starKeys = {"summary_star", "work_star", "love_star", "money_star"};
                for (int j = 0; j < starKeys.length; j++) {
                    s.addProperty(starKeys[j], parts[0].charAt(j) - '0');
                }
                s.add("lucky_color", colors.get((i * 5 + k) % colors.size()));
                s.add("grxz", signs.get((i + 4 + k) % signs.size()).getAsJsonObject().get("name"));
                s.add("lucky_direction", dirs.get((i + 3 * k) % dirs.size()));
                s.addProperty("lucky_num", String.valueOf((i * 7 + k * 2) % 9 + 1));
                s.addProperty("love_txt", parts[1]);
                s.addProperty("general_txt", parts[2]);
                body.add(PERIODS[k], s);
            }
            out.addProperty("showapi_res_code", 0);
            out.addProperty("showapi_res_error", "");
            out.add("showapi_res_body", body);
            return out;
        }
        body.addProperty("ret_code", -1);
        out.addProperty("showapi_res_code", -1);
        out.addProperty("showapi_res_error", "星座不存在");
        out.add("showapi_res_body", body);
        return out;
    }

    /** A deep copy with relative picture/voice/apk names turned into urls on this server; circle entries left out. */
    private static JsonElement expand(JsonElement e, String key) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(expand(x, key));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().equals("entries")) {
                    o.add(x.getKey(), expand(x.getValue(), x.getKey()));
                }
            }
            return o;
        }
        String name = e.getAsString();
        if (PIC_KEYS.contains(key)) {
            return new JsonPrimitive(root + "pic/" + name + ".png");
        }
        if (key.equals("voiceUrl")) {
            return new JsonPrimitive(root + "voice/" + name + ".mp3");
        }
        return key.equals("url") ? new JsonPrimitive(root + name) : e;
    }

    private static JsonObject reply(int code, String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (d != null) {
            o.add("data", d);
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A 32x32 PNG of one colour, taken from the name's hash so different names look different. */
    private static byte[] png(String name) throws IOException {
        int[] pixels = new int[32 * 32];
        Arrays.fill(pixels, (name.hashCode() * 0x9E3779B1) >>> 8);
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 32, 32, pixels, 0, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
