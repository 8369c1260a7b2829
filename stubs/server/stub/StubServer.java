// Stands in for the app's backend: an in-process HTTP server that answers the app's xxx.do paths
// with {"code":"200","data":{...}} or {"code":"500","data":{"error":...}}, from the store in Db.
package stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    private static HttpServer server;
    private static Api api;

    private StubServer() {
    }

    /** Starts on the port (0 = any free one) with a fresh store; returns "http://127.0.0.1:PORT/". */
    public static synchronized String start(int port) {
        stop();
        api = new Api(Db.load());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the store from the data file, as at start. */
    public static synchronized void reset() {
        api = new Api(Db.load());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code issued for the phone, or null. */
    public static String lastCode(String phone) {
        return api == null ? null : api.lastCodes.get(phone);
    }

    /** The live store (the data file's tables as they are now). */
    public static JsonObject data() {
        return api == null ? null : api.db.root;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Api a = api;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        Api.Handler h = a.routes.get(path);
        byte[] out;
        if (h == null) {
            out = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, out.length);
        } else {
            JsonObject env = new JsonObject();
            JsonObject data;
            try {
                synchronized (a) {
                    data = h.handle(p);
                }
                env.addProperty("code", "200");
            } catch (RuntimeException e) {
                if (!(e instanceof Api.Fail)) {
                    e.printStackTrace();
                }
                data = new JsonObject();
                data.addProperty("error", String.valueOf(e.getMessage()));
                env.addProperty("code", "500");
            }
            env.add("data", data);
            out = env.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
