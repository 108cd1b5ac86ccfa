/*
 * Hosts the store page in a BridgeWebView under a small navigation bar with back, forward and
 * refresh buttons. The page is loaded in initData, and button taps move through the WebView's own
 * history. The WebView is paused and resumed together with the fragment.
 */
package com.nortatra.news.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.BridgeWebView;

public class BeldarixMallFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_web_back, iv_web_forward, iv_web_refresh;
    private TextView tv_web_title;
    private BridgeWebView wv_content;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_homepage_beldarix_mall;
    }

    @Override
    protected void initView() {
        // Gives the navigation bar its app-bar shadow before the child views are looked up.
        CommonUtils.setAppBarShadow(getAppContext() , getView().findViewById(R.id.rl_web_nav));

        //初始化
        iv_web_back = getView().findViewById(R.id.iv_web_back);
        iv_web_forward = getView().findViewById(R.id.iv_web_forward);
        iv_web_refresh = getView().findViewById(R.id.iv_web_refresh);
        wv_content = getView().findViewById(R.id.wv_content);
        tv_web_title = getView().findViewById(R.id.tv_web_title);
    }

    @Override
    protected void initListener() {
        iv_web_back.setOnClickListener(this);
        iv_web_forward.setOnClickListener(this);
        iv_web_refresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The address carries fixed campaign query parameters, so visits from this tab are tagged
        // as coming from the Android app's tab bar.
        wv_content.loadUrl("https://mall.example/?utm_source=app&utm_medium=android&utm_campaign=app_tab_bar");
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("BELDARIX_MALL", null , null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                // With no history left the tap is ignored; nothing here ever closes the fragment.
                if (wv_content.canGoBack()) {
                    wv_content.goBack();
                }
                break;
            case R.id.iv_web_forward:
                if (wv_content.canGoForward()) {
                    wv_content.goForward();
                }
                break;
            case R.id.iv_web_refresh:
                // Reload fetches the current page rather than the starting address, so the user
                // stays wherever they navigated.
                wv_content.reload();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding the fragment's lifecycle lets the WebView suspend page activity while the tab
        // is hidden and pick it up again when the tab is shown.
        wv_content.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv_content.onPause();
    }

}
