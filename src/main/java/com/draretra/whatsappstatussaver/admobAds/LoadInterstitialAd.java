/*
 * Keeps one interstitial ad for the whole process and lets callers show it and then carry on.
 * Builder.build creates the ad and requests a load. showAds shows the ad when it is ready and
 * reports back through onAdClose, either when the ad closes or at once if no ad is ready.
 */
package com.draretra.whatsappstatussaver.admobAds;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class LoadInterstitialAd {
    private static InterstitialAd interstitialAd;
    private static Builder builder;
    private static int ad_id;

    public static class Builder {

        private Builder(Context context) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getResources().getString(ad_id));
            }
            loadAds();
        }


        public static Builder build(int ad_unit_id, Context context) {
            ad_id=ad_unit_id;
            // Later calls return the cached builder unchanged, so they neither reload the ad nor
            // apply the new ad unit id stored just above.
            if(builder == null ) {
                builder = new Builder(context);
            }
            return builder;
        }

        private void loadAds() {

            // Skipping when a load is pending or an ad is already ready keeps repeated calls from
            // sending overlapping requests.
            if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

        public void showAds(LoadInterstitialAd loadInterstitialAd) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if(loadInterstitialAd !=null) {
                            loadInterstitialAd.onAdClose();
                        }
                        loadAds();
                    }
                });

            }else {
                // With nothing to show, a load is started and the callback fires straight away, so
                // the caller's flow goes on without waiting.
                loadAds();
                if(loadInterstitialAd !=null) {
                    loadInterstitialAd.onAdClose();

                }

            }

        }



    }

    public abstract void onAdClose();
}
