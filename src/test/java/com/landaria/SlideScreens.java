/*
 * Starts the config server on the bundled JSON and points the app's overridden config URL at it,
 * then launches LauncherActivity and saves a PNG of each screen it reaches. After the launcher it
 * polls for the next started activity. If none comes, it saves the launcher as the
 * config-unavailable screen and stops. Otherwise it builds that activity from the same intent,
 * lets it settle, fires page-load callbacks and saves it, and on MainActivity also opens settings.
 * The server is always stopped in finally.
 */
package com.landaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ws.utils.UPersistent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import slideconfig.SlideConfigServer;

/**
 * The README's second start command: the slide app from its launcher, with its config from the
 * stand-in, a PNG of each screen it reaches in target/slide-screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideScreens {

    /**
     * A path relative to the working directory the test runs in.
     */
    private final File out = new File("target/slide-screens");

    @Test
    public void run() throws Exception {
        // The URL is read back from the running server, not built from the port argument.
        SlideConfigServer server = new SlideConfigServer(0, Paths.get("stubs/slide-config/slide-config.json")).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // With this preference set, the app fetches its config from the local server.
            UPersistent.setString(app, server.configUrl(), MConfigSingletonBase.SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);
            out.mkdirs();

            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Runs the tasks the launcher queued during setup before the first shot.
            shadowOf(Looper.getMainLooper()).idle();
            save(launcher, "1-launcher");
            Intent next = null;
            // Up to 1000 passes of idle plus a 10 ms sleep, about ten seconds of wall time, for
            // the launcher to start its next screen. The sleep gives work off the main thread real
            // time to finish.
            for (int i = 0; i < 1000 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(10);
            }
            // No screen started within the wait: the launcher's current state is saved instead.
            if (next == null) {
                save(launcher, "2-config-unavailable");
                return;
            }
            Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The captured intent is replayed so the screen sees the same extras it would get from
            // the launcher.
            Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
            // About three seconds of idling so the screen's queued work runs before page loads are
            // faked.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Robolectric's WebViews never finish a page by themselves, so the callbacks are fired
            // by hand before the shot.
            finishPageLoads(screen.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
            save(screen, "2-" + screen.getClass().getSimpleName());
            // Only MainActivity has openSettings. Other screens stop after one shot.
            if (screen instanceof MainActivity) {
                ((MainActivity) screen).openSettings();
                shadowOf(Looper.getMainLooper()).idle();
                save(screen, "3-settings");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Robolectric's WebView loads no page: each WebView is given the callbacks of its page having
     * loaded, as the WebView would.
     */
    static void finishPageLoads(View view) {
        // Only a WebView that has been given a URL and a WebViewClient gets callbacks. Others are
        // left alone, and the descent stops at a WebView.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && shadowOf(webView).getWebViewClient() != null) {
                // Fires started, then 100 percent progress (only if a chrome client is set), then
                // finished, in the order a real load reports them.
                shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
                if (shadowOf(webView).getWebChromeClient() != null) {
                    shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
                }
                shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            }
        } else if (view instanceof ViewGroup) {
            // Walks the whole tree, so WebViews inside nested layouts and fragments are reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has size 0. It is drawn into a 1080×1920 bitmap
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode the draw produces real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless. An existing file with
            // the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("slide screen: " + file);
    }
}
