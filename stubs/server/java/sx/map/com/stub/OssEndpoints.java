// Stand-in for Aliyun OSS (the object store the app uploads files to with STS credentials), served by the backend stand-in.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Aliyun OSS, which can't be had here. `file/feign/file/getOssSignByToken` gives a
 * signed-in member fresh STS credentials (key id, secret, security token, expiration) for one of two
 * buckets, public ("1") or private ("0"), and the bucket's address on this server. The OSS SDK sends
 * requests for an IP endpoint path-style, http://127.0.0.1:port/bucket/key, so each bucket is served
 * under its own name, and the bucket's address (oss_domain) is base URL + bucket name: the app's
 * oss_domain + "/" + key is then the object's URL. PUT stores the bytes when the request is signed
 * (OSS signature version 1) with credentials issued here and not expired; GET answers a stored
 * object: anyone for the public bucket, a signed request or a presigned URL for the private one.
 * Refusals are OSS-style XML errors.
 */
public final class OssEndpoints implements BackendServer.Endpoints {

    static final String PUBLIC_BUCKET = "oss-public";
    static final String PRIVATE_BUCKET = "oss-private";
    private static final long VALID_MILLIS = 3600_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Issued credentials by key id. */
    private static final Map<String, Credentials> ISSUED = new ConcurrentHashMap<>();
    /** Stored objects by "bucket/key". */
    private static final Map<String, StoredObject> OBJECTS = new ConcurrentHashMap<>();
    /** The bucket owner's key, with which the backend presigns private URLs. */
    private static final Credentials OWNER = new Credentials(random(12), random(24), null, null, Long.MAX_VALUE);

    private static final class Credentials {
        final String keyId, secret, token, bucket;
        final long expires;

        Credentials(String keyId, String secret, String token, String bucket, long expires) {
            this.keyId = keyId;
            this.secret = secret;
            this.token = token;
            this.bucket = bucket;
            this.expires = expires;
        }
    }

    private static final class StoredObject {
        final byte[] bytes;
        final String contentType, etag;

        StoredObject(byte[] bytes, String contentType, String etag) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.etag = etag;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.handle("file/feign/file/getOssSignByToken", r -> {
            r.member(server);
            String bucket = "0".equals(r.param("bucketType")) ? PRIVATE_BUCKET : PUBLIC_BUCKET;
            long expires = System.currentTimeMillis() + VALID_MILLIS;
            Credentials issued = new Credentials("STS." + random(12), random(24), random(48), bucket, expires);
            ISSUED.put(issued.keyId, issued);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject sign = new JSONObject(true);
            sign.put("ram_AccessKeyId", issued.keyId);
            sign.put("ram_AccessKeySecret", issued.secret);
            sign.put("ram_SecurityToken", issued.token);
            sign.put("expiration", iso.format(new Date(expires)));
            sign.put("ram_BucketName", bucket);
            sign.put("oss_domain", server.baseUrl() + bucket);
            return sign;
        });
        server.handleRaw(PUBLIC_BUCKET + "/", OssEndpoints::serve);
        server.handleRaw(PRIVATE_BUCKET + "/", OssEndpoints::serve);
    }

    /** The URL of an object of this store signed for reading until an hour from now; other URLs as they are. */
    static String presign(BackendServer server, String url) {
        String root = server.baseUrl();
        if (!url.startsWith(root + PUBLIC_BUCKET + "/") && !url.startsWith(root + PRIVATE_BUCKET + "/")) {
            return url;
        }
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        String resource = "/" + decode(url.substring(root.length()).replaceFirst("\\?.*", ""));
        String signature = hmac(OWNER.secret, "GET\n\n\n" + expires + "\n" + resource);
        return url + "?OSSAccessKeyId=" + OWNER.keyId + "&Expires=" + expires + "&Signature=" + encode(signature);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        int slash = path.indexOf('/');
        String bucket = path.substring(0, slash);
        String key = decode(path.substring(slash + 1));
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        // A request for a bucket's root is refused here as an empty object name, whereas OSS
        // answers a GET there with a listing of the bucket's objects.
        if (key.isEmpty()) {
            error(exchange, 400, "InvalidObjectName", "The object name is empty.");
            return;
        }
        // Only PUT and GET are served; other verbs that OSS supports, such as HEAD, DELETE and
        // POST, get MethodNotAllowed here.
        String refused = "PUT".equals(method) || "GET".equals(method)
                ? checkAccess(exchange, method, bucket, key, query) : "MethodNotAllowed";
        if (refused != null) {
            error(exchange, "MethodNotAllowed".equals(refused) ? 405 : "InvalidArgument".equals(refused) ? 400 : 403,
                    refused, refusal(refused));
            return;
        }
        if ("PUT".equals(method)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String md5 = md5(body);
            String sentMd5 = exchange.getRequestHeaders().getFirst("Content-MD5");
            if (sentMd5 != null && !sentMd5.isEmpty() && !sentMd5.equals(Base64.getEncoder().encodeToString(hex(md5)))) {
                error(exchange, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
                return;
            }
            StoredObject stored = new StoredObject(body, type == null ? "application/octet-stream" : type, "\"" + md5.toUpperCase() + "\"");
            // Objects are kept only in this in-memory map for the life of the process, unlike OSS,
            // which keeps them; a second PUT of the same key replaces the first.
            OBJECTS.put(bucket + "/" + key, stored);
            exchange.getResponseHeaders().set("ETag", stored.etag);
            reply(exchange, 200, null, new byte[0]);
            return;
        }
        StoredObject stored = OBJECTS.get(bucket + "/" + key);
        if (stored == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        exchange.getResponseHeaders().set("ETag", stored.etag);
        // Any Range header is ignored and the whole object comes back with 200, whereas OSS
        // answers a valid range with 206 and only that slice.
        reply(exchange, 200, stored.contentType, stored.bytes);
    }

    /** Null when the request may go on, else the OSS error code. */
    private static String checkAccess(HttpExchange exchange, String method, String bucket, String key, Map<String, String> query) {
        String resource = "/" + bucket + "/" + key;
        if (query.containsKey("Signature")) { // a presigned URL
            Credentials signer = OWNER.keyId.equals(query.get("OSSAccessKeyId")) ? OWNER : ISSUED.get(query.get("OSSAccessKeyId"));
            String expires = query.get("Expires");
            // A presigned URL works here only for GET, and no security-token query parameter is
            // checked, whereas OSS also accepts presigned PUTs and needs the STS token on URLs
            // signed with temporary credentials.
            if (signer == null || expires == null || !"GET".equals(method)) {
                return "AccessDenied";
            }
            if (Long.parseLong(expires) * 1000 < System.currentTimeMillis()) {
                return "AccessDenied";
            }
            return hmac(signer.secret, "GET\n\n\n" + expires + "\n" + resource).equals(query.get("Signature"))
                    ? null : "SignatureDoesNotMatch";
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null) {
            return PUBLIC_BUCKET.equals(bucket) && !"PUT".equals(method) ? null : "AccessDenied";
        }
        // Only signature version 1 headers are read; OSS also accepts version 4 (OSS4-HMAC-SHA256)
        // headers, which this stub refuses as InvalidArgument.
        if (!authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            return "InvalidArgument";
        }
        String keyId = authorization.substring(4, authorization.lastIndexOf(':'));
        Credentials credentials = ISSUED.get(keyId);
        if (credentials == null) {
            return "InvalidAccessKeyId";
        }
        if (credentials.expires < System.currentTimeMillis()) {
            return "SecurityTokenExpired";
        }
        if (!credentials.token.equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        if (!credentials.bucket.equals(bucket)) {
            return "AccessDenied";
        }
        // the string the client signs: verb, Content-MD5, Content-Type, Date, the x-oss- headers, the resource
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        // The Date header is signed but never compared with the clock, whereas OSS refuses a
        // request whose time is too far from its own with RequestTimeTooSkewed.
        StringBuilder toSign = new StringBuilder(method).append('\n')
                .append(header(exchange, "Content-MD5")).append('\n')
                .append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        toSign.append(resource);
        String signature = authorization.substring(authorization.lastIndexOf(':') + 1);
        return hmac(credentials.secret, toSign.toString()).equals(signature) ? null : "SignatureDoesNotMatch";
    }

    private static String refusal(String code) {
        switch (code) {
            case "InvalidAccessKeyId": return "The OSS Access Key Id you provided does not exist in our records.";
            case "SecurityTokenExpired": return "The security token you provided has expired.";
            case "InvalidSecurityToken": return "The security token you provided is invalid.";
            case "SignatureDoesNotMatch": return "The request signature we calculated does not match the signature you provided.";
            case "MethodNotAllowed": return "The specified method is not allowed against this resource.";
            case "InvalidArgument": return "Authorization header is invalid.";
            default: return "You have no right to access this object.";
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = random(12);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>" + exchange.getLocalAddress().getHostString()
                + "</HostId>\n</Error>\n";
        reply(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.getResponseHeaders().set("x-oss-request-id", random(12));
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new TreeMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
