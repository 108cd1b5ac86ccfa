/*
 * Collects an account deletion request: a contact email, prefilled for a logged-in user, and a
 * free-text reason. Both are posted through FeedbackModule.postAccountDelete together with a block
 * of device and account details. The send button is enabled only while the reason field has text,
 * and onClick checks both fields again before sendRequest runs. Loading is shown when the request
 * is subscribed and hidden on both success and error; success also hides the keyboard, shows a
 * confirmation toast and closes the screen. The subscription is tied to ON_DESTROY, so it is
 * dropped when the activity is destroyed.
 */
package com.nortatra.news.ui.userCenter;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AccountDeleteActivity extends BaseMVCActivity implements View.OnClickListener {
    private ImageView iv_nav_back;
    private EditText et_feedback_content, et_feedback_email;
    private TextView tv_feedback_send;

    /**
     * Copies of the two inputs taken on the send click. sendRequest reads these fields rather than
     * the views, so they must be set before it is called.
     */
    private String feedbackCotent, feedbackEmail;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_account_delete, null);
    }

    @Override
    public void initData() {
        // Prefill happens only when logged in; other users type their email by hand.
        if (AppContext.getInstance().isLogined()) {
            et_feedback_email.setText(AppContext.getInstance().getUser().getEmail());
            // Puts the cursor after the prefilled email, so typing appends to it.
            et_feedback_email.setSelection(et_feedback_email.getText().length());
        }
    }

    @Override
    public void initListener() {

        iv_nav_back.setOnClickListener(this);
        tv_feedback_send.setOnClickListener(this);

        et_feedback_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Button state follows the reason field only. An empty email still leaves the
                // button enabled, so onClick checks the email separately.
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
    public void initView() {

        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));

        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);

        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        et_feedback_email = (EditText) findViewById(R.id.et_feedback_email);

        tv_feedback_send = (TextView) findViewById(R.id.tv_feedback_send);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_nav_back:

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden from the reason field's window before finish() closes the
                // screen.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(et_feedback_content.getApplicationWindowToken(), 0);
                }
                finish();

                break;
            case R.id.tv_feedback_send:

                feedbackEmail = et_feedback_email.getText().toString();
                feedbackCotent = et_feedback_content.getText().toString();

                // The email is checked before the reason, so when both are empty only the email
                // toast appears.
                if (StringUtils.isEmpty(feedbackEmail)) {
                    ToastHelper.toastMessage(R.string.feedback_email_empty);

                } else if (StringUtils.isEmpty(feedbackCotent)) {
                    ToastHelper.toastMessage(R.string.account_delete_empty);

                } else {
                    sendRequest();
                }
                break;
        }

    }

    private void sendRequest() {
        // doOnSubscribe shows the loading state as soon as the request is subscribed. The request
        // body carries the text from provideDeviceInfo along with the reason and email captured in
        // onClick.
        FeedbackModule.postAccountDelete(feedbackCotent, feedbackEmail, provideDeviceInfo()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                UILoadingState.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtils.bindUntilEvent(AccountDeleteActivity.this, Lifecycle.Event.ON_DESTROY)).

                subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void success(String result) {

                        UILoadingState.hideLoading();
                        CommonUtils.hideActivityInput(AccountDeleteActivity.this, et_feedback_content);
                        ToastHelper.toastMessage(R.string.account_delete_req_succeed);
                        finish();
                    }

                    @Override
                    public void dealError(FailureDTO errors) {
                        // The base observer handles the failure first; then loading and the
                        // keyboard are cleared. The screen stays open, and the inputs remain, so
                        // the user can send again.
                        super.dealError(errors);
                        UILoadingState.hideLoading();
                        CommonUtils.hideActivityInput(AccountDeleteActivity.this, et_feedback_content);
                    }
                });
    }

    /**
     * Maps the user type in two steps: code to index, then index to label. "IP"→0→beldarixPlus,
     * "P"→1→premium, "B"→2→basic, "F"→3→free. Any other code falls to -1 and is reported as
     * "none".
     */
    private String provideDeviceInfo() {
        // Builds the plain-text report sent with the request, one "Label : value" line per item,
        // each ending in a newline. The items are device, OS release, the fixed app version, the
        // membership label, the fixed build number, the user ID and email when logged in, and the
        // distribution channel.
        StringBuilder stringBuilder = new StringBuilder();

        int membershipIndex;

        // The first switch turns the user type code into an index, and the second turns the index
        // into the label written on the Membership line.
        switch (AppContext.getInstance().getUserType()) {
            case "IP":
                membershipIndex = 0;
                break;
            case "P":
                membershipIndex = 1;
                break;
            case "B":
                membershipIndex = 2;
                break;
            case "F":
                membershipIndex = 3;
                break;
            default:
                membershipIndex = -1;
                break;
        }

        String output;

        switch (membershipIndex) {

            case 0:
                output = "beldarixPlus";
                break;
            case 1:
                output = "premium";
                break;
            case 2:
                output = "basic";
                break;
            case 3:
                output = "free";
                break;
            default:
                output = "none";
                break;
        }

        // The device line joins three Build fields with underscores; manufacturer M, model X and
        // brand B give "Device : M_X_B".
        stringBuilder.append("Device : ")
                .append(Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.BRAND).append("\n")

                .append("System Version : ")
                .append(Build.VERSION.RELEASE).append("\n")

                .append("App Version : ")
                .append("2.7.4").append("\n")

                .append("Membership : ")
                .append(output).append("\n")

                .append("App Build : ")
                .append(981).append("\n");


        if (AppContext.getInstance().isLogined()) {
            stringBuilder.append("User ID : ")
                    .append(StringUtils.getNonNullString(AppContext.getInstance().getUser().getUuid())).append("\n")

                    .append("User Email : ")
                    .append(AppContext.getInstance().getUser().getEmail()).append("\n");
        }

        // The channel string maps as follows: "market" gives Market, "apk" gives Inhouse, and any
        // other value gives Dev. The comparison is exact, so case matters.
        if (AppEnv.getAppChannelInfo().equals("market")) {
            stringBuilder.append("Dev/Inhouse : ")
                    .append("Market").append("\n");
        } else if (AppEnv.getAppChannelInfo().equals("apk")) {
            stringBuilder.append("Dev/Inhouse : ")
                    .append("Inhouse").append("\n");
        } else {
            stringBuilder.append("Dev/Inhouse : ")
                    .append("Dev").append("\n");
        }

        return stringBuilder.toString();
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("DELETE_ACCOUNT", null, null);
    }
}
