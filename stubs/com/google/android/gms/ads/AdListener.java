// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad callbacks that the
// app overrides. No ad network stands behind it, so no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
