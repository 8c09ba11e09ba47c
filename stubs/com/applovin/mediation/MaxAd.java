// Stand-in for an AppLovin ad, which is not rebuilt here.
package com.applovin.mediation;

/**
 * Declares no methods here, while AppLovin's MaxAd reports its ad unit and network.
 */
public interface MaxAd {
}
