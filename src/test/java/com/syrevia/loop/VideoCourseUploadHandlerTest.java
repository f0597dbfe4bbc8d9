/*
 * These tests drive VideoCourseUploadHandler through a HostMessenger the way its host does. setUp
 * starts a LoopServer on a free port, creates the handler and sends listen on the events channel.
 * Each test writes a seeded random file, sends start, and then spins the main looper with await
 * until an event type shows up in host.events. Finally it compares the file with the bytes the
 * server stored. onEvent is the shared reaction that all tests set up through fields: it answers
 * credentialRefresh unless answerRefresh is false, and it sends the method named in
 * onFirstProgress once, on the first progress event.
 */
package com.syrevia.loop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import loopserver.LoopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upload channel as the Flutter host drives it, against the stand-in OSS storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCourseUploadHandlerTest {

    private static final String CHANNEL = "com.syrevia.loop/video_course_upload";
    private static final String BUCKET = "loop-videos";
    private static final String KEY = "course/video-7.mp4";

    private LoopServer server;
    private HostMessenger host;
    /**
     * When false, onEvent leaves credentialRefresh unanswered, so a test can send
     * refreshCredential itself later.
     */
    private boolean answerRefresh = true;
    /**
     * Name of the method ("pause" or "cancel") to send on the first progress event; it is reset to
     * null after sending, and tests await that null as the sign the call was made.
     */
    private String onFirstProgress;
    /**
     * Reply to that call; null is what the handler returns when a method is accepted.
     */
    private Object answerOnProgress;

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new LoopServer(port, "stubs/server/seed.json");
        server.start();
        // The messenger keeps every event in host.events, which types() reads, and also hands each
        // one to onEvent.
        host = new HostMessenger(this::onEvent);
        new VideoCourseUploadHandler(RuntimeEnvironment.getApplication(), host);
        host.call(CHANNEL + "/events", "listen", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The host's part: answers a credential request with a fresh credential, and may pause or cancel on the first progress. */
    private void onEvent(Object event) {
        Object type = ((Map<?, ?>) event).get("type");
        if ("credentialRefresh".equals(type) && answerRefresh) {
            // The credential is issued at the moment of the request, so it is valid for a full
            // 3600 seconds from then.
            host.call(CHANNEL, "refreshCredential", credentials(3600));
        }
        if ("progress".equals(type) && onFirstProgress != null) {
            // Sent from inside the event callback, that is, while the upload is still in progress.
            answerOnProgress = host.call(CHANNEL, onFirstProgress, null);
            // Cleared so that only the first progress event triggers the call and later ones are
            // ignored.
            onFirstProgress = null;
        }
    }

    @Test
    public void uploadsTheVideoWithProgressAndSuccess() throws Exception {
        byte[] bytes = video("video.mp4", 3 * 1024 * 1024 + 17);

        assertNull(start("video.mp4", 3600));
        await(() -> types().contains("success"));

        assertArrayEquals(bytes, server.oss.object(BUCKET, KEY));
        // reduce((first, last) -> last) keeps the last progress event, whose value must be exactly
        // 1.0.
        Map<?, ?> progress = (Map<?, ?>) host.events.stream().filter(e -> "progress".equals(((Map<?, ?>) e).get("type")))
                .reduce((first, last) -> last).get();
        assertEquals(1.0, (Double) progress.get("progress"), 0.0);
        // The very last event carries the videoId given in start().
        assertEquals("video-7", ((Map<?, ?>) host.events.get(host.events.size() - 1)).get("videoId"));
    }

    @Test
    public void pausedUploadResumesTheSameMultipartUpload() throws Exception {
        byte[] bytes = video("video.mp4", 16 * 1024 * 1024 + 17);
        onFirstProgress = "pause";

        start("video.mp4", 3600);
        await(() -> onFirstProgress == null);
        assertNull(answerOnProgress);
        // 300 ms of looper time: if the pause did not hold, the upload would finish or fail
        // meanwhile, and the next two assertions would catch it.
        idle(300);
        assertNull(server.oss.object(BUCKET, KEY));
        assertTrue(!types().contains("success") && !types().contains("error"));

        assertNull(host.call(CHANNEL, "resume", null));
        await(() -> types().contains("success"));
        assertArrayEquals(bytes, server.oss.object(BUCKET, KEY));
        // Exactly one initiated multipart upload proves that resume continued the paused upload
        // instead of starting a new one.
        assertEquals(1, server.oss.initiatedUploads());
    }

    @Test
    public void cancelledUploadStopsAndCannotResume() throws Exception {
        video("video.mp4", 16 * 1024 * 1024 + 17);
        onFirstProgress = "cancel";

        start("video.mp4", 3600);
        await(() -> onFirstProgress == null);
        idle(500);

        assertNull(server.oss.object(BUCKET, KEY));
        assertTrue(!types().contains("success") && !types().contains("error"));
        // After cancel, resume is refused with this error string instead of returning null.
        assertEquals("INVALID_STATE: No paused upload can be resumed", host.call(CHANNEL, "resume", null));
    }

    @Test
    public void expiredCredentialWaitsForTheRefreshedOne() throws Exception {
        byte[] bytes = video("video.mp4", 50 * 1024);
        answerRefresh = false;

        // A validity of -60 seconds issues a credential that expired a minute ago, so the handler
        // asks for a refresh before it uploads.
        start("video.mp4", -60);
        await(() -> types().contains("credentialRefresh"));
        // Nothing answers the refresh, and after 300 ms nothing is stored, which shows the upload
        // waits for a credential.
        idle(300);
        assertNull(server.oss.object(BUCKET, KEY));

        assertNull(host.call(CHANNEL, "refreshCredential", credentials(3600)));
        await(() -> types().contains("success"));
        assertArrayEquals(bytes, server.oss.object(BUCKET, KEY));
    }

    @Test
    public void uploadsAVideoFromAContentUri() throws Exception {
        byte[] bytes = video("picked.mp4", 300 * 1024);
        Robolectric.setupContentProvider(PickedVideos.class, "com.syrevia.loop.picked");

        assertNull(start("content://com.syrevia.loop.picked/picked.mp4", 3600));
        await(() -> types().contains("success"));

        assertArrayEquals(bytes, server.oss.object(BUCKET, KEY));
    }

    /** A provider of the app's cache files, as a gallery hands out a picked video. */
    public static class PickedVideos extends ContentProvider {
        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with display name and size; the projection, selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), file(uri).length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Always opened read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private byte[] video(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeded with the size, so the same size always gives the same bytes.
        new Random(size).nextBytes(bytes);
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), bytes);
        return bytes;
    }

    /** Sends start for the file (a cache file's name or a content URI) with a credential valid for the seconds given. */
    private Object start(String file, long validSeconds) {
        Map<String, Object> args = credentials(validSeconds);
        // Content URIs are passed as they are; anything else is taken as a file name in the cache
        // directory.
        args.put("filePath", file.startsWith("content://") ? file
                : new File(RuntimeEnvironment.getApplication().getCacheDir(), file).getPath());
        args.put("videoId", "video-7");
        args.put("region", "cn-shanghai");
        return host.call(CHANNEL, "start", args);
    }

    /** The upload address and auth as the backend hands them to the host: base64 JSON. */
    private Map<String, Object> credentials(long validSeconds) {
        JSONObject address = new JSONObject();
        address.put("Endpoint", server.oss.endpoint());
        address.put("Bucket", BUCKET);
        address.put("FileName", KEY);
        Map<String, Object> args = new HashMap<>();
        args.put("uploadAddress", Base64.encodeToString(address.toJSONString().getBytes(), Base64.NO_WRAP));
        args.put("uploadAuth", Base64.encodeToString(
                server.oss.issueCredential(validSeconds).toJSONString().getBytes(), Base64.NO_WRAP));
        return args;
    }

    private List<Object> types() {
        // Event types in arrival order, duplicates included.
        return host.events.stream().map(e -> ((Map<?, ?>) e).get("type")).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 20-second wall-clock limit; past it the assertion fails the test with "no event in
        // time".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("no event in time", System.currentTimeMillis() < end);
            // The short sleep gives threads other than the main one time to make progress between
            // idles.
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper for the milliseconds given. */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Built on await, so a wait longer than 20000 ms would fail with await's message.
        await(() -> System.currentTimeMillis() >= end);
    }
}
