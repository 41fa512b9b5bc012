/*
 * Stand-in for the servers behind the app's URLs (config.example, moreapps.example, files.example
 * and the api-host.example ad server), which can't be reached here. It answers
 * http(s)://HOST/path on 127.0.0.1, ports 80 and 443, with the file HOST/path under the folder
 * named by the system property stub.server.root (read on each request), or 404. Each request is
 * appended as "METHOD http(s)://HOST/path?query" to the file named by stub.server.log, if set.
 * The JVM resolves the host names to 127.0.0.1 through -Djdk.net.hosts.file=stubs/hosts.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static boolean started;

    private StubServer() {
    }

    /**
     * Starts both servers once a JVM. The TLS side is SunJSSE's, set up here so that it works
     * even after Robolectric puts Conscrypt first among the security providers.
     */
    public static synchronized void start(String keystorePath, String password) throws Exception {
        if (started) {
            return;
        }
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tls.createSSLEngine();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", new FileHandler("http"));
        http.setExecutor(executor);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", new FileHandler("https"));
        https.setExecutor(executor);
        https.start();
        started = true;
    }

    private static final class FileHandler implements HttpHandler {

        private final String scheme;

        FileHandler(String scheme) {
            this.scheme = scheme;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            log(exchange.getRequestMethod() + " " + scheme + "://" + host + exchange.getRequestURI());
            File file = new File(new File(System.getProperty("stub.server.root"), host),
                    exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        private static String contentType(String name) {
            if (name.endsWith(".png")) {
                return "image/png";
            }
            if (name.endsWith(".zip")) {
                return "application/zip";
            }
            return "application/json";
        }

        private static synchronized void log(String line) throws IOException {
            String path = System.getProperty("stub.server.log");
            if (path != null) {
                try (FileWriter out = new FileWriter(path, true)) {
                    out.write(line + "\n");
                }
            }
        }
    }
}
