/*
 * Starts a LoopServer on a free port and writes a 2 MiB random file into the app's cache
 * directory. It then registers VideoCourseUploadHandler on a HostMessenger, sends listen on the
 * events channel, and sends start with the file path and base64 upload address and auth. The event
 * callback prints every event and answers each credentialRefresh with refreshCredential and a new
 * credential. It also sets a done flag on success or error. The test thread spins the main looper
 * until that flag is set, then prints how many bytes the server stored under the bucket and key
 * used in credentials().
 */
package com.syrevia.loop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import loopserver.LoopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Flutter host's part for the video upload channel, and no more: it creates the handler with a
 * stand-in messenger, sends start with a file and credentials for the stand-in OSS storage, answers
 * each credential request and prints the events. Run: mvn -q test -Dtest=VideoCourseUploadExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCourseUploadExample {

    private static final String CHANNEL = "com.syrevia.loop/video_course_upload";

    private LoopServer server;
    private HostMessenger host;

    @Test
    public void uploadAVideo() throws Exception {
        int port;
        // Port 0 asks the operating system for any free port; its number is read and the socket
        // released so LoopServer can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new LoopServer(port, "stubs/server/seed.json");
        server.start();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        byte[] bytes = new byte[2 * 1024 * 1024];
        new Random().nextBytes(bytes);
        Files.write(video.toPath(), bytes);

        // A one-element array, because the lambda can only capture effectively final locals but
        // must still set the flag.
        boolean[] done = {false};
        host = new HostMessenger(event -> {
            System.out.println("event: " + event);
            Object type = ((Map<?, ?>) event).get("type");
            if ("credentialRefresh".equals(type)) {
                System.out.println("refreshCredential: " + host.call(CHANNEL, "refreshCredential", credentials()));
            }
            // The |= keeps the flag true once a terminal event has been seen, even if later events
            // follow.
            done[0] |= "success".equals(type) || "error".equals(type);
        });
        new VideoCourseUploadHandler(RuntimeEnvironment.getApplication(), host);
        // Subscribes to the events channel before start is sent, so the callback above receives
        // the upload's events.
        host.call(CHANNEL + "/events", "listen", null);

        Map<String, Object> start = credentials();
        start.put("filePath", video.getPath());
        start.put("videoId", "lesson-1");
        start.put("region", "cn-shanghai");
        System.out.println("start: " + host.call(CHANNEL, "start", start));
        // Work posted to the main looper, including event delivery, runs only when idle() is
        // called here; without it the flag would never be set and the loop would not end.
        while (!done[0]) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The bucket and key must match those put into the upload address in credentials();
        // object() returns the stored bytes.
        System.out.println("stored " + server.oss.object("loop-videos", "lessons/lesson-1.mp4").length + " bytes");
        server.stop();
    }

    /** Upload address and auth as the backend hands them to the host (base64 JSON), for the stand-in storage. */
    private Map<String, Object> credentials() {
        // Endpoint points at the local server, so the handler uploads there; Bucket and FileName
        // decide where the object is stored.
        JSONObject address = new JSONObject();
        address.put("Endpoint", server.oss.endpoint());
        address.put("Bucket", "loop-videos");
        address.put("FileName", "lessons/lesson-1.mp4");
        Map<String, Object> args = new HashMap<>();
        // Both values are the JSON text's default-charset bytes, base64-encoded with NO_WRAP so no
        // line breaks appear in the string.
        args.put("uploadAddress", Base64.encodeToString(address.toJSONString().getBytes(), Base64.NO_WRAP));
        args.put("uploadAuth", Base64.encodeToString(server.oss.issueCredential(3600).toJSONString().getBytes(), Base64.NO_WRAP));
        return args;
    }
}
