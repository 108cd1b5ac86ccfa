/*
 * Asks the server to start a password reset for one email address. After the base class's hooks
 * inflate the layout, bind the views and attach listeners, onResume writes the label and button
 * text in simplified or traditional script, based on the font language in AppContext. The email
 * label also serves as the error line: doReset or a failed request writes a message into it in the
 * error colour, and any edit to the field restores the plain label. A successful request opens
 * ResetConfirmDialog.
 */
package com.nortatra.news.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.module.AuthModule;
import com.nortatra.news.ui.dialog.ResetConfirmDialog;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.core.http.api.OKHttpListener;
import io.galvafen.library.core.http.response.HttpError;
import com.nortatra.news.ui.base.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private final Logger logger = LoggerFactory.getLogger(ResetPasswordActivity.class);
    private ImageView iv_nav_back;
    private TextView tv_reset_eamil;
    private TextView tv_reset;
    private EditText et_reset_eamil_account;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_reset_password);
        AndroidUtils.setNavigationBarColor(this,getResources().getColor(R.color.status_bar));
        AndroidUtils.setTranslucentStatus(this, true);
    }

    @Override
    protected void initView() {
        iv_nav_back= (ImageView) findViewById(R.id.iv_nav_back);
        tv_reset_eamil= (TextView) findViewById(R.id.tv_reset_eamil);
        tv_reset= (TextView) findViewById(R.id.tv_reset);
        et_reset_eamil_account= (EditText) findViewById(R.id.et_reset_eamil_account);
    }

    @Override
    protected void initListener() {
        iv_nav_back.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        // Each keystroke resets the label to its plain text and colour, clearing an error from the
        // previous attempt.
        et_reset_eamil_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                    tv_reset_eamil.setText(CommonUtils.toTradition("邮箱"));
                }else {
                    tv_reset_eamil.setText("邮箱");
                }
                tv_reset_eamil.setTextColor(Color.parseColor("#838383"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font for Calligraphy, which the wrapped context from attachBaseContext
        // uses when views are inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/FZXSSK.TTF")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the label and the button text in the script chosen by the font language. This
        // repeats on every resume, so it also clears any error text.
        if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
            tv_reset_eamil.setText(CommonUtils.toTradition("邮箱"));
            tv_reset.setText(CommonUtils.toTradition("重置密码"));
        }else{
            tv_reset_eamil.setText("邮箱");
            tv_reset.setText("重置密码");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that inflated text views get the configured
        // font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_reset:
                doReset();
                break;
        }
    }

    /**
     * Checks for an empty email, then its format, and sends the reset request only when both pass.
     * At most one error message is shown per tap.
     */
    private void doReset() {
        String resetEamilAccount=et_reset_eamil_account.getText().toString();
        if(StringUtils.isEmpty(resetEamilAccount)){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_reset_eamil.setText(CommonUtils.toTradition("邮箱不能为空"));
            }else {
                tv_reset_eamil.setText("邮箱不能为空");
            }
            tv_reset_eamil.setTextColor(Color.parseColor("#aa0505"));
        }else if(!StringUtils.isEmail(resetEamilAccount)){
            if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                tv_reset_eamil.setText(CommonUtils.toTradition("邮箱格式不合法"));
            }else {
                tv_reset_eamil.setText("邮箱格式不合法");
            }
            tv_reset_eamil.setTextColor(Color.parseColor("#aa0505"));
        }else {
            AuthModule.getReset(resetEamilAccount, new OKHttpListener() {
                @Override
                public void onSuccess() {
                    // The response can arrive after the user has left the screen; showing a dialog
                    // on a finishing activity would fail, so the result is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    ResetConfirmDialog resetConfirmDialog = new ResetConfirmDialog(ResetPasswordActivity.this, R.style.radioDialog);
                    resetConfirmDialog.show();
                }
                @Override
                public void onFailure(HttpError error) {
                    // Every failure shows the same message about the email not existing, whatever
                    // error the server returned.
                    if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
                        tv_reset_eamil.setText(CommonUtils.toTradition("想要恢复密码的邮箱不存在"));
                    }else {
                        tv_reset_eamil.setText("想要恢复密码的邮箱不存在");
                    }
                    tv_reset_eamil.setTextColor(Color.parseColor("#AA0505"));
                }
            });

        }
    }
}
