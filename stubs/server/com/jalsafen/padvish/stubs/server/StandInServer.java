// Stand-in for the app's servers (update catalog, signature-bundle update, crash log, cloud hash, feedback, anti-theft
// e-mail report, licence): one small HTTPS server on this machine, answering from the files of a data folder.
package com.jalsafen.padvish.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every answer comes from the data folder:
 * <ul>
 * <li>{@code /catalog.php} - the app-update catalog: the text of {@code catalog.json}.</li>
 * <li>{@code /files/<name>} - a file of the folder {@code files/} (the APK the catalog names).</li>
 * <li>{@code /android.php} - the signature bundle: {@code NO} when {@code bundle.txt} is missing or has the version the
 * app sent ({@code asignature_apbundle}), {@code OKF} when {@code bundle.fail} exists, else {@code OKS}, the payload
 * length (4 bytes, little endian) and the text of {@code bundle.txt} (a version line, then {@code <sha-256> <name>}).</li>
 * <li>{@code /api/fileTimeAction/GetTimeData} - {@code {"time":"<ms>"}} with the text of {@code crashlog_time.txt}.</li>
 * <li>{@code /api/fileTimeAction/GetFileData}, {@code /PadvishValue.php} (feedback, and phishing-link reports, which
 * carry {@code phishingLink}), {@code /smsCommand.php} (anti-theft e-mail report) - kept as a received request; the
 * answer is {@code OK}.</li>
 * <li>{@code /cloudscanner_a.php?d=<hash>} - a JSON array of {@code {"Name","Hash","Flags"}} for the lines of
 * {@code hashes.txt} ({@code <hash> <name> <flags>}) whose hash is {@code d}.</li>
 * <li>{@code /licensing.php} - always refused (HTTP 403).</li>
 * </ul>
 * Each request is kept in {@link #requests}. Another endpoint is one {@link #handle} call.
 */
public class StandInServer {

    /** One answer: HTTP status and body. */
    public static final class Reply {
        public final int status;
        public final byte[] body;

        public Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(String text) {
            return new Reply(200, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One received request. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public interface Endpoint {
        Reply answer(Request request) throws IOException;
    }

    public final File data;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public StandInServer(File data, int port, File certificate, File key) throws Exception {
        this.data = data;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(certificate, key)));
        handle("/catalog.php", r -> Reply.ok(read("catalog.json")));
        handle("/files/", r -> {
            File file = new File(new File(data, "files"), new File(r.path).getName());
            return file.isFile() ? new Reply(200, Files.readAllBytes(file.toPath())) : new Reply(404, new byte[0]);
        });
        handle("/android.php", this::bundle);
        handle("/api/fileTimeAction/GetTimeData", r -> Reply.ok("{\"time\":\"" + read("crashlog_time.txt").trim() + "\"}"));
        handle("/api/fileTimeAction/GetFileData", r -> Reply.ok("OK"));
        handle("/PadvishValue.php", r -> Reply.ok("OK"));
        handle("/smsCommand.php", r -> Reply.ok("OK"));
        handle("/cloudscanner_a.php", this::cloudHash);
        handle("/licensing.php", r -> new Reply(403, new byte[0]));
    }

    /** Answers requests whose path starts with prefix. */
    public void handle(String prefix, Endpoint endpoint) {
        server.createContext(prefix, exchange -> {
            try {
                Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                requests.add(request);
                Reply reply = endpoint.answer(request);
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            } finally {
                exchange.close();
            }
        });
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting takes. */
    public String baseUrl() {
        return "https://127.0.0.1:" + port() + "/";
    }

    private Reply bundle(Request r) throws IOException {
        File bundle = new File(data, "bundle.txt");
        if (new File(data, "bundle.fail").exists())
            return Reply.ok("OKF");
        if (!bundle.isFile())
            return Reply.ok("NO");
        byte[] payload = Files.readAllBytes(bundle.toPath());
        String version = new String(payload, StandardCharsets.UTF_8).split("\n", 2)[0].trim();
        if (version.equals(r.query.get("asignature_apbundle")))
            return Reply.ok("NO");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("OKS".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < 4; i++)
            out.write(payload.length >>> (8 * i));
        out.write(payload);
        return new Reply(200, out.toByteArray());
    }

    private Reply cloudHash(Request r) throws IOException {
        StringBuilder json = new StringBuilder("[");
        String hash = r.query.get("d");
        for (String line : read("hashes.txt").split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 2 && parts[0].equalsIgnoreCase(hash)) {
                if (json.length() > 1) json.append(',');
                json.append("{\"Name\":\"").append(parts[1]).append("\",\"Hash\":\"").append(parts[0])
                        .append("\",\"Flags\":\"").append(parts.length > 2 ? parts[2] : "").append("\"}");
            }
        }
        return Reply.ok(json.append(']').toString());
    }

    private String read(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return query;
    }

    private static SSLContext sslContext(File certificate, File key) throws Exception {
        Certificate cert;
        try (InputStream in = Files.newInputStream(certificate.toPath())) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        String pem = new String(Files.readAllBytes(key.toPath()), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("localhost", privateKey, new char[0], new Certificate[]{cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** java StandInServer.java <data folder> [port, default 18443] - certificate and key from stubs/server. */
    public static void main(String[] args) throws Exception {
        File here = new File("stubs/server");
        StandInServer server = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18443,
                new File(here, "localhost.crt"), new File(here, "localhost.key")).start();
        System.out.println("stand-in server at " + server.baseUrl() + " answering from " + server.data);
    }
}
