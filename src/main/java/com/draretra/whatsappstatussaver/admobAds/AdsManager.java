package com.draretra.whatsappstatussaver.admobAds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.draretra.whatsappstatussaver.R;

/**
 * Process-wide holder for one interstitial and one rewarded video ad. Call initializeAds first:
 * context, preferences and both ad objects stay null until then, so every load or show before it
 * throws.
 */
public class AdsManager {

    private static AdsManager instance;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private Context context;
    private boolean isRewarded =false;
    private SharedPreferences preferences;


    /**
     * Created on first call, then every caller shares this one instance, its ad objects and its
     * reward flag.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Stores the context for later loads, starts the SDK and requests both ads straight away.
     * Calling it again replaces both ad objects and their listeners.
     */
    public void initializeAds(Context context) {

        this.context = context;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        MobileAds.initialize(context, context.getResources().getString(R.string.app_id));

        mInterstitialAd = new InterstitialAd(context);
        String interstitialAdId = context.getString(R.string.interstitial);
        mInterstitialAd.setAdUnitId(interstitialAdId);
        loadInterstitialAD();

        // Each close requests a new interstitial, so an ad is usually ready by the next show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAD();
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Code to be executed when an ad finishes loading.

            }

            @Override
            public void onRewardedVideoAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onRewardedVideoStarted() {
                // Code to be executed when the ad starts playing.
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Code to be executed when the ad is closed.
                if (isRewarded) {
                    // Both the close and the completed callbacks check this flag and then clear
                    // it. giveReward therefore runs at most once per onRewarded, whichever
                    // callback comes first.
                    giveReward();
                    isRewarded = false;
                }

                // Request the next rewarded video now, so one is ready for the next show.
                loadRewardedVideoAd();

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Code to be executed when the ad rewards the user.
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Code to be executed when the ad request fails.

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Code to be executed when the user has completed the Ad
                if (isRewarded) {
                    giveReward();
                    isRewarded = false;
                }

                loadRewardedVideoAd();
            }
        });
        loadRewardedVideoAd();
    }

    public void loadInterstitialAD() {
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("E10DC1D9B30D7F800F0B14972CF20272")
                .build());
    }

    /**
     * Reads the ad unit id through the context stored by initializeAds.
     */
    public void loadRewardedVideoAd() {
        String rewarded = context.getString(R.string.rewardVideoAD);
        mRewardedVideoAd.loadAd(rewarded,
                new AdRequest.Builder().addTestDevice("E10DC1D9B30D7F800F0B14972CF20272")
                        .build());
    }

    /**
     * Reassigns mRewardedVideoAd to the instance for the given context before reading its state.
     * Later load and show calls use that instance.
     */
    public boolean isRewardedVideoLoaded(Context context) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        return mRewardedVideoAd.isLoaded();
    }

    /**
     * Reports the loaded state of the interstitial built by initializeAds.
     */
    public boolean isInterstitialAdLoaded(Context context) {
        return mInterstitialAd.isLoaded();
    }



    /**
     * Throttled by the "PREV_TIME" key, which showInterstitialAd also uses. Showing either kind of
     * ad restarts the wait for both. The timestamp is also stamped when no ad was loaded and only
     * a request went out, so the next try waits the full interval again.
     */
    public void showRewardedVideoAd() {
        // Clears any reward left over from an earlier video before this one can set it.
        isRewarded =false;
        //current time in milliseconds
        long currentTime = System.currentTimeMillis();
        // On the very first call the stored time equals now, so the difference is 0 and nothing is
        // shown.
        if(!preferences.contains("PREV_TIME")) {
            // for first time current time will be stored
            preferences.edit().putLong("PREV_TIME", currentTime).apply();
        }
        //getting the start time from sharedPreference
        long previousTime =  preferences.getLong("PREV_TIME", currentTime);
        Log.i("initial", "shown"+currentTime);
        
        Log.i("Time Class ", " Time value in millisecinds " + currentTime);
        // 600 * 20 = 12000 ms. With PREV_TIME at 1,000,000, a call at 1,011,999 does nothing and a
        // call at 1,012,000 shows the ad.
        if ((currentTime - previousTime) >= 600 * 20) { //checking 12 second interval
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                loadRewardedVideoAd();
            }

            // setting current time of the last ad
            preferences.edit().putLong("PREV_TIME", currentTime).apply();
        }

    }

    /**
     * Same 12000 ms gate and shared "PREV_TIME" key as showRewardedVideoAd.
     */
    public void showInterstitialAd() {
        //current time in milliseconds
        long currentTime = System.currentTimeMillis();
        if(!preferences.contains("PREV_TIME")) {
            // for first time current time will be stored
            preferences.edit().putLong("PREV_TIME", currentTime).apply();
        }

        //getting the start time from sharedPreference
        long previousTime =  preferences.getLong("PREV_TIME", currentTime);
        Log.i("initial", "shown"+currentTime);
        
        Log.i("Time Class ", " Time value in millisecinds " + currentTime);
        if ((currentTime - previousTime) >= 600 * 20) { //checking 12 second interval
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // This fallback request is built without the test device that loadInterstitialAD
                // adds.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            // setting current time of interstitial ad
            preferences.edit().putLong("PREV_TIME", currentTime).apply();
        }

    }

    private void giveReward() {
       
    }
}
