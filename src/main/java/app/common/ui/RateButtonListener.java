/*
 * Starts a VIEW intent for a fixed store URL, leaving the system to pick the app that opens it;
 * the view argument is ignored, which lets RateOkListener call onClick(null).
 */
package app.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytetra.hanumanchalisa18.RateApp;

/** Rate on the start screen: opens the app's store page. */
public class RateButtonListener implements View.OnClickListener {

    public final RateApp activity;

    public RateButtonListener(RateApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18")));
    }
}
