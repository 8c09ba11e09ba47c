// Stand-in for the AppLovin native ad loader, which is not rebuilt here. There is no ad network:
// every load fails with "no fill".
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onNativeAdLoadFailed(adUnitId, new MaxError());
    }

    /**
     * Does nothing here; AppLovin's destroy releases the ad.
     */
    public void destroy(MaxAd ad) {
    }
}
