/*
 * Tests ApiClient's account calls against the LoopServer that ServerTestBase starts afresh for
 * each test. Each test passes a ResponseCallback whose three branches all write into one
 * AtomicReference. await idles the main looper until that reference is set, so whichever branch
 * fires first ends the wait and the assertion names it. The tests cover a full registration and
 * login, a wrong-password login that must reach onFailure, and a request to a stopped server that
 * must reach onError.
 */
package com.bradetro.frame.moudle.httplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.global.JumpApplication;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account client against the stand-in server: register, log in, and the two kinds of failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest extends ServerTestBase {

    @Test
    public void logsInAfterRegisteringWithThePrintedSmsCode() throws Exception {
        // Any failure in the three account calls already fails the test here, so the assertions
        // below only ever see a logged-in user.
        RespLoginEntity user = registerAndLogin("13800000001", "e14fcd72fc01736928c70c08a0328de5");

        assertEquals("13800000001", user.getMobile());
        assertNotNull(user.getUid());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordReachesTheLogicFailureWithTheServersMessage() throws Exception {
        // Registers first, so the login below reaches an existing account with only the password
        // wrong.
        registerAndLogin("13800000002", "e14fcd72fc01736928c70c08a0328de5");
        AtomicReference<String> failure = new AtomicReference<>();

        ApiClient.getInstance().login(JumpApplication.getInstance(), "13800000002", "wrong", new ResponseCallback<RespLoginEntity>() {
            @Override
            public void onSuccess(RespLoginEntity data, String msg) {
                // A marker set on success also ends the wait, so the assertion shows "success"
                // instead of timing out.
                failure.set("success");
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                failure.set(code + " " + msg);
            }

            @Override
            public void onError(Throwable throwable) {
                failure.set("network " + throwable);
            }
        });
        await(() -> failure.get() != null);

        assertEquals("1003 wrong phone number or password", failure.get());
    }

    @Test
    public void serverDownReachesTheNetworkFailure() throws Exception {
        // With nothing listening on the port, the request fails in transport and so must reach
        // onError, not onFailure.
        server.stop();
        AtomicReference<Throwable> error = new AtomicReference<>();

        ApiClient.getInstance().sendSmsCode("13800000003", 1, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                error.set(new AssertionError("success"));
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                error.set(new AssertionError(msg));
            }

            @Override
            public void onError(Throwable throwable) {
                error.set(throwable);
            }
        });
        await(() -> error.get() != null);

        // Using the throwable as the message shows what came instead, such as an AssertionError
        // from onFailure.
        assertTrue(String.valueOf(error.get()), error.get() instanceof IOException);
    }
}
