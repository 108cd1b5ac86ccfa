/*
 * Lets the user replace the API base URL. The text typed in the field is checked as an http(s)
 * URL, saved through AppPreference, and announced with a local broadcast so that registered
 * receivers can react to the change. An empty field is saved too; the label text describes an
 * empty value as using the default address. The back button and the update button share one click
 * handler that dispatches on the view id.
 */
package com.nortatra.news.ui.activity;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.AppPreference;
import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import com.nortatra.android.commonres.util.UIHelper;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import okhttp3.HttpUrl;

public class CustomizeApiActivity extends BaseActivity implements View.OnClickListener {

  private ImageView iv_nav_back;
  private EditText et_customize_api;
  private TextView tv_update;
  private TextView tv_customize_api_title;
  private TextView tv_sub_reminder;
  private TextView tv_customize_api;

  private final Logger logger = LoggerFactory.getLogger(CustomizeApiActivity.class);

  @Override
  protected void beforeInitView() {
    AndroidUtils.setNavigationBarColor(this, getResources().getColor(R.color.status_bar));
    setContentView(R.layout.activity_customize_api);
  }

  @Override
  protected void initView() {
    CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
    tv_customize_api_title = (TextView) findViewById(R.id.tv_customize_api_title);
    tv_customize_api = (TextView) findViewById(R.id.tv_customize_api);
    tv_sub_reminder = (TextView) findViewById(R.id.tv_sub_reminder);
    iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
    et_customize_api = (EditText) findViewById(R.id.et_customize_api);
    tv_update = (TextView) findViewById(R.id.tv_update);

    // The labels and the hint are set in code rather than taken from string resources.
    tv_customize_api.setText("API地址 (留空將使用默認地址)");
    et_customize_api.setHint("http://staging.newsapp.example");
    tv_customize_api_title.setText("自定義API");
    tv_sub_reminder.setText("修改API後當前用戶將被登出");
  }

  @Override
  protected void trackingScreen() {
    GAHelper.trackScreen("SUBSCRIBE", null, null);
  }

  @Override
  protected void initListener() {
    // Both views route to this activity's onClick, which tells them apart by id.
    iv_nav_back.setOnClickListener(this);
    tv_update.setOnClickListener(this);
  }

  @Override
  protected void initData() {
  }


  private void changeApi() {
    String custom_api = et_customize_api.getText().toString();
    HttpUrl endPoint = HttpUrl.parse(custom_api);
    // HttpUrl.parse returns null for anything that is not an absolute http or https URL, including
    // an empty field. Such input is never stored, except an empty field, which selects the default.
    if (endPoint == null && !custom_api.isEmpty()) {
      UIHelper.toastMessage(CustomizeApiActivity.this, "invalid endPoint");
      return;
    }

    AppPreference.setCustomizeApi(custom_api);

    // send broadcast
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.nortatra.news.ACTION_AVAILABLE_API_CHANGE"));
  }


  @Override
  public void onClick(View v) {
    // Clicks from any other view id fall through and do nothing.
    switch (v.getId()) {
      case R.id.iv_nav_back:
        finish();
        break;
      case R.id.tv_update:
        changeApi();
        break;
    }
  }
}
