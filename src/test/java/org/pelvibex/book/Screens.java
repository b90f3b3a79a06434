package org.pelvibex.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Drives the app's screens as a person would, under Robolectric. */
final class Screens {

    private Screens() {
    }

    /**
     * Starts the app as the launcher does, on a new database and an empty Firebase stand-in, and
     * waits for the import's message.
     */
    static MainActivity startMain() throws Exception {
        // Clearing these static singletons gives each test a new database and an empty Firebase
        // tree. A renamed field makes getDeclaredField throw.
        forget(DB.class, "sInstance");
        forget(FirebaseDatabase.class, "instance");
        return startAgain();
    }

    /** Starts MainActivity once more on the same database, and waits for the import's message. */
    static MainActivity startAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = main.findViewById(R.id.import_message);
        // This waits at most 1000 × 10 ms, about 10 s. The import's result is posted to the main
        // looper, so idle() must run each turn.
        for (int i = 0; i < 1000 && message.length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        return main;
    }

    static DB db() {
        return DB.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button that shows the given text. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first matching view is clicked. If no view shows the text, get(0) throws.
        found.get(0).performClick();
        idle();
    }

    /** Clicks the button and starts the screen that it opened, with the intent it was given. */
    static <T extends Activity> T open(Activity activity, String text, Class<T> screen) {
        click(activity, text);
        return next(activity, screen);
    }

    static <T extends Activity> T next(Activity activity, Class<T> screen) {
        // Taking the intent removes it from the queue. If nothing was started, the intent is null
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the same intent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int field) {
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    private static void forget(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }
}
