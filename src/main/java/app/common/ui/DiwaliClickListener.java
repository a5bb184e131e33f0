/*
 * Adds nothing but a pass-through constructor, so both start-screen images open one page.
 */
package app.common.ui;

import com.cytetra.hanumanchalisa18.RateApp;

/** The diwali image on the start screen: opens the maker's other apps, as the rangoli image does. */
public class DiwaliClickListener extends RangoliClickListener {

    public DiwaliClickListener(RateApp activity) {
        super(activity);
    }
}
