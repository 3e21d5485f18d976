/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt.
 * MobileAds, InterstitialAd, AdRequest and AdListener carry only the members that AdsUtil calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
