package com.symenex.technical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.symenex.technical.core.net.BasicHttp;
import com.symenex.technical.road.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.server.RescueServer;

/** Base of the job tests: each test meets a freshly seeded stand-in server on this machine, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static RescueServer server;
    /** Screens brought up by next(): their timers (count-downs) would tick into the next test. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Statics outlive the test's app: the database helper, ButterKnife's tap gate; storage is mounted as on a phone. */
    @Before
    public void freshServerAndApp() {
        server = RescueServer.start(0);
        System.setProperty("symenex.server", server.baseUrl());
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Nothing of this test may reach the main looper after it: replies dropped, service loops and the server stopped. */
    @After
    public void quietBackground() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                try {
                    screen.pause().stop();
                } catch (RuntimeException e) {
                    // teardown only: a screen already paused or stopped by the test
                }
                screen.destroy();
            }
        }
        screens.clear();
        RequestQueue queue = ReflectionHelpers.getStaticField(BasicHttp.class, "requestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().startsWith("com.symenex.technical.road.service"))) {
                t.interrupt();
                t.join(2000);
            }
        }
        System.clearProperty("symenex.server");
        server.stop();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (int i = 0; i < 50 && "push-poll".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE; i++) {
                Thread.sleep(20);   // a poll under way hands its messages over before the next test
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies come on network threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded account in through LoginAct, as a technician does, and returns HomeAct. */
    protected static com.symenex.technical.road.controller.activity.HomeAct logIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        com.symenex.technical.road.controller.activity.LoginAct login =
                Robolectric.buildActivity(com.symenex.technical.road.controller.activity.LoginAct.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.act_login_edit_phone)).setText(server.seedPhone());
        ((android.widget.EditText) login.findViewById(R.id.act_login_edit_psw)).setText(server.seedPassword());
        login.findViewById(R.id.act_login_btn_login).performClick();
        waitFor(login::isFinishing);
        return next(com.symenex.technical.road.controller.activity.HomeAct.class);
    }

    /**
     * The activity of this type that the app started last, brought up from its intent as the system would.
     * Robolectric keeps started intents newest last; others (a call, the camera, other screens) stay recorded.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        List<Intent> started = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedActivities");
        for (int i = started.size() - 1; i >= 0; i--) {
            Intent intent = started.get(i);
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                started.remove(i);
                ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
                screens.add(screen);
                return screen.get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
