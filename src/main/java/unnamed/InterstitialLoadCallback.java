/*
 * Hands each loaded interstitial ad to MainActivity by writing it to the activity's interstitialAd
 * field.
 */
package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syvelix.lovedays.MainActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    private final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
