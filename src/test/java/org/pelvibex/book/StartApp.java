/*
 * Builds the requested screen after the import and walks its view tree depth-first, printing each
 * visible text, field and list row. It then draws the root view into a bitmap and writes that
 * bitmap out as a PNG.
 */
package org.pelvibex.book;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: MainActivity, which imports the sample data, then the screen
 * that -Dscreen names, if any (BookActivity, syntaxActivity, ...). Prints the texts that the
 * screen shows and saves a picture of it to target/screen.png. Not a test: surefire runs it only
 * when asked, with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.startMain();
        String screen = System.getProperty("screen");
        if (screen != null) {
            // The -Dscreen value is a simple class name in this package. An unknown name throws
            // ClassNotFoundException, and a class that is not an Activity makes asSubclass throw
            // ClassCastException, so the run fails.
            activity = Robolectric.buildActivity(Class.forName("org.pelvibex.book." + screen).asSubclass(Activity.class))
                    .setup().get();
            // Runs the work posted to the main looper during setup before the views are read.
            Screens.idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);

        // The bitmap takes the root's laid-out size. A root with zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of checks matters: an AdapterView is also a ViewGroup, and an EditText is also
        // a TextView, so each narrower type is tested first. List rows come from the adapter, not
        // from child views.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Newlines are flattened so that a two-line row such as "Fera 2\nNaila" prints on
                // one line.
                System.out.println("  row: " + String.valueOf(list.getItemAtPosition(i)).replace('\n', ' '));
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(field.getHint() + ": " + field.getText());
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
