// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, which can't be had here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
