/*
 * Shows a fixed "what's new" web page in a JsBridgeWebView and adds the "params" extra to the
 * URL's query string when the intent carries one. Both the back arrow and the back key close the
 * activity, and the screen is tracked under its own name.
 */
package com.nortatra.news.ui.userCenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.ui.web.BaseWebActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

/**
 * 更新页
 */
public class WhatsNewPageActivity extends BaseWebActivity implements View.OnClickListener {

    private JsBridgeWebView wv_content;
    private String url;
    private ImageView iv_nav_back;
    private TextView tv_web_title;

    private void initWebView(String url) {
        wv_content.loadUrl(url);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_whats_new_page, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.rl_web_nav));
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        wv_content = (JsBridgeWebView) findViewById(R.id.wv_content);

    }

    @Override
    public void initListener() {
        iv_nav_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The base URL ends in "?", so the "params" extra is added as-is as the query string; with
        // no extra, the page is loaded with an empty query.
        url = "https://app.example/whats-new?";
        Intent i = getIntent();
        if (i != null && i.hasExtra("params")) {
            url = url + i.getStringExtra("params");
        }
        initWebView(url);
    }

    @Override
    public void onBackPressed() {
        // The activity closes without going back through the web view's history.
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_nav_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The page is reloaded while the web view is still running, and only then are the activity
        // and the web view paused.
        wv_content.reload();
        super.onPause();
        wv_content.onPause();
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("WHATS_NEW", null, null);
    }
}
