// Stand-in for the ads SDK's interstitial load callback, called by the stand-in InterstitialAd.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
