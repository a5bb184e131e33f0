/*
 * Only finishes the start screen; key_name stays absent, so back on the next launch shows the
 * rating prompt again.
 */
package app.common.ui;

import android.content.DialogInterface;

import com.cytetra.hanumanchalisa18.RateApp;

/** "Remind Me Later" in the rating dialog: leaves without storing anything, so the dialog comes again. */
public class RemindLaterListener implements DialogInterface.OnClickListener {

    public final RateApp activity;

    public RemindLaterListener(RateApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
