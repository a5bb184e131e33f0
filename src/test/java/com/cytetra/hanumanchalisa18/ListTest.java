/*
 * Tests the list screen: its six rows, the tap into the reading screen and its throttle, the text
 * each row loads, and the options menu.
 */
package com.cytetra.hanumanchalisa18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ListTest extends AppDriver {

    @Test
    public void showsSixRowsWithTitlesAndImagesUnderItsTitleAndUp() {
        RecyclerView_Activity list = openList();
        // Six rows, matching the titles and images arrays the activity keeps.
        assertEquals(6, list.recyclerView.getAdapter().getItemCount());
        for (int row = 0; row < 6; row++) {
            // setup has laid the list out, so each position has a holder.
            RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(row);
            assertEquals(RecyclerView_Activity.titles[row],
                    ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            ImageView image = holder.itemView.findViewById(R.id.image);
            // getCreatedFromResId gives the resource the drawable came from, compared with the
            // row's image id.
            assertEquals((int) RecyclerView_Activity.images[row], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        ActionBar bar = list.getSupportActionBar();
        assertEquals("सूची", bar.getTitle());
        // The up flag is set; the menu test below checks that up leaves.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aTapOpensTheReadingScreenWithTheRowsNumberTitleAndText() {
        RecyclerView_Activity list = openList();
        tap(list, 2);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of passing as row 0.
        assertEquals(2, intent.getIntExtra("storynumber", -1));
        assertEquals(RecyclerView_Activity.titles[2], intent.getStringExtra("chapter"));
        // Each text opens with its row's title in bold markup.
        assertTrue(intent.getStringExtra("longString").contains("<b>" + RecyclerView_Activity.titles[2] + "</b>"));
    }

    @Test
    public void aSecondTapAtOnceOpensNothingMore() {
        RecyclerView_Activity list = openList();
        tap(list, 2);
        assertNotNull(shadowOf(list).getNextStartedActivity());
        // No idle before this click, so it falls inside TAP_INTERVAL of the last tap and opens
        // nothing.
        list.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void eachRowReadsItsOwnText() {
        RecyclerView_Activity list = openList();
        for (int row = 0; row < 4; row++) {
            assertTrue(row + "", list.loadText(row).startsWith("<b>" + RecyclerView_Activity.titles[row] + "</b>"));
        }
        // Rows 4 and 5 load the same text, so the loop stops before 4 and row 5 is only compared
        // with row 4.
        assertTrue(list.loadText(4).startsWith("<b>" + RecyclerView_Activity.titles[4] + "</b>"));
        assertEquals(list.loadText(4), list.loadText(5));
    }

    @Test
    public void theMenuRatesSharesShowsMoreAppsAndUpLeaves() {
        RecyclerView_Activity list = openList();
        shadowOf(list).clickMenuItem(R.id.rate);
        // Rate and share both carry the fixed store URL.
        assertEquals(STORE_PAGE, shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(list).clickMenuItem(R.id.more);
        assertEquals(app.getString(R.string.more_apps), shadowOf(list).getNextStartedActivity().getDataString());
        // android.R.id.home is the up arrow's item.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
