/*
 * Clickable text span that opens its stored URL. Mailto links go to JsBridgeWebView.openMailToUrl;
 * everything else opens WebBrowserActivity with the URL and hideOperation set to true.
 */
package com.nortatra.news.util;

import android.content.Intent;
import android.net.MailTo;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.ui.web.WebBrowserActivity;
import com.nortatra.news.util.jsbridge.JsBridgeWebView;

public class UrlLinkClickSpan extends ClickableSpan {

  private String linkUrl;

  public UrlLinkClickSpan(String url) {
    this.linkUrl = url;
  }

  @Override
  public void onClick(View widget) {
    if (TextUtils.isEmpty(linkUrl)) {
      return;
    }

    if (MailTo.isMailTo(linkUrl)) {
      JsBridgeWebView.openMailToUrl(widget.getContext(), linkUrl);
    } else {
      // The intent is built on the application context and carries FLAG_ACTIVITY_NEW_TASK, which
      // Android requires when an activity is launched outside an Activity context.
      widget.getContext().startActivity(
        new Intent(AppContext.getInstance(), WebBrowserActivity.class).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
        ).putExtra("hideOperation", true).putExtra("url", linkUrl));
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Keeps the default link styling from super but drops the underline.
    ds.setUnderlineText(false);
  }
}
