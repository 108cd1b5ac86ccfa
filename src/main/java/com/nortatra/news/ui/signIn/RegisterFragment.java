/*
 * Collects email, nickname, password and confirmation, checks them locally one rule at a time, and
 * sends a register request through AuthModule. initView binds the widgets from the inflated layout
 * and builds the tappable privacy text. initListener then wires the buttons, a shared text watcher
 * and the privacy checkbox, so initView has to run first. A failed check turns the matching label
 * red, and any later edit resets the label colours. While the request runs, the button text is
 * replaced by a spinning image; the result either hands the User to the host activity or maps
 * server error codes onto the labels.
 */
package com.nortatra.news.ui.signIn;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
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
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.AsteriskPasswordTransformationMethod;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegisterFragment extends BaseMVCFragment implements View.OnClickListener {

    private EditText et_register_eamil_account, et_register_password, et_register_confirm_password, et_register_nickname;
    private TextView tv_register_eamil, tv_register_password, tv_register_confirm_password, tv_register_nickname;
    private TextView tv_register_to_login, tv_register;

    private ImageView iv_loading;
    private CheckBox cb_privacy_select;
    private RelativeLayout rl_to_login;

    private TextView tv_privacy_error;

    /**
     * Shared by all four input fields, so typing in any one of them restores the colour of every
     * label, not just the label of the field being edited.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setDefault();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public void initData() {

    }

    /**
     * Every field used here is assigned in initView, so calling this first would hit a null
     * reference on the first line.
     */
    @Override
    public void initListener() {
        tv_register.setOnClickListener(this);
        rl_to_login.setOnClickListener(this);

        et_register_eamil_account.addTextChangedListener(textWatcher);
        et_register_nickname.addTextChangedListener(textWatcher);
        et_register_password.addTextChangedListener(textWatcher);
        et_register_confirm_password.addTextChangedListener(textWatcher);
        // Unchecking shows the privacy error straight away; checking hides it again, including
        // when doRegister made it visible.
        cb_privacy_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_privacy_error.setVisibility(View.GONE);
                } else {
                    tv_privacy_error.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each field gets its own transformation instance, and it only changes how the text is
        // drawn: getText still returns the typed characters, which is what doRegister reads.
        et_register_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_register_confirm_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    /**
     * Looks widgets up through getView() rather than the rootView argument, so it relies on the
     * fragment already returning its inflated layout from getView() when this runs.
     */
    @Override
    public void initView(View rootView) {
        et_register_eamil_account = getView().findViewById(R.id.et_register_eamil_account);
        et_register_nickname = getView().findViewById(R.id.et_register_nickname);
        et_register_password = getView().findViewById(R.id.et_register_password);
        et_register_confirm_password = getView().findViewById(R.id.et_register_confirm_password);

        tv_register_eamil = getView().findViewById(R.id.tv_register_eamil);
        tv_register_nickname = getView().findViewById(R.id.tv_register_nickname);
        tv_register_password = getView().findViewById(R.id.tv_register_password);
        tv_register_confirm_password = getView().findViewById(R.id.tv_register_confirm_password);
        tv_register_to_login = getView().findViewById(R.id.tv_register_to_login);

        iv_loading = getView().findViewById(R.id.iv_loading);

        rl_to_login = getView().findViewById(R.id.rl_to_login);
        tv_register = getView().findViewById(R.id.tv_register);

        cb_privacy_select = getView().findViewById(R.id.cb_privacy_select);
        tv_privacy_error = getView().findViewById(R.id.tv_privacy_error);

        // Letter spacing is in ems, so 0.2 adds a fifth of the text size between the masked
        // characters.
        et_register_password.setLetterSpacing(0.2f);
        et_register_confirm_password.setLetterSpacing(0.2f);

        TextView tv_privacy_link = getView().findViewById(R.id.tv_privacy_link);
        // Without LinkMovementMethod the ClickableSpan below would be drawn but would never
        // receive taps.
        tv_privacy_link.setMovementMethod(LinkMovementMethod.getInstance());

        tv_privacy_link.
                setText(
                        new SpanUtils().append(getString(R.string.register_tip_our_privacy)).
                                append(getString(R.string.register_privacy)).
                                setForegroundColor(UIExt.colorById(DFContextPotion.currentApplication, R.color.common_blue)).
                                setClickSpan(new ClickableSpan() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // Opens the agreement page through the intent built
                                                     // by CommonUtils. If starting it throws, for example
                                                     // when nothing can handle it, the same page opens in
                                                     // the in-app WebBrowserActivity, passed as the url
                                                     // extra.
                                                     try {
                                                         startActivity(CommonUtils.filterOpenHttpUrlIntent(mHostContext, Uri.parse("https://news.example/misc/agreement/")));
                                                     } catch (Exception e) {
                                                         startActivity(new Intent(mHostContext, WebBrowserActivity.class).putExtra("url", "https://news.example/misc/agreement/"));
                                                     }
                                                 }

                                                 @Override
                                                 public void updateDrawState(TextPaint ds) {
                                                     super.updateDrawState(ds);
                                                     ds.setUnderlineText(false); //设置是否有下划线
                                                 }
                                             }
                                ).create()
                );

    }


    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onClick(View view) {
        // Register runs local validation and possibly the request. The login row only posts a
        // SelectFragmentType event carrying Login on the shared bus and does not navigate by
        // itself.
        switch (view.getId()) {
            case R.id.tv_register: {
                GAHelper.trackUserAction("TAP_REGISTER", null, null, null);
                doRegister();
            }
            break;
            case R.id.rl_to_login: {
                GAHelper.trackUserAction("TAP_NO_NEED_REGISTER", null, null, null);
                BusProvider.getInstance().post(new BusEvent.SelectFragmentType(SignInType.Login));
            }
            break;
        }
    }


    /**
     * Called from doOnSubscribe, so the spinner appears as soon as the request is subscribed; the
     * button text is blanked so the spinning image shows in its place.
     */
    private void registerStart() {
        tv_register.setText("");
        iv_loading.setVisibility(View.VISIBLE);
        Animation pushAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        iv_loading.startAnimation(pushAnim);
    }

    /**
     * Undoes registerStart on both the success and the error path, putting the button label back
     * from resources.
     */
    private void registerFinish() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        tv_register.setText(R.string.register);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap turns only one label
     * red; for example, an empty email with a one-letter nickname reports just the email. Email
     * format is not checked here, and a server rejection is mapped by dealWithError.
     */
    private void doRegister() {
        String email = et_register_eamil_account.getText().toString();
        String nickname = et_register_nickname.getText().toString();
        String password = et_register_password.getText().toString();
        String confirmPassword = et_register_confirm_password.getText().toString();
        if (StringUtils.isEmpty(email)) {
            tv_register_eamil.setText(R.string.email_empty);
            tv_register_eamil.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (!StringUtils.isTextValid(nickname)) {
            tv_register_nickname.setText(R.string.nickname_not_valid);
            tv_register_nickname.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (nickname.length() < 2) {
            tv_register_nickname.setText(R.string.nickname_less_than);
            tv_register_nickname.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (StringUtils.isEmpty(password)) {
            tv_register_password.setText(R.string.password_empty);
            tv_register_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (StringUtils.isNotEmpty(password) && (password.length() < 6)) {
            tv_register_password.setText(R.string.password_less_than);
            tv_register_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (!StringUtils.equals(password, confirmPassword)) {
            tv_register_confirm_password.setText(R.string.password_not_match);
            tv_register_confirm_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
        } else if (!cb_privacy_select.isChecked()) {
            ToastHelper.toastMessage(R.string.pls_agree_our_privacy);
            tv_privacy_error.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.hideActivityInput(getActivity());
            // Because of subscribeOn on the main thread, the doOnSubscribe callback, which touches
            // views, runs on the UI thread. The lifecycle binding disposes the subscription at
            // ON_DESTROY, so no result is delivered to a destroyed fragment.
            AuthModule.
                    postRegister(email, nickname, password)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            registerStart();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindUntilEvent(RegisterFragment.this, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new ApiObserver<User>(true) {
                        @Override
                        public boolean handleError(FailureDTO dto) {
                            registerFinish();
                            return dealWithError(dto.getError());
                        }

                        @Override
                        public void success(User user) {
                            // The host is cast to BaseLoginAndRegisterActivity, so this fragment
                            // may only live in that activity or a subclass; any other host throws
                            // ClassCastException here.
                            registerFinish();
                            ((BaseLoginAndRegisterActivity) getActivity()).processLoginResult(user);
                        }
                    });
        }
    }

    /**
     * Only the colours are reset; error text written by doRegister or dealWithError stays until
     * another message replaces it.
     */
    private void setDefault() {
        tv_register_eamil.setTextColor(Color.parseColor("#838383"));
        tv_register_nickname.setTextColor(Color.parseColor("#838383"));
        tv_register_password.setTextColor(Color.parseColor("#838383"));
        tv_register_confirm_password.setTextColor(Color.parseColor("#838383"));
    }

    /**
     * Each recognised code puts its message on the label of the field it concerns and turns that
     * label red. "1003" also shows a toast, and "1000" only shows a toast without touching any
     * label.
     */
    private boolean dealWithError(HttpError error) {
        if (error == null) {
            return false;
        }
        switch (error.getCode()) {
            case "1003":
                tv_register_eamil.setText(R.string.email_already_registered);
                tv_register_eamil.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                ToastHelper.toastMessage(R.string.email_already_registered);
                return true;
            case "1004":
                tv_register_eamil.setText(R.string.email_not_valid);
                tv_register_eamil.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1019":
                tv_register_eamil.setText(R.string.social_token_invalid);
                tv_register_eamil.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1005":
                tv_register_password.setText(R.string.password_not_valid);
                tv_register_password.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1015":
                tv_register_nickname.setText(R.string.nickname_not_valid);
                tv_register_nickname.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            case "1000":
                ToastHelper.toastMessage(R.string.invalid_token);
                return true;
            case "1014":
                tv_register_nickname.setText(R.string.nickname_unusable);
                tv_register_nickname.setTextColor(UIExt.colorById(mHostContext, R.color.common_invalid));
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("REGISTER", null, null);
    }
}
