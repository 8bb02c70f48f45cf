// Stand-in for the app's backend, which can't be had here: the index.php API of app.example, backend.example,
// api.example, app.backend.example and app.service.example (over https too), the web pages the app opens,
// and the OSS buckets it uploads images to (PUT) and shows them from (GET). JDK only, all state in memory.
// Usage: java -cp <classes> server.Server <data.json> <server.p12>   (listens on 127.0.0.1:80 and :443)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Server {
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static Api api;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        api = new Api((Map<String, Object>) Json.parse(Files.readString(Path.of(args[0]))));
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), new TrustManager[0], null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpHandler handler = ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        };
        for (HttpServer s : new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("READY");
    }

    static void handle(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceAll("\\s+$", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean isApi = path.startsWith("/index.php/");
        String key = path.substring(isApi ? 11 : 1);
        Map<String, String> q = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        if (!method.equals("PUT")) params(ex.getRequestHeaders().getFirst("Content-Type"), body, q);
        StringBuilder log = new StringBuilder(method + " " + ex.getRequestHeaders().getFirst("Host") + path);
        q.forEach((k, v) -> log.append(' ').append(k).append('=').append(v.length() > 60 ? v.substring(0, 60) + "…" : v));
        System.out.println(log + (method.equals("PUT") ? " (" + body.length + " bytes)" : ""));
        String page = api.page(key);
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        } else if (isApi || key.isEmpty() && method.equals("POST")) {
            send(ex, 200, "application/json; charset=utf-8", Json.write(api.call(key, q)).getBytes(UTF_8));
        } else if (method.equals("PUT")) {
            // The body is stored under its path without checking any signature or header, whereas
            // a real OSS bucket rejects a PUT that is unsigned or wrongly signed with 403.
            files.put(key, body);
            ex.getResponseHeaders().add("ETag", '"' + HexFormat.of().withUpperCase()
                    .formatHex(MessageDigest.getInstance("MD5").digest(body)) + '"');
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
            byte[] b = files.get(key);
            boolean img = ext.matches("png|jpe?g|gif|webp");
            // An image key that was never uploaded gets a generated PNG with status 200, whereas
            // OSS answers a GET for a missing object with 404.
            if (b == null && img) b = png(key);
            // The type is worked out from the first byte and the key's extension, whereas OSS
            // sends back the Content-Type that was stored with the object at upload.
            String type = img ? (b[0] == (byte) 0x89 ? "image/png" : "image/" + ext.replace("jpg", "jpeg"))
                    : ext.equals("pdf") ? "application/pdf" : "application/octet-stream";
            if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, type, b);
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean none = b.length == 0 || ex.getRequestMethod().equals("HEAD");
        if (none && b.length > 0) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(code, none ? -1 : b.length);
        if (!none) ex.getResponseBody().write(b);
    }

    // x-www-form-urlencoded or multipart/form-data body into q (a file part is noted, not kept).
    static void params(String type, byte[] body, Map<String, String> q) {
        if (type == null || !type.startsWith("multipart/")) {
            form(new String(body, UTF_8), q);
            return;
        }
        String all = new String(body, ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4).replaceAll("\r\n$", "");
            q.put(m.group(1), part.substring(0, h).contains("filename=") ? "(file, " + v.length() + " bytes)"
                    : new String(v.getBytes(ISO_8859_1), UTF_8));
        }
    }

    static void form(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
    }

    // A solid-colour placeholder for an image the data file names but nobody uploaded.
    static byte[] png(String key) throws IOException {
        BufferedImage im = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }
}
