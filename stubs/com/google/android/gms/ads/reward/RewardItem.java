// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the reward that a
// rewarded video hands over; the app reads nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Lacks getType, getAmount.
 */
public interface RewardItem {
}
