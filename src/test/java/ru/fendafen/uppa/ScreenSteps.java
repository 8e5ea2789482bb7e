package ru.fendafen.uppa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Steps shared by the screen tests. */
final class ScreenSteps {
    private ScreenSteps() {
    }

    /** The app's start as SelectActivity makes it: offline at first, or after the chooser's offline button. */
    static ActivityController<MainActivity> start() {
        forgetStarted();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        Intent main = shadowOf(select).getNextStartedActivity();
        if (main == null) {
            select.findViewById(R.id.loginoflin).performClick();
            main = shadowOf(select).getNextStartedActivity();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        forgetStarted();
        return controller;
    }

    /** Drops the activities started so far (the list is the application's, shared by all activities). */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Picks a screen in the drawer. */
    static void open(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, long enough for the stand-ins' replies. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /** Waits for background work, running the main looper meanwhile. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
