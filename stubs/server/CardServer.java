/*
 * Stand-in for the card feed server and the status server of the app, which cannot be reached
 * here. It serves the files of a card catalogue folder by request path (data.json, an object whose
 * keys are categories, each an array of cards with id, url and url_sm, and the images the cards
 * name), and answers a POST of id=<category> with {"message":"Success","data":[that category's
 * cards]} from the data.json beside the posted path. It takes absolute-form request lines, so the
 * JVM settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> send the app's
 * http://cards.example/... addresses here.
 *
 * Run: java stubs/server/CardServer.java <catalogue folder> <port>
 */
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CardServer {
    public static HttpServer start(final File catalogue, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(catalogue, exchange.getRequestURI().getPath());
            if (exchange.getRequestMethod().equals("POST")) {
                String id = "";
                for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    if (field.startsWith("id=")) {
                        id = URLDecoder.decode(field.substring(3), "UTF-8");
                    }
                }
                File data = new File(file.getParentFile(), "data.json");
                String cards = data.isFile() ? cardsOf(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), id) : null;
                String reply = cards == null ? "{\"message\":\"Unknown category\"}"
                        : "{\"message\":\"Success\",\"data\":" + cards + "}";
                send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                send(exchange, 200, file.getName().endsWith(".json") ? "application/json" : "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The array text that the top-level key category holds in json, or null without that key.
     */
    static String cardsOf(String json, String category) {
        int depth = 0;
        int valueStart = -1;
        String key = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int end = i + 1;
                while (json.charAt(end) != '"') {
                    end += json.charAt(end) == '\\' ? 2 : 1;
                }
                if (depth == 1 && valueStart < 0) {
                    key = json.substring(i + 1, end);
                }
                i = end;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == ':' && depth == 1) {
                valueStart = i + 1;
            } else if ((c == ',' && depth == 1) || (c == '}' && depth == 1)) {
                if (category.equals(key)) {
                    return json.substring(valueStart, i).trim();
                }
                valueStart = -1;
                if (c == '}') {
                    depth--;
                }
            } else if (c == '}' || c == ']') {
                depth--;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
