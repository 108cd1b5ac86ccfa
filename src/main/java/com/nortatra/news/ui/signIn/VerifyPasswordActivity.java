/*
 * Lets a user who signed in through a social account confirm it by entering the password of the
 * email account it matches, and returns the signed-in user to the caller. The email and social
 * source come in as intent extras. The password is checked locally for emptiness and then sent to
 * AuthModule.getLogin. The label above the field doubles as the error display: doLogin and
 * dealWithErro set it to an error text, and any edit resets it. loginStart and loginFinish swap
 * the login button between its caption and a spinning loader around each request.
 */
package com.nortatra.news.ui.signIn;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VerifyPasswordActivity extends BaseMVCActivity {


    private TextView tv_notification;
    private TextView tv_reset_password;
    private EditText et_login_email_password;
    private TextView tv_login;
    private ImageView iv_loading;
    private TextView tv_login_email;
    /**
     * Taken from the "email" extra in initData; may be null or empty, and in that case it is
     * neither shown nor forwarded to the reset screen.
     */
    private String email;
    /**
     * Social source from the "sns" extra, used only as a tracking parameter.
     */
    private String sns;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_verify_password, null);
    }

    @Override
    public void initData() {
        // Relies on initView having already run, since tv_notification is written below.
        email = getIntent().getStringExtra("email");
        sns = getIntent().getStringExtra("sns");
        if (!TextUtils.isEmpty(email)) {
            tv_notification.setText(getString(R.string.social_email_already_register_format, email));
        }
    }

    @Override
    public void initListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The social source travels with the event, so taps can be told apart by provider.
                GAHelper.trackUserAction("LOGIN_TAP_CONFIRM_BIND_ACCOUNT", sns, null, null);
                doLogin();
            }
        });
        et_login_email_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier "empty" or "wrong password" error by restoring the
                // plain caption and its normal colour.
                tv_login_email.setText(R.string.password);
                tv_login_email.setTextColor(Color.parseColor("#838383"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving, so it doesn't stay up over the next
                // screen.
                CommonUtils.hideActivityInput(VerifyPasswordActivity.this, et_login_email_password);
                GAHelper.trackUserAction("LOGIN_SOCIAL_TAP_RESET_PASSWORD", sns, null, null);
                Intent intent = new Intent(VerifyPasswordActivity.this, ResetPasswordActivity.class);
                // Pre-fills the reset screen only when an email is known; otherwise that screen
                // opens without the extra.
                if (!TextUtils.isEmpty(email)) {
                    intent.putExtra("email", email);
                }
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideActivityInput(VerifyPasswordActivity.this, et_login_email_password);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout_real));
        iv_loading = findViewById(R.id.iv_loading);
        tv_reset_password = findViewById(R.id.tv_reset_password);
        et_login_email_password = findViewById(R.id.et_login_email_password);
        tv_login = findViewById(R.id.tv_login);
        tv_notification = findViewById(R.id.tv_notification);
        tv_login_email = findViewById(R.id.tv_login_email);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("VERIFY_BIND_ACCOUNT", null, null);
    }

    private void doLogin() {
        // Only an empty string is rejected here; whitespace is passed on to the server as typed.
        String password = et_login_email_password.getText().toString();
        if (StringUtils.isEmpty(password)) {
            tv_login_email.setText(R.string.password_empty);
            tv_login_email.setTextColor(UIExt.colorById(this, R.color.common_invalid));
            return;
        }
        CommonUtils.hideActivityInput(this, et_login_email_password);
        // loginStart runs when the request is subscribed, so the loader appears before any network
        // result.
        AuthModule.getLogin(email, password).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                loginStart();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        // The base handling runs first; then the button is restored, and only then
                        // are known codes mapped to messages.
                        super.dealError(failureDTO);
                        loginFinish();
                        dealWithErro(failureDTO.getError());
                    }

                    @Override
                    public void success(User user) {
                        loginFinish();
                        // A caller that started this screen for a result receives the User under
                        // the "user" key, with RESULT_OK.
                        setResult(RESULT_OK, new Intent().putExtra("user", user));
                        finish();
                    }
                });

    }


    /**
     * Unknown codes and a null error add nothing beyond the base handling. Code "1005" is the only
     * one that also marks the inline label, because it is the only error the user can fix by
     * editing the password field.
     */
    private void dealWithErro(HttpError httpError) {
        if (httpError == null) {
            return;
        }
        if (StringUtils.equals(httpError.getCode(), "1003")) {
            ToastHelper.toastMessage(R.string.email_already_registered);
        } else if (StringUtils.equals(httpError.getCode(), "1004")) {
            ToastHelper.toastMessage(R.string.email_not_valid);
        } else if (StringUtils.equals(httpError.getCode(), "1005")) {
            ToastHelper.toastMessage(R.string.wrong_password);
            tv_login_email.setText(R.string.wrong_password);
            tv_login_email.setTextColor(UIExt.colorById(this, R.color.common_invalid));
        }
    }

    private void loginStart() {
        // The text is cleared so the loader image is the only thing visible on the button while
        // the request runs.
        tv_login.setText("");
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        iv_loading.startAnimation(animation);
    }

    /**
     * Called on both success and error, so the button never stays in its loading state after a
     * reply.
     */
    private void loginFinish() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        tv_login.setText(R.string.login);
    }

}
