/*
 * Collects an email address to finish a social sign-in. The sns name and token come from the
 * launching Intent, and all three values are posted to the social login endpoint. initView binds
 * the views, initData reads the extras and initListener wires the buttons, so the login handler
 * relies on all three having run. doLogin checks the input locally, shows any problem on the label
 * under the field, and otherwise starts the request. A successful login hands the User back to the
 * caller under the "user" extra with RESULT_OK and closes the screen.
 */
package com.nortatra.news.ui.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class EmailFillingActivity extends BaseMVCActivity {
    private EditText et_login_email_account;
    private ImageView iv_loading;
    private TextView tv_title;
    private TextView tv_login;
    /**
     * Provider name and its token, read from the Intent extras in initData; getStringExtra gives
     * null for an extra the caller did not set.
     */
    private String sns;
    private String token;

    /**
     * Label that also carries validation messages; bad input turns it the invalid colour.
     */
    private TextView tv_login_email;


    private void doLogin() {
        String inputName = et_login_email_account.getText().toString();
        // The empty check runs before the format check, so a blank field shows the more specific
        // message. Each failed check returns before any network call.
        if (StringUtils.isEmpty(inputName)) {
            tv_login_email.setText(R.string.email_empty);
            tv_login_email.setTextColor(UIExt.colorById(this, R.color.common_invalid));
            et_login_email_account.setFocusable(true);
            return;
        }

        if (!StringUtils.isEmail(inputName)) {
            tv_login_email.setText(R.string.email_not_valid);
            tv_login_email.setTextColor(UIExt.colorById(this, R.color.common_invalid));
            et_login_email_account.setFocusable(true);
            return;
        }

        CommonUtils.hideActivityInput(this, et_login_email_account);
        // doOnSubscribe runs loginStart when the subscription starts, before any response arrives.
        // bindUntilEvent ties the subscription to ON_DESTROY, so a response arriving after the
        // activity is destroyed does not reach these callbacks.
        AuthModule.postSocialLogin(sns, token, inputName)
                .doOnSubscribe(disposable -> loginStart())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void success(User data) {
                        // Both callbacks restore the button before acting on the result, so the
                        // spinner stops whether the login succeeds or fails.
                        loginFinish();
                        setResult(RESULT_OK, new Intent().putExtra("user", data));
                        finish();
                    }

                    @Override
                    public void dealError(FailureDTO obj) {
                        // Base error handling runs first; then the button is restored and the
                        // server error code is mapped to a message.
                        super.dealError(obj);
                        loginFinish();
                        dealWithErro(obj.getError());
                    }
                });
    }

    /**
     * Only two codes get a toast here: "1003" shows the already-registered text, and "1004" reuses
     * the invalid-email text from the local check. Any other code adds nothing beyond the base
     * handling.
     */
    private void dealWithErro(HttpError error) {
        if (StringUtils.equals(error.getCode(), "1003")) {
            ToastHelper.toastMessage(R.string.email_already_registered);
        } else if (StringUtils.equals(error.getCode(), "1004")) {
            ToastHelper.toastMessage(R.string.email_not_valid);
        }
    }

    private void loginStart() {
        // The button text is cleared so only the rotating loading image shows in its place.
        tv_login.setText("");
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        iv_loading.startAnimation(animation);
    }

    private void loginFinish() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        tv_login.setText(R.string.login);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_email_filling, null);
    }

    @Override
    public void initData() {
        sns = getIntent().getStringExtra("sns");
        token = getIntent().getStringExtra("token");
    }

    @Override
    public void initListener() {
        tv_login.setOnClickListener(v -> {
            // The tap is tracked with the provider name before validation, so rejected inputs are
            // counted too.
            GAHelper.trackUserAction("LOGIN_TAP_CONFIRM_ADD_SOCIAL_EMAIL"
                    , sns, null, null);
            doLogin();
        });

        findViewById(R.id.iv_nav_back).setOnClickListener(v -> {
            // The keyboard is hidden before leaving. finish() without setResult returns the
            // default RESULT_CANCELED to the caller.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(et_login_email_account.getApplicationWindowToken(), 0);
            }
            finish();
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout_real));
        iv_loading = findViewById(R.id.iv_loading);
        tv_title = findViewById(R.id.tv_title);
        tv_login_email = findViewById(R.id.tv_login_email);
        et_login_email_account = findViewById(R.id.et_login_email_account);
        tv_login = findViewById(R.id.tv_login);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("ADD_SOCIAL_EMAIL", null, null);
    }

}
