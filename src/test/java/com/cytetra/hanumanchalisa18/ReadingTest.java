/*
 * Drives the reading screen through its controls: delayed text, playing and stopping the
 * service-backed track, store links for rows 4 and 5, seeking, font size, menu actions, leaving,
 * calls and coming back. Playing state is read from the service's own MediaPlayer, which the test
 * shares with the app through the bound binder.
 */
package com.cytetra.hanumanchalisa18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppDriver {

    private boolean playing() {
        return service.mediaPlayer.isPlaying();
    }

    /**
     * A full stop nulls the service's player and the static playAudio, and sends stopService for
     * PlayAudio.
     */
    private void assertTrackAndServiceStopped() {
        assertNull(service.mediaPlayer);
        assertNull(MainActivity.playAudio);
        assertEquals(PlayAudio.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void showsTheRowsTextAfterOneSecondUnderItsTitle() {
        MainActivity reading = openReading(2).get();
        // The progress bar shows and the text stays empty until the one-second delay passes.
        assertEquals(View.VISIBLE, reading.progressBar.getVisibility());
        assertEquals("", reading.verseView.getText().toString());
        idle(1000);
        assertEquals(View.GONE, reading.progressBar.getVisibility());
        assertTrue(reading.verseView.getText().toString().startsWith(RecyclerView_Activity.titles[2]));
        assertEquals(RecyclerView_Activity.titles[2], reading.getSupportActionBar().getTitle());
    }

    @Test
    public void playStartsTheRowsTrackAndTheSeekBarFollowsIt() {
        // Expected track per row; rows 0 and 1 share one.
        int[] tracks = {R.raw.chalisa, R.raw.chalisa, R.raw.bajarang_ban, R.raw.hanumanji};
        MainActivity reading = null;
        for (int row = 0; row < 4; row++) {
            reading = openReading(row).get();
            play(reading);
            assertTrue(playing());
            assertEquals(tracks[row], shadowOf(service.mediaPlayer).getSourceResId());
        }
        // 18000 ms of a 180000 ms track is 10 percent, so progress is 10, give or take 1.
        idle(18000);
        assertEquals(10, reading.seekBar.getProgress(), 1);
    }

    @Test
    public void aRestartWithNoIntentOrATrackThatCannotBePreparedPlaysNothing() {
        // A null intent, as when the system restarts a service, must not throw.
        service.onStartCommand(null, 0, 1);
        // From here on the track fails to prepare, so play leaves no player.
        cannotPrepare(R.raw.chalisa);
        play(openReading(0).get());
        assertNull(service.mediaPlayer);
    }

    @Test
    public void playAgainStopsTheTrackAndTheService() {
        MainActivity reading = openReading(0).get();
        play(reading);
        // A second press on the same button stops rather than pauses.
        reading.pausePlayButton.performClick();
        assertFalse(reading.playing);
        assertTrackAndServiceStopped();
    }

    @Test
    public void playOnRows4And5OpensTheirStorePageAndHidesTheControls() {
        // Store page package per row, 4 then 5.
        String[] apps = {"com.cytetra.hanumanchalisa18", "com.example.hanumankawach"};
        for (int row = 4; row < 6; row++) {
            MainActivity reading = openReading(row).get();
            shadowOf(app).clearStartedServices();
            reading.pausePlayButton.performClick();
            Intent store = shadowOf(reading).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[row - 4], store.getDataString());
            // These rows start no service.
            assertNull(shadowOf(app).getNextStartedService());
            for (View control : new View[] {reading.pausePlayButton, reading.seekBar, reading.subtitleView, reading.footerView}) {
                assertEquals(View.INVISIBLE, control.getVisibility());
            }
        }
    }

    @Test
    public void draggingTheSeekBarSeeks_withNoTrackAToastSaysSo() {
        MainActivity reading = openReading(0).get();
        play(reading);
        // fromUser is true, as from a drag; 50 of 100 on a 180000 ms track seeks to 90000 ms.
        reading.onProgressChanged(reading.seekBar, 50, true);
        // Runs pending looper work before the position is read.
        idle(0);
        assertEquals(90000, service.mediaPlayer.getCurrentPosition());
        // Pressing again stops the track, so the next drag has nothing to seek.
        reading.pausePlayButton.performClick();
        reading.seekBar.setProgress(30);
        reading.onProgressChanged(reading.seekBar, 30, true);
        assertEquals("Media is not running", ShadowToast.getTextOfLatestToast());
        // With no track the bar goes back to 0.
        assertEquals(0, reading.seekBar.getProgress());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theTextOpensAt20spAndAPlusAndAMinusChangeItBy2sp() {
        MainActivity reading = openReading(0).get();
        // Two pixels to the sp here.
        assertEquals(40, reading.verseView.getTextSize(), 0.01f);
        // One A+ adds 2sp, 4px here: 40 becomes 44, then two A- give 44 − 8 = 36.
        reading.fontPlusButton.performClick();
        assertEquals(44, reading.verseView.getTextSize(), 0.01f);
        reading.fontMinusButton.performClick();
        reading.fontMinusButton.performClick();
        assertEquals(36, reading.verseView.getTextSize(), 0.01f);
    }

    @Test
    public void shareRateAndMorePauseAPlayingTrack() {
        MainActivity reading = openReading(0).get();
        play(reading);
        String[] opened = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        int[] items = {R.id.share, R.id.rate, R.id.more};
        for (int i = 0; i < items.length; i++) {
            // Resumed before each item, since the item before left it paused.
            service.resumePlayback();
            shadowOf(reading).clickMenuItem(items[i]);
            assertFalse(playing());
            assertEquals(opened[i], shadowOf(reading).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void upAndBackStopTheTrackAndLeave() {
        MainActivity reading = openReading(0).get();
        play(reading);
        // Up with row 0 first, then back with row 1, each checked for a full stop.
        shadowOf(reading).clickMenuItem(android.R.id.home);
        assertTrue(reading.isFinishing());
        assertTrackAndServiceStopped();
        reading = openReading(1).get();
        play(reading);
        reading.onBackPressed();
        assertTrue(reading.isFinishing());
        assertTrackAndServiceStopped();
    }

    @Test
    public void aCallPausesTheTrackAndIdleResumesIt_leavingStopsListening() {
        ActivityController<MainActivity> controller = openReading(0);
        MainActivity reading = controller.get();
        play(reading);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow calls the registered listener within setCallState, so the effect is checked
        // at once.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(playing());
        // Off-hook, an answered call, pauses as ringing does.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(playing());
        controller.destroy();
        // On destroy the same listener is registered again with LISTEN_NONE, which ends its
        // callbacks.
        assertSame(reading.callStateListener, shadowOf(phone).getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void comingBackResumesAPlayingTrack() {
        ActivityController<MainActivity> controller = openReading(0);
        play(controller.get());
        // Share pauses the track; stop keeps it paused, and coming back through restart, start and
        // resume plays it again.
        shadowOf(controller.get()).clickMenuItem(R.id.share);
        controller.pause().stop();
        assertFalse(playing());
        controller.restart().start().resume();
        assertTrue(playing());
    }
}
