/*
 * Explicit intent to RecyclerView_Activity; the start screen is not finished, so it stays below
 * the list.
 */
package app.common.ui;

import android.content.Intent;
import android.view.View;

import com.cytetra.hanumanchalisa18.RateApp;
import com.cytetra.hanumanchalisa18.RecyclerView_Activity;

/** Start on the start screen: opens the list of texts. */
public class StartButtonListener implements View.OnClickListener {

    public final RateApp activity;

    public StartButtonListener(RateApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RecyclerView_Activity.class));
    }
}
