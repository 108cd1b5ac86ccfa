/*
 * Shared helpers for the Robolectric job tests. api starts a local NewsApiServer and repoints the
 * app's endpoints at it, quiet sets the preferences that skip first-run screens, and register and
 * signIn create an account through the app's own ContentService. Screens started through open stay
 * in a static list until closeScreens tears them down, so each test must call it afterwards.
 * settle pumps the main looper in short steps while real threads do network work. The view finders
 * walk the view tree depth-first to find what a user would see or tap.
 */
package com.nortatra.news.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.app.AppPreference;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.app.api.service.ContentService;
import com.nortatra.news.entity.User;

import newsapi.NewsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the job tests share: the API stand-in, a signed-in user, waiting for the app's work. */
public final class Jobs {
    /**
     * register always sends this password, so tests never pass one.
     */
    public static final String PASSWORD = "secret1";
    /**
     * Controllers from open, in start order; closeScreens destroys them all and empties the list.
     * The list is static, so a screen that is not closed carries over to later tests in the same
     * class loader.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private Jobs() {
    }

    /** Starts the API stand-in and points the app at it through its own setting. */
    public static NewsApiServer api() throws Exception {
        // Port 0 is passed, so the real address must be read back through url() rather than
        // assumed.
        NewsApiServer server = new NewsApiServer(0).start();
        AppPreference.setCustomizeApi(server.url());
        // The line above only stores the host; findFinalEndPoints works the endpoints out again
        // from it, since the app has already started by now.
        AppEnv.findFinalEndPoints();
        return server;
    }

    /** Leaves out the first-run side trips (privacy dialog, follow onboarding, update dialog). */
    public static void quiet() {
        AppPreference.changeAfterInstalledValue(false);
        AppPreference.setNotFirstOpenAppAfterVersion2();
        AppPreference.setNotFirstOpenTrackingTab();
        // The no-update entry is built from the custom API stored at call time, so quiet has to
        // run after api(); run before, it would use whatever host was stored earlier.
        AppPreference.setNoUpdateVersion(AppPreference.getCustomizeApi() + "/static/app-2.8.0.apk");
    }

    /** Registers an account on the stand-in through the app's API service. */
    public static User register(String email) {
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", PASSWORD);
        // blockingFirst waits on this thread for the server's reply, so the account exists before
        // the test goes on, and a failed request throws here rather than later.
        return service().getUrlAuthRegister(fields).blockingFirst();
    }

    /** Registers and keeps the user as the app does after a login. */
    public static User signIn(String email) {
        User user = register(email);
        // The returned user is set on the AppContext singleton, where screens opened afterwards
        // find it.
        AppContext.getInstance().setUser(user);
        return user;
    }

    public static ContentService service() {
        // The same APIClient singleton the screens use, so calls here go to whatever host the app
        // is pointed at.
        return APIClient.getInstance().getContentService();
    }

    /** Runs the main looper while background work goes on in real time, until done or 10 s. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s in nanoseconds; System.nanoTime is monotonic, so changes of the
        // wall clock cannot stretch or cut the wait.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; ) {
            if (done.getAsBoolean()) {
                return true;
            }
            // Each pass moves the looper's clock 100 ms ahead, running posted and delayed tasks,
            // then sleeps 25 ms of real time so background threads can post their results; the 10
            // s budget therefore allows at most about 400 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // One last check after the deadline, so work that finished during the final sleep still
        // counts; false means the condition never held.
        return done.getAsBoolean();
    }

    /** The first TextView under root that shows the text, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares characters of any CharSequence, so styled or spanned text matches
        // the same plain string.
        return text(root, shown -> text.contentEquals(shown));
    }

    /** The first TextView under root whose text matches, or null. */
    public static TextView text(View root, Predicate<CharSequence> match) {
        // Pre-order depth-first: the root is tested before its children and children in index
        // order, so the first match in layout order wins. Hidden and off-screen views are searched
        // too.
        if (root instanceof TextView && match.test(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for non-TextView leaves and for groups with no matching descendant.
        return null;
    }

    /** The list row that shows the text, or null. */
    public static View row(View root, String text) {
        View view = text(root, text);
        // Climbs from the matched TextView to the ancestor whose parent is the RecyclerView, that
        // is, the item view itself, which is what the tests click.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Starts the screen as Android does, kept for closeScreens. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // buildActivity only makes the controller; setup then drives create, start, post-create,
        // resume and visible, as a launch does.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        // Kept before setup runs, so the controller is on the list even if setup throws.
        SCREENS.add(screen);
        return screen.setup().get();
    }

    /** Closes the screens that open started, so none stays on the app's bus. */
    public static void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            // Each screen goes through pause, stop and destroy in that order, the order Android
            // uses, so the activity's own teardown code runs.
            screen.pause().stop().destroy();
        }
        // Emptied so the next test starts with no screens and none is destroyed a second time.
        SCREENS.clear();
    }

    public static Intent next() {
        // Takes the oldest intent the app passed to startActivity, or null if none is waiting;
        // each call consumes one, so call it once per expected start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view under root that shows the word, as its text or as the description of its picture. */
    private static View showing(View root, String word) {
        // Unlike text, a branch that is not VISIBLE is cut off with everything below it, so hidden
        // or gone views are never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An ImageView counts only if it holds a drawable, so an empty image with the right
        // content description is passed over.
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())
                || root instanceof ImageView && ((ImageView) root).getDrawable() != null && word.equals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = showing(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that shows the word on the screen under root, with a size; fails where none does. */
    public static View seen(View root, String word) {
        View view = showing(root, word);
        // showing checks only each view's own visibility flag; isShown also requires every
        // ancestor to be visible and the view to be attached, and a zero width or height means
        // layout gave it no room. The message adds "with a size" when a view was found but failed
        // these checks.
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("nothing shows \"" + word + "\"" + (view == null ? "" : " with a size"));
        }
        return view;
    }

    /** Taps the word as a user would: the click goes to the nearest view around it that takes clicks. */
    public static void tap(View root, String word) {
        View view = seen(root, word);
        // Walks up from the found view to the first one with a click listener, where a touch on
        // the word would land.
        while (!view.hasOnClickListeners()) {
            // The top of the tree has a parent that is not a View, so getting there without a
            // listener fails the test.
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("\"" + word + "\" takes no tap");
            }
            view = (View) view.getParent();
        }
        // performClick runs the listener directly, without any touch event.
        view.performClick();
    }
}
