/*
 * Manages a single process-wide interstitial slot, shared through a static field. preloadAd fills
 * the slot when a load succeeds and empties it when one fails, and maybeShowAd takes whatever is
 * there. Showing hands control back to the caller through onDone and then starts the next load. So
 * after the first preload, the slot refills itself after each use, whether or not an ad was
 * actually shown.
 */
package com.melnenix.reverse_video.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one loaded interstitial ad. maybeShowAd shows it and runs onDone once it is dismissed or
 * fails to show, then loads the next one; with no ad loaded, onDone runs at once.
 */
public final class InterstitialAdUtil {
    private static final String TAG = "InterstitialAdUtil";
    /**
     * Null until a load succeeds, again after a failed load, and whenever maybeShowAd has taken
     * the ad.
     */
    private static InterstitialAd interstitialAd;

    private InterstitialAdUtil() {}

    public static void preloadAd(Context context, String adUnitId) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Interstitial failed to load: " + loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    public static void maybeShowAd(Activity activity, String adUnitId, Runnable onDone) {
        InterstitialAd ad = interstitialAd;
        // Cleared before showing, so a second call before dismissal finds no ad, runs its onDone
        // at once and can never show the same ad twice.
        interstitialAd = null;
        if (ad == null) {
            onDone.run();
            preloadAd(activity, adUnitId);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onDone.run();
                // onDone runs first; the load for the next call is started only afterwards.
                preloadAd(activity, adUnitId);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "Interstitial failed to show: " + adError.getMessage());
                onDone.run();
                preloadAd(activity, adUnitId);
            }
        });
        ad.show(activity);
    }
}
