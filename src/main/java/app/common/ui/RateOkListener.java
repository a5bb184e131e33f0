/*
 * Runs in order: first the rated marker goes into the start screen's preferences, then
 * RateButtonListener opens the store page.
 */
package app.common.ui;

import android.content.DialogInterface;

import com.cytetra.hanumanchalisa18.RateApp;

/** OK in the rating dialog: remembers that the user rated, so back then finishes, and opens the store page. */
public class RateOkListener implements DialogInterface.OnClickListener {

    public final RateApp activity;

    public RateOkListener(RateApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the marker is stored before the store page starts.
        activity.prefsEditor.putString("key_name", "DataSaved").commit();
        new RateButtonListener(activity).onClick(null);
    }
}
