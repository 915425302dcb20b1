/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine that
 * answers every call of ApiInterface from data.json beside it (artists, dialogues, categories,
 * songs, smash videos, users, orders, matches) and serves the media its rows link. It registers
 * devices, pages lists by page and limit, stores orders and profile changes in memory, takes
 * order_cost coins per order and saves uploaded files.
 * Run alone (port 8089, where the app looks by default): mvn -q compile exec:java -Dexec.mainClass=server.StubServer
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike a real backend, this one keeps new users, orders and profile changes only in its
 * in-memory copy of data.json, so they are lost when it stops. Orders stay at status "0" because
 * nothing here moves them on or fills their output_url.
 */
public class StubServer {

    private static final File HOME = new File("stubs/server");
    private final HttpServer http;
    private final JsonObject data;
    private final String base;
    private final File uploads = new File("target/server-uploads");
    private int nextUserId = 100;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        uploads.mkdirs();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port, or on a free one for port 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in at " + server.url());
    }

    /** The address the app's misavio.server setting takes. */
    public String url() {
        return base + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith("/media/") || path.startsWith("/uploads/")) {
            File file = new File(path.startsWith("/media/") ? new File(HOME, "media") : uploads, new File(path).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        JsonObject reply;
        switch (path) {
            case "/register": reply = register(params.get("device_id")); break;
            case "/artists": reply = ok("data", data.getAsJsonArray("artists")); break;
            case "/free_artists": reply = ok("data", where("artists", "free", "true")); break;
            case "/artist_dialogs": reply = page(where("dialogs", "artist_id", params.get("artist_id")), params, "data"); break;
            case "/song_categories": reply = ok("data", data.getAsJsonArray("song_categories")); break;
            case "/category_songs": reply = page(where("songs", "category_id", params.get("category_id")), params, "data"); break;
            case "/dialog_categories": reply = page(data.getAsJsonArray("dialog_categories"), params, "category"); break;
            case "/smash_videos": reply = page(where("smash_videos", "category_id", params.get("category_id")), params, "data"); break;
            case "/my_orders": reply = ok("data", where("orders", "user_id", params.get("user_id"))); break;
            case "/my_matches": reply = ok("data", where("matches", "user_id", params.get("user_id"))); break;
            case "/text_order": reply = order(params, params.get("text"), ""); break;
            case "/sound_order": reply = order(params, params.get("name"), save(files.get("send_sound"), "sound", ".mp3")); break;
            case "/update_profile": reply = updateProfile(params, files.get("profile_pic")); break;
            default: send(exchange, 404, new byte[0]); return;
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject register(String deviceId) {
        String id = String.valueOf(nextUserId++);
        JsonObject user = new JsonObject();
        user.addProperty("UserId", id);
        user.addProperty("Name", "Guest " + id);
        user.addProperty("Mobile", "");
        user.addProperty("EmailId", "");
        user.addProperty("ProfilePic", "");
        user.addProperty("dubpoint", data.get("new_user_coins").getAsString());
        user.addProperty("device_id", deviceId == null ? "" : deviceId);
        data.getAsJsonObject("users").add(id, user);
        return ok("data", user);
    }

    /** An order costs order_cost coins and starts as received ("0"); a user short of coins is refused. */
    private JsonObject order(Map<String, String> params, String title, String soundUrl) {
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(String.valueOf(params.get("user_id")));
        int cost = data.get("order_cost").getAsInt();
        if (user == null) {
            return refuse("Unknown user");
        }
        int coins = user.get("dubpoint").getAsInt();
        if (coins < cost) {
            return refuse("You don't have sufficient dub coins");
        }
        user.addProperty("dubpoint", String.valueOf(coins - cost));
        JsonArray orders = data.getAsJsonArray("orders");
        JsonArray artist = where("artists", "id", params.get("artist_id"));
        String pic = artist.size() > 0 ? artist.get(0).getAsJsonObject().get("pic").getAsString() : "";
        String orderId = "MISAVIO" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", params.get("user_id"));
        order.addProperty("id", orders.size() + 1);
        order.addProperty("order_id", orderId);
        order.addProperty("status", "0");
        order.addProperty("lib_status", "Received");
        order.addProperty("title", title == null || title.isEmpty() ? orderId : title);
        order.addProperty("type", params.get("textfor"));
        order.addProperty("sound_url", soundUrl);
        order.addProperty("text_url", "");
        order.addProperty("output_url", "");
        order.addProperty("pic", pic);
        order.addProperty("hint_pic", pic);
        orders.add(order);
        int total = 0, inProcess = 0;
        for (JsonElement mine : where("orders", "user_id", params.get("user_id"))) {
            total++;
            String status = mine.getAsJsonObject().get("status").getAsString();
            inProcess += status.equals("0") || status.equals("1") || status.equals("2") ? 1 : 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("dubcoin", user.get("dubpoint").getAsString());
        reply.addProperty("totalorder", String.valueOf(total));
        reply.addProperty("processorder", String.valueOf(inProcess));
        reply.addProperty("orderid", orderId);
        JsonObject answer = ok("data", reply);
        answer.addProperty("message", "Your order is placed");
        return answer;
    }

    private JsonObject updateProfile(Map<String, String> params, byte[] picture) {
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(String.valueOf(params.get("user_id")));
        if (user == null) {
            return refuse("Unknown user");
        }
        user.addProperty("EmailId", params.getOrDefault("email", ""));
        user.addProperty("Mobile", params.getOrDefault("mobile", ""));
        if (picture != null) {
            user.addProperty("ProfilePic", save(picture, "profile", ".jpg"));
        }
        JsonObject answer = ok("data", user);
        answer.addProperty("message", "Profile updated");
        return answer;
    }

    /** Saves an upload and returns its link, or "" when there is none. */
    private String save(byte[] content, String prefix, String extension) {
        if (content == null) {
            return "";
        }
        try {
            File file = File.createTempFile(prefix, extension, uploads);
            Files.write(file.toPath(), content);
            return base + "/uploads/" + file.getName();
        } catch (IOException e) {
            return "";
        }
    }

    private JsonArray where(String list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(list)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Rows page * limit up to the next limit; a page past the end is refused. */
    private JsonObject page(JsonArray rows, Map<String, String> params, String key) {
        int limit = Integer.parseInt(params.getOrDefault("limit", "15"));
        int from = Integer.parseInt(params.getOrDefault("page", "0")) * limit;
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + limit); i++) {
            slice.add(rows.get(i));
        }
        return slice.size() == 0 ? refuse("No data found") : ok(key, slice);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add(key, value);
        return reply;
    }

    private static JsonObject refuse(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart body into its fields and its files (by field name), byte for byte. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
