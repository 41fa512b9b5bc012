/*
 * Launches the manifest's launcher activity and follows each activity the current screen starts
 * until MapListActivity is up. After a one-second settle it prints that screen's shown texts and
 * draws its window into target/screen.png, with native graphics mode making the drawing produce
 * real pixels.
 */
package com.alroto.adventurerobot;

import static com.alroto.adventurerobot.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroto.adventurerobot.Ativities.MapListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the stand-in servers (README: the start
 * command): the manifest's launcher activity, then each screen it opens, up to the map list. It
 * prints that screen's visible texts and saves its picture as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.reset();
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each screen on the way must start another within waitUntil's 20 seconds, or the run
        // fails.
        while (!(screen instanceof MapListActivity)) {
            final Activity current = screen;
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            screen = launch(shadowOf(current).getNextStartedActivity());
        }
        final long shownAt = System.currentTimeMillis();
        // Waiting through waitUntil keeps idling the main looper for that second, so posted work
        // and loaded answers reach the screen; a plain sleep would not run them.
        waitUntil(() -> System.currentTimeMillis() - shownAt > 1000);

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The size is the one setup's layout gave the window; createBitmap throws if either side
        // is 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Relative to the working directory; the target folder must already exist for the stream
        // to open.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        // Only intents naming a class work here: an action-only intent has no component, and this
        // line throws on it.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started " + activity.getSimpleName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches are
        // skipped whole; empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
