// Stand-in for the Ad Manager banner view (missing from the served 19.0.1): no ad loads, so it stays empty.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    /**
     * This stub loads nothing and calls no listener, while the SDK requests and shows a banner.
     */
    public void loadAd(AdManagerAdRequest request) {
    }
}
