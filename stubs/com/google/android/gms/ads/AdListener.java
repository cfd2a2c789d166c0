// Stand-in for Google's Mobile Ads SDK (not served here): the AdListener callbacks that
// VideoPlayerActivity overrides. No ad is ever fetched.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /**
     * Never called, because this class always loads. The real SDK calls it when loading fails.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
