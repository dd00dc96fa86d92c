// Stand-in for the app's API server, which can't be had: a small HTTP server on this machine (the JDK's
// com.sun.net.httpserver) that answers the app's own paths from an in-memory Store, filled from seed.json
// and changed only by the app's calls. Routes live one file per area (AREAS below); each answer is computed
// from the store. The caller is known by its Authorization header ("KAuth <id token>"), checked against the
// sign-in stand-in's key (system property signin.secret, shared with stubs/auth/LocalAuthority).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {
    /** Answers one call: a JsonElement (sent as JSON), a String (text), byte[] (raw), a Reply, or null (empty 200). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One area's routes (one file each). */
    public interface Routes {
        void register(ApiServer server);
    }

    private static final Routes[] AREAS = {
            new AccountRoutes(), new AppRoutes(), new ProfileRoutes(), new FeedRoutes(), new MediaRoutes(),
            new SettingRoutes(),
            new ActivityRoutes(),
            new CommentRoutes(),
            new ReportRoutes(),
            new NotificationRoutes(),
            new ItemRoutes(),
            new FriendRoutes(), new MessageRoutes(),
            new WriteRoutes(),
            new UploadRoutes(),
            new SearchRoutes(), new TagRoutes(), new DiscoveryRoutes(),
            new WebRoutes(),
            new TvRoutes(),
            new AdRoutes(),
    };

    private static volatile ApiServer running;

    public volatile Store store;
    public final Gson gson = new Gson();
    private final HttpServer http;
    /** Kept with the routes of fewer path parameters first, so "profiles/me" wins over "profiles/{id}". */
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // Requests are read on threads of their own; the store is changed by one call at a time (dispatch).
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        for (Routes area : AREAS) {
            area.register(this);
        }
    }

    /** Starts a server on the port (0: a free one) with a store filled from the seed. */
    public static synchronized ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port, Store.seeded());
        server.http.start();
        running = server;
        return server;
    }

    /** The server this process started last, or null. */
    public static ApiServer running() {
        return running;
    }

    /** Empties the store and fills it from the seed again. */
    public synchronized void reset() throws IOException {
        store = Store.seeded();
    }

    public void stop() {
        http.stop(0);
        if (running == this) {
            running = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's hosts are pointed at, with a trailing slash. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void get(String pattern, Handler handler) {
        add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        add(new Route("DELETE", pattern, handler));
    }

    private void add(Route route) {
        int at = routes.size();
        while (at > 0 && routes.get(at - 1).names.size() > route.names.size()) {
            at--;
        }
        routes.add(at, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            exchange.getResponseHeaders().set("X-App-Config-UUID", AppRoutes.checksum(store));
            reply = dispatch(exchange);
        } catch (Reply thrown) {
            reply = thrown;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, -500, String.valueOf(e));
        }
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        // A path written out (profiles/me/activities) wins over one with parameters (profiles/{id}/activities).
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), java.net.URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
            }
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String account = null;
            if (header != null) {
                account = accountOf(header);
                if (account == null) {
                    return Reply.error(401, -401, "unknown token");
                }
            }
            Store current = store;
            Call call = new Call(this, current, exchange, params, account);
            synchronized (current) {
                if (account != null) {
                    // Every call's device header carries the device's push token.
                    AppRoutes.rememberDevice(call);
                }
                return Reply.of(route.handler.handle(call), gson);
            }
        }
        return Reply.error(pathKnown ? 405 : 404, -404, "no route " + method + " /" + path);
    }

    /** The account id that the sign-in stand-in signed into the id token, or null where it didn't sign it or it expired. */
    static String accountOf(String header) {
        String secret = System.getProperty("signin.secret");
        if (secret == null || !header.startsWith("KAuth ")) {
            return null;
        }
        String[] parts = header.substring(6).trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
                return null;
            }
            return claims.get("sub").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher matcher = Pattern.compile("\\{(\\w+)}").matcher(template.replaceAll("^/+", ""));
            int last = 0;
            String text = template.replaceAll("^/+", "");
            while (matcher.find()) {
                regex.append(Pattern.quote(text.substring(last, matcher.start()))).append("([^/]+)");
                names.add(matcher.group(1));
                last = matcher.end();
            }
            regex.append(Pattern.quote(text.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** The status and body of an answer; thrown, it ends a call early (an error answer). */
    public static final class Reply extends RuntimeException {
        public final int status;
        public final byte[] body;
        public final String contentType;
        /** Extra response headers (e.g. X-EOS on the last page of a list). */
        public final Map<String, String> headers = new HashMap<>();

        public Reply(int status, byte[] body, String contentType) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** The app's error shape (ErrorModel): error_code and error_message. */
        public static Reply error(int status, int code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error_code", code);
            json.addProperty("error_message", message);
            return new Reply(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        /** A JSON answer with one extra header. */
        public static Reply json(JsonElement json, String header, String value) {
            Reply reply = new Reply(200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
            reply.headers.put(header, value);
            return reply;
        }

        static Reply of(Object value, Gson gson) {
            if (value instanceof Reply) {
                return (Reply) value;
            }
            if (value == null) {
                return new Reply(200, null, "text/plain");
            }
            if (value instanceof byte[]) {
                return new Reply(200, (byte[]) value, "application/octet-stream");
            }
            if (value instanceof String) {
                return new Reply(200, ((String) value).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
            }
            JsonElement json = value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value);
            return new Reply(200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }
    }
}
