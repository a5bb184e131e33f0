/*
 * Checks what reaching the end of the text does; the InterstitialAd used here closes within show,
 * so counting closes counts shows.
 */
package com.cytetra.hanumanchalisa18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chalisa.listeners.InterstitialListener;

import org.junit.Test;

public class BottomOfTextTest extends AppDriver {

    private int adsShown;

    /** Counts the ads that close on the way to the app's own listener. */
    private void countAds(MainActivity reading) {
        // The subclass still chains to requestInterstitial, so the next ad loads as in the app.
        MainActivity.interstitialAd.setAdListener(new InterstitialListener(reading) {
            @Override
            public void onAdClosed() {
                adsShown++;
                super.onAdClosed();
            }
        });
    }

    private void scrollToTheBottom(MainActivity reading) {
        // The text appears one second after opening; before then there is nothing to scroll.
        idle(1000);
        assertTrue(reading.scrollView.canScrollVertically(1));
        // Scrolling by the whole text height reaches the bottom, which the next assert checks.
        reading.scrollView.scrollTo(0, reading.verseView.getHeight());
        assertFalse(reading.scrollView.canScrollVertically(1));
    }

    @Test
    public void theBottomPausesAPlayingTrackShowsTheAdAndLoadsTheNext() {
        MainActivity reading = openReading(0).get();
        play(reading);
        countAds(reading);
        scrollToTheBottom(reading);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(1, adsShown);
        assertTrue(MainActivity.interstitialAd.isLoaded());
    }

    @Test
    public void theBottomBeforeAnyTrackBreaksNothing() {
        // No play here, so the bottom is reached with playAudio still null.
        MainActivity reading = openReading(3).get();
        countAds(reading);
        scrollToTheBottom(reading);
        assertEquals(1, adsShown);
        assertFalse(reading.isFinishing());
    }

    @Test
    public void backOnTheListPausesTheTrackThroughExitHandlerAndLeaves() {
        RecyclerView_Activity list = openList();
        MainActivity reading = openReading(list, 0).get();
        play(reading);
        // Back goes to the list, not the reading screen: the pause reaches the track only through
        // ExitHandler's static call.
        list.onBackPressed();
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(list.isFinishing());
    }
}
