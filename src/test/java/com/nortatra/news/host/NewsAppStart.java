/*
 * Host for the news app: Robolectric stands in for the Android device. It starts the API
 * stand-in (stubs/server) on loopback, stores its URL as the app's custom API host, starts the
 * launcher activity of the manifest through the app's own Application, follows each activity the
 * app starts, writes a PNG of each screen under target/screens and prints the screens reached.
 * Start: mvn -B test -Dtest=NewsAppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.nortatra.news.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.nortatra.news.R;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.AppPreference;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(NewsAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class NewsAppStart {
    /**
     * Relative to the working directory, so the PNGs land under the module's target folder when
     * the build runs there.
     */
    static final File SCREENS = new File("target/screens");
    /**
     * Caps the walk, so an app that keeps starting activities, or goes back and forth between two,
     * still ends.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * Upper bound on looper time spent waiting per screen, in 100 ms steps: 8000 allows 80 steps,
     * and each step also sleeps 25 ms of real time.
     */
    private static final long SETTLE_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        NewsApiServer server = new NewsApiServer(0).start();
        try {
            // The server is stopped in finally, even when the walk throws.
            List<Activity> screens = run(server.url());
            StringBuilder names = new StringBuilder();
            for (Activity screen : screens) {
                // Joins simple class names with arrows; two screens A and B give "A -> B", and no
                // arrow goes before the first name.
                names.append(names.length() == 0 ? "" : " -> ").append(screen.getClass().getSimpleName());
            }
            System.out.println("API stand-in: " + server.url());
            System.out.println("Screens reached: " + names);
            System.out.println("PNGs: " + SCREENS.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Starts the app against the API host and returns the activities it reached, in order. */
    static List<Activity> run(String apiHost) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The custom host is read when the app starts (the customize-API screen asks for a
        // restart); the Application has already started here, so it is read again once.
        AppPreference.setCustomizeApi(apiHost);
        AppEnv.findFinalEndPoints();
        SCREENS.mkdirs();
        List<Activity> reached = new ArrayList<>();
        ActivityController<? extends Activity> previous = null;
        // Starts from the manifest's launcher intent, the one the system would send.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ends when nothing was started, when the intent names no component, or after MAX_SCREENS
        // screens.
        while (next != null && next.getComponent() != null && reached.size() < MAX_SCREENS) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Follows Android's order for a switch: the old screen pauses, the new one is created
            // and resumed, then the old one stops.
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            if (previous != null) {
                previous.stop();
                // Only a screen that called finish is destroyed; the others stay stopped, as in a
                // back stack.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            Activity activity = controller.get();
            reached.add(activity);
            System.out.println("Screen " + reached.size() + ": " + type.getName());
            // Runs the tasks the new screen posted during setup, so a dialog it shows is up before
            // the dialogs are searched.
            shadowOf(Looper.getMainLooper()).idle();
            // The name is the two-digit visit number followed by the simple class name, for
            // example 01-StartActivity, so the PNGs sort in visit order.
            String name = String.format("%02d-%s", reached.size(), type.getSimpleName());
            if (agreeOnDialog(activity, name)) {
                System.out.println("  tapped \"" + app.getString(R.string.agree) + "\" on its dialog");
            }
            // Waits for network results or for a next start, so the picture shows loaded content.
            settle(app);
            writePng(activity, new File(SCREENS, name + ".png"));
            // Consumes the next started intent; null ends the loop.
            next = shadowOf(app).getNextStartedActivity();
            // Kept so that the next pass can pause, stop and perhaps destroy this screen around
            // the new one's setup.
            previous = controller;
        }
        return reached;
    }

    /** As a user would: where a dialog offers the app's "agree" button, picture it and tap it. */
    private static boolean agreeOnDialog(Activity activity, String name) throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing is searched for the agree text.
            View agree = dialog.isShowing() ? Jobs.text(dialog.getWindow().getDecorView(), activity.getString(R.string.agree)) : null;
            if (agree != null) {
                writePng(activity, new File(SCREENS, name + "-dialog.png"));
                // The picture is taken before the tap, so the dialog is on it; the idle afterwards
                // runs whatever the click posts.
                agree.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }


    /** Runs the main looper while the app's background work (network) goes on in real time. */
    private static void settle(Application app) throws InterruptedException {
        // Stops as soon as an activity start is queued; peek leaves the intent in place for run to
        // take.
        for (long t = 0; t < SETTLE_MILLIS && shadowOf(app).peekNextStartedActivity() == null; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /** Draws the activity's window and the dialogs shown over it, as the screen shows them. */
    static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero size when
        // the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas are not left see-through in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose window is attached have been laid out and can be drawn.
            if (dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow()) {
                View window = dialog.getWindow().getDecorView();
                // Before each dialog the whole picture gets a partly transparent fill, then the
                // dialog is drawn on top of it.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: for example, a 540-pixel-wide bitmap and a 400-wide dialog
                // give an x offset of 70.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // PNG is lossless and ignores the quality of 100; try-with-resources closes the file even
        // if compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
