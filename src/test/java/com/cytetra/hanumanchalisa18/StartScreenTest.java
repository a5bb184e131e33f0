/*
 * Tests the start screen: its music and leaf animation, its buttons and images, and the back press
 * that asks for a rating until OK stores the marker.
 */
package com.cytetra.hanumanchalisa18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartScreenTest extends AppDriver {

    private RateApp startScreen;

    /**
     * Clicks, runs what the click posted, and returns the URI of the VIEW intent it started,
     * failing on any other action.
     */
    private String opened(View view) {
        view.performClick();
        idle(0);
        Intent intent = shadowOf(startScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private AlertDialog back() {
        startScreen.onBackPressed();
        // The latest dialog the shadow saw, the rating prompt when back shows one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void opensWithLoopingMusicAndFallingLeaves() {
        startScreen = (RateApp) launch();
        assertTrue(startScreen.player.isPlaying());
        assertTrue(startScreen.player.isLooping());
        assertEquals(R.raw.ram, shadowOf(startScreen.player).getSourceResId());
        View leaf = startScreen.dropAnimationView.getChildAt(0);
        // Nine leaves; the first is sampled.
        assertEquals(9, startScreen.dropAnimationView.getChildCount());
        // Two samples 100 ms apart must differ, which shows the leaf is moving and was not placed
        // once.
        idle(100);
        float y = leaf.getTranslationY();
        idle(100);
        assertNotEquals(y, leaf.getTranslationY(), 0.01f);
    }

    @Test
    public void withMusicThatCannotBePreparedItStillOpensAndBackAsksForARating() {
        cannotPrepare(R.raw.ram);
        startScreen = (RateApp) launch();
        // A failed prepare leaves player null; back must still reach the dialog.
        assertNull(startScreen.player);
        assertTrue(back().isShowing());
    }

    @Test
    public void startOpensTheListAndRateTheStorePage() {
        startScreen = (RateApp) launch();
        startScreen.startButton.performClick();
        assertEquals(RecyclerView_Activity.class.getName(),
                shadowOf(startScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(STORE_PAGE, opened(startScreen.rateButton));
    }

    @Test
    public void eachImageOpensTheOtherAppsPage() {
        startScreen = (RateApp) launch();
        String otherApps = app.getString(R.string.more_apps);
        assertEquals(otherApps, opened(startScreen.img));
        assertEquals(otherApps, opened(startScreen.img1));
    }

    @Test
    public void backWithNothingStoredAsksForARatingAndStopsTheMusic() {
        startScreen = (RateApp) launch();
        assertTrue(back().isShowing());
        // Back pauses the music and keeps the screen open while the dialog waits.
        assertFalse(startScreen.player.isPlaying());
        assertFalse(startScreen.isFinishing());
    }

    @Test
    public void okStoresAndOpensTheStorePageThenBackFinishes() {
        startScreen = (RateApp) launch();
        // The positive button is OK; it opens the store page through RateOkListener.
        assertEquals(STORE_PAGE, opened(back().getButton(DialogInterface.BUTTON_POSITIVE)));
        // With the marker stored, the next back finishes instead of asking.
        assertEquals("DataSaved", startScreen.prefs.getString("key_name", null));
        startScreen.onBackPressed();
        assertTrue(startScreen.isFinishing());
    }

    @Test
    public void remindMeLaterFinishesAndStoresNothing() {
        startScreen = (RateApp) launch();
        // The negative button is Remind Me Later.
        back().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks arrive through the looper, so it is idled before checking.
        idle(0);
        assertTrue(startScreen.isFinishing());
        // contains, not a value check: nothing at all may be stored under key_name.
        assertFalse(startScreen.prefs.contains("key_name"));
    }
}
