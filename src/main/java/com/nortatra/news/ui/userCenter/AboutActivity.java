/*
 * Shows a web page under a bar with a back button and a title. Five quick taps on the title open
 * CustomizeApiActivity. BaseWebActivity calls the hooks: initView binds the views that
 * initListener and initData then use, and trackingScreen reports the screen name.
 */
package com.nortatra.news.ui.userCenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.ui.CustomizeApiActivity;
import com.nortatra.news.ui.web.BaseWebActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public class AboutActivity extends BaseWebActivity implements View.OnClickListener {

    private ImageView iv_nav_back;
    private TextView tv_title;
    private JsBridgeWebView wv_content;

    /**
     * Time of the previous title tap in milliseconds; each new tap is compared against it to
     * decide whether the run of quick taps continues.
     */
    private long lastIconClickTime; /*info 最后点击时间*/
    /**
     * Length of the current run of quick taps; starts at 0, so the first tap after launch begins a
     * new run at 1.
     */
    private int iconClickCount;  /*info 点击次数*/

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_about, null);
    }

    @Override
    public void initData() {
        // Loads the fixed about page into the web view bound in initView.
        this.wv_content.loadUrl("https://news.example/misc/about/");
    }

    @Override
    public void initListener() {

        iv_nav_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    public void initView() {

        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));

        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_title = findViewById(R.id.tv_title);
        wv_content = findViewById(R.id.wv_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.tv_title:

                // five quick taps on the title open the API settings screen
                if ((System.currentTimeMillis() - lastIconClickTime) < 300) {

                    iconClickCount++;
                } else {
                    iconClickCount = 1;
                }
                // The stamp is taken after the comparison, so each tap is measured against the one
                // just before it, not against the first of the run. Example: taps at 0, 200 and
                // 450 ms give counts 1, 2 and 3; a gap of 300 ms or more resets the count to 1.
                lastIconClickTime = System.currentTimeMillis();

                if (iconClickCount == 5) {
                    Intent intent = new Intent(this, CustomizeApiActivity.class);
                    startActivity(intent);
                    // Reset so that further taps start a new run; without it the count would go on
                    // to 6, 7 and so on and never equal 5 again.
                    iconClickCount = 0;
                }
                break;
        }
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("ABOUT", null, null);
    }
}
