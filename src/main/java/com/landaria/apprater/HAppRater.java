/*
 * Decides when to show a rating prompt and runs it. Launch counts, prompt timestamps and the
 * opt-out flag are kept through UPersistent, and showDialogIfPossible checks them against the
 * remote ConfAppRater thresholds before it shows or schedules the screening dialog. A delayed
 * display goes through a Handler whose countdown the lifecycle methods cancel and restart, with
 * mDelayedTimestamp shared as the pending marker. From the screening dialog, the positive button
 * starts the Play in-app review flow and the negative button can open a feedback dialog that
 * launches a configured URL.
 */
package com.landaria.apprater;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfAppRater;
import com.landaria.utils.UIntents;
import com.landaria.ws.utils.UPersistent;

/**
 * Prompts the user to rate the app: a screening dialog leads either to the Play Store
 * in-app review flow or, if enabled, to a feedback dialog.
 *
 * Call onFreshLaunch() on each launch, showDialogIfPossible() to trigger the prompt,
 * and onResume(), onPause() and onDestroy() from the matching activity callbacks.
 */
public class HAppRater {

  /**
   * Set by onRateAppClicked, onNoThanksClicked and the completion of the in-app review flow; once
   * true, showDialogIfPossible returns false at its first check.
   */
  private final String SHARED_PREF_DONT_SHOW_AGAIN = "dont_show_again";
  private final String SHARED_PREF_TOTAL_LAUNCH_COUNT = "total_launch_count";
  /**
   * Written on the first showDialogIfPossible call that gets past the enabled, pending,
   * remind-later and max-display checks, not in onFreshLaunch.
   */
  private final String SHARED_PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH =
      "time_to_absolute_first_launch";
  private final String SHARED_PREF_LAUNCHES_SINCE_LAST_PROMPT = "launches_since_last_prompt";
  private final String SHARED_PREF_TIME_OF_LAST_PROMPT = "time_of_last_prompt";
  /**
   * Counts screening dialogs shown; the maxPromptDisplays limit reads "Review_Flow_Trigger_Count"
   * instead.
   */
  private final String SHARED_PREF_DIALOG_DISPLAY_COUNT = "dialog_display_count";

  /**
   * Positions must match the order of the items in the list that mDialogSingleChoiceCallback is
   * attached to.
   */
  private final int DIALOG_OPTION_POS_RATE = 0;
  private final int DIALOG_OPTION_POS_FEEDBACK = 1;
  private final int DIALOG_OPTION_POS_REMIND_LATER = 2;
  private final int DIALOG_OPTION_POS_NO_THANKS = 3;

  private Context mCtx;
  /**
   * Wall-clock time when a delayed display was scheduled; 0 means nothing is pending.
   */
  private long mDelayedTimestamp = 0;
  /**
   * Held only in memory, so "remind later" lasts only as long as this instance.
   */
  private boolean mRemindMeLater = false;
  /**
   * The no-argument Handler binds to the Looper of the constructing thread, so the object must be
   * created on a thread that has one, such as the main thread.
   */
  private Handler mDelayedDisplayHandler = new Handler();
  private Runnable mDelayedDisplayRunnable = new Runnable() {
    @Override
    public void run() {
      // Cleared first so later showDialogIfPossible calls are not treated as still pending.
      mDelayedTimestamp = 0;
      showDialog();
    }
  };

  private MaterialDialog.ListCallback mDialogSingleChoiceCallback =
      new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int which,
            CharSequence text) {
          switch (which) {
            case DIALOG_OPTION_POS_RATE:
              onRateAppClicked();
              break;
            case DIALOG_OPTION_POS_FEEDBACK:
              onSendFeedbackClicked();
              break;
            case DIALOG_OPTION_POS_NO_THANKS:
              onNoThanksClicked();
              break;
            case DIALOG_OPTION_POS_REMIND_LATER:
              onRemindLaterClicked();
              break;
          }
        }
      };

  public HAppRater(Context context) {
    this.mCtx = context;
  }

  /**
   * Restarts a countdown that onPause cancelled, using the elapsed wall-clock time. Example:
   * triggerDelay 10 and resumed 7000 ms after scheduling, so it reposts for 3000 ms; if resumed
   * after 12000 ms, it shows at once.
   */
  public void onResume() {
    ConfAppRater appRater = AppConfig.instance().appRater;
    if (appRater.isEnabled) {
      if (mDelayedTimestamp > 0) {
        long difference = Math.abs(System.currentTimeMillis() - mDelayedTimestamp);
        if (appRater.triggerDelay > 0 && difference >= (appRater.triggerDelay * 1000)) {
          mDelayedTimestamp = 0;
          mDelayedDisplayHandler.removeCallbacks(mDelayedDisplayRunnable);
          showDialog();
        } else {
          mDelayedDisplayHandler.removeCallbacks(mDelayedDisplayRunnable);
          mDelayedDisplayHandler.postDelayed(mDelayedDisplayRunnable,
              Math.abs((appRater.triggerDelay * 1000) - difference));
        }
      }
    }
  }

  /**
   * Only cancels the callback and keeps mDelayedTimestamp, so onResume can finish the remaining
   * delay.
   */
  public void onPause() {
    mDelayedDisplayHandler.removeCallbacks(mDelayedDisplayRunnable);
  }

  /**
   * Clears the timestamp as well, so no later onResume reschedules the display.
   */
  public void onDestroy() {
    mDelayedTimestamp = 0;
    mDelayedDisplayHandler.removeCallbacks(mDelayedDisplayRunnable);
  }

  /**
   * launchesSincePrompt is what showDialogIfPossible compares with nextMinLaunches and resets to 0
   * when it prompts.
   */
  public void onFreshLaunch() {
    if (mCtx != null) {
      int totalLaunchCount =
          UPersistent.getInt(mCtx, SHARED_PREF_TOTAL_LAUNCH_COUNT, 0);
      totalLaunchCount++;
      UPersistent.setInt(mCtx, totalLaunchCount, SHARED_PREF_TOTAL_LAUNCH_COUNT);

      int launchesSincePrompt =
          UPersistent.getInt(mCtx, SHARED_PREF_LAUNCHES_SINCE_LAST_PROMPT, 0);
      launchesSincePrompt++;
      UPersistent.setInt(mCtx, launchesSincePrompt, SHARED_PREF_LAUNCHES_SINCE_LAST_PROMPT);
    }
  }

  /**
   * Shows the rating dialog if the conditions are satisfied
   *
   * @return - Whether the dialog has been shown or the display is delayed
   */
  public boolean showDialogIfPossible() {
    if (mCtx != null && !UPersistent.getBoolean(mCtx, SHARED_PREF_DONT_SHOW_AGAIN, false)) {
      ConfAppRater appRater = AppConfig.instance().appRater;
      if (appRater.isEnabled) {
        // A pending delayed display counts as shown, so repeated calls neither reschedule it nor
        // reset its timer.
        if (mDelayedTimestamp > 0) {
          return true;
        }
        if (mRemindMeLater) {
          return false;
        }

        // This counter grows only when a launched in-app review flow completes. Example:
        // maxPromptDisplays 3 blocks the prompt after three completions, and 0 blocks it always.
        int triggerCount = UPersistent.getInt(mCtx, "Review_Flow_Trigger_Count", 0);
        int maxDisplays = AppConfig.instance().appRater.maxPromptDisplays;
        if (triggerCount >= maxDisplays) {
          Log.d("HAppRater", "Max prompt displays reached: " + triggerCount);
          return false;
        }

        long currentTime = System.currentTimeMillis();
        long timeToFirstLaunch =
            UPersistent.getLong(mCtx, SHARED_PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH, 0);

        if (timeToFirstLaunch == 0) {
          timeToFirstLaunch = currentTime;
          UPersistent.setLong(mCtx, timeToFirstLaunch,
              SHARED_PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH);
        }

        long timeOfLastPrompt =
            UPersistent.getLong(mCtx, SHARED_PREF_TIME_OF_LAST_PROMPT, 0);

        int launchesSincePrompt =
            UPersistent.getInt(mCtx, SHARED_PREF_LAUNCHES_SINCE_LAST_PROMPT, 0);
        // With no earlier prompt, timeOfLastPrompt is 0, so this check passes and only the launch
        // count can hold the prompt back.
        long timeSinceLastPrompt = (currentTime - timeOfLastPrompt) ;

        // Both thresholds must hold. Example: nextMinLaunches 5 and nextMinDays 3 (3 × 86,400,000
        // ms): 4 launches fails, and 5 launches only 2 days after the last prompt also fails.
        if (!(launchesSincePrompt >= appRater.nextMinLaunches
            && timeSinceLastPrompt >= (appRater.nextMinDays * AlarmManager.INTERVAL_DAY))) {
          return false;
        }

        // Recorded before the dialog appears, so a delayed display later cancelled by onDestroy
        // still resets the launch and day spacing.
        UPersistent.setLong(mCtx, currentTime,
            SHARED_PREF_TIME_OF_LAST_PROMPT);
        UPersistent.setInt(mCtx, 0,
            SHARED_PREF_LAUNCHES_SINCE_LAST_PROMPT);

        // triggerDelay is in seconds, so 5 posts the runnable after 5000 ms.
        if (appRater.triggerDelay > 0) {
          mDelayedTimestamp = System.currentTimeMillis();
          mDelayedDisplayHandler.postDelayed(mDelayedDisplayRunnable,
              appRater.triggerDelay * 1000);
        } else {
          showDialog();
        }
        // True also when the display was only scheduled.
        return true;
      }
    }
    return false;
  }

  public void forceShow() {
    showDialog();
  }

  /**
   * Shows the screening dialog if the Play Store is installed
   */
  private void showDialog() {

    // Without the Play Store the prompt is skipped silently, though showDialogIfPossible has
    // already recorded it.
    if (mCtx != null && UIntents.isPlayStoreInstalled(mCtx) ) {
      showScreeningDialog();
    }
  }


  /**
   * The Play Store check guards only the counter and date updates; called directly, the dialog is
   * built either way.
   */
  public void showScreeningDialog() {
    if (mCtx != null && UIntents.isPlayStoreInstalled(mCtx)) {
      int triggerCount = UPersistent.getInt(mCtx, SHARED_PREF_DIALOG_DISPLAY_COUNT, 0);
      UPersistent.setInt(mCtx, ++triggerCount, SHARED_PREF_DIALOG_DISPLAY_COUNT);
      UPersistent.setLong(mCtx, System.currentTimeMillis(), "Last_Review_Prompt_Date");

    }

    LayoutInflater inflater = LayoutInflater.from(mCtx);
    View dialogView = inflater.inflate(R.layout.dialog_screening, null);

    // Not cancelable, so the dialog closes only through one of its two buttons.
    AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(mCtx, R.style.AppFeedbackDialogTheme)
        .setView(dialogView)
        .setCancelable(false);

    final AlertDialog dialog = dialogBuilder.create();

    TextView title = dialogView.findViewById(R.id.screening_title);
    TextView text = dialogView.findViewById(R.id.screening_text);
    Button positiveButton = dialogView.findViewById(R.id.button_positive);
    Button negativeButton = dialogView.findViewById(R.id.button_negative);

    //Set the description and button texts from your config
    ConfAppRater appRater = AppConfig.instance().appRater;
    title.setText(appRater.screeningTitle);
    text.setText(appRater.screeningText);
    positiveButton.setText(appRater.submitFeedbackLabel);
    negativeButton.setText(appRater.cancelFeedbackLabel);


    // Any colour that fails to parse ends the block, so the buttons keep the submit and cancel
    // labels set above instead of the positive and negative labels.
    try {
      String posColor = appRater.positiveButtonColor;
      String posTextColor = appRater.positiveButtonTextColor;
      String negTextColor = appRater.negativeButtonTextColor;

      positiveButton.setBackgroundTintList(  ColorStateList.valueOf(
          Color.parseColor(posColor)));

      int parsedPosTextColor = Color.parseColor(posTextColor);
      int parsedNegTextColor = Color.parseColor(negTextColor);
      positiveButton.setTextColor(parsedPosTextColor);
      negativeButton.setTextColor(parsedNegTextColor);

      positiveButton.setText(appRater.positiveButtonLabel);
      negativeButton.setText(appRater.negativeButtonLabel);
    } catch (Exception e){
      e.printStackTrace();
    }


    positiveButton.setOnClickListener(v -> {
      dialog.dismiss();
      // Records the choice before the review flow starts, whether or not Play then shows the
      // review UI.
      UPersistent.setBoolean(mCtx, true, "mlAppReviewAccepted");
      requestInAppReview(); // Note: May not show even after the call
    });

    negativeButton.setOnClickListener(v -> {
      dialog.dismiss();
      UPersistent.setBoolean(mCtx, false, "mlAppReviewAccepted");
      // Read from AppConfig at click time, while the dialog texts come from the appRater captured
      // when the dialog was built.
      if (AppConfig.instance().appRater.enableFeedbackDialog){
          showFeedbackDialog(appRater);
      }
    });
    dialog.show();
  }


  public void showFeedbackDialog(ConfAppRater appRater) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
    View dialogView = inflater.inflate(R.layout.dialog_feedback, null);

    AlertDialog.Builder dialogBuilder =
        new MaterialAlertDialogBuilder(mCtx, R.style.AppFeedbackDialogTheme)
            .setView(dialogView)
            .setCancelable(false);

    final AlertDialog dialog = dialogBuilder.create();

    TextView title = dialogView.findViewById(R.id.title);
    TextView description = dialogView.findViewById(R.id.description);
    Button cancelButton = dialogView.findViewById(R.id.cancel_button);
    Button submitButton = dialogView.findViewById(R.id.submit_button);

    // Set text from config
    title.setText(appRater.feedbackTitle);
    description.setText(appRater.feedbackText);
    cancelButton.setText(appRater.cancelFeedbackLabel);
    submitButton.setText(appRater.submitFeedbackLabel);

    // Apply custom colors
    try {
      cancelButton.setBackgroundTintList(ColorStateList.valueOf(
          Color.parseColor(appRater.negativeButtonColor)
      ));
      cancelButton.setTextColor(Color.parseColor(appRater.negativeButtonTextColor));

      submitButton.setBackgroundTintList(ColorStateList.valueOf(
          Color.parseColor(appRater.positiveButtonColor)
      ));
      submitButton.setTextColor(Color.parseColor(appRater.positiveButtonTextColor));
    } catch (Exception e) {
      Log.w("FeedbackDialog", "Color parsing failed. Check config values.");
    }

    // Listeners
    cancelButton.setOnClickListener(v -> dialog.dismiss());

    // A missing URL or a failed launch only shows a toast; the dialog is dismissed in every case.
    submitButton.setOnClickListener(v -> {
      String url = appRater.feedbackUrl;
      if (url != null && !url.isEmpty()) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          mCtx.startActivity(intent);
        } catch (Exception e) {
          Toast.makeText(mCtx, "Unable to open feedback page.", Toast.LENGTH_SHORT).show();
          Log.e("FeedbackDialog", "Failed to open feedback URL: " + e.getMessage());
        }
      } else {
        Toast.makeText(mCtx, "Feedback URL not configured.", Toast.LENGTH_SHORT).show();
      }
      dialog.dismiss();
    });

    dialog.show();
  }

  /**
   * Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, then launchReviewFlow shows
   * it. Nothing is recorded if the first step fails or mCtx is not an Activity.
   */
  public void requestInAppReview() {
    ReviewManager manager = ReviewManagerFactory.create(mCtx);
    manager.requestReviewFlow().addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        ReviewInfo reviewInfo = task.getResult();
        if (mCtx instanceof Activity) {
          Activity activity = (Activity) mCtx;
          manager.launchReviewFlow(activity, reviewInfo)
              .addOnCompleteListener(launchTask -> {
                long now = System.currentTimeMillis();

                int count = UPersistent.getInt(mCtx, "Review_Flow_Trigger_Count", 0);
                UPersistent.setInt(mCtx, ++count, "Review_Flow_Trigger_Count");

                UPersistent.setLong(mCtx, now, "Last_Review_Prompt_Date");
                UPersistent.setBoolean(mCtx, true, SHARED_PREF_DONT_SHOW_AGAIN);
              });
        }
      }
    });
  }

  private void onRateAppClicked() {
    if (mCtx != null) {
      UIntents.openAppInGoogleStore(mCtx, mCtx.getPackageName());
      UPersistent.setBoolean(mCtx, true, SHARED_PREF_DONT_SHOW_AGAIN);
    }
  }

  private void onSendFeedbackClicked() {
    // The app name fills the format placeholder in the subject string; the body and chooser title
    // are empty.
    String subject = String.format(mCtx.getString(R.string.app_rater_feedback_subject),
        mCtx.getResources().getString(R.string.app_name));
    String text = "";
    String chooserTitle = "";

    UIntents.openEmail(mCtx, AppConfig.instance().appRater.feedbackEmail,
        subject, text, chooserTitle);
  }

  /**
   * No persisted state changes, so showDialogIfPossible stays blocked only while this instance
   * lives.
   */
  private void onRemindLaterClicked() {
    mRemindMeLater = true;
  }

  private void onNoThanksClicked() {
    if (mCtx != null) {
      UPersistent.setBoolean(mCtx, true, SHARED_PREF_DONT_SHOW_AGAIN);
    }
  }
}
