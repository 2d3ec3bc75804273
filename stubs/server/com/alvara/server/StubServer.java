/*
 * A plain stand-in for the game's backend server, for tests and local runs: not the real server.
 * It serves POST /apisV2/<name>.json on the JDK's HTTP server and answers from Backend, which
 * holds the seed (stubs/server/seed.json) and all state in memory. Every answer is HTTP 200
 * with a JSON object; images are placeholder PNGs drawn here, and uploaded photos are kept in
 * memory. Start: StubServer.start(port) (0 = a free port), or main with the port.
 */
package com.alvara.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    public static final String SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final Path seed;
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private Backend backend;

    private StubServer(String host, int port, Path seed) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) with the seed file at SEED. */
    public static StubServer start(int port) throws IOException {
        return new StubServer("127.0.0.1", port, Paths.get(SEED));
    }

    public static StubServer start(String host, int port, Path seed) throws IOException {
        return new StubServer(host, port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's alvara.api.root setting. */
    public String root() {
        return "http://127.0.0.1:" + port() + "/apisV2";
    }

    /** Back to the seed: users, balances, joins, sessions and uploads as the seed file has them. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        backend = new Backend(new JsonParser().parse(text).getAsJsonObject());
    }

    /** The live state (the seed's lists as they are now), for tests to adjust. */
    public synchronized JsonObject db() {
        return backend.db;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        StubServer server = start(host, port, Paths.get(args.length > 2 ? args[2] : SEED));
        System.out.println("Stand-in server (not the real backend): http://" + host + ":" + server.port() + "/apisV2");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/apisV2/";
            if (path.startsWith("/apisV2/img/")) {
                send(ex, 200, "image/png", placeholder(path.substring(12)));
                return;
            }
            byte[] photo;
            synchronized (this) {
                photo = backend.photos.get(path.substring(path.indexOf('/', 1) + 1));
            }
            if (photo != null) {
                send(ex, 200, "image/jpeg", photo);
                return;
            }
            if (!path.startsWith("/apisV2/") || !path.endsWith(".json")) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.Req r = read(ex, base);
            JsonObject answer;
            synchronized (this) {
                answer = backend.handle(path.substring(8, path.length() - 5), r);
            }
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + answer.get("status"));
            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(answer);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 500);
            answer.addProperty("message", "Stand-in server error: " + e);
            answer.add("data", new JsonObject());
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Form fields, multipart parts (the image part as bytes) or a raw JSON body, plus the headers
    private static Backend.Req read(HttpExchange ex, String base) throws IOException {
        Backend.Req r = new Backend.Req();
        r.base = base;
        r.userId = header(ex, "user_id");
        r.token = header(ex, "user_token");
        r.language = header(ex, "language");
        byte[] body = readAll(ex.getRequestBody());
        String type = header(ex, "Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    r.f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.startsWith("application/json") && body.length > 0) {
            r.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return r;
    }

    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher m = NAME.matcher(head);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (m.find()) {
                if (head.contains("filename="))
                    r.files.put(m.group(1), value);
                else
                    r.f.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // A 64x64 square in a colour taken from the image's name, with a lighter disc in it
    private synchronized byte[] placeholder(String name) throws IOException {
        byte[] png = placeholders.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
            g.setColor(c);
            g.fillRect(0, 0, 64, 64);
            g.setColor(c.brighter());
            g.fillOval(16, 16, 32, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            placeholders.put(name, png);
        }
        return png;
    }
}
