// A small replacement for the vendor's HTTP API (accounts, settings reports, banner, firmware query) on 127.0.0.1.
package com.garnetec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replies are JSON {code, message, data}; code 200 is success, 401 an unknown or ended session.
 * Users, sessions and reports live in memory while the server runs. Other classes add their
 * paths with {@link #addRoute}.
 */
public class ApiServer {

    /** Handles one request; returns the reply, e.g. {@link #ok(Object)} or {@link #fail(int, String)}. */
    public interface Route {
        Map<String, Object> handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        /** Path of the request, e.g. /client/api/v1/room/details/7. */
        public String path;
        /** Rest of the path after a prefix route, e.g. "7". */
        public String rest;
        /** Form fields or the top-level values of a JSON body, as strings. */
        public final Map<String, String> params = new HashMap<>();
        public String body;
        /** The session's user; null on routes that need no session and were called without one. */
        public User user;
        public String token;
    }

    public static class User {
        public String id;
        public String email;
        public String password;
        public String nickname;
        public boolean verifyEmail;
        public String photo = "";
        public boolean hideName;
        public int sex;
        public int age;
        public String address = "";

        public Map<String, Object> toJson() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", id);
            map.put("nickname", nickname);
            map.put("email", email);
            map.put("verifyEmail", verifyEmail);
            map.put("photo", photo);
            map.put("hideName", hideName);
            map.put("sex", sex);
            map.put("age", age);
            map.put("address", address);
            return map;
        }
    }

    private static class Entry {
        String method;
        String path;
        boolean prefix;
        boolean auth;
        Route route;
    }

    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final List<Entry> routes = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    /** Feedback, app-open and connected-toy reports, in arrival order. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        addAccountRoutes();
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see {@link #getPort()}). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("ApiServer on " + apiServer.getBaseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a route. A path ending in "/" matches every path below it (the remainder is in
     * {@link Request#rest}); auth routes answer 401 without a live session.
     */
    public synchronized void addRoute(String method, String path, boolean auth, Route route) {
        Entry entry = new Entry();
        entry.method = method;
        entry.prefix = path.endsWith("/");
        entry.path = path;
        entry.auth = auth;
        entry.route = route;
        routes.add(entry);
    }

    /** The user of a session token, or null. */
    public synchronized User userOfToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The last code mailed to this address (the server also prints it). */
    public synchronized String mailedCode(String email) {
        return emailCodes.get(email);
    }

    public static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    public static Map<String, Object> fail(int code, String message) {
        return reply(code, message, null);
    }

    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        int status = 200;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            readParams(request, exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && !request.body.isEmpty()) {
                JsonElement json = JsonParser.parseString(request.body);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> request.params.put(e.getKey(),
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } else {
                readParams(request, request.body);
            }
            request.token = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                request.user = userOfToken(request.token);
                Entry entry = find(request);
                if (entry == null) {
                    reply = fail(404, "no such path: " + request.path);
                } else if (entry.auth && request.user == null) {
                    reply = fail(401, "please log in");
                    status = 401;
                } else {
                    reply = entry.route.handle(request);
                }
            }
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(Request request, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            request.params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private Entry find(Request request) {
        for (Entry entry : routes) {
            if (!entry.method.equals(request.method)) continue;
            if (entry.prefix ? request.path.startsWith(entry.path) && request.path.length() > entry.path.length()
                    : request.path.equals(entry.path)) {
                request.rest = entry.prefix ? request.path.substring(entry.path.length()) : "";
                return entry;
            }
        }
        return null;
    }

    private Map<String, Object> session(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("member", user.toJson());
        return data;
    }

    private void endSessions(User user) {
        sessions.values().removeIf(u -> u == user);
    }

    private Map<String, Object> report(String kind, Request request) {
        Map<String, String> entry = new LinkedHashMap<>(request.params);
        entry.put("kind", kind);
        if (request.user != null) entry.put("member", request.user.id);
        reports.add(entry);
        return ok(null);
    }

    private void addAccountRoutes() {
        addRoute("POST", "/authentication/api/v1/client/register", false, r -> {
            String email = r.params.getOrDefault("email", "").trim();
            String password = r.params.getOrDefault("password", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(500, "invalid email");
            if (password.length() < 6) return fail(500, "password too short");
            if (users.containsKey(email)) return fail(500, "email already registered");
            User user = new User();
            user.id = String.valueOf(nextUserId++);
            user.email = email;
            user.password = password;
            String nickname = r.params.getOrDefault("nickname", "").trim();
            user.nickname = nickname.isEmpty() ? email.substring(0, email.indexOf('@')) : nickname;
            users.put(email, user);
            return ok(session(user));
        });
        addRoute("POST", "/authentication/api/v1/client/login", false, r -> {
            User user = users.get(r.params.getOrDefault("email", "").trim());
            if (user == null || !user.password.equals(r.params.get("password"))) return fail(500, "wrong email or password");
            return ok(session(user));
        });
        addRoute("POST", "/authentication/api/v1/client/logout", true, r -> {
            sessions.remove(r.token);
            return ok(null);
        });
        addRoute("POST", "/authentication/api/v1/client/change-password", true, r -> {
            String password = r.params.getOrDefault("newPassword", "");
            if (!r.user.password.equals(r.params.get("oldPassword"))) return fail(500, "wrong password");
            if (password.length() < 6) return fail(500, "password too short");
            r.user.password = password;
            return ok(null);
        });
        addRoute("GET", "/client/api/v1/member", true, r -> ok(r.user.toJson()));
        addRoute("POST", "/client/api/v1/member/update", true, r -> {
            User user = r.user;
            if (r.params.containsKey("nickname")) user.nickname = r.params.get("nickname").trim();
            if (r.params.containsKey("sex")) user.sex = Integer.parseInt(r.params.get("sex"));
            if (r.params.containsKey("age")) user.age = Integer.parseInt(r.params.get("age"));
            if (r.params.containsKey("address")) user.address = r.params.get("address").trim();
            if (r.params.containsKey("hideName")) user.hideName = Boolean.parseBoolean(r.params.get("hideName"));
            return ok(user.toJson());
        });
        addRoute("DELETE", "/client/api/v1/member", true, r -> {
            users.remove(r.user.email);
            endSessions(r.user);
            return ok(null);
        });
        addRoute("POST", "/client/api/v1/member/verify-email-code", true, r -> {
            String email = r.params.getOrDefault("email", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(500, "invalid email");
            if (users.containsKey(email) && users.get(email) != r.user) return fail(500, "email already registered");
            String code = String.format("%06d", random.nextInt(1000000));
            emailCodes.put(email, code);
            System.out.println("ApiServer: verification code for " + email + ": " + code);
            return ok(null);
        });
        addRoute("POST", "/client/api/v1/member/verify-email", true, r -> {
            String email = r.params.getOrDefault("email", "").trim();
            String code = emailCodes.get(email);
            if (code == null || !code.equals(r.params.getOrDefault("code", "").trim())) return fail(500, "wrong verification code");
            if (users.containsKey(email) && users.get(email) != r.user) return fail(500, "email already registered");
            emailCodes.remove(email);
            // the address in the verify field may differ from the registered one; a verified address replaces it
            users.remove(r.user.email);
            r.user.email = email;
            users.put(email, r.user);
            r.user.verifyEmail = true;
            return ok(r.user.toJson());
        });
        addRoute("POST", "/client/api/v1/feedback", false, r -> {
            if (r.params.getOrDefault("content", "").trim().isEmpty()) return fail(500, "empty feedback");
            return report("feedback", r);
        });
        addRoute("POST", "/client/api/v1/app-open", true, r -> report("app-open", r));
        addRoute("POST", "/client/api/v1/connect-device", true, r -> report("connect-device", r));
        addRoute("GET", "/client/api/v1/banner-release", false, r -> {
            Map<String, Object> data = new HashMap<>();
            data.put("resources", new ArrayList<>());
            return ok(data);
        });
        // No firmware builds are kept, so no device is ever offered an update.
        addRoute("POST", "/api/v1/firmware/new", false, r -> ok(null));
    }
}
