/*
 * Shows a notice that buying a membership is not supported here, built from two tip lines followed
 * by a contact email address. Tapping the coloured address copies it to the clipboard, shows a
 * toast and passes a mailto URL to JsBridgeWebView.openMailToUrl, while the back icon just
 * finishes the activity. All views and listeners are set up in initView, so initData, initListener
 * and trackingScreen stay empty.
 */
package com.nortatra.news.ui.userCenter;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ClipboardUtils;
import com.nortatra.android.commonsdk.util.SpanUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public class DontSupportBuyVipActivity extends BaseMVCActivity {

    @Override
    public View getLayoutResourceView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_dont_support_buy_vip, null);
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        ImageView iv_nav_back = findViewById(R.id.iv_nav_back);
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_reminder_tips = findViewById(R.id.tv_reminder_tips);
        // LinkMovementMethod is what lets this TextView pass taps on to the ClickableSpan below;
        // without it the address would not react to clicks.
        tv_reminder_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_reminder_tips.setText(new SpanUtils()
                .append(getString(R.string.not_support_buy_tip_1))
                .append("\n")
                .append(getString(R.string.not_support_buy_tip_2))
                .append("\n")
                .append("membership@newsroom.example")
                .setForegroundColor(UIExt.colorById( DFContextPotion.currentApplication, R.color.common_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Copying comes first, so the address is on the clipboard even if no app
                        // handles the mailto URL opened after the toast.
                        ClipboardUtils.copyText("membership@newsroom.example");
                        ToastHelper.toastMessage(R.string.email_address_has_been_copied);
                        JsBridgeWebView.openMailToUrl(DontSupportBuyVipActivity.this, "mailto://membership@newsroom.example");
                    }
                })
                .create());

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void trackingScreen() {

    }
}
