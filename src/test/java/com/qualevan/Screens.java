package com.qualevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives screens as Android would: the launcher start, started activities, the main looper. */
public final class Screens {
    private Screens() {
    }

    /** Launches the manifest's LAUNCHER activity. */
    public static Activity start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name, launcher);
    }

    /** Opens the activity that {@code from} started last (its intent), as Android would. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return open(intent.getComponent().getClassName(), intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(String name, Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until {@code done} holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** Lets the calls in flight land: about one second of real and looper time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
