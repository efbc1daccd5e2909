/*
 * Shows a splash screen while the Mobile Ads SDK initializes and an app-open ad loads, then moves
 * to MainActivity at most once. Several paths race to leave: the timeout posted on the handler, a
 * load failure, the ad being dismissed or failing to show, and the ad being unusable when it is
 * about to be shown. Each path calls navigateToMainActivity, and the hasNavigated flag lets only
 * the first call start MainActivity. Once the ad is actually on screen the timeout is cancelled,
 * so navigation does not happen beneath a long ad. onDestroy sets the same flag, so late callbacks
 * do nothing.
 */
package com.melnenix.reverse_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private AppOpenAd appOpenAd;
    /**
     * A value of 0 means no ad has loaded yet, and isAdValid treats it as invalid.
     */
    private long loadTime = 0;
    /**
     * The timeout is counted from onCreate, not from the end of SDK initialization.
     */
    private final long adTimeoutMs = 10000; // 10-second timeout
    private ProgressBar progressBar;
    /**
     * Set by navigateToMainActivity and onDestroy; each ad callback checks it before showing the
     * ad or navigating.
     */
    private boolean hasNavigated = false;
    /**
     * The main-looper handler holds only the timeout, so removeCallbacksAndMessages(null) cancels
     * exactly that.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initialize progress bar
        progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {
            Log.d(TAG, "MobileAds initialized: " + initializationStatus.toString());
            loadAppOpenAd();
        });

        // Set up timeout to navigate if no ad has taken over
        handler.postDelayed(() -> {
            if (!hasNavigated) {
                Log.d(TAG, "Ad timeout reached, navigating to MainActivity");
                navigateToMainActivity();
            }
        }, adTimeoutMs);
    }

    private void loadAppOpenAd() {
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this,
                getString(R.string.app_open_id),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(TAG, "App Open Ad loaded successfully");
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                        // An ad that loads after the timeout has already navigated is stored but
                        // never shown.
                        if (!hasNavigated) {
                            showAppOpenAd();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "Ad failed to load: " + loadAdError.getMessage());
                        appOpenAd = null;
                        navigateToMainActivity();
                    }
                });
    }

    private void showAppOpenAd() {
        // All three conditions must hold. Otherwise the else branch navigates right away so the
        // user is not left on the splash screen.
        if (appOpenAd != null && isAdValid() && !hasNavigated) {
            Log.d(TAG, "Attempting to show App Open Ad");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed");
                    appOpenAd = null;
                    navigateToMainActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e(TAG, "Ad failed to show: " + adError.getMessage());
                    appOpenAd = null;
                    navigateToMainActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad shown successfully");
                    // Only the timeout is removed here; navigation still happens through the
                    // dismiss callback.
                    handler.removeCallbacksAndMessages(null); // Clear timeout
                }
            });
            appOpenAd.show(this);
        } else {
            Log.w(TAG, "Ad not shown: appOpenAd=" + appOpenAd + ", isAdValid=" + isAdValid() + ", hasNavigated=" + hasNavigated);
            navigateToMainActivity();
        }
    }

    private boolean isAdValid() {
        long now = new Date().getTime();
        // 4 * 60 * 60 * 1000 is 14,400,000 ms, which fits in an int. An ad loaded at time T stays
        // valid while now - T is below that value.
        boolean isValid = loadTime > 0 && (now - loadTime) < (4 * 60 * 60 * 1000); // 4 hours
        Log.d(TAG, "Ad validity check: loadTime=" + loadTime + ", now=" + now + ", valid=" + isValid);
        return isValid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before any path navigates drops its timeout, and a late ad
        // callback finds hasNavigated set, so MainActivity is not opened from a dead screen.
        hasNavigated = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The first call removes the timeout, hides the progress bar, starts MainActivity and finishes
     * the splash so Back does not return to it. Later calls find hasNavigated set and do nothing.
     */
    private void navigateToMainActivity() {
        if (!hasNavigated) {
            Log.d(TAG, "Navigating to MainActivity");
            hasNavigated = true;
            handler.removeCallbacksAndMessages(null); // Clear timeout
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
