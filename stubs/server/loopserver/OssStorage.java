/*
 * Serves uploads only: a GET without uploadId, which on OSS would download the object, falls
 * through to the 405 reply, so a stored object can be read back only through object().
 */
package loopserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the upload storage: Aliyun OSS with STS, as the OSS Android SDK
 * (com.aliyun.dpa:oss-android-sdk) calls it for the VOD uploader, on a port of its own (the SDK
 * reads reply headers such as ETag and Content-Type by their exact case, which the JDK's server
 * does not keep). With localhost as the endpoint the SDK addresses an object as
 * /{bucket}/{object key} and signs each request with the AccessKeyId and security token of the
 * credential it holds. Serves the simple upload (PUT) and the multipart upload (POST ?uploads,
 * PUT ?partNumber&uploadId, GET ?uploadId to list the parts, POST ?uploadId to complete).
 * Credentials are the temporary ones it issues; an unknown or expired security token is refused as
 * OSS refuses it (signatures are not checked). Objects and parts stay in memory.
 */
public class OssStorage extends Dispatcher {

    private static final Pattern ACCESS_KEY = Pattern.compile("^OSS4?[^ ]* (?:Credential=)?([^:/,]+)");
    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>");

    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private int initiated;

    public OssStorage() {
        QUIET.setLevel(Level.WARNING);
        server.setDispatcher(this);
    }

    public void start() {
        try {
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The endpoint to put in an upload address. */
    public String endpoint() {
        return "http://localhost:" + server.getPort();
    }

    /** A temporary credential (as STS gives one), valid for the seconds given (negative: already expired). */
    public synchronized JSONObject issueCredential(long validSeconds) {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + validSeconds * 1000;
        tokens.put(token, new String[]{id, String.valueOf(expires)});
        JSONObject credential = new JSONObject(true);
        credential.put("AccessKeyId", id);
        credential.put("AccessKeySecret", UUID.randomUUID().toString());
        credential.put("SecurityToken", token);
        credential.put("Expiration", isoTime(expires));
        return credential;
    }

    /** The stored object of that bucket and key, or null. */
    public synchronized byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** How many multipart uploads were initiated. */
    public synchronized int initiatedUploads() {
        return initiated;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        return answer(request).setHeader("x-oss-request-id", UUID.randomUUID().toString());
    }

    private MockResponse answer(RecordedRequest request) {
        String path = String.join("/", request.getRequestUrl().pathSegments());
        String bucket = path.substring(0, Math.max(0, path.indexOf('/')));
        String key = path.substring(bucket.length() + 1);
        String names = "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key>";
        String method = request.getMethod();
        String[] credential = tokens.get(request.getHeader("x-oss-security-token"));
        Matcher accessKey = ACCESS_KEY.matcher(String.valueOf(request.getHeader("Authorization")));
        if (credential == null || !accessKey.find() || !credential[0].equals(accessKey.group(1))) {
            return error(403, "InvalidAccessKeyId", "The security token or AccessKeyId you provided is not valid.");
        }
        if (Long.parseLong(credential[1]) < System.currentTimeMillis()) {
            return error(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        String uploadId = request.getRequestUrl().queryParameter("uploadId");
        TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
        if (uploadId != null && parts == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        byte[] body = request.getBody().readByteArray();
        if ("POST".equals(method) && request.getRequestUrl().queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(id, new TreeMap<>());
            initiated++;
            return xml("<InitiateMultipartUploadResult>" + names + "<UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if ("PUT".equals(method) && uploadId != null) {
            parts.put(Integer.valueOf(request.getRequestUrl().queryParameter("partNumber")), body);
            return new MockResponse().setHeader("ETag", etag(body));
        } else if ("GET".equals(method) && uploadId != null) {
            StringBuilder list = new StringBuilder("<ListPartsResult>" + names + "<UploadId>" + uploadId
                    + "</UploadId><PartNumberMarker>0</PartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                list.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                        .append(isoTime(System.currentTimeMillis())).append("</LastModified><ETag>")
                        .append(etag(part.getValue())).append("</ETag><Size>").append(part.getValue().length)
                        .append("</Size></Part>");
            }
            return xml(list.append("</ListPartsResult>").toString());
        } else if ("POST".equals(method) && uploadId != null) {
            Buffer whole = new Buffer();
            Matcher part = PART.matcher(new String(body, StandardCharsets.UTF_8));
            while (part.find()) {
                byte[] bytes = parts.get(Integer.valueOf(part.group(1)));
                // Completion checks only that each named part exists with a matching ETag; unlike
                // OSS it accepts parts of any size, including parts under the 100 KB minimum that
                // OSS refuses with EntityTooSmall, and it does not require the part numbers to
                // rise.
                if (bytes == null || !etag(bytes).replace("\"", "").equals(part.group(2).replaceAll("&quot;|\"", ""))) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                }
                whole.write(bytes);
            }
            uploads.remove(uploadId);
            objects.put(path, whole.readByteArray());
            return xml("<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + path + "</Location>" + names
                    + "<ETag>" + etag(objects.get(path)) + "</ETag></CompleteMultipartUploadResult>");
        } else if ("PUT".equals(method)) {
            objects.put(path, body);
            return new MockResponse().setHeader("ETag", etag(body));
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String isoTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static MockResponse error(int status, String code, String message) {
        return xml("<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + UUID.randomUUID() + "</RequestId><HostId>localhost</HostId></Error>").setResponseCode(status);
    }

    private static MockResponse xml(String xml) {
        return new MockResponse().setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
    }
}
