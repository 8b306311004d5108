/*
 * Routes each request by its path with leading slashes removed. Form posts are URL-decoded into
 * params; any other body is read as Base64 JSON whose sn must equal the upper-case md5 of the
 * other fields in key order plus CH_APPKEY. Each request's path and params go into two lists that
 * received() pairs by index. A route's return value becomes data, while any exception, an unknown
 * path included, becomes code 0 with its message, and both are sent with HTTP status 200. start()
 * binds at most once per class loader.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the SDK server (not the real one): one JDK HttpServer on 127.0.0.1, at the port of
 * CH_SERVER_URL in assets/ch_developer_config.properties. It answers each path from what it is sent,
 * keeps what it learns in memory, and prints each request. Answers are {"code", "msg", "data"},
 * code 1 for success.
 *
 * The channel layer's requests are a Base64 JSON body signed in "sn" with CH_APPKEY; form posts
 * are the account SDK's.
 */
public class SdkServer {
    /** Answers one path: returns the data, or throws Refusal for an answer with code 0. */
    public interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    private static SdkServer running;

    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> params = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Properties channel;

    private SdkServer(Properties channel) {
        this.channel = channel;
        route("role/report", p -> {
            synchronized (roles) {
                roles.put(p.get("serverID") + "/" + p.get("roleID"), p);
                return new JSONObject().put("roles", roles.size());
            }
        });
        route("event/report", p -> new JSONObject().put("eventId", p.get("eventId")));
    }

    /** Starts the server once for this class loader; later calls return it. */
    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            Properties channel = settings("/assets/ch_developer_config.properties");
            URI url = URI.create(channel.getProperty("CH_SERVER_URL"));
            SdkServer server = new SdkServer(channel);
            AccountRoutes.register(server);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
            http.createContext("/", server::handle);
            http.start();
            System.out.println("[server] listening on " + url);
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        AccountRoutes.requireAuth |= List.of(args).contains("--require-auth");
        start();
    }

    public static Properties settings(String resource) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = SdkServer.class.getResourceAsStream(resource)) {
            properties.load(in);
        }
        return properties;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The params of every request to path so far, oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (paths) {
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i).equals(path)) {
                    list.add(params.get(i));
                }
            }
        }
        return list;
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "k1=v1&k2=v2" in key order, the text that both SDKs sign. */
    public static String sorted(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = read(exchange.getRequestBody());
        JSONObject answer;
        try {
            Map<String, String> p = parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            System.out.println("[server] " + path + " " + p);
            paths.add(path);
            params.add(p);
            Route route = routes.get(path);
            if (route == null) {
                throw new Refusal("unknown path " + path);
            }
            answer = new JSONObject().put("code", 1).put("msg", "ok").put("data", route.answer(p));
        } catch (Exception e) {
            System.out.println("[server] " + path + " refused: " + e.getMessage());
            answer = new JSONObject(Map.of("code", 0, "msg", String.valueOf(e.getMessage())));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, String> parse(String contentType, String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return map;
        }
        JSONObject json = new JSONObject(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        String sn = map.remove("sn");
        String expected = md5(sorted(map) + channel.getProperty("CH_APPKEY")).toUpperCase();
        if (!expected.equals(sn)) {
            throw new Refusal("sn mismatch");
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
