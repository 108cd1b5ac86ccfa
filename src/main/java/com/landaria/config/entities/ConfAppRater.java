/*
 * Holds the settings of the app rating prompt and its feedback dialog, as parsed from the
 * App_Rater section. validateFields replaces each missing value with a fixed default.
 * AppConfig.validateFields runs this through checkAndConfigure whether the section was parsed or
 * newly built, so every field is non-null afterwards.
 */
package com.landaria.config.entities;

import com.google.gson.annotations.SerializedName;

public class ConfAppRater extends ConfBase{

    @SerializedName("Cancel_Feedback_Label")
    public String  cancelFeedbackLabel;
    @SerializedName("Days_Until_First_Prompt")
    public Integer daysUntilFirstPrompt;
    @SerializedName("Enable_Feedback_Dialog")
    public Boolean enableFeedbackDialog;
    @SerializedName("Feedback_Email_Address")
    public String  feedbackEmail;
    @SerializedName("Feedback_Placeholder")
    public String  feedbackPlaceholder;
    @SerializedName("Feedback_Text")
    public String  feedbackText;
    @SerializedName("Feedback_Title")
    public String  feedbackTitle;
    @SerializedName("Feedback_URL")
    public String  feedbackUrl;
    @SerializedName("Enable_App_Rater")
    public Boolean isEnabled;
    @SerializedName("Maximum_Prompt_Displays")
    public Integer maxPromptDisplays;
    @SerializedName("Negative_Button_Label")
    public String  negativeButtonLabel;
    @SerializedName("Minimum_Days_Until_Next_Prompt")
    public Integer nextMinDays;
    @SerializedName("Minimum_Launches_Until_Next_Prompt")
    public Integer nextMinLaunches;
    @SerializedName("Positive_Button_Label")
    public String  positiveButtonLabel;
    @SerializedName("Screening_Text")
    public String  screeningText;
    @SerializedName("Screening_Title")
    public String  screeningTitle;
    @SerializedName("Submit_Feedback_Label")
    public String  submitFeedbackLabel;
    @SerializedName("Popup_Display_Delay_On_Trigger")
    public Integer triggerDelay;
    @SerializedName("Positive_Button_Color")
    public String positiveButtonColor;
    @SerializedName("Negative_Button_Color")
    public String negativeButtonColor;
    @SerializedName("Positive_Button_Text_Color")
    public String positiveButtonTextColor;
    @SerializedName("Negative_Button_Text_Color")
    public String negativeButtonTextColor;

    /**
     * The rater stays off unless it is enabled explicitly, while the feedback dialog defaults to
     * on. The email and URL fall back to empty strings.
     */
    public void validateFields() {
        isEnabled = AppConfig.checkAndConfigure(isEnabled, false);
        feedbackEmail = AppConfig.checkAndConfigure(feedbackEmail);
        triggerDelay = AppConfig.checkAndConfigure(triggerDelay, 0);
        // Timing defaults: 0 before the first prompt and on trigger, then at least 10 launches and
        // 5 days before the next prompt, with at most 3 displays.
        nextMinLaunches = AppConfig.checkAndConfigure(nextMinLaunches, 10);
        nextMinDays = AppConfig.checkAndConfigure(nextMinDays, 5);
        maxPromptDisplays = AppConfig.checkAndConfigure(maxPromptDisplays, 3);
        feedbackUrl = AppConfig.checkAndConfigure(feedbackUrl);
        daysUntilFirstPrompt = AppConfig.checkAndConfigure(daysUntilFirstPrompt, 0);
        screeningTitle = AppConfig.checkAndConfigure(screeningTitle, "Enjoying the app?");
        screeningText = AppConfig.checkAndConfigure(screeningText, "We'd love your feedback or a rating!");
        positiveButtonLabel = AppConfig.checkAndConfigure(positiveButtonLabel, "Yes, I love it!");
        negativeButtonLabel = AppConfig.checkAndConfigure(negativeButtonLabel, "Not really");
        feedbackTitle = AppConfig.checkAndConfigure(feedbackTitle, "We’d love your feedback");
        feedbackText = AppConfig.checkAndConfigure(feedbackText, "Tell us what we can do better.");
        feedbackPlaceholder = AppConfig.checkAndConfigure(feedbackPlaceholder, "Type your feedback here...");
        cancelFeedbackLabel = AppConfig.checkAndConfigure(cancelFeedbackLabel, "Cancel");
        submitFeedbackLabel = AppConfig.checkAndConfigure(submitFeedbackLabel, "Submit");
        // Colors get plain null checks rather than AppConfig.validateColor, so a present value is
        // kept as written, with no '#' prefix and no parse check.
        positiveButtonColor = AppConfig.checkAndConfigure(positiveButtonColor, "#007AFF");
        negativeButtonColor = AppConfig.checkAndConfigure(negativeButtonColor, "#F0F0F0");
        positiveButtonTextColor = AppConfig.checkAndConfigure(positiveButtonTextColor, "#FFFFFF");
        negativeButtonTextColor = AppConfig.checkAndConfigure(negativeButtonTextColor, "#000000");
        enableFeedbackDialog = AppConfig.checkAndConfigure(enableFeedbackDialog, true);
    }
}
