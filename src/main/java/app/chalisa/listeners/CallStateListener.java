/*
 * Mirrors phone call state onto the PlayAudio held in MainActivity's static field, acting only
 * while the reading screen's playing flag is set.
 */
package app.chalisa.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cytetra.hanumanchalisa18.MainActivity;

/** A ringing or answered call pauses the track that plays; the return to idle resumes it. */
@SuppressWarnings("deprecation")
public class CallStateListener extends PhoneStateListener {

    public final MainActivity activity;

    public CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // With no service or no started track, calls are ignored, so returning to idle never
        // starts a track nobody played.
        if (MainActivity.playAudio == null || !activity.playing) {
            return;
        }
        // Every other state, ringing or off-hook, pauses.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            MainActivity.playAudio.resumePlayback();
        } else {
            MainActivity.playAudio.pausePlayback();
        }
    }
}
