/*
 * Stand-in for the Google Mobile Ads SDK: what its app-open and interstitial ads share here. Every
 * load delivers an ad on the main thread, and show reports the ad shown, then dismissed, as if the
 * user had closed it. Nothing is displayed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    protected static <T> void deliver(AdLoadCallback<T> loadCallback, T ad) {
        MAIN.post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and a failure to show is never reported.
     */
    public void show(Activity activity) {
        MAIN.post(() -> {
            callback.onAdShowedFullScreenContent();
            MAIN.post(callback::onAdDismissedFullScreenContent);
        });
    }
}
