// Stand-in for the two web services the mod calls: the name-to-UUID service and the Hypixel player
// service. Not those services: one small local server that answers from a data file.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=services.WebServices -Dexec.args="PORT [DATA FILE]"
package services;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the data file once at start. It answers name lookups from the players array. It answers
 * player requests only for keys in the keys array, returning the stored record of the player with
 * that uuid, or null.
 */
public class WebServices {
    private static final String PROFILES = "/users/profiles/minecraft/";

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/players.json");
        System.out.println("Web services stand-in on http://localhost:" + args[0]);
    }

    /** Serves the data file's players and keys on the port (0 for any free one) of 127.0.0.1. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(
            new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PROFILES, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PROFILES.length());
            if (!name.matches("\\w{1,16}")) {
                send(exchange, 400, null);
                return;
            }
            for (JsonElement player : data.getAsJsonArray("players")) {
                if (player.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name)) {
                    JsonObject profile = new JsonObject();
                    profile.add("id", player.getAsJsonObject().get("uuid"));
                    profile.add("name", player.getAsJsonObject().get("name"));
                    send(exchange, 200, profile);
                    return;
                }
            }
            send(exchange, 204, null);
        });
        server.createContext("/player", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!data.getAsJsonArray("keys").contains(new JsonPrimitive(String.valueOf(query.get("key"))))) {
                // A key not on the list gets a bare 403 with no body, while the Hypixel API sends
                // JSON with success false and a cause.
                send(exchange, 403, null);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("player", JsonNull.INSTANCE);
            for (JsonElement player : data.getAsJsonArray("players")) {
                if (player.getAsJsonObject().get("uuid").getAsString().equals(query.get("uuid"))
                        && player.getAsJsonObject().has("player")) {
                    answer.add("player", player.getAsJsonObject().get("player"));
                }
            }
            send(exchange, 200, answer);
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
