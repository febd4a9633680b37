/*
 * Stand-in for the app's backend, which can't be had here: `java stubs/backend/BackendServer.java PORT`
 * serves alipayAuth, reportAscribe and reportEcpm on loopback, prints each request and answers
 * BaseEntity JSON ({"status":200} on success, 400 with a message on a failure).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern FIELD = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private static final Map<String, String> userByCode = new HashMap<>();

    private static final List<Map<String, String>> ascribeReports = new ArrayList<>();

    private static final List<Map<String, String>> ecpmReports = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        handle(server, "alipayAuth", BackendServer::alipayAuth);
        handle(server, "reportAscribe", body -> store(ascribeReports, body, "deviceId", "productId"));
        handle(server, "reportEcpm", body -> store(ecpmReports, body, "adId", "adType", "productId"));
        server.start();
        System.out.println("backend listening on " + server.getAddress());
    }

    private static synchronized String alipayAuth(Map<String, String> body) {
        String user = body.getOrDefault("appUserId", "");
        String code = body.getOrDefault("code", "");
        if (user.isEmpty() || code.isEmpty()) return answer(400, "appUserId and code are required");
        String bound = userByCode.putIfAbsent(code, user);
        if (bound != null && !bound.equals(user)) return answer(400, "code is bound to another user");
        return answer(200, "bound");
    }

    private static synchronized String store(List<Map<String, String>> reports, Map<String, String> body, String... keys) {
        for (String key : keys) {
            if (body.getOrDefault(key, "").isEmpty()) return answer(400, key + " is required");
        }
        reports.add(body);
        return answer(200, "stored report " + reports.size());
    }

    private static void handle(HttpServer server, String call, Function<Map<String, String>, String> answer) {
        server.createContext("/api/" + call, exchange -> {
            String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + json);
            reply(exchange, answer.apply(parse(json)));
        });
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Reads a flat JSON object of string values, as the app sends them. */
    private static Map<String, String> parse(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) fields.put(unescape(m.group(1)), unescape(m.group(2)));
        return fields;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    private static String answer(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":\"" + msg + "\"}";
    }
}
