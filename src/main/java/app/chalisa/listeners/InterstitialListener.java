/*
 * Chains full-screen ads: each close calls MainActivity.requestInterstitial, so another ad is
 * requested straight after one is shown.
 */
package app.chalisa.listeners;

import com.cytetra.hanumanchalisa18.MainActivity;
import com.google.android.gms.ads.AdListener;

/** The reading screen's full-screen ad: once one closes, the next is requested. */
public class InterstitialListener extends AdListener {

    public final MainActivity activity;

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.requestInterstitial();
    }
}
