// Stand-in for the custom native ad format (missing from the served 19.0.1): no ad loads, so none is made.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.formats.NativeAd;

public interface NativeCustomFormatAd {
    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
