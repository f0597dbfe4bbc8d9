/*
 * Runs the whole app as one Robolectric test and records what a user sees. The test asks the
 * package manager for the launch intent, opens that activity, then builds each Tour in TOURS by
 * reflection and passes it this object. Tours steer the app with next, back, await, idleFor and
 * screen, and each tour depends on the activity the previous one left open. The class keeps its
 * own back stack of ActivityControllers: current is on screen and below holds the paused ones.
 * next and back move activities between the two with the lifecycle calls a real stack makes.
 */
package com.syrevia.loop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.start.AccountTour;
import com.syrevia.loop.start.BleTour;
import com.syrevia.loop.start.AchievementTour;
import com.syrevia.loop.start.CompetitionTour;
import com.syrevia.loop.start.CourseTour;
import com.syrevia.loop.start.GroupTour;
import com.syrevia.loop.start.MainTour;
import com.syrevia.loop.start.ProfileTour;
import com.syrevia.loop.start.ScheduleTour;
import com.syrevia.loop.start.ResultTour;
import com.syrevia.loop.start.ShareTour;
import com.syrevia.loop.start.StartTour;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import loopserver.LoopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.GraphicsMode;
import com.syrevia.loop.start.JumpTour;

/**
 * The program from its start, as the README's start command runs it: the stand-in server on the
 * port of base_url, then, under Robolectric, the manifest's application and launcher activity, and
 * the tours in order, each going on from the screen the one before left. Each screen's visible
 * texts are printed and its picture saved as target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /** A user's way through some screens. */
    public interface Tour {
        /**
         * Each tour is built through its no-argument constructor, so every implementation needs
         * one that is accessible.
         */
        void run(StartExample start) throws Exception;
    }

    /** The tours, in order: each issue adds its own line. */
    private static final List<Class<? extends Tour>> TOURS = Arrays.asList(
            StartTour.class,
            AccountTour.class,
            MainTour.class,
            AchievementTour.class,
            ShareTour.class,
            JumpTour.class,
            ProfileTour.class,
            CourseTour.class,
            BleTour.class,
            GroupTour.class,
            ScheduleTour.class,
            ResultTour.class,
            CompetitionTour.class);

    /**
     * Public so tours can reach it; a new server starts before the single test and stops after it.
     */
    public LoopServer server;
    /**
     * Set by open; it is null until the launcher activity opens, so current() fails before then.
     */
    private ActivityController<? extends Activity> current;
    /** The activities under the one on screen, the nearest first. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    /**
     * Pre-incremented in screen, so the first picture is numbered 01.
     */
    private int screens;

    @Before
    public void startServer() throws Exception {
        // A base_url with port 8080 gives 8080; one without an explicit port gives -1.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        server = new LoopServer(port, "stubs/server/seed.json");
        server.start();
        // The phone plays every media file it is given (voice prompts, music, videos), each as a clip
        // of ten minutes (Robolectric's player piles up events when a short clip loops).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        open(launch);
        // Nothing is reset between tours, so each starts on the screen and server state the
        // previous tour left.
        for (Class<? extends Tour> tour : TOURS) {
            System.out.println("== " + tour.getSimpleName());
            tour.getDeclaredConstructor().newInstance().run(this);
        }
    }

    /** The activity on screen. */
    public Activity current() {
        return current.get();
    }

    /** Waits for the activity on screen to start another, and brings that one up. */
    public Activity next() throws Exception {
        Intent intent;
        do { // intents for other apps (a permission request, a system page) are not screens of this one
            // peek waits without taking the intent; getNextStartedActivity then removes it from
            // the queue, so each started intent is handled once.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        // Saved before open replaces current with the new controller.
        ActivityController<? extends Activity> before = current;
        before.pause().stop();
        // An activity that called finish is destroyed; any other stays below and comes back on
        // back().
        if (before.get().isFinishing()) {
            before.destroy();
        } else {
            below.push(before);
        }
        return open(intent).get();
    }

    /** Presses back on the activity on screen; when that closes it, the one under it comes back. */
    public Activity back() {
        // Called directly on the activity; the idle then runs what it posted before isFinishing is
        // checked.
        current.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // An activity that did not finish, or that finished with nothing below it, stays current,
        // so back on the first screen keeps that screen.
        if (current.get().isFinishing() && !below.isEmpty()) {
            current.pause().stop().destroy();
            current = below.pop();
            // those that closed themselves while under it are gone
            while (current.get().isFinishing() && !below.isEmpty()) {
                current.destroy();
                current = below.pop();
            }
            // Brings the stopped activity to the front again through the controller's restart and
            // resume steps.
            current.restart().resume();
        }
        // Idled again so that work posted on resume has run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return current.get();
    }

    /** Runs the main looper until the condition holds, as replies come from the server. */
    public void await(BooleanSupplier done) throws InterruptedException {
        // 30 s from now; once this passes, the assertion below ends the run with its message.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("waited 30 s in vain", System.currentTimeMillis() < end);
            Thread.sleep(5);
            // The sleep gives the server and HTTP threads time; idle then delivers the callbacks
            // they posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's clock run on, as a user who waits. */
    public void idleFor(long millis) {
        // Advances the main looper's clock and runs what comes due, so timers and delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Prints the visible texts of the screen and saves its picture as target/screens/NN-name.png. */
    public void screen(String name) throws Exception {
        screen(name, null);
    }

    /** As screen(name), with the dialog (when not null) shown over the screen, centred as dialogs show. */
    public void screen(String name, Dialog dialog) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = current().getWindow().getDecorView();
        // The third call named "login" gives 03-login.png; the hundredth gets three digits, since
        // %02d is only a minimum width.
        String file = String.format("%02d-%s.png", ++screens, name);
        // Uses the decor's laid-out size; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Views that move as they are drawn (a pager sliding to its page) catch up with the clock in
        // a first drawing.
        decor.draw(new Canvas(bitmap));
        // Clears the first drawing to transparent, so only the second, caught-up drawing is kept.
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        System.out.println("-- " + file + " (" + current().getClass().getSimpleName() + ")");
        printTexts(decor);
        if (dialog != null) {
            View over = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Centres the dialog: a 300 px wide dialog on a 720 px wide screen is drawn from x =
            // 210, that is (720 - 300) / 2.
            canvas.translate((bitmap.getWidth() - over.getWidth()) / 2f, (bitmap.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            printTexts(over);
        }
        File dir = new File("target/screens");
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // already exists.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when open returns.
        current = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden view is skipped together with its subtree.
        if (!view.isShown()) {
            return;
        }
        // Pages of a pager off the screen are laid out but not seen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Children are visited in index order, so texts print in child order rather than by
        // position on screen.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A request's reply, which a tour awaits; subclassed with its data type (which the HTTP layer
     * reads), as {@code new Reply<String>() { }}. A failure fails the tour.
     */
    public abstract static class Reply<T> extends ResponseCallback<T> {
        /**
         * A one-element array, so a success with null data still ends the wait in get.
         */
        private final AtomicReference<Object[]> result = new AtomicReference<>();

        @Override
        public void onSuccess(T data, String msg) {
            result.set(new Object[]{data});
        }

        @Override
        public void onFailure(int code, String msg, Throwable e) {
            // Thrown inside the callback rather than stored, unlike ServerTestBase.Reply. result
            // stays null, and the error leaves through whatever delivered the callback.
            throw new AssertionError(code + " " + msg);
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }

        /** Runs the main looper until the reply has come, and gives its data. */
        @SuppressWarnings("unchecked")
        public T get(StartExample start) throws InterruptedException {
            start.await(() -> result.get() != null);
            return (T) result.get()[0];
        }
    }
}
