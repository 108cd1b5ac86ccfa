package com.landaria.welcome_screen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.global.App;
import com.landaria.helpers.HLibrariesWithPrivateData;
import com.landaria.ui.fragments.FWelcomeScreen;
import com.landaria.utils.UString;
import com.landaria.utils.UViews;

/**
 * A wrapper class for showing the welcome screen, which is controlled by
 * {@link FWelcomeScreen}.
 */
public class HWelcomeScreen implements IWelcomeScreen {

  private FWelcomeScreen mFrag;
  private FrameLayout frag_container;
  private Context mCtx; /* Should be an AppCompatActivity */

  private int mCurUrlTypeLoaded = -1;

  private static final String TAG = UString.makeTag(HWelcomeScreen.class);


  private HWelcomeScreen() {
  }

  private HWelcomeScreen(Context ctx) {
    mCtx = ctx;
    init();
  }

  /**
   * Returns the no-op instance when there is no context or the libraries are not ready yet, so
   * callers never get null.
   */
  public static IWelcomeScreen initialize(Context ctx, boolean startUpLibsWithUnprotectedDataInited) {

    if (null == ctx) {
      return mDummyCallback;
    }
    if (startUpLibsWithUnprotectedDataInited) {
      return new HWelcomeScreen(ctx);
    }
    return mDummyCallback;
  }

  @Override
  public void showModal(int urlType, String urlToLoad) {

    {
      // A URL is loaded only for a valid type that differs from the last one loaded. Repeating the
      // same type just shows the modal again without reloading it.
      if (
          (urlType != -1) && /* valid welcomeScreenUrlType set, -1 means invalid */
              (UString.stringExists(urlToLoad)) && /* URL to load exists. */
              (mCurUrlTypeLoaded != urlType) /* Last time, this method not called with this URL type */) {
        mCurUrlTypeLoaded = urlType;
        mFrag.loadUrlInThisModal(urlToLoad);
      }
    }

    /* Show the modal */
    if (frag_container != null) {
      frag_container.setVisibility(View.VISIBLE);
      // Raises the container above its siblings so the modal covers the rest of the screen.
      frag_container.bringToFront();
    }
  }

  @Override
  public void showModal() {
    /* Welcome screen content FWelcomeScreen, handles showing a URL by default,
     * so it's not necessary to pass values to it in showModal(). */
    this.showModal(-1, "");
  }

  @Override
  public void hideModal() {

    {
      /* Hide the modal */
      UViews.makeGone(frag_container);

      /* Now the welcome screen is gone, we should:
       *
       * 1. Complete on-first-run types of actions
       * 2. Inform controllers managing user-agreement that agreement is set
       *
       * */

      HLibrariesWithPrivateData.initLibraries(App.get());

      App.timings.addSplit("when welcome screen is pressed - init and enable other libraries ");

      // The libraries are initialised before the confirmation is reported.
      MWelcomeScreen.instance().confirmPressed(App.get());
    }
  }

  /**
   * From IWelcomeScreen interface
   * @return boolean
   */
  @Override
  public boolean onBackPressed(AppCompatActivity activity) {
    // Back first moves through the fragment's own page history.
    if (mFrag.canGoBack()) {
      mFrag.goBack();
      return true;
    } else if (isShowing()) {
      // While the welcome screen is showing, Back sends the app to the background instead of
      // dismissing the screen. This way it can only be closed through hideModal.
      activity.moveTaskToBack(true);
      return true;
    }
    return false;
  }

  @Override
  public boolean isShowing() {
    return frag_container != null && frag_container.getVisibility() == View.VISIBLE;
  }


  /* Private methods */

  private void init() {

    {

      // mCtx must be an AppCompatActivity, or this cast throws. frag_container is null if the
      // layout lacks the container, and showModal and isShowing allow for that.
      frag_container = (FrameLayout) ((AppCompatActivity) mCtx).findViewById(R.id.f_welcome_screen_container);

      /**
       * Pass the URL that should be loaded to the welcome screen
       * via the FWelcomeScreen fragment.
       * */
      Bundle bundleForBasicView = new Bundle();
      bundleForBasicView.putString("url", AppConfig.instance().general.welcomeScreenURL);
      mFrag = new FWelcomeScreen();
      mFrag.setArguments(bundleForBasicView);

      try {
        ((AppCompatActivity) mCtx).getSupportFragmentManager().beginTransaction()
            .replace(R.id.f_welcome_screen_container, mFrag, TAG)
            .commit();
      } catch (RuntimeException e) {
        Log.e(TAG, e.getMessage());
      }
    }
  }

  /* Define an anonymous class to save having to null-check all consumers of this class */

  private static IWelcomeScreen mDummyCallback = new IWelcomeScreen() {

    @Override
    public void showModal(int welcomeScreenUrlType, String welcomeScreenURL) {
    }

    @Override
    public void showModal() {
    }

    @Override
    public void hideModal() {
    }

    @Override
    public boolean onBackPressed(AppCompatActivity activity) {
      return false;
    }

    @Override
    public boolean isShowing() {
      return false;
    }
  };
}
