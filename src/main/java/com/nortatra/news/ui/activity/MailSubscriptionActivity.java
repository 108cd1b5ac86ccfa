/*
 * Lets the user subscribe an email address. It checks the text typed into et_mail_subscription
 * and, when the text passes, sends it through SubscribeModule.postSubscribeMail and shows a dialog
 * on success. tv_reset_eamil serves as both the field label and its error display, and a
 * TextWatcher resets it whenever the text changes. Texts are run through CommonUtils.toTradition
 * when the font language is "zh-hant".
 */
package com.nortatra.news.ui.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.module.SubscribeModule;
import com.nortatra.news.util.CommonUtils;

import io.galvafen.library.core.http.api.OKHttpListener;
import com.nortatra.news.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class MailSubscriptionActivity  extends BaseActivity implements View.OnClickListener{
	private TextView tv_mail_subscription_title;
	private TextView tv_reset_eamil;
	private ImageView iv_nav_back;
	private TextView tv_sub_reminder;
	private EditText et_mail_subscription;
	private TextView tv_confirm_subscription;
	private final Logger logger = LoggerFactory.getLogger(MailSubscriptionActivity.class);
	/**
	 * Holds the address read on the most recent confirm tap.
	 */
	private String mailAccount;
	@Override
	protected void beforeInitView() {
		AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
		// The layout is set here so that the findViewById calls in initView have views to find.
		setContentView(R.layout.activity_mail_subscription);	
	}

	@Override
	protected void initView() {
		tv_mail_subscription_title=(TextView) findViewById(R.id.tv_mail_subscription_title);
		tv_reset_eamil=(TextView) findViewById(R.id.tv_reset_eamil);
		tv_sub_reminder=(TextView) findViewById(R.id.tv_sub_reminder);
		iv_nav_back=(ImageView) findViewById(R.id.iv_nav_back);
		et_mail_subscription=(EditText) findViewById(R.id.et_mail_subscription);
		tv_confirm_subscription=(TextView) findViewById(R.id.tv_confirm_subscription);
		tv_mail_subscription_title.setTypeface(AppContext.getInstance().loadTypefaceSongti());
		// The title uses the Songti typeface with synthetic bold drawn by the paint.
		tv_mail_subscription_title.getPaint().setFakeBoldText(true);
		
	}

	@Override
	protected void initListener() {
		iv_nav_back.setOnClickListener(this);
		tv_confirm_subscription.setOnClickListener(this);
		et_mail_subscription.addTextChangedListener(textWatcher);
		
	}
	/**
	 * Any edit in the address field calls setDefault, so an error message disappears as soon as
	 * the user changes the text.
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
	   * Puts the label back to the neutral color "#838383" and its default text, clearing an error
	   * set by doSubscribeMail.
	   */
	  private void setDefault(){
	    tv_reset_eamil.setTextColor(Color.parseColor("#838383"));
	    if(StringUtils.equals(AppContext.getInstance().getFontLanguage(),"zh-hant")){
	    	tv_reset_eamil.setText(CommonUtils.toTradition("邮箱"));
	    }else{
	    	tv_reset_eamil.setText("邮箱");
	    }
	  }
	@Override
	protected void onResume() {
		super.onResume();
	    String fontLanguage =AppContext.getInstance().getFontLanguage();
	    // Only the "zh-hant" case rewrites the texts; otherwise the texts from the layout stay in
	    // place.
	    if(StringUtils.equals(fontLanguage,"zh-hant")){
	    	tv_mail_subscription_title.setText(CommonUtils.toTradition("订阅邮件"));
	    	tv_reset_eamil.setText(CommonUtils.toTradition("邮箱"));
	    	tv_confirm_subscription.setText(CommonUtils.toTradition("订阅"));
	    	tv_sub_reminder.setText(CommonUtils.toTradition("订阅邮件后您将定期收到内容推送。"));
	    }

	
	}

	@Override
	protected void initData() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_nav_back:
				finish();
				break;
			case R.id.tv_confirm_subscription:
				doSubscribeMail();
				break;
		}
		
	}

	/**
	 * Emptiness is checked before format, so an empty field reports the empty-address message
	 * rather than the format one. Neither failing case sends a request.
	 */
	private void doSubscribeMail() {
	    mailAccount=et_mail_subscription.getText().toString();
	    if(StringUtils.isEmpty(mailAccount)){
	    	if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
	    		tv_reset_eamil.setText(CommonUtils.toTradition("邮箱账号不能为空"));
	    	}else{
	    		tv_reset_eamil.setText("邮箱账号不能为空");
	    	}
	    	// The error color "#aa0505" stays until the next edit triggers setDefault.
	    	tv_reset_eamil.setTextColor(Color.parseColor("#aa0505"));

	    }else if(!StringUtils.isEmail(mailAccount)){
	    	if(StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
	    		tv_reset_eamil.setText(CommonUtils.toTradition("邮箱格式不正确"));
	    	}else{
	    		tv_reset_eamil.setText("邮箱格式不正确");
	    	}
	    	tv_reset_eamil.setTextColor(Color.parseColor("#aa0505"));
	    }else{
	      SubscribeModule.postSubscribeMail(mailAccount, "", new OKHttpListener() {
	        @Override
	        public void onSuccess() {
	          // The reply can arrive after the user has left, and no dialog is shown then because
	          // a finishing activity can no longer host one.
	          if (isFinishing()) {
	            return;
	          }
	          String successMessage;
	          if (StringUtils.equals(AppContext.getInstance().getFontLanguage(), "zh-hant")){
	            successMessage = "谢谢，邮件订阅成功！";
	            // The same base message is converted only for "zh-hant"; otherwise it is shown as
	            // written.
	            successMessage = CommonUtils.toTradition(successMessage);
	          }else{
	            successMessage = "谢谢，邮件订阅成功！";
	          }
	          new AlertDialog.Builder(MailSubscriptionActivity.this).setMessage(
	          		successMessage).create().show();
	        }
	      });
	    }
	   }
}
