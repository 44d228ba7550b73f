package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the picture storage the app uploads to (utils/S3UploadUtil through the AWS SDK: an
 * S3 bucket, written with credentials from a Cognito identity pool), which cannot be had here. A
 * JDK HTTP server on 127.0.0.1 that keeps what is uploaded in memory and serves it back. The app
 * reaches it through the setting {@code storage_url} ({@code config/api.properties}, overridable by
 * {@code -Dobmeza.storage_url}), the endpoint that utils/AwsClientProvider gives its S3 and Cognito
 * clients and the base of the URLs S3UploadUtil builds (path style: {@code <base><bucket>/<key>}).
 * <ul>
 * <li>{@code PUT /<bucket>/<key>} keeps the object (an aws-chunked body is decoded) and answers its
 * MD5 as the ETag, which the SDK checks;</li>
 * <li>{@code PUT /<bucket>/<key>?acl} is taken for an existing object (every object is served);</li>
 * <li>{@code GET /<bucket>/<key>} serves the object as uploaded;</li>
 * <li>{@code POST /} with {@code X-Amz-Target} {@code AWSCognitoIdentityService.GetId} or
 * {@code GetCredentialsForIdentity} hands out an identity and one-hour credentials of this server's
 * own making. Signatures are not checked: no AWS account exists here.</li>
 * </ul>
 */
public final class StorageServer {
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    private StorageServer(HttpServer http) {
        this.http = http;
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port) and returns it running. */
    public static StorageServer start(int port) throws IOException {
        StorageServer server = new StorageServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(ShopServer.loadSettings().getProperty("storage_url")).getPort();
        StorageServer server = start(port);
        System.out.println("Storage on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public void stop(int delay) {
        http.stop(delay);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = ex.getRequestURI().getQuery();
            byte[] body = readAll(ex.getRequestBody());
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            if ("POST".equals(ex.getRequestMethod()) && target != null) {
                identity(ex, target, body);
            } else if ("PUT".equals(ex.getRequestMethod()) && query != null && query.startsWith("acl")) {
                send(ex, objects.containsKey(key) ? 200 : 404, "application/xml", new byte[0]);
            } else if ("PUT".equals(ex.getRequestMethod()) && key.contains("/")) {
                String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
                String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                byte[] data = (encoding != null && encoding.contains("aws-chunked"))
                        || (sha != null && sha.startsWith("STREAMING-")) ? unchunk(body) : body;
                objects.put(key, data);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                types.put(key, type == null ? "application/octet-stream" : type);
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
            } else if ("GET".equals(ex.getRequestMethod()) && objects.containsKey(key)) {
                send(ex, 200, types.get(key), objects.get(key));
            } else {
                send(ex, 404, "application/xml",
                        "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The identity pool: a new identity for GetId, credentials for it for GetCredentialsForIdentity. */
    private void identity(HttpExchange ex, String target, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply;
        if (target.endsWith(".GetId")) {
            String pool = request.has("IdentityPoolId") ? request.get("IdentityPoolId").getAsString() : "local";
            reply = J.o("IdentityId", pool.replaceFirst(":.*", "") + ":" + UUID.randomUUID());
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 15).toUpperCase(Locale.US);
            reply = J.o("IdentityId", request.get("IdentityId").getAsString(), "Credentials",
                    J.o("AccessKeyId", "LOCAL" + key, "SecretKey", UUID.randomUUID().toString(),
                            "SessionToken", UUID.randomUUID().toString(),
                            "Expiration", System.currentTimeMillis() / 1000 + 3600));
        } else {
            reply = J.o("__type", "InvalidParameterException", "message", "Unknown operation " + target);
            send(ex, 400, "application/x-amz-json-1.1", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/x-amz-json-1.1", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data of an aws-chunked body: chunks of {@code <hex size>;chunk-signature=...\r\n<data>\r\n}. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                b.append(String.format(Locale.US, "%02x", x & 255));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
