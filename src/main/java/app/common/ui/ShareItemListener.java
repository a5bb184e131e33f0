/*
 * Bridges row taps to the reading screen: the adapter reports a position, this builds a
 * MainActivity intent from the list's items and loadText, and the last-tap time kept on
 * RecyclerView_Activity throttles repeats.
 */
package app.common.ui;

import android.content.Intent;
import android.os.SystemClock;

import app.common.ui.adapter.ItemAdapter;

import com.cytetra.hanumanchalisa18.MainActivity;
import com.cytetra.hanumanchalisa18.RecyclerView_Activity;

/**
 * A tap on a row of the list opens the reading screen with that row's number, title and text. A
 * tap that comes within TAP_INTERVAL of the last one opens nothing.
 */
public class ShareItemListener implements ItemAdapter.OnItemClickListener {

    public static final long TAP_INTERVAL = 1000;

    public final RecyclerView_Activity activity;

    public ShareItemListener(RecyclerView_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // elapsedRealtime does not jump when the wall clock is changed, so the throttle keeps
        // working.
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted tap at 5000 ms; a tap at 5600 gives 600 < 1000 and is dropped,
        // one at 6000 passes and becomes the new mark.
        if (now - RecyclerView_Activity.getLastTime(activity) < TAP_INTERVAL) {
            return;
        }
        RecyclerView_Activity.setLastTime(activity, now);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("storynumber", position);
        intent.putExtra("chapter", activity.items.get(position).title);
        intent.putExtra("longString", activity.loadText(position));
        activity.startActivity(intent);
    }
}
