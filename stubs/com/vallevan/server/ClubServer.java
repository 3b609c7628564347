/*
 * Stand-in for the club's server (a PHP page over the club's data that can't be had here).
 * It answers Home's sync request, POST /mobile.php?action=home, and Fixtures' GET
 * /mobile.php?action=fixtures or action=results, from the data file stubs/club.json, read again
 * on every request so an edit shows on the next sync.
 * Built from the requests of Home and Fixtures and what they read; nothing else of the real
 * server is known.
 */
package com.vallevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class ClubServer {

    /** The form of every date here: the app's first sync sends 1-1-1990, and last_updated is given back the same way. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    /**
     * Sections sent only when new or changed since the request's date, with the id field each
     * compares, if any, and the request field that carries the last stored id of that section.
     */
    static final String[][] CHANGING = {{"news", null, null}, {"events", "event_id", "events_id"},
            {"photos_list", "id", "photos_id"}, {"videos", "category_id", "videos_id"}};

    final HttpServer server;
    final Path data;
    /** The form fields of the last sync request. */
    public volatile Map<String, String> lastRequest;

    public ClubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mobile.php", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            String list = form(String.valueOf(exchange.getRequestURI().getQuery())).get("action");
            if ("fixtures".equals(list) || "results".equals(list)) { // Fixtures' GET: that list alone
                body = new JSONObject().put(list, new JSONObject(Files.readString(data)).getJSONArray(list))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                lastRequest = form;
                body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            body = ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * Action "home" (the first sync) gets everything. Otherwise an item of a changing section is
     * sent when its id is above the id sent for its section, or its date is on or after the date
     * sent. Members, sponsors, co-sponsors, ads, prize and version always come whole.
     */
    JSONObject answer(Map<String, String> form) throws IOException, JSONException {
        JSONObject club = new JSONObject(Files.readString(data));
        boolean everything = "home".equals(form.get("action"));
        LocalDate since = everything ? null : LocalDate.parse(form.get("date"), DATE);
        for (String[] section : CHANGING) {
            JSONArray all = club.getJSONArray(section[0]);
            String id = section[2] == null ? null : form.get(section[2]);
            long after = id != null && id.matches("-?\\d+") ? Long.parseLong(id) : 0; // text counts as 0
            JSONArray sent = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                LocalDate date = LocalDate.parse((String) item.remove("date"), DATE);
                if (everything || !date.isBefore(since) || (section[1] != null
                        && Long.parseLong(item.getString(section[1])) > after)) {
                    sent.put(item);
                }
            }
            club.put(section[0], sent);
        }
        club.put("last_updated", LocalDate.now().format(DATE));
        return club;
    }

    /** Runs the stand-in alone: ClubServer [port] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ClubServer server = new ClubServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/club.json"));
        System.out.println("club server on http://127.0.0.1:" + server.port() + "/");
    }
}
