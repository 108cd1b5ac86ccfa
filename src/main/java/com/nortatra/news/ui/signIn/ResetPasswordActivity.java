/*
 * Lets a user request a password reset for an email address, which can be pre-filled from the
 * launching intent's email extra. The address is checked for emptiness and format, then sent
 * through AuthModule.getReset. While the request is pending, the reset button shows a spinning
 * image instead of text. Success opens ResetConfirmDialog and any failure marks the email label.
 * Editing the address or resuming the activity puts the label back to its default.
 */
package com.nortatra.news.ui.signIn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.ui.dialog.ResetConfirmDialog;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ResetPasswordActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back, ib_nav_logo, iv_loading;
    private TextView tv_reset_eamil, tv_reset;
    private EditText et_reset_eamil_account;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        // Inflating without a parent means the root element's layout parameters are not resolved
        // against a container here.
        return inflater.inflate(R.layout.activity_reset_password, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Pre-fills the address the launcher passed under the email key, so the user does not have
        // to type it again.
        if (getIntent().hasExtra("email")) {
            et_reset_eamil_account.setText(getIntent().getStringExtra("email"));
        }
    }

    @Override
    public void initListener() {

        iv_nav_back.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        et_reset_eamil_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_reset_eamil.setText(R.string.email);
                tv_reset_eamil.setTextColor(Color.parseColor("#838383"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initView() {

        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout_real));

        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_reset_eamil = findViewById(R.id.tv_reset_eamil);
        tv_reset = findViewById(R.id.tv_reset);
        et_reset_eamil_account = findViewById(R.id.et_reset_eamil_account);
        iv_loading = findViewById(R.id.iv_loading);
        ib_nav_logo = findViewById(R.id.ib_nav_logo);
        // Raises the logo by the same dimension used for the app bar shadow applied above.
        ib_nav_logo.setElevation(getResources().getDimension(R.dimen.app_bar_shadow));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back: {
                // Back hides the soft keyboard and then closes this activity.
                CommonUtils.hideActivityInput(this);
                finish();
            }
            break;
            case R.id.tv_reset: {
                GAHelper.trackUserAction("TAP_RESET_PASSWORD", null, null, null);
                doReset();

            }
            break;
        }
    }

    private void resetStart() {
        tv_reset.setText("");
        iv_loading.setVisibility(View.VISIBLE);
        Animation pushAnim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        iv_loading.startAnimation(pushAnim);
    }

    private void resetFinish() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        tv_reset.setText(R.string.reset_password);
    }

    /**
     * An empty address is reported before the format check, so only one message shows; for
     * example, "abc" passes the first check and fails isEmail.
     */
    private void doReset() {
        String email = et_reset_eamil_account.getText().toString();
        if (StringUtils.isEmpty(email)) {
            tv_reset_eamil.setText(R.string.email_empty);
            tv_reset_eamil.setTextColor(UIExt.colorById(this, R.color.common_invalid));
        } else if (!StringUtils.isEmail(email)) {
            tv_reset_eamil.setText(R.string.email_not_valid);
            tv_reset_eamil.setTextColor(UIExt.colorById(this, R.color.common_invalid));
        } else {
            CommonUtils.hideActivityInput(this);
            // subscribeOn the main thread makes doOnSubscribe start the spinner on the UI thread,
            // and the binding to ON_DESTROY stops results once the activity is destroyed.
            AuthModule.
                    getReset(email)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            resetStart();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(ResetPasswordActivity.this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<String>(true) {
                        @Override
                        public void dealError(FailureDTO dto) {
                            super.dealError(dto);
                            resetFinish();
                            tv_reset_eamil.setText(R.string.reset_password_email_not_found);
                            tv_reset_eamil.setTextColor(UIExt.colorById(ResetPasswordActivity.this, R.color.common_invalid));
                        }

                        @Override
                        public void success(String response) {
                            // Stops the spinner before the confirmation dialog is shown.
                            resetFinish();
                            new ResetConfirmDialog(ResetPasswordActivity.this, R.style.radioDialog).show();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_reset.setText(R.string.reset_password);
        tv_reset_eamil.setText(R.string.email);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("FORGET_PASSWORD", null, null);
    }
}
