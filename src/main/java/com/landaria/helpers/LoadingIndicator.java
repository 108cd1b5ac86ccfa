/*
 * Shows and hides a loading spinner for a fragment. The spinner goes in the activity's top bar
 * when that bar exists, the top bar is enabled, the configured position is "top_right" and hiding
 * is not forced; otherwise it goes in an in-page container in the fragment's view, placed by the
 * configured position. A static timestamp records the most recent show. hideLoading with
 * avoidRedirection uses it to delay the hide by 500 ms and drop it if a new show happened
 * meanwhile, so a quick hide-then-show does not flicker. showAndHideLoading pairs a forced in-page
 * show with a timed hide.
 */
package com.landaria.helpers;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.ui.topbar.TopBar;
import com.landaria.utils.UDebug;
import com.landaria.utils.UScreen;

public class LoadingIndicator {
    /**
     * Diameter in dp, turned into pixels by the screen density, e.g. 40 dp at density 2.0 becomes
     * 80 px.
     */
    private static final int CIRCLE_DIAMETER = 40;
    private static final int SHADOW_ELEVATION = 4;
    private static final int CIRCLE_BG_LIGHT = 0xFFfafafa;
    private static final long DELAY_BETWEEN_HIDING_TO_AVOID_REDIRECTION_MILLISECONDS = 500;
    /**
     * A hide with avoidRedirection is deferred only if the last show was less than this many
     * milliseconds ago.
     */
    private static final int SURE_THAT_IS_NOT_REDIRECTION_MILLISECONDS = 10000;

    /**
     * Shared by all fragments: every show writes it and hideLoading reads it. It starts at 0, so a
     * first hide with avoidRedirection sees a huge elapsed time and hides at once.
     */
    private static long lastTimeShownTimestamp = 0;

    /**
     * Any exception here, such as a detached fragment, a missing container or a bad colour string,
     * is logged and swallowed, so the spinner simply does not appear.
     */
    public static void displayLoading(Fragment fragment, boolean forceHideTopbar) {
        try {
            TopBar topBar = (TopBar) fragment.getActivity().findViewById(R.id.topbar);

            // The in-page path is taken when any condition fails, including a "top_right" position
            // that is forced off or whose top bar is missing or disabled.
            if (topBar != null && AppConfig.instance().navigation.isTopbarEnabled &&
                    AppConfig.instance().styling.spinnerPosition.equals("top_right") && !forceHideTopbar) {

                topBar.showLoading();
                lastTimeShownTimestamp = System.currentTimeMillis();
            } else {
                View loadingContainer = fragment.getView().findViewById(R.id.loading_link_container);
                // Runs only while the container is GONE, so repeated calls do not rebuild the
                // drawable; they only refresh the timestamp.
                if (AppConfig.instance().styling.spinnerShowingState && loadingContainer.getVisibility() == View.GONE) {
                    CircularProgressDrawable progress = new CircularProgressDrawable(fragment.getActivity());
                    progress.setStyle(CircularProgressDrawable.DEFAULT);
                    // Color.parseColor throws on a malformed colour string; the catch below then
                    // leaves the container GONE.
                    progress.setColorSchemeColors(Color.parseColor(AppConfig.instance().styling.spinnerColor));

                    ImageView progressImageView = loadingContainer.findViewById(R.id.progress_background);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    // "top" and "bottom" pin the spinner with a 25 dp margin; any other value,
                    // "top_right" included, centres it.
                    switch (AppConfig.instance().styling.spinnerPosition) {
                        case "top":
                            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            params.setMargins(0, (int) UScreen.convertDpToPixel(25, loadingContainer.getContext()), 0, 0);
                            break;
                        case "bottom":
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            params.setMargins(0, 0, 0, (int) UScreen.convertDpToPixel(25, loadingContainer.getContext()));
                            break;
                        default:
                            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            break;
                    }

                    progressImageView.setLayoutParams(params);
                    progressImageView.setImageDrawable(progress);

                    progress.start();

                    DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                    int diameter = (int) (CIRCLE_DIAMETER * metrics.density);
                    ViewCompat.offsetTopAndBottom(progressImageView, diameter);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressImageView.getLayoutParams();
                    layoutParams.width = View.MeasureSpec.makeMeasureSpec(diameter, View.MeasureSpec.EXACTLY);
                    layoutParams.height = View.MeasureSpec.makeMeasureSpec(diameter, View.MeasureSpec.EXACTLY);
                    progressImageView.setLayoutParams(layoutParams);

                    // The light circle background is left out only when the position is
                    // "top_right" and hiding is not forced, which here means the top bar was
                    // missing or disabled.
                    if (forceHideTopbar || !AppConfig.instance().styling.spinnerPosition.equals("top_right")) {
                        addSpinnerShadowAndBackgroundColor(progressImageView, metrics);
                    }

                    if (AppConfig.instance().styling.spinnerOverlayState) {
                        FrameLayout progressOverlay = (FrameLayout) fragment.getView().findViewById(R.id.progress_overlay);
                        // The opacity is parsed from a string; a non-numeric value throws
                        // NumberFormatException, which is caught below.
                        progressOverlay.setAlpha(Float.parseFloat(AppConfig.instance().styling.spinnerOverlayOpacity));
                        progressOverlay.setBackgroundColor(Color.parseColor(AppConfig.instance().styling.spinnerOverlayColor));
                        progressOverlay.setVisibility(View.VISIBLE);
                    }

                    // Making the container visible also arms the GONE check above, so the next
                    // call only refreshes the timestamp.
                    loadingContainer.setVisibility(View.VISIBLE);
                    lastTimeShownTimestamp = System.currentTimeMillis();
                } else if (AppConfig.instance().styling.spinnerShowingState) {
                    lastTimeShownTimestamp = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    public static void hideLoading(Fragment fragment, boolean avoidRedirection) {
        if (fragment.getView() == null) {
            return;
        }

        // The deferred runnable compares this snapshot with the live field to detect a show that
        // happened in between.
        final long rememberedLastTimeShownTimestamp = lastTimeShownTimestamp;
        // Example: shown at t=1000 and hidden at t=1200 with avoidRedirection. 200 < 10000, so the
        // hide runs at about 1700. If no show occurred, the timestamp is still 1000 and the
        // spinner hides; a show at 1500 would leave it visible.
        if (System.currentTimeMillis() - lastTimeShownTimestamp < SURE_THAT_IS_NOT_REDIRECTION_MILLISECONDS && avoidRedirection) {
            // Handler() binds to the calling thread's Looper, so this path must run on a thread
            // that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rememberedLastTimeShownTimestamp == lastTimeShownTimestamp) {
                        hideLoading(fragment, false);
                    }
                }
            }, DELAY_BETWEEN_HIDING_TO_AVOID_REDIRECTION_MILLISECONDS);
            return;
        }

        // Both the top bar spinner and the in-page container are hidden, whichever one was shown.
        TopBar topBar = (TopBar) fragment.getActivity().findViewById(R.id.topbar);
        if (topBar != null) {
            topBar.hideLoading();
        }

        View loadingContainer = fragment.getView().findViewById(R.id.loading_link_container);
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Calls hideLoading with avoidRedirection false, so the hide fires exactly delay milliseconds
     * after the show.
     */
    public static void showAndHideLoading(final Fragment fragment, int delay) {
        displayLoading(fragment, true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            hideLoading(fragment, false);
        }, delay);
    }

    /**
     * Gives the spinner an oval light-grey background and an elevation of 4 dp, e.g. 8 px at
     * density 2.0, which casts a shadow.
     */
    private static void addSpinnerShadowAndBackgroundColor(ImageView view, DisplayMetrics metrics) {
        float density = metrics.density;

        final ShapeDrawable progressBackground1 = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(view, SHADOW_ELEVATION * density);
        ViewCompat.setBackground(view, progressBackground1);
        progressBackground1.getPaint().setColor(CIRCLE_BG_LIGHT);
    }
}
