/*
 * Drives the email-and-password sign-in screen. It looks up the views and labels them in plain
 * text, or in text run through CommonUtils.toTradition when the font language is "zh-hant". On tap
 * it checks the inputs and calls AuthModule.getLogin. The HttpResponseListener passed to that call
 * runs the loading spinner, stores the returned User in AppContext and forwards to an Intent
 * carried in the "param_to_activity" extra. Server error codes are written back into the field
 * labels, and typing in either field resets those labels through one shared TextWatcher.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
  private final Logger logger = LoggerFactory.getLogger(LoginActivity.class);
  private ImageButton iv_nav_back;
  private EditText et_login_eamil_account;
  private EditText et_login_password;
  /**
   * Serves as both the email field's label and its error display; setDefault restores it.
   */
  private TextView tv_login_eamil;
  private TextView tv_login_password;
  private TextView tv_forget_password;
  private TextView tv_login_to_register;
  private RelativeLayout rl_to_register;
  /**
   * Hidden until a request starts: onStart shows and animates it, and onFinish hides it again.
   */
  private ImageView iv_loading;
  private TextView tv_login;

  @Override protected void beforeInitView() {
    // The layout is set here so that the findViewById calls in initView have views to find.
    setContentView(R.layout.activity_login);
    AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
    AndroidUtils.setTranslucentStatus(this, true);
  }

  @Override protected void initView() {
    iv_nav_back = (ImageButton) findViewById(R.id.iv_nav_back);
    et_login_eamil_account = (EditText) findViewById(R.id.et_login_eamil_account);
    et_login_password = (EditText) findViewById(R.id.et_login_password);
    tv_login_eamil = (TextView) findViewById(R.id.tv_login_eamil);
    tv_login_password = (TextView) findViewById(R.id.tv_login_password);
    tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
    tv_login_to_register = (TextView) findViewById(R.id.tv_login_to_register);
    rl_to_register = (RelativeLayout) findViewById(R.id.rl_to_register);
    iv_loading = (ImageView) findViewById(R.id.iv_loading);
    tv_login = (TextView) findViewById(R.id.tv_login);
    // Letter spacing is widened only when CommonUtils.getSDKVersionNumber() reports 20 or more;
    // lower versions keep the default spacing.
    if(CommonUtils.getSDKVersionNumber()>=20){
      et_login_password.setLetterSpacing(0.2f);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Labels are set again on every resume, so a font language changed on another screen shows up
    // when the user comes back here.
    String fontLanguage =AppContext.getInstance().getFontLanguage();
    if(StringUtils.equals(fontLanguage,"zh-hant")){
      tv_login_eamil.setText(CommonUtils.toTradition("邮箱"));
      tv_login_password.setText(CommonUtils.toTradition("密码"));
      tv_forget_password.setText(CommonUtils.toTradition("忘记密码?"));
      tv_login.setText(CommonUtils.toTradition("登录"));
      tv_login_to_register.setText(CommonUtils.toTradition("注册新帐号"));
    }else{
      tv_login_eamil.setText("邮箱");
      tv_login_password.setText("密码");
      tv_forget_password.setText("忘记密码?");
      tv_login.setText("登录");
      tv_login_to_register.setText("注册新帐号");
    }
  }
  @Override protected void initListener() {
    //  add onClick
    iv_nav_back.setOnClickListener(this);
    tv_forget_password.setOnClickListener(this);
    rl_to_register.setOnClickListener(this);
    tv_login.setOnClickListener(this);
    et_login_eamil_account.addTextChangedListener(textWatcher);
    et_login_password.addTextChangedListener(textWatcher);
    // Replaces the default password masking with the asterisk version defined at the end of this
    // class.
    et_login_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
  }
  /**
   * Both input fields share this watcher. Any edit calls setDefault, which clears an error shown
   * by doLogin or dealWithErro as soon as the user starts correcting it.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      setDefault();
    }

    @Override public void afterTextChanged(Editable s) {

    }
  };
  /**
   * Puts both field labels back to the neutral color "#838383" and their plain texts. tv_login is
   * left alone because the request listener manages its text.
   */
  private void setDefault(){
    tv_login_eamil.setTextColor(Color.parseColor("#838383"));
    tv_login_password.setTextColor(Color.parseColor("#838383"));
    if(StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")){
      tv_login_eamil.setText(CommonUtils.toTradition("邮箱"));
      tv_login_password.setText(CommonUtils.toTradition("密码"));
    }else{
      tv_login_eamil.setText("邮箱");
      tv_login_password.setText("密码");
    }
  }

  @Override protected void initData() {
    this.getIntent().getSerializableExtra("param_to_activity");
    // The same typeface is applied to both inputs and the register link.
    et_login_eamil_account.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
    et_login_password.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
    tv_login_to_register.setTypeface(AppContext.getInstance().loadTypefaceFZYaSong());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_nav_back:
        finish();
        break;
      case R.id.tv_forget_password:
        Intent iForget = new Intent(this, ResetPasswordActivity.class);
        startActivity(iForget);
        break;
      case R.id.tv_login:
        doLogin();
        break;
      case R.id.rl_to_register:
        Intent iRegister = new Intent(this, RegisterActivity.class);
        startActivity(iRegister);
        break;
    }
  }

  /**
   * Checks run in a fixed order and only the first failure is reported. With both fields empty,
   * only the email label switches to the error color "#aa0505" and the password label is left
   * unchanged. The request is sent only when the email is non-empty, passes StringUtils.isEmail
   * and the password is non-empty.
   */
  private void doLogin() {
    final String loginEamilAccount = et_login_eamil_account.getText().toString();
    final String loginPassword = et_login_password.getText().toString();
    if (StringUtils.isEmpty(loginEamilAccount)) {
      if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
        tv_login_eamil.setText(CommonUtils.toTradition("邮箱不能为空"));
      } else {
        tv_login_eamil.setText("邮箱不能为空");
      }
      tv_login_eamil.setTextColor(Color.parseColor("#aa0505"));
      et_login_eamil_account.setFocusable(true);
    } else if (!StringUtils.isEmail(loginEamilAccount)) {
      if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
        tv_login_eamil.setText(CommonUtils.toTradition("邮箱不合法"));
      } else {
        tv_login_eamil.setText("邮箱不合法");
      }
      tv_login_eamil.setTextColor(Color.parseColor("#aa0505"));
      et_login_eamil_account.setFocusable(true);
    } else if (StringUtils.isEmpty(loginPassword)) {
      if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")) {
        tv_login_password.setText(CommonUtils.toTradition("密码不能为空"));
      } else {
        tv_login_password.setText("密码不能为空");
      }
      tv_login_password.setTextColor(Color.parseColor("#aa0505"));
      et_login_password.setFocusable(true);
    } else {
      AuthModule.getLogin(loginEamilAccount, loginPassword, new HttpResponseListener() {
        @Override public void onStart() {
          super.onStart();
          // The button text is cleared so that the spinning iv_loading image takes its place until
          // onFinish restores the label.
          tv_login.setText("");
          iv_loading.setVisibility(View.VISIBLE);
          Animation hyperspaceJumpAnimation =
              AnimationUtils.loadAnimation(LoginActivity.this, R.anim.loading_anim);
          iv_loading.startAnimation(hyperspaceJumpAnimation);
        }

        @Override public void onSuccess(HttpResponse response) {
          // The response body is parsed from JSON into a User and kept in AppContext for the rest
          // of the app.
          User user = GsonUtils.fromJson(response.getResponse(), User.class);
          logger.e(user);
          AppContext.getInstance().setUser(user);
          // A caller can pass the screen to continue to as a Parcelable Intent under
          // "param_to_activity". Without it, the login screen just closes.
          Intent intent = getIntent().getParcelableExtra("param_to_activity");
          if(intent != null) {
            startActivity(intent);
          }
          finish();
        }

        @Override public void onFinish() {
          super.onFinish();
          // Undoes onStart: it hides and stops the spinner and puts back the localized button
          // text.
          iv_loading.setVisibility(View.GONE);
          iv_loading.clearAnimation();
          if (StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")){
            tv_login.setText(CommonUtils.toTradition("登录"));
          }else {
            tv_login.setText("登录");
          }
        }

        @Override public void onFailure(HttpError error) {
          // The error body is parsed into a FailureDTO. When parsing yields null, nothing is shown
          // and the labels keep their current texts.
          FailureDTO Failerror = GsonUtils.fromJson(error.getResponse(), FailureDTO.class);
          if (Failerror != null) {
            dealWithErro(Failerror.getError().getCode());
          }
        }
      });
    }
  }

  /**
   * Maps the server code to label texts. "1006" gives both the email and password labels the same
   * combined message, "1005" marks only the password label, and any other code leaves the labels
   * unchanged.
   */
  private void dealWithErro(String code) {
    if (StringUtils.equals(code, "1006")) {
      if (StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")){
        tv_login_eamil.setText(CommonUtils.toTradition("错误的邮箱或密码"));
        tv_login_password.setText(CommonUtils.toTradition("错误的邮箱或密码"));
      }else{
        tv_login_eamil.setText("错误的邮箱或密码");
        tv_login_password.setText("错误的邮箱或密码");
      }
      tv_login_eamil.setTextColor(Color.parseColor("#aa0505"));
      tv_login_password.setTextColor(Color.parseColor("#aa0505"));
    } else if (StringUtils.equals(code, "1005")) {
      if (StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")){
        tv_login_password.setText(CommonUtils.toTradition("错误的密码"));
      } else {
        tv_login_password.setText("错误的密码");
      }
      tv_login_password.setTextColor(Color.parseColor("#aa0505"));
    }
  }

  /**
   * Masks each typed character with '*' in place of the platform's default mask character.
   */
  public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
      private CharSequence mSource;

      public PasswordCharSequence(CharSequence source) {
        mSource = source; // Store char sequence
      }

      @Override
      public char charAt(int index) {
        // Every position reads as '*', whatever the source character is.
        return '*'; // This is the important part
      }

      @Override
      public int length() {
        // The length follows the source, so there is one asterisk per typed character; for
        // example, "abc" shows as "***".
        return mSource.length(); // Return default
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        return mSource.subSequence(start, end); // Return default
      }
    }
  }
}
