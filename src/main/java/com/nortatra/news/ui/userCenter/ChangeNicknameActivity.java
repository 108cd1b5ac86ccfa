/*
 * Lets the signed-in user choose a new nickname. initView binds the views, initData shows the
 * current nickname (or a fallback string) as the field hint, and initListener wires the clicks and
 * a text watcher that clears any error as soon as the user types. Tapping save runs
 * doChangeNickname, which checks the input locally, sends it to the content service and, on
 * success, stores the returned User in AppContext, posts a user-info change event and closes after
 * a dialog. dealWithError maps server error codes to toasts and to the label above the field.
 */
package com.nortatra.news.ui.userCenter;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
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
import io.reactivex.functions.Function;

public class ChangeNicknameActivity extends BaseMVCActivity implements View.OnClickListener {


    private ImageView iv_nav_back;
    /**
     * Label above the nickname field: it shows the field title by default, is rewritten with an
     * error message through ApiDataHelper.textViewInvalid, and is restored by setDefault.
     */
    private TextView tvNicknameErrorLabel;
    private EditText etNewNicknameLabel;
    private TextView tvConfirmSaveButton;
    private ImageView ivClearNickname;

    @Override
    public View getLayoutResourceView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_change_nickname, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        tvNicknameErrorLabel = findViewById(R.id.tvNicknameErrorLabel);
        etNewNicknameLabel = findViewById(R.id.etNewNicknameLabel);
        tvConfirmSaveButton = findViewById(R.id.tvConfirmSaveButton);
        ivClearNickname = findViewById(R.id.ivClearNickname);
    }

    @Override
    public void initData() {
        // Both the profile and its nickname are checked, so a null profile or an empty nickname
        // gives the missing-name hint instead of an empty one.
        if (AppContext.getInstance().getUser().getProfile() != null && !TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname())) {
            etNewNicknameLabel.setHint(AppContext.getInstance().getUser().getProfile().getNickname());
        } else {
            etNewNicknameLabel.setHint(R.string.user_name_missing);
        }

    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
        tvConfirmSaveButton.setOnClickListener(this);
        ivClearNickname.setOnClickListener(this);
        etNewNicknameLabel.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher drives two things: every edit resets the label through setDefault, and the clear
     * icon is visible only while the field holds at least one character.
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
        public void afterTextChanged(Editable s) {
            if (s.length() > 0){
                ivClearNickname.setVisibility(View.VISIBLE);
            }else{
                ivClearNickname.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Restores the label's title text and secondary colour. It runs on each edit and at the start
     * of every save attempt, so an error from an earlier try never stays on screen.
     */
    private void setDefault() {
        tvNicknameErrorLabel.setText(R.string.nickname);
        tvNicknameErrorLabel.setTextColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.secondary_content));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back:
                CommonUtils.hideActivityInput(this);
                finish();
                break;
            case R.id.tvConfirmSaveButton:
                doChangeNickname();
                break;
            case R.id.ivClearNickname:
                // Emptying the field fires the text watcher, which hides this clear icon again and
                // resets the label.
                etNewNicknameLabel.setText("");
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, each writing its own message into
     * the label: empty, shorter than two characters, rejected by StringUtils.isTextValid, then
     * equal to the current nickname. For example "a" stops at the length check, while "ab" moves
     * on to the validity check.
     */
    private void doChangeNickname() {
        setDefault();
        final String nickName = etNewNicknameLabel.getText().toString();
        if (StringUtils.isEmpty(nickName)) {
            ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.nickname_empty);
            return;
        }
        if (nickName.length() < 2 ){
            ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.nickname_less_than);
            return;
        }
        if (!StringUtils.isTextValid(nickName)) {
            ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.nickname_not_valid);
            return;
        }
        // The right-hand side is the stored nickname, or null when there is no profile or the
        // nickname is empty. equals(null) is false, so in that case any name that passed the
        // checks above is sent.
        if (nickName.equals(AppContext.getInstance().getUser().getProfile() != null && !TextUtils.isEmpty(AppContext.getInstance().getUser().getProfile().getNickname()) ? AppContext.getInstance().getUser().getProfile().getNickname() : null)) {
            ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.the_new_nickname_same_with_old_nickname);
            return;
        }
        CommonUtils.hideActivityInput(this);
        APIClient.getInstance().getContentService().issueChangeNickname(nickName)
                .map(new Function<User, User>() {
                    @Override
                    public User apply(User response) throws Exception {
                        // Copies the token of the current AppContext user onto the returned User,
                        // so the User later stored by setUser in success carries that token
                        // whatever the response held.
                        response.setToken(AppContext.getInstance().getUser().getToken());
                        return response;
                    }
                })
                .compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading indicator appears when the request is subscribed; both
                        // success and dealError hide it again.
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void dealError(FailureDTO errorData) {
                        // super.dealError runs first, then loading is hidden, then the error goes
                        // to reportError, which also covers a null error.
                        super.dealError(errorData);
                        UILoadingState.hideLoading();
                        reportError(errorData.getError());
                    }

                    @Override
                    public void success(User user) {
                        UILoadingState.hideLoading();
                        ToastHelper.toastMessage(R.string.change_nickname_success);
                        // The app-wide user is replaced before the bus event is posted, so screens
                        // reacting to UserinfoChange and reading AppContext see the new nickname.
                        AppContext.getInstance().setUser(user);
                        BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));
                        new AlertDialog.Builder(ChangeNicknameActivity.this)
                                .setMessage(R.string.modify_success)
                                .setPositiveButton(R.string.close_ee, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The screen stays open after a successful change until
                                        // the user presses the dialog's button.
                                        finish();
                                    }
                                }).create().show();
                    }
                });
    }

    private void reportError(HttpError error) {
        dealWithError(error);
    }

    /**
     * A null error gives a generic failure toast. Codes 1015, 1016 and 1014 show a toast and also
     * write the same message into the label; 1011 only shows a toast; any other code gets no
     * handling here.
     */
    private void dealWithError(HttpError error) {
        if (error == null) {
            ToastHelper.toastMessage(R.string.change_nickname_fail);
            return;
        }
        switch (error.getCode()) {
            case "1015":
                ToastHelper.toastMessage(R.string.nickname_not_valid);
                ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.nickname_not_valid);
                break;
            case "1016":
                ToastHelper.toastMessage(R.string.cannot_change_the_nickname);
                ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.cannot_change_the_nickname);
                break;
            case "1014":
                ToastHelper.toastMessage(R.string.the_nickname_already_registered);
                ApiDataHelper.textViewInvalid(tvNicknameErrorLabel, R.string.the_nickname_already_registered);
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
        GAHelper.trackScreen("CHANGE_NICKNAME", null, null);
    }
}
