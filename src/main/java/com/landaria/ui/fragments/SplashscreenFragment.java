/*
 * Runs the launch screen that loads the app configuration and reports the outcome to the hosting
 * activity. The host must implement ISplashscreenCommunicator, which onAttach enforces before
 * onCreateView runs init. init wires the views and ends by calling loadConfig, which first reads
 * the bundled assets config and then sets up the config singleton again, either forcing the remote
 * load or leaving that to the override URL. The singleton has this fragment as its listener, so
 * results arrive in onConfigSingletonSetupSuccess or onConfigSingletonSetupFailed. A failure can
 * show an overlay whose pull-to-refresh schedules a retry one second later through a shared
 * Handler; success, each failure and onDestroy cancel any pending retry.
 */
package com.landaria.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.global.App;
import com.landaria.helpers.HActivityAction;
import com.landaria.helpers.HAnalytics;
import com.landaria.loginregister.HUser;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.ui.activities.LinkActivity;
import com.landaria.ui.activities.MainActivity;
import com.landaria.ui.config.managers.MConfigSingleton;
import com.landaria.ui.customviews.PageUnavailableOverlayView;
import com.landaria.ui.customviews.SlideProgressBar;
import com.landaria.ui.customviews.interfaces.SendEmailButtonListener;
import com.landaria.ui.fragments.interfaces.ICreateViewFragmentListener;
import com.landaria.ui.fragments.interfaces.ISplashscreenCommunicator;
import com.landaria.ui.managers.StatusBarManager;
import com.landaria.utils.UString;

/**
 * Receives three kinds of callbacks: config setup results from the singleton, completion of the
 * slide progress bar, and the send-email button on the unavailable overlay.
 */
public class SplashscreenFragment extends Fragment implements
		MConfigSingletonBase.IConfigSingletonSetupListener, SlideProgressBar.ISlideProgressBar, SendEmailButtonListener
{
	private final static String TAG = UString.makeTag(SplashscreenFragment.class);

	protected ISplashscreenCommunicator activityListener;
	protected SlideProgressBar          progress_bar;
	protected PageUnavailableOverlayView config_unavailable_overlay;
	protected TextView splash_text_view;

	private MConfigSingleton mConfigSingleton;
	protected View frag_content_view;
	private           ImageView splashscreen_bg;
	private           ImageView splashscreen_logo;
	/**
	 * Milliseconds, since it is passed to Handler.postDelayed.
	 */
	private final int RETRY_CONFIG_DELAY    = 1000;
	/**
	 * Attached to the overlay in init: a pull hides the overlay at once and queues
	 * mRetryConfigRunnable after RETRY_CONFIG_DELAY.
	 */
	private SwipeRefreshLayout.OnRefreshListener mRetryConfigLoading = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (config_unavailable_overlay != null) {
				config_unavailable_overlay.hideImmediately();
			}
			if (mRetryConfigHandler != null) {
				mRetryConfigHandler.postDelayed(mRetryConfigRunnable, RETRY_CONFIG_DELAY);
			}
		}
	};

	// Retries fetching the config after a delay
	private final Handler mRetryConfigHandler = new Handler();
	/**
	 * loadConfig dereferences activityListener without a check, so the retry is skipped while no
	 * host is attached.
	 */
	private final Runnable mRetryConfigRunnable = new Runnable() {
		@Override
		public void run() {
			if (activityListener != null) {
				loadConfig();
			}
		}
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		frag_content_view = inflater.inflate(R.layout.f_splashscreen, container, false);

		init(frag_content_view);

		setStatusBarColor("#ffffff"); //this is for status bar icons and must match splashscreen_bg color

		// Only these two host types are told the view exists; any other host gets no such call.
		if ((getActivity() instanceof MainActivity) || (getActivity() instanceof LinkActivity)) {
			((ICreateViewFragmentListener) getActivity()).onCreateViewFragmentComplete();
		}

		// Runs on every view creation, so the error values are stored again whenever the
		// fragment's view is rebuilt.
		AppConfig.instance().error.writeValuesToPermanentStorage(getContext());

		return frag_content_view;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// Required because init, loadConfig and the callbacks call activityListener without null
		// checks.
		if (context instanceof ISplashscreenCommunicator) {
			activityListener = (ISplashscreenCommunicator) context;
		} else {
			throw new ClassCastException(context.toString()
					+ " must implement ISplashscreenCommunicator");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Replaces the white status bar set in onCreateView with the configured color once the
		// splash is gone.
		setStatusBarColor(AppConfig.instance().styling.statusBarColor);
		if (mConfigSingleton != null) {
			// Released and cleared so that no later path keeps using a released instance.
			mConfigSingleton.release();
			mConfigSingleton = null;
		}
		if (mRetryConfigHandler != null) {
			// Stops a queued retry from calling loadConfig after the fragment is destroyed.
			mRetryConfigHandler.removeCallbacks(mRetryConfigRunnable);
		}
		AppConfig.instance();
	}

	/**
	 * Intentionally empty; multi-configuration URLs reach the host through the assets listener
	 * created in loadConfig instead.
	 */
	@Override
	public void onMultiConfiguration(String jsonConfUrls) {
	}

	/**
	 * Called when the config has been loaded successfully
	 */
	@Override
	public void onConfigSingletonSetupSuccess() {

		// Cancels a retry queued by a pull-to-refresh so a successful load is not followed by
		// another one.
		mRetryConfigHandler.removeCallbacks(mRetryConfigRunnable);

		activityListener.onConfigSingletonSetupFinished(true);
		activityListener.onSplashscreenFlowFinished();
		App.timings.addSplit("splash screen is closed ");
	}

	/**
	 * Called when loading the config failed
	 */
	@Override
	public void onConfigSingletonSetupFailed(MConfigSingletonBase.ConfigErrorType errorType) {
		// The host is told the flow ended before the overlay decision, so it gets both calls even
		// when the overlay is shown.
		activityListener.onConfigSingletonSetupFinished(false);
		activityListener.onSplashscreenFlowFinished();

		// Clear the previous retries, if any...
		mRetryConfigHandler.removeCallbacks(mRetryConfigRunnable);

		// Show the config_unavailable_overlay only when there is no URL override

		String remoteUrlOverride = LauncherActivity.remoteUrlOverride == null ? "" : LauncherActivity.remoteUrlOverride;

		// A null override is treated like an empty one, so the overlay appears when the override
		// is either null or empty.
		if (config_unavailable_overlay != null &&
				remoteUrlOverride.isEmpty()) {
			// Show the config_unavailable_overlay
			config_unavailable_overlay.showConfigUnavailable(getActivity(), errorType);
		}
	}

	@Override
	public void onProgressBarFinished() {
		// Only reached when init registered this fragment, which happens only if the host allows
		// the progress bar.
		activityListener.onProgressBarFinished();
	}

	@Override
	public void onSendEmailButtonClicked() {
		HActivityAction.startSendEmail(getActivity());
	}

	/**
	 * The catch covers a call before onCreateView, when progress_bar is still null. The value is
	 * stored before the bar is hidden; for example, setProgress(40) with waitForContentToBeLoaded
	 * false keeps 40 on a hidden bar.
	 */
	public void setProgress(int progress) {
		try {
			progress_bar.setProgress(progress);

			if (!AppConfig.instance().navigation.waitForContentToBeLoaded) {
				progress_bar.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 until the view has been inflated.
	 */
	public int getProgress() {
		if (progress_bar != null) {
			return progress_bar.getProgress();
		} else {
			return 0;
		}
	}

	public void finishLoadingImmediately() {
		if (progress_bar != null) {
			progress_bar.finishLoadingImmediately();
		}
	}

	/**
	 * False before init has found the overlay.
	 */
	public boolean isConfigUnavailableVisible() {
		return (config_unavailable_overlay != null && config_unavailable_overlay.isVisible());
	}

	protected void setStatusBarColor(int color) {
		if (getActivity() != null) {
			StatusBarManager.INSTANCE.setStatusBarColor(getActivity(), color);
		}
	}

	protected void setStatusBarColor(String color) {
		if (getActivity() != null) {
			StatusBarManager.INSTANCE.setStatusBarColor(getActivity(), color);
		}
	}

	/**
	 * Weighted luminance of the RGB channels: white gives 255/255 = 1, so darkness is 0 and the
	 * result is true; mid grey 128 gives about 0.502, darkness about 0.498, which still counts as
	 * light.
	 */
	private boolean isColorLight(int color) {
	    double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
		return darkness < 0.5;
	}

	/**
	 * The order matters: views and listeners are set up first, and loadConfig comes last so that
	 * callbacks find the views in place.
	 */
	private void init(View v) {
		progress_bar = v.findViewById(R.id.splashscreen_progress_bar);
		config_unavailable_overlay = v
				.findViewById(R.id.page_unavailable_overlay_content_view);
		splash_text_view = v.findViewById(R.id.splashscreen_text);

		config_unavailable_overlay.setRefreshListener(mRetryConfigLoading);
		config_unavailable_overlay.setSendEmailButtonListener(this);
		
		splashscreen_bg = v.findViewById(R.id.splashscreen_bg);
		splashscreen_logo = v.findViewById(R.id.splashscreen_logo);

		// Sets the top padding to the larger of the status bar and cutout insets plus
		// app_spacing_x2; for example 63 and 80 with a spacing of 32 give 112. The padding is
		// replaced rather than added to, so repeated inset passes do not accumulate.
		ViewCompat.setOnApplyWindowInsetsListener(splash_text_view, (viewInsets, windowInsets) -> {
			Insets systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
			Insets cutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
			int topInset = Math.max(systemInsets.top, cutoutInsets.top);
			int extraPadding = getResources().getDimensionPixelSize(R.dimen.app_spacing_x2);
			viewInsets.setPadding(viewInsets.getPaddingLeft(), topInset + extraPadding, viewInsets.getPaddingRight(), viewInsets.getPaddingBottom());
			return windowInsets;
		});

		// In this mode the logo and background image are cleared, leaving a plain black
		// background.
		if (LauncherActivity.isAppRunInAppetize) {
            splashscreen_logo.setImageDrawable(null);
			splashscreen_bg.setBackgroundColor(getResources().getColor(R.color.black));
			splashscreen_bg.setImageDrawable(null);
		}

		if (!MConfigSingletonBase.shouldWaitForContent(getActivity())) {
			progress_bar.setVisibility(View.GONE);
		}

		if (activityListener.canDisplayProgressBar()) {
			// Set progress bar style
			ConfStyling styling = AppConfig.instance().styling;
			int color;
			// Color.parseColor throws IllegalArgumentException for a malformed string. Without
			// configured colors, a LIGHT theme gets a white bar on black and any other theme a
			// black bar on white.
			if (UString.stringExists(styling.splashScreenLoadingProgressColor)) {
				color = Color.parseColor(styling.splashScreenLoadingProgressColor);
			} else {
				color = ConfStyling.TAndroidTheme.LIGHT.isOfType(AppConfig.instance().styling.androidTheme) ? Color.WHITE : Color.BLACK;
			}
			progress_bar.setProgressColor(color);

			if (UString.stringExists(styling.splashScreenLoadingBackgroundColor)) {
				color = Color.parseColor(styling.splashScreenLoadingBackgroundColor);
			} else {
				color = ConfStyling.TAndroidTheme.LIGHT.isOfType(AppConfig.instance().styling.androidTheme) ? Color.BLACK : Color.WHITE;
			}
			progress_bar.setBackgroundColor(color);

			// Set progress bar `isFinished` listener
			progress_bar.setProgressListener(this);

			// The login message replaces the text only when the progress bar is allowed; the
			// visibility below depends on login state alone.
			if(UString.stringExists(AppConfig.instance().login.loginSuccessMessage)){
				splash_text_view.setText(AppConfig.instance().login.loginSuccessMessage);
			}
		}

		if(HUser.instance().isLoggedIn()){
			splash_text_view.setVisibility(View.VISIBLE);
		}
		else{
			// INVISIBLE rather than GONE keeps the text's space in the layout.
			splash_text_view.setVisibility(View.INVISIBLE);
		}

		loadConfig();
	}

	public void loadConfig() {
		// Does nothing when the host refuses, including during retries.
		if (activityListener.canLoadSingleton()) {

			// 0. Call Config Singleton to get Local Config

			if (mConfigSingleton == null) {
				mConfigSingleton = new MConfigSingleton(getActivity());
				mConfigSingleton.setListener(this);
			}

			try {
				HAnalytics.instance().safeLog("loadConfig :: mConfigSingleton = [" + mConfigSingleton + "]");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The local assets config is read first. Its callbacks switch to the UI thread before
			// touching the host, and they drop results once getActivity() is null.
			mConfigSingleton.getAssetsFile(new MConfigSingletonBase.IConfigSingletonSetupListener() {
				@Override
				public void onMultiConfiguration(final String multiConfigurationUrl) {
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activityListener.onMultiConfiguration(multiConfigurationUrl);
						}
					});
				}

				@Override
				public void onConfigSingletonSetupSuccess() {
					App.timings.addSplit("get local config (not blocking) ");

					if(!MConfigSingletonBase.shouldWaitForContent(getActivity())) {
						progress_bar.setVisibility(View.GONE);
					}

					try {
						HAnalytics.instance().safeLog("onConfigSingletonSetupSuccess :: mConfigSingleton = [" + mConfigSingleton + "]");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (getActivity() == null) {
						return;
					}

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								HAnalytics.instance().safeLog("onConfigSingletonSetupSuccess.runOnUiThread :: mConfigSingleton = [" + mConfigSingleton + "]");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The posted runnable may run after onDestroy has cleared the
							// singleton, hence the check.
							if (mConfigSingleton != null) {
								// Load remote when it has never been loaded

								if (mConfigSingleton.getBypassLocalConfigValueFromPersist(getActivity(), false) ||
										!mConfigSingleton.haveLoadedRemoteAtLeastOnce(getActivity())){
									//bypassLocalConfig is set to true for this run after release
									//or
									//have not loaded remote ever
									mConfigSingleton.setupConfigSingleton(true);

								}
								else {
									// Otherwise the argument is true only when a non-empty
									// override URL is present.
									mConfigSingleton.setupConfigSingleton(UString.stringExists(LauncherActivity.remoteUrlOverride));
								}
							}
						}
					});
				}

				@Override
				public void onConfigSingletonSetupFailed(final MConfigSingletonBase.ConfigErrorType error) {
					// Routes the failure to the fragment's own handler on the UI thread, which
					// tells the host and may show the overlay.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SplashscreenFragment.this.onConfigSingletonSetupFailed(error);
							}
						});
					}
				}
			});
		}
	}
}
