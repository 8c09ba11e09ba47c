// Stand-in for the AppLovin banner, which is not rebuilt here. There is no ad network: a load
// only logs "no fill" and the banner stays empty.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs here; AppLovin's banner requests an ad.
     */
    public void loadAd() {
        Log.d("MaxAdView", "no fill");
    }
}
