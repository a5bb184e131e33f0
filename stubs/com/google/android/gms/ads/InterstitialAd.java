package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen ad, which no registry here serves. With no network it is
 * loaded once loadAd was called; show() on a loaded one uses it up and tells the listener that the
 * ad closed.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes within the call here; the SDK calls onAdClosed only once the user dismisses the ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
