/*
 * Stand-in for the translation services, which can't be reached here: one JDK HTTP(S) server on
 * 127.0.0.1:80 and :443, where stubs/hosts points the services' host names. It checks what the
 * client sends (the required fields, the sign made with the key it was started with) and answers
 * the service's error for a bad request. It can't read pictures or translate: a picture's "text"
 * is its size ("picture 64x48"), a "translation" is the text behind the target language code in
 * brackets ("[zh] picture 64x48"). Every answer is computed from the request.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]+)\"");

    private final String key;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "standin");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer http;
    private HttpsServer https;

    private StandInServer(String key) {
        this.key = key;
    }

    public static StandInServer start(String keystore, String password, String key) throws Exception {
        // The JDK's own providers, named: Robolectric puts Conscrypt first for the tests.
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Initialises the JDK's TLS tables now, while Conscrypt is not yet the first provider.
        ssl.createSSLEngine();

        StandInServer server = new StandInServer(key);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer each : new HttpServer[]{server.http, server.https}) {
            each.createContext("/", server::handle);
            each.setExecutor(server.pool);
            each.start();
        }
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String route = exchange.getRequestMethod() + " " + host + exchange.getRequestURI().getPath();
            if ("POST fanyi-api.baidu.com/api/trans/sdk/picture".equals(route)) {
                picture(exchange);
            } else if ("GET fanyi-api.baidu.com/api/trans/vip/translate".equals(route)) {
                translate(exchange);
            } else if ("POST taxbill.market.alicloudapi.com/api/predict/ocr_taxi".equals(route)
                    || "POST ocrhz.market.alicloudapi.com/rest/160601/ocr/ocr_passport.json".equals(route)) {
                imageService(exchange, route.substring(route.lastIndexOf('_') + 1).replace(".json", ""));
            } else {
                reply(exchange, 404, json("error_msg", "no such service: " + route));
            }
        } catch (Exception e) {
            reply(exchange, 500, json("error_msg", String.valueOf(e)));
        }
    }

    /**
     * Picture translation: a multipart POST of image, from, to, appid, salt, cuid, mac, timestamp
     * and sign = md5(md5(appid + md5(image) + salt + cuid + mac + timestamp) + key), upper-case hex.
     */
    private void picture(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange);
        for (String name : new String[]{"image", "from", "to", "appid", "salt", "cuid", "mac", "timestamp", "sign"}) {
            if (!parts.containsKey(name)) {
                reply(exchange, 200, json("error_code", "54000", "error_msg", "missing parameter: " + name));
                return;
            }
        }
        byte[] image = parts.get("image");
        String signed = md5(text(parts, "appid") + md5(image) + text(parts, "salt") + text(parts, "cuid")
                + text(parts, "mac") + text(parts, "timestamp"));
        if (!md5(signed + key).equals(text(parts, "sign"))) {
            reply(exchange, 200, json("error_code", "54001", "error_msg", "invalid sign"));
            return;
        }
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            reply(exchange, 200, json("error_code", "69001", "error_msg", "the image can't be read"));
            return;
        }
        String src = "picture " + picture.getWidth() + "x" + picture.getHeight();
        String to = text(parts, "to");
        reply(exchange, 200, "{\"error_code\":\"0\",\"error_msg\":\"success\",\"data\":"
                + json("from", text(parts, "from"), "to", to, "sumSrc", src, "sumDst", "[" + to + "] " + src) + "}");
    }

    /**
     * Text translation: GET with appid, q, from, to, salt and sign = md5(appid + q + salt + key),
     * lower-case hex.
     */
    private void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        for (String name : new String[]{"q", "from", "to", "appid", "salt", "sign"}) {
            if (!query.containsKey(name)) {
                reply(exchange, 200, json("error_code", "54000", "error_msg", "missing parameter: " + name));
                return;
            }
        }
        String signed = query.get("appid") + query.get("q") + query.get("salt") + key;
        if (!md5(signed).toLowerCase(Locale.ROOT).equals(query.get("sign"))) {
            reply(exchange, 200, json("error_code", "54001", "error_msg", "Invalid Sign"));
            return;
        }
        String to = query.get("to");
        reply(exchange, 200, "{\"from\":" + quote(query.get("from")) + ",\"to\":" + quote(to) + ",\"trans_result\":["
                + json("src", query.get("q"), "dst", "[" + to + "] " + query.get("q")) + "]}");
    }

    /**
     * Taxi invoice and passport recognition: a JSON body {"image": base64} with an "authorization:
     * APPCODE ..." header; without them the answer is an error status.
     */
    private void imageService(HttpExchange exchange, String service) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        if (authorization == null || !authorization.startsWith("APPCODE ")) {
            reply(exchange, 401, json("error_msg", "missing APPCODE authorization"));
            return;
        }
        JsonElement image = null;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            image = JsonParser.parseString(body).getAsJsonObject().get("image");
        } catch (RuntimeException e) {
            // an unreadable body is a bad request below
        }
        BufferedImage picture = image == null ? null
                : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image.getAsString())));
        if (picture == null) {
            reply(exchange, 400, json("error_msg", "the body has no readable image"));
            return;
        }
        reply(exchange, 200, json("service", service,
                "picture", "picture " + picture.getWidth() + "x" + picture.getHeight()));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return new String(parts.get(name), StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 keeps every byte as one char, so binary parts survive the split.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A flat JSON object of string values from name, value pairs. */
    private static String json(String... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
