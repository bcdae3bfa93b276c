package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, an ad service that can't be had here: the ad callbacks the app
 * overrides. The stand-in serves no ad, so none of them is called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
