// Stands in for the shop's server: a small HTTP server on loopback that answers the app's api
// calls from one data file (System property "shop.data"), its state kept in memory per start.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    /** One api call: reads the form params and the data, answers the "Result" or throws Fail. */
    public interface Handler {
        Object handle(JsonObject data, Map<String, String> params) throws Fail;
    }

    /** A refused call: its code (not "000") and message go back to the app, with its "Result" when given. */
    public static class Fail extends Exception {
        final String code;
        final Object result;

        public Fail(String code, String message) {
            this(code, message, null);
        }

        public Fail(String code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        ROUTES.put("GetRechargeableCardInfo", RechargeApi::cardInfo);
        ROUTES.put("SubmitRechargeableCardToAccountBalance", RechargeApi::submit);
        ROUTES.put("GetProductDetail", ProductApi::detail);
        ROUTES.put("CheckOrder", ProductApi::checkOrder);
        ROUTES.put("AddToCartWithStore", ProductApi::addCart);
        ROUTES.put("GetCartCount", ProductApi::cartCount);
        ROUTES.put("TakeAwayCart", ProductApi::takeAwayCart);
        ROUTES.put("UpdateLike", ProductExtrasApi::like);
        ROUTES.put("GetItemCouponList", ProductExtrasApi::coupons);
        ROUTES.put("ReceiveCoupon", ProductExtrasApi::takeCoupon);
        ROUTES.put("GetShareBusinessConfig", ProductExtrasApi::shareConfig);
        ROUTES.put("ShareGetIntegral", ProductExtrasApi::sharePoints);
        ROUTES.put("GetRechargeAccountList", AccountApi::records);
        ROUTES.put("GetUpgradePackageList", GiftApi::packages);
    }

    private static HttpServer last;

    public static String start() throws IOException {
        final Path file = Paths.get(System.getProperty("shop.data", "stubs/server/shop-data.json")).toAbsolutePath();
        final JsonObject data;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> answer(data, file.getParent(), exchange));
        server.start();
        last = server;
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server the last start() began. */
    public static void stop() {
        if (last != null) {
            last.stop(0);
            last = null;
        }
    }

    private static void answer(JsonObject data, Path dataDir, HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring(1);
        if (api.startsWith("pic/")) {
            send(exchange, "image/png", Files.readAllBytes(dataDir.resolve(api)));
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        Handler handler = ROUTES.get(api);
        try {
            if (handler == null) {
                throw new Fail("404", "no api " + api);
            }
            Object result;
            synchronized (data) {
                result = handler.handle(data, params(exchange));
            }
            body.put("Code", "000");
            body.put("Message", "成功");
            body.put("Result", result);
        } catch (Fail fail) {
            body.put("Code", fail.code);
            body.put("Message", fail.getMessage());
            body.put("Result", fail.result);
        }
        // Pictures named "pic/..." in the data are files beside it, served by this server.
        String json = new Gson().toJson(body).replace("\"pic/", "\"http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/pic/");
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String form = buf.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
