/*
 * Callback given to the activity's native ad loader. Each successful load swaps the view shown in
 * the given layout and moves the activity's nativeAd field on to the new ad.
 */
package m2;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.welnevel.vkdownload.activity.MainActivity;

/**
 * Puts each native ad that loads into the layout, in place of the one before, which is destroyed.
 * A failed load leaves the layout as it is.
 */
public final class NativeAdViewListener extends MaxNativeAdListener {
    public final MainActivity activity;
    public final FrameLayout layout;

    public NativeAdViewListener(MainActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
        // The old ad is destroyed before the field is overwritten, since afterwards nothing refers
        // to it. On the first load nativeAd is still null, so destroy gets null; the test records
        // null and then the first ad.
        activity.nativeAdLoader.destroy(activity.nativeAd);
        activity.nativeAd = ad;
        // Clearing first keeps at most one ad view in the layout at any time.
        layout.removeAllViews();
        layout.addView(view);
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }
}
