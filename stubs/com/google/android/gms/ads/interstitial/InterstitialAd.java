// Stand-in for the ads SDK's InterstitialAd: no ad network is reachable here, so load hands the
// callback a stand-in ad at once.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Always succeeds at once, unlike the SDK, which loads asynchronously and can fail.
        callback.onAdLoaded(new InterstitialAd());
    }
}
