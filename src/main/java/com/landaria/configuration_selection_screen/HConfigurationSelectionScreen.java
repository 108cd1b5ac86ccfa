/*
 * Drives a full-screen web modal for choosing a configuration, hosted in an activity's fragment
 * container. initialize returns either a live controller or a shared no-op implementation. At
 * construction the live controller finds the container, pads it below the status bar or cutout,
 * and attaches the web fragment once. showModal loads a URL into that fragment and reveals the
 * container; hideModal hides it and reports the selection to MConfigurationSelectionScreen. The
 * container's visibility is the only record of whether the modal is showing.
 */
package com.landaria.configuration_selection_screen;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.landaria.R;
import com.landaria.global.App;
import com.landaria.ui.fragments.FConfigurationSelectionScreen;
import com.landaria.utils.UString;
import com.landaria.utils.UViews;

public class HConfigurationSelectionScreen implements IConfigurationSelectionScreen {

    private static final String TAG = UString.makeTag(HConfigurationSelectionScreen.class);


    /**
     * Returned whenever the feature is off or there is no context. It reports never showing,
     * ignores show and hide, and leaves back handling to the caller.
     */
    private static IConfigurationSelectionScreen mDummyCallback = new IConfigurationSelectionScreen() {
        @Override
        public boolean isShowing() {
            return false;
        }
        @Override
        public void showModal(String url) {}
        @Override
        public void hideModal() {}
        @Override
        public boolean onBackPressed(AppCompatActivity activity) { return false;}
    };

    /**
     * The context must be an AppCompatActivity, since init casts it to find the container and the
     * fragment manager.
     */
    public static IConfigurationSelectionScreen initialize(Context ctx, boolean enabled) {
        return (ctx != null && enabled) ? new HConfigurationSelectionScreen(ctx) : mDummyCallback;
    }

    private FrameLayout frag_container;
    private Context mCtx;

    private FConfigurationSelectionScreen mFrag;

    private HConfigurationSelectionScreen(Context ctx) {
        mCtx = ctx;
        init();
    }

    private HConfigurationSelectionScreen() { }


    @Override
    public void showModal(String url) {
        // mFrag is created in init, so any live instance has it. The container check covers
        // layouts that lack the container view.
        mFrag.loadUrlInThisModal(url);
        if (frag_container != null) {
            frag_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideModal() {
        // Every hide triggers configurationSelected, so any hide counts as a completed selection.
        UViews.makeGone(frag_container);
        MConfigurationSelectionScreen.instance().configurationSelected(App.get());
    }

    @Override
    public boolean onBackPressed(AppCompatActivity activity) {
        // While the modal is visible, back first steps through the modal's own history. With no
        // history left, a visible modal sends the task to the background rather than closing.
        // Returns false when the modal is hidden.
        if (isShowing() && mFrag.canGoBack()) {
            mFrag.goBack();
        } else if (isShowing()) {
            activity.moveTaskToBack(true);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowing() {
        return frag_container != null &&
                frag_container.getVisibility() == View.VISIBLE;
    }

    private void init() {
        // findViewById returns null when the layout lacks this id; isShowing then always reports
        // false.
        frag_container = ((AppCompatActivity) mCtx).findViewById(R.id.f_configuration_selection_screen_container);

        // Apply window insets to fragment container
        if (frag_container != null) ViewCompat.setOnApplyWindowInsetsListener(frag_container, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());

            // Top padding uses the larger of the status bar and cutout insets, e.g. status bar 63
            // and cutout 80 give 80 px. The sides and bottom stay at 0.
            int topInset = Math.max(systemBars.top, cutout.top);

            v.setPadding(0, topInset, 0, 0);

            // Insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });


        mFrag = new FConfigurationSelectionScreen();
        // A failed commit, e.g. an IllegalStateException after the activity saved its state, is
        // only logged. mFrag still refers to the unattached fragment.
        try {
            ((AppCompatActivity) mCtx).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.f_configuration_selection_screen_container, mFrag, TAG)
                    .commit();
        } catch (RuntimeException e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
