package com.nortatra.news.util;

import android.widget.TextView;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class TextLetterSpacingInterceptor implements Interceptor {

  @Override
  public InflateResult intercept(Interceptor.Chain chain) {
    // Proceeds first so the view exists; every inflated TextView, subclasses included, gets its
    // text prefixed.
    InflateResult response = chain.proceed(chain.request());

    if (response.view() instanceof TextView) {
      TextView textView = (TextView) response.view();
      textView.setText("[Prefix] " + textView.getText());
    }

    return response;
  }
}
