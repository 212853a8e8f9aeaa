// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd, which can't be had here: no ad network
// is reachable, so no ad is ever loaded and show() reports "no fill" to the listener.
package com.google.android.gms.ads.reward;

import android.util.Log;

public class RewardedVideoAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    private volatile RewardedVideoAdListener listener;

    // Made by MobileAds.getRewardedVideoAdInstance (another package, hence public).
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "no rewarded ad to show");
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
