// Stub backend: stands in for the app's server, which cannot be had (see README).
package stubserver;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, on 127.0.0.1 only: POST /METHOD with the JSON body the app
 * sends answers {"code","desc","data"} from an in-memory Store (code "0" success, "1" failure);
 * GET /app/latest answers the latest version; GET /PATH serves seeded and uploaded pictures.
 */
public class StubServer {
    public final Store store = new Store();
    /** What GET /app/latest answers; a test may change them. */
    public volatile String latestVersionCode = "244", latestDownloadURL;
    private final Map<String, Method> methods = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        for (Method m : Store.class.getDeclaredMethods()) {
            if (Modifier.isPublic(m.getModifiers()) && m.getParameterCount() == 1) methods.put(m.getName(), m);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        latestDownloadURL = url() + "app/yongh.apk";
    }

    /** Starts a fresh server; port 0 takes a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub backend at " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        if ("POST".equals(ex.getRequestMethod()) && methods.containsKey(path)) {
            out = call(methods.get(path), read(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        } else if ("app/latest".equals(path)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("versionCode", latestVersionCode);
            m.put("downloadURL", latestDownloadURL);
            out = store.gson.toJson(m).getBytes(StandardCharsets.UTF_8);
        } else {
            synchronized (store) {
                out = store.files.get(path);
            }
            if (out == null) {
                status = 404;
                out = envelope("1", "接口不存在", null).getBytes(StandardCharsets.UTF_8);
            } else {
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private String call(Method m, String body) {
        try {
            Object arg = store.gson.fromJson(body.trim().isEmpty() ? "{}" : body, m.getParameterTypes()[0]);
            synchronized (store) {
                return envelope("0", "成功", m.invoke(store, arg));
            }
        } catch (JsonParseException e) {
            return envelope("1", "请求格式错误", null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Store.Fail) return envelope("1", e.getCause().getMessage(), null);
            e.getCause().printStackTrace();
            return envelope("1", "服务器错误", null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private String envelope(String code, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        m.put("data", data);
        return store.gson.toJson(m);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
