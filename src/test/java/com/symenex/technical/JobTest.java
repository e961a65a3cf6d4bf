package com.symenex.technical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.server.RescueServer;

/** Base of the job tests: the stand-in server on this machine, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static RescueServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RescueServer.start(0);
        System.setProperty("symenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("symenex.server");
        server.stop();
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

    /** The next activity that the app started, brought up as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
