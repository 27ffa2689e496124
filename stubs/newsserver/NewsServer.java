// Stands in for the app's news server (news.url): answers POST {base}get with the news in news.json beside it.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NewsServer {
    private final HttpServer server;
    private final JsonArray news;

    private NewsServer(HttpServer server, JsonArray news) {
        this.server = server;
        this.news = news;
    }

    /**
     * Starts serving on 127.0.0.1 at the given port; 0 picks a free one.
     */
    public static NewsServer start(int port) throws IOException {
        JsonArray news;
        try (InputStreamReader in = new InputStreamReader(
                NewsServer.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8)) {
            news = JsonParser.parseReader(in).getAsJsonArray();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        NewsServer newsServer = new NewsServer(http, news);
        http.createContext("/", newsServer::handle);
        http.start();
        return newsServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * POST /get with an Auth header and a JSON body that may hold "date" (yyyy-MM-dd HH:mm:ss):
     * the news updated after that date, or all of them without one.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonArray reply = new JsonArray();
        if (!exchange.getRequestURI().getPath().equals("/get")) {
            status = 404;
        } else if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
        } else if (exchange.getRequestHeaders().getFirst("Auth") == null) {
            status = 401;
        } else {
            JsonElement body;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(in);
            } catch (RuntimeException e) {
                body = null;
            }
            JsonElement date = body != null && body.isJsonObject() ? body.getAsJsonObject().get("date") : null;
            for (JsonElement item : news) {
                // The fixed date format compares in time order as text.
                if (date == null || ((JsonObject) item).get("updated_at").getAsString().compareTo(date.getAsString()) > 0) {
                    reply.add(item);
                }
            }
        }
        byte[] bytes = (status == 200 ? reply.toString() : "{\"error\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs alone: the port is args[0] (8080 without one).
     */
    public static void main(String[] args) throws IOException {
        NewsServer newsServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News server at " + newsServer.url());
    }
}
