// Stand-in for SpigotMC's update API: answers /legacy/update.php?resource=N with the version given for N.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class UpdateServer {
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        // This stub answers plain HTTP on the loopback address only, unlike SpigotMC's public
        // update API, which is served over HTTPS.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String version = versions.get(String.valueOf(exchange.getRequestURI().getQuery()).replace("resource=", ""));
            byte[] body = String.valueOf(version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        start(Integer.parseInt(args[0]), versions);
    }
}
