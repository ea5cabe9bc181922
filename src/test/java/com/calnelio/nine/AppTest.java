package com.calnelio.nine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.StandInBackend;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the stand-in backend, which it starts once on a free
 * port and names in the nine.host setting before Constant is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("nine.host", "127.0.0.1:" + backend.port());
        }
    }

    /** Runs the main looper, and its clock, until the condition holds, for about ten seconds at the most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Runs the action with the stand-in stopped, then starts it again on the same port. */
    protected static void withBackendStopped(Callable<Void> action) throws Exception {
        int port = backend.port();
        backend.stop();
        try {
            action.call();
        } finally {
            backend = StandInBackend.start(port);
        }
    }

    /** The screen the activity opened last, started as the system would start it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null && screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types values[i] into the text field ids[i]. */
    protected static void fill(Activity activity, int[] ids, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String loadedUrl(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    /** Whether the image view shows a fetched image, neither the placeholder nor the error one. */
    protected static boolean imageLoaded(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable != null
                && drawable.getConstantState() != activity.getDrawable(R.drawable.imageholder).getConstantState()
                && drawable.getConstantState() != activity.getDrawable(R.drawable.imagefaile).getConstantState();
    }
}
