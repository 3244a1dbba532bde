package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the stand-in backend (see StubBackend): a minimal HTTP/1.1 server on 127.0.0.1 with
 * keep-alive, Content-Length and chunked request bodies. The JDK's com.sun.net.httpserver is not
 * used because it rewrites response header names ("x-stime-data" goes out as "X-stime-data"),
 * and the app's TimeSyncInterceptor matches the lowercase names exactly.
 */
final class MiniHttp {

    static final class Req {
        String method, path, rawQuery = "";
        final Map<String, String> headers = new HashMap<>(); // names in lower case
        byte[] body = new byte[0];

        String header(String name) { return headers.get(name); }
    }

    static final class Resp {
        int status = 200;
        String contentType = "application/json; charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    interface Handler { Resp handle(Req req) throws Exception; }

    private final ServerSocket server;
    private final Handler handler;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    MiniHttp(int port, Handler handler) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.handler = handler;
        pool.execute(this::acceptLoop);
    }

    int port() { return server.getLocalPort(); }

    void stop() {
        try { server.close(); } catch (IOException ignored) { }
        for (Socket s : open) { try { s.close(); } catch (IOException ignored) { } }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] parts = line.split(" ");
                if (parts.length < 3) return;
                Req req = new Req();
                req.method = parts[0];
                int q = parts[1].indexOf('?');
                req.path = q < 0 ? parts[1] : parts[1].substring(0, q);
                if (q >= 0) req.rawQuery = parts[1].substring(q + 1);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) req.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                }
                if ("chunked".equalsIgnoreCase(req.header("transfer-encoding"))) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                        body.write(in.readNBytes(n));
                        readLine(in);
                    }
                    while (!readLine(in).isEmpty()) { /* trailers */ }
                    req.body = body.toByteArray();
                } else if (req.header("content-length") != null) {
                    req.body = in.readNBytes(Integer.parseInt(req.header("content-length")));
                }
                Resp resp;
                try {
                    resp = handler.handle(req);
                } catch (Exception e) {
                    resp = new Resp();
                    resp.status = 500;
                    resp.contentType = "text/plain; charset=UTF-8";
                    resp.body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                boolean close = "close".equalsIgnoreCase(req.header("connection")) || parts[2].equals("HTTP/1.0");
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status)
                        .append(resp.status == 200 ? " OK" : resp.status == 404 ? " Not Found" : " Error").append("\r\n");
                resp.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
                head.append("content-type: ").append(resp.contentType).append("\r\n")
                        .append("content-length: ").append(resp.body.length).append("\r\n")
                        .append("connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (!req.method.equals("HEAD")) out.write(resp.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException | RuntimeException ignored) {
            // client went away, timed out or sent something unreadable: drop the connection
        } finally {
            open.remove(s);
        }
    }

    /** One CRLF- or LF-terminated line, without the terminator; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (buf.size() > 65_536) throw new IOException("line too long");
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) return null;
        String line = buf.toString(StandardCharsets.ISO_8859_1);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }
}
