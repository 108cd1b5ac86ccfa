/*
 * Screen shown after sign-in where the user may set a nickname: the confirm button stays disabled
 * until the field has text, and confirming validates the text locally before
 * UserModule.postNickname sends it. Success stores the returned user in AppContext, broadcasts a
 * UserinfoChange bus event and finishes with RESULT_OK, while server rejections become toasts. The
 * back key is blocked, so the screen closes only through skip or a successful save, and both
 * report RESULT_OK to the caller.
 */
package com.nortatra.news.ui.signIn;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.entity.https.HttpError;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.loading.UILoadingState;
import com.nortatra.news.module.UserModule;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NicknameFillingActivity extends BaseMVCActivity implements View.OnClickListener {


    private TextView tv_login, tv_skip;
    private EditText et_user_name;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_nickname_filling, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tv_login.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after each edit: an empty field disables the confirm button and shows skip in
            // the primary color, while any text enables confirm and dims skip to the secondary
            // color.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(et_user_name.getText())) {
                    tv_login.setEnabled(false);
                    tv_skip.setTextColor(getResources().getColor(R.color.primary_content));
                } else {
                    tv_login.setEnabled(true);
                    tv_skip.setTextColor(getResources().getColor(R.color.secondary_content));
                }
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        tv_login = findViewById(R.id.tv_login);
        tv_skip = findViewById(R.id.tv_skip);
        et_user_name = findViewById(R.id.et_user_name);
    }

    /**
     * Left empty, together with dispatchKeyEvent, so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip hides the keyboard and returns RESULT_OK without saving, the same result code
            // as a successful save, so the caller cannot tell the two apart by code alone.
            case R.id.tv_skip:
                CommonUtils.hideActivityInput(this);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_login:
                GAHelper.trackUserAction("LOGIN_TAP_CONFIRM_ADD_NICKNAME", null, null, null);
                setNickname();
                break;

        }
    }

    /**
     * Two local checks run before any request: StringUtils.isTextValid must accept the text, then
     * it needs at least two characters, e.g. "a" fails with nickname_less_than while "ab" goes on
     * to the server; each failure only shows a toast and returns.
     */
    private void setNickname() {
        String nickname = et_user_name.getText().toString();
        if (!StringUtils.isTextValid(nickname)) {
            ToastHelper.toastMessage(R.string.nickname_not_valid);
            return;
        }
        if (nickname.length() < 2) {
            ToastHelper.toastMessage(R.string.nickname_less_than);
            return;
        }
        CommonUtils.hideActivityInput(this, et_user_name);
        // The loading overlay is shown from doOnSubscribe, which subscribeOn keeps on the main
        // thread, and the subscription is tied to the activity's ON_DESTROY event.
        UserModule.postNickname(et_user_name.getText().toString())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        UILoadingState.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ApiObserver<User>(true) {
                    @Override
                    public void dealError(FailureDTO fail) {
                        super.dealError(fail);
                        UILoadingState.hideLoading();
                        dealWithErro(fail.getError());
                    }

                    @Override
                    public void success(User user) {
                        UILoadingState.hideLoading();
                        // The user in AppContext is replaced before the bus event is posted, so
                        // AppContext already holds the new user when subscribers react.
                        AppContext.getInstance().setUser(user);
                        BusProvider.getInstance().post(new BusEvent.UserinfoChange(user));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Only codes "1014" and "1015" get a specific toast; a null error or any other code adds
     * nothing beyond the base handling already done in dealError.
     */
    private void dealWithErro(HttpError error) {
        if (error == null) {
            return;
        }
        if (StringUtils.equals(error.getCode(), "1014")) {
            ToastHelper.toastMessage(R.string.nickname_unusable);
        } else if (StringUtils.equals(error.getCode(), "1015")) {
            ToastHelper.toastMessage(R.string.nickname_not_valid);
        }
    }

    /**
     * Back key events other than key-up are consumed here; the key-up passes on to super, and
     * because onBackPressed is empty, back never finishes the activity, while other keys pass
     * through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallow back key presses (all but the key-up event)
        if (event.getAction() != KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("ADD_NICKNAME", null, null);
    }
}
