/*
 * Email sign-in screen: initView binds the views, initListener wires clicks and edit watchers, and
 * a tap on the login button runs doLogin, which checks both fields locally before calling
 * AuthModule.getLogin. While the request runs, loginStart swaps the button label for a spinning
 * image, and loginFinish restores it whether the request succeeds or fails. Server errors are
 * mapped by dealWithError onto the email and password labels, a toast or a dialog, and any edit to
 * either field resets those labels through setDefault. On success the returned user is handed to
 * the hosting BaseLoginAndRegisterActivity.
 */
package com.nortatra.news.ui.signIn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.util.AsteriskPasswordTransformationMethod;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginFragment extends BaseMVCFragment implements View.OnClickListener {
    /**
     * These view fields stay null until initView runs; the listeners, the watcher and the error
     * handlers all dereference them without checks.
     */
    private EditText et_login_eamil_account, et_login_password;
    private TextView tv_forget_password, tv_login_to_register, tv_login, tv_login_password, tv_login_email;
    private RelativeLayout rl_to_register;
    private ImageView iv_loading;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void initData() {

    }

    /**
     * Must run after initView, since every line here uses a field set there; both edit fields
     * share one watcher, and the password field also gets an asterisk masking transformation.
     */
    @Override
    public void initListener() {
        tv_forget_password.setOnClickListener(this);
        rl_to_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_login_eamil_account.addTextChangedListener(textWatcher);
        et_login_password.addTextChangedListener(textWatcher);
        et_login_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    @Override
    public void initView(View view) {
        // Views are looked up through getView() rather than the passed view, so this only works
        // once the fragment's root view has been returned from inflation.
        et_login_eamil_account = getView().findViewById(R.id.et_login_email_account);
        et_login_password = getView().findViewById(R.id.et_login_password);
        tv_login_email = getView().findViewById(R.id.tv_login_email);
        tv_login_password = getView().findViewById(R.id.tv_login_password);
        tv_forget_password = getView().findViewById(R.id.tv_forget_password);
        tv_login_to_register = getView().findViewById(R.id.tv_login_to_register);
        rl_to_register = getView().findViewById(R.id.rl_to_register);
        iv_loading = getView().findViewById(R.id.iv_loading);
        tv_login = getView().findViewById(R.id.tv_login);
        et_login_password.setLetterSpacing(0.2f);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs a tracking action before it acts.
        switch (v.getId()) {
            case R.id.tv_login:
                GAHelper.trackUserAction("TAP_EMAIL_LOGIN", null, null, null);
                doLogin();
                break;
            case R.id.tv_forget_password:
                GAHelper.trackUserAction("TAP_FORGET_PASSWORD_PAGE", null, null, null);
                Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_to_register:
                GAHelper.trackUserAction("TAP_REGISTER_PAGE", null, null, null);
                // Register does not open a screen itself; it posts a bus event asking for the
                // Register sign-in type and leaves the switch to whatever subscribes to that
                // event.
                BusProvider.getInstance().post(new BusEvent.SelectFragmentType(SignInType.Register));

                break;
        }
    }

    /**
     * As a field initializer this runs at construction, so the watcher already exists when
     * initListener attaches it; only onTextChanged does work, so every keystroke in either field
     * clears any error state left by doLogin or dealWithError.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setDefault();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Restores both labels to their default text and the grey #838383 color; it runs on every
     * edit, even when no error is showing.
     */
    private void setDefault() {
        tv_login_email.setText(R.string.email);
        tv_login_password.setText(R.string.password);
        tv_login_email.setTextColor(Color.parseColor("#838383"));
        tv_login_password.setTextColor(Color.parseColor("#838383"));
    }

    /**
     * Email is checked before password and each failure returns early, so with both fields empty
     * only the email label turns red; only emptiness is checked here, while format and credentials
     * are left to the server.
     */
    private void doLogin() {
        String email = et_login_eamil_account.getText().toString();
        String password = et_login_password.getText().toString();
        if (StringUtils.isEmpty(email)) {
            tv_login_email.setText(R.string.email_empty);
            tv_login_email.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
            et_login_eamil_account.setFocusable(true);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            tv_login_password.setText(R.string.password_empty);
            tv_login_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
            et_login_password.setFocusable(true);
            return;
        }
        CommonUtils.hideActivityInput(getActivity());
        // The doOnSubscribe hook shows the loading state as soon as the request is subscribed,
        // subscribeOn the main thread keeps that view work on the UI thread, and the subscription
        // is tied to the fragment's ON_DESTROY event.
        AuthModule.getLogin(email, password)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loginStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public boolean handleError(FailureDTO dto) {
                        // loginFinish runs first so the spinner stops whatever the error; the
                        // returned flag is true only when dealWithError recognized the code and
                        // updated the UI itself, and false for a null error or any other code.
                        loginFinish();
                        return dealWithError(dto.getError());
                    }

                    @Override
                    public void success(User user) {
                        loginFinish();
                        // The cast assumes the host is a BaseLoginAndRegisterActivity; any other
                        // host activity throws a ClassCastException here.
                        BaseLoginAndRegisterActivity activity = (BaseLoginAndRegisterActivity) getActivity();
                        activity.processLoginResult(user);
                    }
                });
    }

    /**
     * Maps the error's code string to UI feedback; a null error or an unlisted code returns false
     * and changes nothing, e.g. "1006" turns both labels red with the same message while "1005"
     * marks only the password label.
     */
    private boolean dealWithError(HttpError error) {
        if (error == null) {
            return false;
        }
        switch (error.getCode()) {
            case "1004": // The email is not valid
                tv_login_email.setText(R.string.email_not_valid);
                tv_login_email.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                et_login_eamil_account.setFocusable(true);
                return true;
            case "1005": // Wrong password
                tv_login_password.setText(R.string.wrong_password);
                tv_login_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1006": // Wrong email or password
                tv_login_email.setText(R.string.wrong_email_or_password);
                tv_login_password.setText(R.string.wrong_email_or_password);
                tv_login_email.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                tv_login_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1029": // The Account has been disable
                tv_login_email.setText(R.string.the_account_has_been_disabled);
                tv_login_email.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                makeToast(getActivity(), R.string.the_account_has_been_disabled);
                return true;
            case "1030":
                // This code gets a modal dialog instead of label changes; the positive button adds
                // no action beyond the dialog's default dismissal, and
                // setCanceledOnTouchOutside(false) stops taps outside from closing it.
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.user_within_limit)
                        .setPositiveButton(R.string.ok_fine, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
        }

        return false;
    }

    /**
     * Clears the button text so only the animated loading image shows in its place.
     */
    private void loginStart() {
        tv_login.setText("");
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        iv_loading.startAnimation(animation);
    }

    /**
     * Called from both the success and the error callback; clearAnimation stops the looping
     * animation started in loginStart.
     */
    private void loginFinish() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        tv_login.setText(R.string.login);
    }

    private void makeToast(Context context, int toastMessage) {
        ToastHelper.toastMessage(toastMessage);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("LOGIN", null, null);
    }
}
