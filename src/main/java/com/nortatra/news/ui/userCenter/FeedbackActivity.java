/*
 * Collects a feedback message and an optional email, then posts them with a plain-text block
 * describing the device, app version and build, membership and install channel. initView binds the
 * views. initListener wires the clicks and a watcher that enables the send button only while the
 * message box holds text. initData prefills the email for a logged-in user. Sending copies both
 * fields into shared fields, checks the message, and asks for confirmation when no email was
 * given; postFeedback then submits the data, and on success it shows a toast and closes the
 * screen.
 */
package com.nortatra.news.ui.userCenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.AppEnv;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.FeedbackModule;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.nortatra.news.util.log.AppLogger;

public class FeedbackActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private EditText et_feedback_content;
    private EditText et_feedback_email;
    private TextView tv_feedback_send;

    /**
     * Filled from the text boxes by sendFeedback just before postFeedback reads them, so
     * postFeedback must only run after that copy, including when it is called later from the
     * dialog's positive button.
     */
    private String feedbackCotent;
    private String feedbackEmail;

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FEEDBACK", null, null);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_feedback, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        et_feedback_content = findViewById(R.id.et_feedback_content);
        et_feedback_email = findViewById(R.id.et_feedback_email);
        tv_feedback_send = findViewById(R.id.tv_feedback_send);
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_feedback_send.setOnClickListener(this);
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a single space, colors the send button blue and enables it;
                // deleting the last character greys it out and disables it again.
                if (s.length() > 0) {
                    tv_feedback_send.setTextColor(getResources().getColor(R.color.common_blue_light));
                    tv_feedback_send.setEnabled(true);
                } else {
                    tv_feedback_send.setTextColor(getResources().getColor(R.color.secondary_content));
                    tv_feedback_send.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only a logged-in user gets the email prefilled, and the cursor is then moved to the end
        // of the inserted text.
        if (AppContext.getInstance().isLogined()) {
            et_feedback_email.setText(AppContext.getInstance().getUser_2().getEmail());
            et_feedback_email.setSelection(et_feedback_email.getText().length());
        }


        Intent intent = getIntent();

        // Reacts only to an incoming URI with the expected custom scheme and host "mobile"; a last
        // path segment of feedbackPage records a shortcut-tap analytics action, and any other
        // segment is only logged.
        if (intent.getData() != null && intent.getData().getScheme().equals("beldarix") && intent.getData().getHost().equals("mobile")) {
            String lastPathSegment = intent.getData().getLastPathSegment();
            AppLogger.log("detect !!! beldarix://mobile/" + lastPathSegment);
            switch (lastPathSegment) {
                case "feedbackPage":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_FEEDBACK_PAGE", null, null, null);
                    break;
            }
        }
        provideDeviceInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                // Hides the keyboard tied to the message box's window before closing, but only
                // when the input method reports being active.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_feedback_content.getApplicationWindowToken(), 0);
                }
                finish();
                break;

            case R.id.tv_feedback_send:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {

        feedbackEmail = et_feedback_email.getText().toString();
        feedbackCotent = et_feedback_content.getText().toString();

        // An empty message stops here with a toast, and nothing is sent.
        if (StringUtils.isEmpty(feedbackCotent)) {
            ToastHelper.toastMessage(R.string.feedback_content_empty);
            return;
        }

        // Without an email, the user must confirm in a dialog before anything is posted; the
        // positive button runs postFeedback with the fields already copied above, and cancel only
        // dismisses the dialog.
        if (TextUtils.isEmpty(feedbackEmail)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.feedback_dialog_title)
                    .setMessage(R.string.feedback_dialog_message)
                    .setPositiveButton(R.string.feedback_dialog_ok, (dialog, which) -> {
                        postFeedback();
                    })
                    .setNegativeButton(R.string.feedback_dialog_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else {
            postFeedback();
        }
    }


    private void postFeedback() {
        // Device info is rebuilt at send time, so it reflects the login state and membership at
        // that moment; the loading indicator appears on subscribe, and the subscription is bound
        // to end at ON_DESTROY.
        FeedbackModule.postFeedback(feedbackCotent, feedbackEmail, provideDeviceInfo())
                .doOnSubscribe(disposable -> {
                    UILoadingState.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String s) {
                        // On success, the loading indicator and keyboard are hidden, a
                        // confirmation toast is shown, and the screen closes.
                        UILoadingState.hideLoading();
                        CommonUtils.hideActivityInput(FeedbackActivity.this, et_feedback_content);
                        ToastHelper.toastMessage(R.string.feedback_succeed);
                        finish();
                    }

                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        // The base observer's error handling runs first, then the indicator and
                        // keyboard are hidden; the screen stays open with the typed text in place
                        // so the user can send again.
                        super.dealError(failureDTO);
                        UILoadingState.hideLoading();
                        CommonUtils.hideActivityInput(FeedbackActivity.this, et_feedback_content);
                    }
                });
    }


    private String provideDeviceInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Map the user type code to the membership label sent with the feedback
        String membershipString = "none";
        // The codes IP, P, B, F and A each map to a label; any other code keeps the "none" default
        // set above.
        switch (AppContext.getInstance().getUserType()) {
            case "IP":
                membershipString = "beldarixPlus";
                break;
            case "P":
                membershipString = "premium";
                break;
            case "B":
                membershipString = "basic";
                break;
            case "F":
                membershipString = "free";
                break;
            case "A":
                membershipString = "none";
                break;
        }
        // Each entry is a "Label : value" line ending in a newline; the device value joins
        // manufacturer, model and brand with underscores, so maker X, model Y and brand Z give
        // X_Y_Z, while the app version and build number are fixed literals.
        stringBuilder
                .append("Device : ")
                .append(Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.BRAND)
                .append("\n")
                .append("System Version : ")
                .append(Build.VERSION.RELEASE)
                .append("\n")
                .append("App Version : ")
                .append("2.7.4")
                .append("\n")
                .append("Membership : ")
                .append(membershipString)
                .append("\n")
                .append("App Build : ")
                .append(981)
                .append("\n");
        // The User ID and User Email lines are added only for a logged-in user, and the UUID
        // passes through getNonNullString first.
        if (AppContext.getInstance().isLogined()) {
            stringBuilder
                    .append("User ID : ")
                    .append(StringUtils.getNonNullString(AppContext.getInstance().getUser_2().getUuid()))
                    .append("\n")
                    .append("User Email : ")
                    .append(AppContext.getInstance().getUser_2().getEmail())
                    .append("\n");
        }
        // Channel "market" reports Market, "apk" reports Inhouse, and every other value reports
        // Dev.
        if (AppEnv.getAppChannelInfo().equals("market")) {
            stringBuilder
                    .append("Dev/Inhouse : ")
                    .append("Market")
                    .append("\n");
        } else if (AppEnv.getAppChannelInfo().equals("apk")) {
            stringBuilder
                    .append("Dev/Inhouse : ")
                    .append("Inhouse")
                    .append("\n");
        } else {
            stringBuilder
                    .append("Dev/Inhouse : ")
                    .append("Dev")
                    .append("\n");
        }
        return stringBuilder.toString();
    }
}
