// Stand-in for the AppLovin interstitial, which is not rebuilt here. There is no ad network: every
// load fails with "no fill", and the ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously inside this call, whereas AppLovin reports the result later.
     */
    public void loadAd() {
        listener.onAdLoadFailed(adUnitId, new MaxError());
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
