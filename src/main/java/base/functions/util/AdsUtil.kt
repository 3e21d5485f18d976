/*
 * Loads an interstitial ad as soon as it is built and passes the ad's lifecycle events on to the
 * given CustomAdsListener. The init block starts the ad SDK, sets the unit id and starts the first
 * load. showAd then either shows an ad that is already loaded or starts a new load that shows the
 * ad once it arrives. A failed load is reported as adClosed, so the caller gets the same signal
 * whether the ad was dismissed or never appeared.
 */
package base.functions.util

import android.content.Context

import base.functions.interface_.CustomAdsListener

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

/**
 * This class loads and shows an interstitial ad
 */

class AdsUtil(val context: Context, val adId: String, val customAdsListener: CustomAdsListener) {

    private var mInterstitialAd: InterstitialAd

    init {
        MobileAds.initialize(context)
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = adId
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // These callbacks only pass events on and never show the ad, so a load finished here waits
        // until showAd is called.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                customAdsListener.adClosed()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                customAdsListener.adShown()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                customAdsListener.adClosed()
            }
        }
    }

    fun showAd() {
        // When no ad is ready yet, the else branch reloads and swaps in a listener whose
        // onAdLoaded shows the ad right away.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            // This listener replaces the one set in init, so from now on every successful load
            // shows the ad at once.
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mInterstitialAd.show()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    customAdsListener.adClosed()
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    customAdsListener.adShown()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    customAdsListener.adClosed()
                }
            }
        }
    }

}
