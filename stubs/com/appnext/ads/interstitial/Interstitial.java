// Stand-in for the Appnext interstitial ad: reports every load as done and shows nothing.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    private final String placementId;
    private OnAdLoaded onAdLoaded;

    /**
     * The context is ignored here, and loadAd calls adLoaded at once inside the call, where
     * Appnext first fetches the ad over the network and reports later.
     */
    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void loadAd() {
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded(placementId);
        }
    }

    public void showAd() {
    }
}
