// Stand-in for the places web API that the place search calls (GET searchJSON?q=&maxRows=&username=):
// a small HTTP server on this machine answering from places.json beside it with the places whose name
// contains q (any case), in file order, at most maxRows, as {"geonames":[..]}, each place with the fields
// places.json gives it (name, lat, lng, countryCode, adminName1, city, area, address).
// Run from the project root: it reads stubs/places/places.json.
package places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlacesServer {
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println("places server on port " + start(Integer.parseInt(args[0])));
    }

    /** Serves on 127.0.0.1 at port (0: a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        JsonArray places;
        try (FileReader in = new FileReader("stubs/places/places.json", StandardCharsets.UTF_8)) {
            places = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("geonames");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/searchJSON", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            int maxRows = Integer.parseInt(query.getOrDefault("maxRows", "100"));
            JsonArray found = new JsonArray();
            for (JsonElement place : places) {
                String name = place.getAsJsonObject().get("name").getAsString();
                if (found.size() < maxRows && name.toLowerCase(Locale.ROOT).contains(q)) found.add(place);
            }
            JsonObject answer = new JsonObject();
            answer.add("geonames", found);
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }
}
