/*
 * Lets the user change the password from three fields: old, new and confirmation. Each field has
 * its own label, which doModifyPassword and dealWithErro overwrite with an error text in the
 * invalid colour, and which the shared text watcher resets through setDefault. When the local
 * checks pass, AuthModule.getModifyPassword is called with the old and new passwords. Success
 * shows a toast and closes the screen, while server error codes become toasts and label errors.
 */
package com.nortatra.news.ui.userCenter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.util.AsteriskPasswordTransformationMethod;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

public class ChangePasswordActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private TextView tv_confirm_modify_password;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_new_password;
    private TextView tv_old_password;
    private TextView tv_new_password;
    /**
     * These three labels name the fields above and also serve as their error displays.
     */
    private TextView tv_confirm_new_password;

    @Override
    public View getLayoutResourceView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_change_password, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));

        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_confirm_modify_password = findViewById(R.id.tv_confirm_modify_password);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_new_password = findViewById(R.id.et_confirm_new_password);

        tv_old_password = findViewById(R.id.tv_old_password);
        tv_new_password = findViewById(R.id.tv_new_password);
        tv_confirm_new_password = findViewById(R.id.tv_confirm_new_password);

        et_old_password.setLetterSpacing(0.2f);
        et_new_password.setLetterSpacing(0.2f);
        et_confirm_new_password.setLetterSpacing(0.2f);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_confirm_modify_password.setOnClickListener(this);

        et_old_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_new_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_confirm_new_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // A single watcher instance is shared, so typing in any of the three fields resets all
        // three labels, not only the label of the field being edited.
        et_old_password.addTextChangedListener(textWatcher);
        et_new_password.addTextChangedListener(textWatcher);
        et_confirm_new_password.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setDefault();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Resets all three labels to their titles and a fixed colour at once; since it runs on every
     * keystroke, an error beside one field disappears as soon as any field changes.
     */
    private void setDefault() {
        tv_old_password.setText(R.string.old_password);
        tv_new_password.setText(R.string.new_password);
        tv_confirm_new_password.setText(R.string.confirm_new_password);
        tv_old_password.setTextColor(Color.parseColor("#838383"));
        tv_new_password.setTextColor(Color.parseColor("#838383"));
        tv_confirm_new_password.setTextColor(Color.parseColor("#838383"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                CommonUtils.hideActivityInput(this);
                finish();
                break;
            case R.id.tv_confirm_modify_password:
                doModifyPassword();
                break;
        }
    }

    /**
     * Only the new password and its confirmation are checked here, in this order, stopping at the
     * first failure: new empty, confirmation empty, new shorter than six, confirmation shorter
     * than six, then the two differ. The old password is sent as typed and its errors come back
     * from the server. For example new "abcdef" with confirmation "abc" stops at the confirmation
     * length check, so the mismatch message is not shown.
     */
    private void doModifyPassword() {
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();

        if (StringUtils.isEmpty(newPassword)) {
            tv_new_password.setText(R.string.password_empty);
            tv_new_password.setTextColor(UIExt.colorById(this, R.color.common_invalid));
            return;
        }

        if (StringUtils.isEmpty(confirmNewPassword)) {
            tv_confirm_new_password.setText(R.string.password_empty);
            tv_confirm_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
            return;
        }

        // Six characters is the minimum: "12345" is rejected here, "123456" passes on to the next
        // check.
        if (StringUtils.isNotEmpty(newPassword) && newPassword.length() < 6) {
            tv_new_password.setText(R.string.password_less_than);
            tv_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
            return;
        }

        if (StringUtils.isNotEmpty(confirmNewPassword) && confirmNewPassword.length() < 6) {
            tv_confirm_new_password.setText(R.string.password_less_than);
            tv_confirm_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
            return;
        }

        // A mismatch marks both labels, because either field may hold the mistyped value.
        if (!StringUtils.equals(newPassword, confirmNewPassword)) {
            tv_confirm_new_password.setText(R.string.password_not_match);
            tv_confirm_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));

            tv_new_password.setText(R.string.password_not_match);
            tv_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
            return;
        }

        CommonUtils.hideActivityInput(this);

        // The request is tied to this activity until ON_DESTROY; on failure super.dealError runs
        // before the code-specific handling in reportError.
        AuthModule.getModifyPassword(oldPassword, newPassword)
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<String>(true) {
                    @Override
                    public void dealError(FailureDTO errorData) {
                        super.dealError(errorData);
                        reportError(errorData.getError());
                    }

                    @Override
                    public void success(String s) {
                        ToastHelper.toastMessage(R.string.toast_modify_password_success);
                        // On success the activity simply closes after the toast; no dialog is
                        // shown, unlike the nickname screen.
                        ChangePasswordActivity.this.finish();
                    }
                });
    }

    private void reportError(HttpError error) {
        dealWithErro(error);
    }

    /**
     * A null error returns without any message. Code 1023 marks the old-password label, 1005 marks
     * both new-password labels, 1000 and 1011 only show a toast, and any other code gets no
     * handling here.
     */
    private void dealWithErro(HttpError error) {
        if (error == null) return;
        switch (error.getCode()) {
            case "1023":
                ToastHelper.toastMessage(R.string.toast_modify_password_fail_old_password_incorrect);
                tv_old_password.setText(R.string.wrong_password);
                tv_old_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
                break;
            case "1005":
                ToastHelper.toastMessage(R.string.toast_modify_password_fail_new_password_incorrect);
                tv_new_password.setText(R.string.wrong_password);
                tv_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));

                tv_confirm_new_password.setText(R.string.wrong_password);
                tv_confirm_new_password.setTextColor(UIExt.colorById( this, R.color.common_invalid));
                break;
            case "1000":
                ToastHelper.toastMessage(R.string.toast_modify_password_fail_incorrect_param);
                break;
            case "1011":
                ToastHelper.toastMessage(R.string.toast_modify_password_fail_not_login);
                break;
            default:
                break;
        }

    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("CHANGE_PASSWORD", null, null);
    }
}
