/*
 * Stand-in for the game's login-verification server (a game's server, not rebuilt here). It
 * answers the GET that MainActivity.sendRequest sends on 127.0.0.1: "1" when code is 25 and
 * token, product_code and uid are given, "0" otherwise.
 */
package verifyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VerifyServer {

    private static final String PATH = "/sdk37/SdkSendData";

    private final HttpServer server;

    /** Starts the server on a free port of 127.0.0.1. */
    public VerifyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The address that the setting verify.endpoint takes. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        boolean verified = "25".equals(query.get("code")) && given(query.get("token"))
                && given(query.get("product_code")) && given(query.get("uid"));
        byte[] body = (verified ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty();
    }
}
