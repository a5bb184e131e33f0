/*
 * Turns a tap into a VIEW intent for the URI in the more_apps string resource, started from the
 * start screen; the tapped view is never read.
 */
package app.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytetra.hanumanchalisa18.R;
import com.cytetra.hanumanchalisa18.RateApp;

/** The rangoli image on the start screen: opens the maker's other apps, as the menus' "more" does. */
public class RangoliClickListener implements View.OnClickListener {

    public final RateApp activity;

    public RangoliClickListener(RateApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps))));
    }
}
