package com.welnevel.vkdownload.activity;

/**
 * Posted by MainActivity.onAdLoadFailed to run after the backoff delay; it loads the interstitial again.
 */
public final class AdRetryRunnable implements Runnable {
    public final MainActivity activity;

    public AdRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.interstitialAd.loadAd();
    }
}
