// Stand-in for an AppLovin load error, which is not rebuilt here.
package com.applovin.mediation;

/**
 * Has no code or message here, unlike AppLovin's MaxError.
 */
public class MaxError {
}
