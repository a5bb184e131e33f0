package com.google.android.gms.ads;

/** Stand-in for the ads SDK's listener, which no registry here serves: the callbacks the app overrides. */
public abstract class AdListener {

    /**
     * The only callback here; the SDK's listener also has onAdLoaded, onAdFailedToLoad and others.
     */
    public void onAdClosed() {
    }
}
