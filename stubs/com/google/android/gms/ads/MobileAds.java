/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can not be used here:
 * no ad service and no network. Initialisation always completes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Offers only initialize, none of the SDK's other static settings.
 */
public final class MobileAds {
    private MobileAds() {}

    /** Calls the listener back on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is ignored.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
