// Stand-in for the AppLovin ad SDK's configuration, which is not rebuilt here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
