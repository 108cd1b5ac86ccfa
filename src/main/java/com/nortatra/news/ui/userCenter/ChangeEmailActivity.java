/*
 * Lets the user request a new email address. Editing the field resets the label above it to its
 * neutral text and colour, and a clear button shows only while the field has text. On save,
 * doChangeEmail rejects an empty address or one equal to the current email, then calls
 * issueChangeEmail. On success the returned user is stored with the old token, UserinfoChange is
 * posted on the bus, and a dialog whose OK button closes the screen is shown. Server errors are
 * turned into toasts and label messages by code in showEmailError.
 */
package com.nortatra.news.ui.userCenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.app.api.APIClient;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChangeEmailActivity extends BaseMVCActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    /**
     * Acts as both label and error display: ApiDataHelper.textViewInvalid writes error text into
     * it, and setDefault restores it.
     */
    private TextView tvEmailErrorLabel;
    private EditText etNewEmailLabel;
    private TextView tvConfirmSaveButton;
    private ImageView ivClearEmail;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_change_email, null);
    }

    @Override
    public void initListener() {

        iv_nav_back.setOnClickListener(this);
        tvConfirmSaveButton.setOnClickListener(this);
        ivClearEmail.setOnClickListener(this);
        etNewEmailLabel.addTextChangedListener(textWatcher);
    }

    @Override
    public void initView() {

        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        tvEmailErrorLabel = findViewById(R.id.tvEmailErrorLabel);
        etNewEmailLabel = findViewById(R.id.etNewEmailLabel);
        tvConfirmSaveButton = findViewById(R.id.tvConfirmSaveButton);
        ivClearEmail = findViewById(R.id.ivClearEmail);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_nav_back:

                CommonUtils.hideActivityInput(this);
                finish();
                break;
            case R.id.ivClearEmail:
                etNewEmailLabel.setText("");
                break;
            case R.id.tvConfirmSaveButton:
                doChangeEmail();
                break;
        }

    }

    private void doChangeEmail() {
        // Clears the last error first, so an earlier message does not remain beside the result of
        // this attempt.
        setDefault();
        String newEmailAddress = etNewEmailLabel.getText().toString();
        if (StringUtils.isEmpty(newEmailAddress)) {
            ApiDataHelper.textViewInvalid(tvEmailErrorLabel, R.string.email_empty);
        } else {

            // The comparison is an exact string match, so an address that differs only in case or
            // spacing passes this check and goes to the server.
            if (newEmailAddress.equals(AppContext.getInstance().getUser().getEmail())) {
                ApiDataHelper.textViewInvalid(tvEmailErrorLabel, R.string.the_new_email_same_with_old_email);
                return;
            }

            CommonUtils.hideActivityInput(this);

            APIClient.getInstance().getContentService().issueChangeEmail(newEmailAddress)
                    .compose(RxUtils.networkRequest())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            UILoadingState.showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(ChangeEmailActivity.this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>(true) {
                        @Override
                        public void success(User user) {

                            UILoadingState.hideLoading();

                            // keep token .
                            user.setToken(AppContext.getInstance().getUser().getToken());
                            // The cached user is replaced by the response object as a whole, so
                            // the token copied just above is the only value kept from the previous
                            // user.
                            AppContext.getInstance().setUser(user);
                            // Bus listeners receive the same user object that was just cached.
                            BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));

                            Dialog emailChangedDialog = new AlertDialog.Builder(ChangeEmailActivity.this)
                                    .setMessage(getString(R.string.have_sent_verification_email_to_new_address, newEmailAddress))
                                    .setPositiveButton(R.string.ok_fine, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .create();
                            // Taps outside the dialog do not dismiss it, so the OK button is the
                            // way to close it and finish the activity.
                            emailChangedDialog.setCanceledOnTouchOutside(false);
                            emailChangedDialog.show();

                        }

                        @Override
                        public void dealError(FailureDTO errors) {
                            super.dealError(errors);
                            UILoadingState.hideLoading();
                            showEmailError(errors.getError());
                        }
                    });
        }
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("CHANGE_EMAIL", null ,null);
    }

    private void showEmailError(HttpError error) {
        // A failure that carries no HttpError gets only the generic change-failed toast.
        if (error == null) {
            ToastHelper.toastMessage(R.string.change_email_fail);
            return;
        }

        // Codes 1003 and 1004 each show a toast and also mark the label, and 1011 only shows a
        // toast. Any other code adds nothing here beyond what the base dealError did.
        switch (error.getCode()) {
            case "1003":
                ToastHelper.toastMessage(R.string.the_email_already_registered);
                ApiDataHelper.textViewInvalid(tvEmailErrorLabel, R.string.the_email_already_registered);
                break;
            case "1004":
                ToastHelper.toastMessage(R.string.the_email_is_illegal);
                ApiDataHelper.textViewInvalid(tvEmailErrorLabel, R.string.the_email_is_illegal);
                break;
            case "1011":
                ToastHelper.toastMessage(R.string.toast_modify_password_fail_not_login);
                break;
        }
    }

    private void setDefault() {
        // Puts back the neutral label text and secondary colour. onTextChanged also calls this on
        // every edit, so an error message goes away as soon as the user types.
        tvEmailErrorLabel.setText(R.string.email_address);
        tvEmailErrorLabel.setTextColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.secondary_content));
    }

    /**
     * Created when the activity object is built, but attached only in initListener, after initView
     * has bound the clear icon and label that it touches.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Clicking the clear icon sets empty text, which triggers this watcher again and hides
            // the icon.
            if (s.length() > 0) {
                ivClearEmail.setVisibility(View.VISIBLE);
            } else {
                ivClearEmail.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setDefault();
        }
    };
}
