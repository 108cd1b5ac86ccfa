/*
 * Fetches the ad configuration JSON from a fixed remote path as a string. The request goes through
 * RxUtils.backgroundRequest() before it is returned.
 */
package com.nortatra.news.module;

import com.nortatra.news.api.APIClient;
import com.nortatra.news.util.rxjava.RxUtils;

import io.reactivex.Observable;

public class AdConfigModule {
  @Deprecated
  public static Observable<String> getAdConfig() {
    return APIClient.getInstance().getService().getAdsConfig("https://ad.adserver.example/ad/config-v2.json")
        .compose(RxUtils.backgroundRequest());
  }
}
