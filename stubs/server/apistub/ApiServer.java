// Stands in for the app's backend API (not in this repository): an HTTP server on 127.0.0.1 that
// serves the routes of app.network.ApiService, and the uploaded media under /media/, from the
// in-memory Store. Start it with ApiServer.start(); it sets the system property dratevan.api.url
// that the app's ClientFactory reads.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** A request: form, multipart and query fields, uploaded files, path values, token and caller. */
    record Req(Map<String, String> fields, Map<String, Upload> files, Map<String, String> path,
               String token, Integer caller) {
        String str(String key) {
            String value = path.containsKey(key) ? path.get(key) : fields.get(key);
            return value == null ? "" : value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String key) {
            return path.containsKey(key) || fields.containsKey(key);
        }
    }

    record Upload(String filename, byte[] bytes) {
    }

    record Reply(int status, JsonObject body) {
    }

    private record Route(String method, String[] parts, Function<Req, Reply> handler) {
    }

    private static final Store store = new Store();
    private static final List<Route> routes = new ArrayList<>();
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static String url;
    /** The stand-in's time; a test may move it, to hold a conversation over several days. */
    public static volatile Clock clock = Clock.systemDefaultZone();

    static {
        // accounts
        route("POST", "login", store::login);
        route("POST", "social-login", store::socialLogin);
        route("POST", "signup", store::createAccount);
        route("POST", "verify", store::verifyUser);
        route("POST", "resend-token", store::resendToken);
        route("POST", "send-otp", store::sendOtp);
        route("POST", "forgot-password", store::forgotPassword);
        route("POST", "reset-password", store::resetPassword);
        route("POST", "change-password", store::changePassword);
        route("POST", "delete-profile", store::deleteProfile);
        route("POST", "logout", store::logout);
        route("POST", "master", store::getMaster);
        route("POST", "user-details", store::getUserDetails);
        route("GET", "users/{userId}/password-set", store::isPasswordSet);
        route("POST", "profile", store::updateProfile);
        // people
        route("GET", "users/{userId}/posts", store::getMyPosts);
        route("GET", "users/{userId}/blocked", store::getBlockList);
        route("POST", "suggestions", store::getFriendSuggestion);
        route("POST", "report-user", store::reportUser);
        route("POST", "block", store::blockUnblockUser);
        route("POST", "follow", store::followUnfollowUser);
        route("GET", "users/{userId}/followers", store::getUserFollowers);
        route("GET", "users/{userId}/followings", store::getUserFollowings);
        // messages, notifications, settings, contact
        route("POST", "messages", store::getMessages);
        route("GET", "users/{userId}/channels", store::getMessageChannel);
        route("POST", "read-channel", store::readChannel);
        route("POST", "send-message", store::sendMessage);
        route("DELETE", "channels/{channelId}", store::deleteChannel);
        route("GET", "users/{userId}/notifications", store::getNotificationList);
        route("POST", "read-notification", store::markNotificationsRead);
        route("POST", "notification-setting", store::updateNotificationSetting);
        route("POST", "contact-us", store::contactUs);
        // posts and comments
        route("POST", "posts", store::getPosts);
        route("GET", "posts/{postId}", store::getPostDetails);
        route("GET", "posts/{postId}/comments", store::getComments);
        route("POST", "post", store::addEditPost);
        route("POST", "comment", store::addUpdateComment);
        route("POST", "like", store::postLikeUnlike);
        route("POST", "comment-like", store::commentLikeUnlike);
        route("DELETE", "posts/{postId}", store::deletePost);
        route("DELETE", "comments/{commentId}", store::deleteComment);
        route("POST", "report-post", store::reportPost);
        route("POST", "view-counter", store::viewCounterUpdate);
        route("POST", "search-suggestion", store::searchSuggestion);
    }

    private ApiServer() {
    }

    private static void route(String method, String path, Function<Req, Reply> handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 (port from the system property apistub.port, 0 =
     * any free port), sets dratevan.api.url to its address and returns that address.
     */
    public static synchronized String start() {
        if (url != null) {
            return url;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                    Integer.getInteger("apistub.port", 0)), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "apistub");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread inherits daemon status from the thread that starts the server, so
        // starting it from a daemon thread lets the JVM exit when the tests or the app are done.
        Thread starter = new Thread(server::start, "apistub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        synchronized (store) {
            store.mediaBase = url + "media/";
        }
        System.setProperty("dratevan.api.url", url);
        return url;
    }

    /** The last code "sent" to this e-mail address or phone number (with or without its dial code). */
    public static String lastCodeFor(String emailOrPhone) {
        synchronized (store) {
            return store.lastCodeFor(emailOrPhone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("[apistub] listening on " + start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            if (rawPath.startsWith("/media/")) {
                serveMedia(exchange, decode(rawPath.substring("/media/".length())));
                return;
            }
            String path = rawPath.startsWith("/api/") ? rawPath.substring(5) : rawPath.substring(1);
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String[] parts = path.split("/");
            Route found = null;
            Map<String, String> values = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> match = match(route.parts, parts);
                if (match != null) {
                    pathKnown = true;
                    if (route.method.equals(exchange.getRequestMethod())) {
                        found = route;
                        values = match;
                        break;
                    }
                }
            }
            Reply reply;
            if (found == null) {
                reply = Store.error(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found.");
            } else {
                Req req = read(exchange, values);
                synchronized (store) {
                    reply = found.handler.apply(req);
                }
            }
            send(exchange, reply.status, "application/json; charset=utf-8",
                    reply.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    Store.error(500, "Server error: " + e).body().toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                values.put(pattern[i].substring(1, pattern[i].length() - 1), decode(parts[i]));
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return values;
    }

    private static void serveMedia(HttpExchange exchange, String name) throws IOException {
        Model.Media media;
        synchronized (store) {
            media = store.media(name);
        }
        if (media == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    Store.error(404, "Not found.").body().toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, media.contentType(), media.bytes());
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }

    /** Reads the query string, then a form, multipart or JSON body, and the caller's bearer token. */
    private static Req read(HttpExchange exchange, Map<String, String> path) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(type), fields, files);
        } else if (lower.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        fields.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String token = "";
        Integer caller = null;
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = authorization.substring(7).trim();
            synchronized (store) {
                caller = store.userForToken(token);
            }
        }
        return new Req(fields, files, path, token, caller);
    }

    private static void parseForm(String raw, Map<String, String> fields) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            fields.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String trimmed = param.trim();
            if (trimmed.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String value = trimmed.substring("boundary=".length());
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return "";
    }

    /** Splits a multipart body into text fields and files (the parts that carry a filename). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    files.put(name.group(1), new Upload(filename.group(1), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
