/*
 * Stand-in for the Google Mobile Ads SDK's initialisation status: the stand-in has no adapters.
 */
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap, which the SDK's status provides.
 */
public class InitializationStatus {
    @Override
    public String toString() {
        return "stand-in ads SDK, no adapters";
    }
}
