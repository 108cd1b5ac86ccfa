package com.nortatra.news.util;

import android.widget.TextView;

import com.nortatra.news.app.ApiDataHelper;
import com.nortatra.news.entity.LetterSpacingTypeEnum;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class TextLetterSpacingInterceptor implements Interceptor {

  @Override
  public InflateResult intercept(Interceptor.Chain chain) {
    // Proceeds first so the view exists; every inflated TextView, subclasses included, gets the
    // body text's letter spacing.
    InflateResult response = chain.proceed(chain.request());

    if (response.view() instanceof TextView) {
      TextView textView = (TextView) response.view();
      ApiDataHelper.changeTextViewLetterSpacing(textView, LetterSpacingTypeEnum.mainBody);
    }

    return response;
  }
}
