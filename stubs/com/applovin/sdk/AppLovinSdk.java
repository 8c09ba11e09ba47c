// Stand-in for the AppLovin ad SDK, which is not rebuilt here: initialization succeeds once the
// main thread gets to it, as the real SDK calls back later.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignored here; AppLovin stores the provider name.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler().post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
