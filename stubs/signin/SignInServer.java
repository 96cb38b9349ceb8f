// Stand-in for the maker's sign-in service, which is not rebuilt here. One small JDK-only program:
//   java stubs/signin/SignInServer.java [port]   (default 8765)
// GET /login            a page whose form signs a name in
// GET /authorize?user=  makes a token and sends the browser to the app's deep link fakegps://login?token=...
// GET /profile?token=   the LocalProfile JSON for that token (401 for an unknown one); isVip is always false
// GET /avatar?user=     a plain square PNG avatar in a colour taken from the name
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Serves a local sign-in flow on 127.0.0.1. /authorize stores a random UUID token against the
 * submitted name in the shared users map, and /profile looks that token up to build its JSON.
 * /avatar fills a 64-pixel square with a colour whose hue comes from the low byte of the name's
 * hash. Tokens live only in memory and are never removed.
 */
public class SignInServer {
    static final Map<String, String> users = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> send(exchange, 200, "text/html",
                "<html><body><form action=\"/authorize\"><input name=\"user\" placeholder=\"Name\"><button>Sign in</button></form></body></html>"));
        server.createContext("/authorize", exchange -> {
            String user = query(exchange).getOrDefault("user", "");
            if (user.isBlank()) {
                send(exchange, 400, "text/plain", "name missing");
                return;
            }
            String token = UUID.randomUUID().toString();
            users.put(token, user);
            exchange.getResponseHeaders().set("Location", "fakegps://login?token=" + token);
            send(exchange, 302, "text/plain", "");
        });
        server.createContext("/profile", exchange -> {
            String user = users.get(query(exchange).getOrDefault("token", ""));
            if (user == null) {
                send(exchange, 401, "application/json", "{\"error\":\"unknown token\"}");
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", String.format(
                    "{\"innerId\":\"%s\",\"discordId\":%d,\"userName\":\"%s\",\"avatarUrl\":\"http://%s/avatar?user=%s\",\"isVip\":false}",
                    UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)), Math.abs((long) user.hashCode()),
                    user.replace("\\", "\\\\").replace("\"", "\\\""), host, java.net.URLEncoder.encode(user, StandardCharsets.UTF_8)));
        });
        server.createContext("/avatar", exchange -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((query(exchange).getOrDefault("user", "").hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        System.out.println("Sign-in stand-in listening on http://127.0.0.1:" + port);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
