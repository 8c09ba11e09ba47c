package com.welnevel.vkdownload.activity;

/**
 * Posted by MainActivity.onAdLoadFailed to run after the backoff delay.
 */
public final class AdRetryRunnable implements Runnable {
    public final void run() {
    }
}
