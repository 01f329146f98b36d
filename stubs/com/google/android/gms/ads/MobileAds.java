// Stand-in for the Google Mobile Ads SDK, which no registry here serves: starts nothing and hands
// out a rewarded video ad that is never filled.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new UnfilledRewardedVideoAd();
    }

    private static class UnfilledRewardedVideoAd implements RewardedVideoAd {

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }
    }
}
