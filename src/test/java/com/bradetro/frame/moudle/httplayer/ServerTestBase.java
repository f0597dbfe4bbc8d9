/*
 * Gives each test a running LoopServer and the means to wait for the app's HTTP callbacks. Before
 * each test it points JumpApplication at Robolectric's application, takes the port from base_url,
 * and redirects System.out into a buffer so the SMS codes the server prints can be read back; then
 * it starts the server. Afterwards it stops the server and restores System.out. await drives the
 * main looper, where callbacks arrive; Reply turns a callback into a blocking get;
 * registerAndLogin chains the account calls with them.
 */
package com.bradetro.frame.moudle.httplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import loopserver.LoopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server on the port of the app's base_url and waits on the main looper for
 * the layer's callbacks.
 */
public abstract class ServerTestBase {

    protected LoopServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        // Must come before getInstance() on the next line.
        JumpApplication.instance = RuntimeEnvironment.getApplication();
        int port = Uri.parse(JumpApplication.getInstance().getString(R.string.base_url)).getPort();
        out = System.out;
        // Auto-flush puts each println into the buffer at once, so a code can be read as soon as
        // the server prints it. Test output stays out of the console until restored.
        System.setOut(new PrintStream(printed, true));
        server = new LoopServer(port, "stubs/server/seed.json");
        server.start();
    }

    @After
    public void stopServer() {
        // Stopped before System.out is restored, so output printed while stopping still goes to
        // the buffer.
        server.stop();
        System.setOut(out);
    }

    /** Runs the main looper until the condition holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds from now; the assertTrue below fails the test once this passes.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            // The sleep gives the HTTP threads time; idle then runs the callbacks they posted to
            // the main looper.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The code the server printed for the phone, as the phone would receive it. */
    protected String printedSmsCode(String mobile) {
        // The mobile goes into the pattern as is, so it must hold no regex metacharacters; the
        // digit-only numbers used here meet that.
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(printed.toString());
        String code = null;
        // Keeps the last match, so the newest code for the phone wins; the result is null when
        // none was printed.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Waits for a reply and hands back its data, failing on any failure. */
    protected static class Reply<T> extends ResponseCallback<T> {
        /**
         * Holds an Object[] wrapping the data, or an AssertionError; the wrapper lets null data
         * still count as a reply.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(T data, String msg) {
            result.set(new Object[]{data});
        }

        @Override
        public void onFailure(int code, String msg, Throwable throwable) {
            // Stored rather than thrown, so get raises it when the test asks for the data.
            result.set(new AssertionError("logic failure " + code + ": " + msg));
        }

        @Override
        public void onError(Throwable throwable) {
            result.set(new AssertionError("network failure", throwable));
        }

        @SuppressWarnings("unchecked")
        public T get() throws InterruptedException {
            await(() -> result.get() != null);
            if (result.get() instanceof AssertionError) {
                throw (AssertionError) result.get();
            }
            return (T) ((Object[]) result.get())[0];
        }
    }

    /** Registers the phone with the SMS code the server printed, logs in and keeps the token as the app does. */
    protected RespLoginEntity registerAndLogin(String mobile, String md5Password) throws InterruptedException {
        Reply<String> sent = new Reply<String>() { };
        ApiClient.getInstance().sendSmsCode(mobile, 1, sent);
        // Waits and fails on any failure, so register runs only once the code has been printed.
        sent.get();
        Reply<String> registered = new Reply<String>() { };
        // Integer.valueOf throws NumberFormatException when no code was printed and printedSmsCode
        // gives null.
        ApiClient.getInstance().register(mobile, md5Password, Integer.valueOf(printedSmsCode(mobile)), registered);
        registered.get();
        Reply<RespLoginEntity> login = new Reply<RespLoginEntity>() { };
        ApiClient.getInstance().login(JumpApplication.getInstance(), mobile, md5Password, login);
        RespLoginEntity user = login.get();
        // Later requests in the test carry this token until another login replaces it.
        AchievementStore.setToken(JumpApplication.getInstance(), user.getToken());
        return user;
    }
}
