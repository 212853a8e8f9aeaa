// Stand-in for the Google Mobile Ads SDK's MobileAds entry point, which can't be had here:
// hands out one RewardedVideoAd per context.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {
    private static final Map<Context, RewardedVideoAd> rewardedAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedAds.computeIfAbsent(context, c -> new RewardedVideoAd());
    }
}
