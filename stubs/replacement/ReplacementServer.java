// Stand-in for the app's unreachable servers: one loopback HTTP server (JDK httpserver) with its data in memory from /replacement/seed.json.
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, on 127.0.0.1:port, the LQT data service at /DataAccessAbility/ and the work-order
 * service at /pkgd/. /service/, /interfaceService/ and /resource/ are left for the citizen
 * service and the resource host. All services share {@link #data} (the parsed seed); each handler
 * runs under the lock of that object, so a service may read what another one stored.
 */
public class ReplacementServer {
    public final JsonObject data;
    public final int port;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ReplacementServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.port = server.getAddress().getPort();
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts serving. */
    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReplacementServer s = new ReplacementServer(http, loadSeed());
        s.mount("/DataAccessAbility/", new LqtService(s.data));
        s.mount("/pkgd/", new WorkOrderService(s.data));
        CitizenService.mount(s);
        http.setExecutor(s.executor);
        http.start();
        return s;
    }

    /** Adds a service below the given context path; every call runs under the data lock. */
    public void mount(String path, final HttpHandler handler) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    synchronized (data) {
                        handler.handle(ex);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Http.send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = ReplacementServer.class.getResourceAsStream("/replacement/seed.json");
        if (in == null) throw new IOException("seed /replacement/seed.json not on the class path");
        try {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Replacement server on " + s.baseUrl());
        System.out.println("  LQT data service: " + s.baseUrl() + "/DataAccessAbility/ (-Dlqt.base.url)");
        System.out.println("  work-order service: " + s.baseUrl() + "/pkgd (-Dpkgd.base.url)");
        System.out.println("LQT users (lqtMobile / password):");
        for (JsonElement e : s.data.getAsJsonObject("lqt").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            System.out.println("  " + Http.str(u, "lqtMobile") + " / " + Http.str(u, "password") + "  " + Http.str(u, "trueName"));
        }
        System.out.println("Work-order users (uname / password typed; the app sends its MD5):");
        for (JsonElement e : s.data.getAsJsonObject("pkgd").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            System.out.println("  " + Http.str(u, "uname") + " / " + Http.str(u, "typed") + "  " + Http.str(u, "userName"));
        }
    }
}
