/*
 * Shows the comment terms of service, picking the salon or the regular text and title from the
 * title extra. The HTML string resource is rendered into the TextView with Html.fromHtml, while
 * the web view is loaded with the same HTML but kept hidden. initView binds the views that
 * initData then fills, so it must run first. finish slides the screen out with custom animations.
 */
package com.nortatra.news.ui.article;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public class CommentSysExplanationActivity extends BaseMVCActivity {

    private TextView tv_terms_of_services;
    private TextView tv_comment_title;
    private JsBridgeWebView wv_terms_of_services;

    @Override
    public void initListener() {
        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebview() {
        wv_terms_of_services.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the web view shows no selection or
                // context menu.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        tv_terms_of_services = findViewById(R.id.tv_terms_of_services);
        tv_comment_title = findViewById(R.id.tv_comment_title);
        wv_terms_of_services = findViewById(R.id.wv_terms_of_services);
    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_comment_sys_explanation, null);
    }

    @Override
    public void initData() {
        // Only the exact value salon selects the salon text and title; a missing or different
        // title keeps the layout's default title and the regular terms.
        if(getIntent().hasExtra("title") && getIntent().getStringExtra("title").equals("salon")){
            initWebview();
            wv_terms_of_services.setVisibility(View.GONE);
            tv_terms_of_services.setVisibility(View.VISIBLE);
            tv_comment_title.setText(R.string.salon_comment_sys_explanation);
            wv_terms_of_services.loadDataWithBaseURL(null, getResources().getString(R.string.salon_comment_terms_of_service), "text/html", "utf-8", null);
            tv_terms_of_services.setText(Html.fromHtml(getResources().getString(R.string.salon_comment_terms_of_service)));
        }else {
            initWebview();
            wv_terms_of_services.setVisibility(View.GONE);
            tv_terms_of_services.setVisibility(View.VISIBLE);
            wv_terms_of_services.loadDataWithBaseURL(null, getResources().getString(R.string.comment_terms_of_service), "text/html", "utf-8", null);
            tv_terms_of_services.setText(Html.fromHtml(getResources().getString(R.string.comment_terms_of_service)));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that these exit animations replace the default transition.
        overridePendingTransition(R.anim.slide_bottom_to_up, R.anim.slide_up_to_bottom);
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("COMMENT_INSTRUCTION", null, null);
    }

}
