/*
 * Collects an email, a password and a confirmation, checks them locally and, when all pass, posts
 * a registration request through AuthModule. The base class's hooks inflate the layout, bind the
 * views and attach listeners, and onResume then writes the labels in simplified or traditional
 * script, depending on the font language held by AppContext. Each field's label doubles as its
 * error line: doRegister or dealWithErro rewrites it in the error colour, and any edit in the
 * three fields calls setDefault to restore all three. A successful registration stores the
 * returned user and moves on to LoginActivity.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.User;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.AppManager;
import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.android.commonsdk.util.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(RegisterActivity.class);
    private ImageView iv_nav_back;
    private EditText et_register_eamil_account;
    private EditText et_register_password;
    private EditText et_register_confirm_password;

    private TextView tv_register_eamil;
    private TextView tv_register_password;
    private TextView tv_register_confirm_password;

    private TextView tv_register_to_login;
    private RelativeLayout rl_to_login;
    private TextView tv_register;

    private String sysLanguage = "";


    @Override
    protected void beforeInitView() {
        // The layout has to be set before initView runs, because every findViewById there looks up
        // a view in this layout.
        setContentView(R.layout.activity_register);
        AndroidUtils.setNavigationBarColor(this,getResources().getColor(R.color.status_bar));
        AndroidUtils.setTranslucentStatus(this, true);
    }

    @Override
    protected void initView() {
        iv_nav_back= (ImageView) findViewById(R.id.iv_nav_back);
        et_register_eamil_account= (EditText) findViewById(R.id.et_register_eamil_account);
        et_register_password= (EditText) findViewById(R.id.et_register_password);
        et_register_confirm_password= (EditText) findViewById(R.id.et_register_confirm_password);

        tv_register_eamil= (TextView) findViewById(R.id.tv_register_eamil);
        tv_register_password= (TextView) findViewById(R.id.tv_register_password);
        tv_register_confirm_password= (TextView) findViewById(R.id.tv_register_confirm_password);
        tv_register_to_login=(TextView)findViewById(R.id.tv_register_to_login);
        rl_to_login=(RelativeLayout)findViewById(R.id.rl_to_login);
        tv_register=(TextView)findViewById(R.id.tv_register);

        // Letter spacing is applied only when the reported SDK number is at least 20, because
        // older platforms lack setLetterSpacing; below that, the password fields keep their
        // default spacing.
        if(CommonUtils.getSDKVersionNumber() >= 20){
            et_register_password.setLetterSpacing(0.2f);
            et_register_confirm_password.setLetterSpacing(0.2f);
        }
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        rl_to_login.setOnClickListener(this);
        // All three fields share one watcher, so typing in any of them clears the error shown on
        // every label, not only its own.
        et_register_eamil_account.addTextChangedListener(textWatcher);
        et_register_password.addTextChangedListener(textWatcher);
        et_register_confirm_password.addTextChangedListener(textWatcher);
        // Both password fields show asterisks instead of the platform's default mask character,
        // using the nested transformation class below.
        et_register_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_register_confirm_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());

    }
    /**
     * Only onTextChanged does any work; it fires on every character typed or deleted and calls
     * setDefault.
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

        }
    };
    /**
     * Puts all three field labels back to their plain text and the neutral colour, undoing
     * whatever error doRegister or dealWithErro last wrote. The button and login-link texts are
     * left alone.
     */
    private void setDefault(){
        tv_register_eamil.setTextColor(Color.parseColor("#838383"));
        tv_register_password.setTextColor(Color.parseColor("#838383"));
        tv_register_confirm_password.setTextColor(Color.parseColor("#838383"));
        // For the font language "zh-hant", the simplified text is passed through
        // CommonUtils.toTradition; for any other value, it is used as written.
        if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
            tv_register_eamil.setText(CommonUtils.toTradition("邮箱"));
            tv_register_password.setText(CommonUtils.toTradition("密码"));
            tv_register_confirm_password.setText(CommonUtils.toTradition("再次输入密码"));
        }else {
            tv_register_eamil.setText("邮箱");
            tv_register_password.setText("密码");
            tv_register_confirm_password.setText("再次输入密码");
        }
    }
    /**
     * Runs each time the screen comes back to the front, so a font language changed elsewhere is
     * picked up here. This also rewrites any error text shown on the labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
            tv_register_eamil.setText(CommonUtils.toTradition("邮箱"));
            tv_register_password.setText(CommonUtils.toTradition("密码"));
            tv_register_confirm_password.setText(CommonUtils.toTradition("再次输入密码"));
            tv_register.setText(CommonUtils.toTradition("注册"));
            tv_register_to_login.setText(CommonUtils.toTradition("已有端帐号"));
        }else {
            tv_register_eamil.setText("邮箱");
            tv_register_password.setText("密码");
            tv_register_confirm_password.setText("再次输入密码");
            tv_register.setText("注册");
            tv_register_to_login.setText("已有端帐号");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from the back arrow, the register button and the login row all come here, and
        // they are told apart by view id.
        switch (v.getId()){
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_register:
                doRegister();
                break;
            case R.id.rl_to_login:
                // Starts a fresh LoginActivity, asks AppManager to finish LoginActivity by class,
                // and then finishes this screen, so pressing back afterwards does not return to
                // registration.
                startActivity(new Intent(this, LoginActivity.class));
                AppManager.getInstance().finishActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void doRegister() {
        String registerEamilAccount=et_register_eamil_account.getText().toString();
        String registerPassword=et_register_password.getText().toString();
        String registerConfirmPassword=et_register_confirm_password.getText().toString();
        // An empty email is reported before any other check, even if the password fields are also
        // empty or wrong.
        if (StringUtils.isEmpty(registerEamilAccount)){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_register_eamil.setText(CommonUtils.toTradition("邮箱不能为空"));
            }else {
                tv_register_eamil.setText("邮箱不能为空");
            }
            tv_register_eamil.setTextColor(Color.parseColor("#aa0505"));
        }else {
            logger.e("yyy1: " + StringUtils.isEmail(registerEamilAccount) + " bbbs : " + registerEamilAccount);
            // The email format check comes from StringUtils.isEmail; a rejected address stops
            // here, so the password is not checked.
            if(!StringUtils.isEmail(registerEamilAccount)){
                if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                    tv_register_eamil.setText(CommonUtils.toTradition("邮箱格式不合法"));
                }else {
                    tv_register_eamil.setText("邮箱格式不合法");
                }
                logger.e("yyy");
                tv_register_eamil.setTextColor(Color.parseColor("#aa0505"));
            } else if(StringUtils.isEmpty(registerPassword)){
                if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                    tv_register_password.setText(CommonUtils.toTradition("密码不能为空"));
                }else {
                    tv_register_password.setText("密码不能为空");
                }
                tv_register_password.setTextColor(Color.parseColor("#aa0505"));
            }else if(StringUtils.isNotEmpty(registerPassword) && registerPassword.length() < 6){
                if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                    tv_register_password.setText(CommonUtils.toTradition("密码不能少于6位"));
                }else {
                    tv_register_password.setText("密码不能少于6位");
                }
                tv_register_password.setTextColor(Color.parseColor("#aa0505"));
            }else if(!StringUtils.equals(registerPassword,registerConfirmPassword)){
                if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                    tv_register_confirm_password.setText(CommonUtils.toTradition("确认密码跟密码不一致"));
                }else {
                    tv_register_confirm_password.setText("确认密码跟密码不一致");
                }
                tv_register_confirm_password.setTextColor(Color.parseColor("#aa0505"));
            }else {
                // Only the email and the password are sent; the confirmation is used only for the
                // local check above.
                AuthModule.postRegister(registerEamilAccount,registerPassword,new HttpResponseListener(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator shown in onStart is hidden in onFinish, so the two
                        // calls must stay paired.
                        UIHelper.showLoading(RegisterActivity.this, null);
                    }
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The response body is parsed as a User and stored in AppContext before
                        // LoginActivity is opened.
                        User user = GsonUtils.fromJson(response.getResponse(), User.class);
                        logger.e(user);
                        AppContext.getInstance().setUser(user);
                        // This is the same hand-over as the login row in onClick: start
                        // LoginActivity, finish it by class through AppManager, then close this
                        // screen.
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                        AppManager.getInstance().finishActivity(LoginActivity.class);
                        finish();
                    }
                    @Override
                    public void onFailure(HttpError error) {
                        // The error body is parsed as FailureDTO; if parsing gives null, no
                        // message is shown and only onFinish hides the loading indicator.
                        FailureDTO Failerror= GsonUtils.fromJson(error.getResponse(),FailureDTO.class);
                        if(Failerror!=null){
                            dealWithErro(Failerror.getError().getCode());
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.hideLoading();
                    }
                });

            }
        }
    }

    /**
     * Maps a server error code to a message on a label. "1003" and "1004" mark the email label,
     * and "1005" marks the password label. Any other code changes nothing on screen.
     */
    private void dealWithErro(String code) {
        if(StringUtils.equals(code,"1003")){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_register_eamil.setText(CommonUtils.toTradition("邮箱已注册"));
            }else {
                tv_register_eamil.setText("邮箱已注册");
            }
            tv_register_eamil.setTextColor(Color.parseColor("#aa0505"));
        }else if(StringUtils.equals(code,"1004")){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_register_eamil.setText(CommonUtils.toTradition("邮箱格式不合法"));
            }else {
                tv_register_eamil.setText("邮箱格式不合法");
            }

            tv_register_eamil.setTextColor(Color.parseColor("#aa0505"));
        }else if(StringUtils.equals(code,"1005")){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_register_password.setText(CommonUtils.toTradition("密码格式不合法"));
            }else {
                tv_register_password.setText("密码格式不合法");
            }

            tv_register_password.setTextColor(Color.parseColor("#aa0505"));
        }
    }

    /**
     * Masks password input by swapping the displayed text for a wrapper that reports every
     * character as an asterisk.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        /**
         * Keeps the real text and reports its length, so the cursor and selection line up with the
         * masked display.
         */
        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                return '*'; // Every character is shown as an asterisk
            }

            public int length() {
                return mSource.length();
            }

            public CharSequence subSequence(int start, int end) {
                // Returns the real characters of the range rather than asterisks.
                return mSource.subSequence(start, end);
            }
        }
    }
}
